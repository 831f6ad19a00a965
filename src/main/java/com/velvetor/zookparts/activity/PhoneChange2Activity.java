/*
 * Changes the user's mobile number in two steps. A valid number is used to request a verification
 * code of type 3, which starts a 60-second countdown on the get-code button. Submitting the number
 * with the code calls changeUserMobile, and status "1" closes the screen. ButterKnife.bind must
 * run after setContentView and before initView, since initView uses the bound fields. Both the
 * back button and the back key leave only through the confirm dialog.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpMobileCode;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.MarqueeTextView;
import com.velvetor.zookparts.view.SettingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneChange2Activity extends BaseActivity implements View.OnClickListener {
    String mobile;
    /** 获取验证码时的类型 */
    public static final long code_type = 3;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.new_phone)
    EditText newPhone;
    @Bind(R.id.txt_code)
    EditText txtCode;
    @Bind(R.id.txt_get_code)
    TextView txtGetCode;
    @Bind(R.id.ok)
    TextView ok;
    private TimeCount time;//验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change2);
        // The generated ViewBinder fills the @Bind fields from the layout set on the line above.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 60000 ms in 1000 ms steps gives about sixty ticks; each one shows the whole seconds
        // left, e.g. 45000 ms shows "(45)".
        time = new TimeCount(60000, 1000);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        titleText.setText("修改手机号");
        txtGetCode.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
               showIsClenDialog();
                break;
            case R.id.txt_get_code:
                mobile = newPhone.getText().toString();
                // Only a number accepted by Utils.isMobileNO is sent. It is also kept in the
                // mobile field.
                if (Utils.isMobileNO(mobile)) {
                    //获取验证码
                    addRequest(ServerUtils.getRegisterCode(mobile, code_type, "", 0, "",
                            new Response.Listener<Object>() {
                                @Override
                                public void onResponse(Object o) {
                                    ZpMobileCode zpMobileCode = (ZpMobileCode) o;
                                    long flag = zpMobileCode.getFlag();
                                    // Flag 1 starts the countdown and flag 3 shows the server's
                                    // info. Other flags and network errors give no feedback, and
                                    // the button stays clickable.
                                    switch ((int) flag) {
                                    case 1: // 请求成功
                                        startTime();
                                        break;
                                    case 3:
                                        showToast(zpMobileCode.getInfo());
                                        break;
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                }
                            }));
                } else {
                    showToast("请输入正确的手机号码");
                }

                break;
            case R.id.ok:
                mobile = newPhone.getText().toString();
                // Both inputs must be non-empty before the request. The number is read again here,
                // so an edit made after the code request is what gets submitted.
                if ("".equals(mobile)) {
                    showToast("操作失败:手机号码不能为空");
                    return;
                }
                String code = txtCode.getText().toString();
                if ("".equals(code)) {
                    showToast("操作失败:请输入验证码");
                    return;
                }
                addRequest(ServerUtils.changeUserMobile(mobile,code,new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        ZpMessage zpMessage = (ZpMessage) o;
                        // Only status "1" counts as success and closes the screen; any other
                        // status shows the server's message.
                        if ("1".equals(zpMessage.getStatus())) {
                            showToast("操作成功");
                            finish();
                        } else {
                            showToast(zpMessage.getMessage());
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showToast("操作失败");
                    }
                }));
                break;
        }
    }



    /**
     * The countdown starts 500 ms after a successful code request, and each call makes a new
     * Timer, cancelled once it has started the countdown. time was built in initView on the UI
     * thread, which is where its callbacks run.
     */
    public void startTime() {
        // 设置一个定时任务
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                time.start();
                timer.cancel();
            }
        }, 500);
    }

    /**
     * 验证码计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txtGetCode.setText("重新获取");
            txtGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are blocked on every tick; only onFinish makes the button clickable again.
            txtGetCode.setClickable(false);
            txtGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
    /**
     * Only the dialog's OK callback finishes the activity.
     */
    private void showIsClenDialog() {

        new SettingDialog(this, "更改资料未提交，确认要离开吗？", new SettingDialog.OnOkListener() {
            @Override
            public void onOkPressed() {
                finish();
            }
        }).show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves only through the confirm dialog; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            showIsClenDialog();


            // Returning true consumes the key, so the default back handling does not close the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
