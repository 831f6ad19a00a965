/*
 * Runs the first step of changing a phone number: the user enters the current number, asks for a
 * verification code, then submits the number and code to be checked. onClick dispatches on the
 * clicked view's id. The code request sends code_type, and a reply flag of 1 starts the 60-second
 * TimeCount half a second later through startTime. The submit path rejects empty fields, and on a
 * status of "1" from verifyOldPhone it closes this screen and opens PhoneChange2Activity. initView
 * must run before any click, because it creates the TimeCount that startTime uses.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.util.Timer;
import java.util.TimerTask;

public class PhoneChangeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.title_text)
    MarqueeTextView titleText;
    @Bind(R.id.image_action)
    ImageView imageAction;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.old_phone)
    EditText oldPhone;
    @Bind(R.id.txt_code)
    EditText txtCode;
    @Bind(R.id.txt_get_code)
    TextView txtGetCode;
    @Bind(R.id.ok)
    TextView ok;

    /**
     * Holds the number last read from the phone field; both the code button and the submit button
     * overwrite it before use.
     */
    String mobile;
    /**
     * Passed as the code type to getRegisterCode; it is the only non-empty, non-zero option this
     * screen sends.
     */
    public static final long code_type = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // 60 × 1000 = 60 000 ms in total with one tick every 1000 ms, so the button counts down
        // for about a minute.
        time = new TimeCount(60 * 1000, 1000);//构造CountDownTimer对象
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
                finish();
                break;
            case R.id.txt_get_code:
                mobile = oldPhone.getText().toString();
                // Only numbers that pass Utils.isMobileNO cause a request; any other input just
                // shows a toast.
                if (Utils.isMobileNO(mobile)) {
                    addRequest(ServerUtils.getRegisterCode(mobile, code_type, "", 0, "",
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    ZpMobileCode zpMobileCode = (ZpMobileCode) response;
                                    long flag = zpMobileCode.getFlag();
                                    // The long flag is narrowed to int. Flags other than 1 and 3
                                    // are ignored, so no countdown starts and no message appears.
                                    switch ((int) flag) {
                                        case 1:
                                            startTime();
                                            break;
                                        case 3:
                                            showToast(zpMobileCode.getInfo());
                                            break;
                                    }
                                }
                            }, new Response.ErrorListener() {
                                // A failed request is ignored, so the countdown never starts and
                                // the button stays clickable for another try.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }));

                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.ok:
                mobile = oldPhone.getText().toString();
                // Submitting only checks that both fields are non-empty; unlike the code request,
                // it does not run the number through isMobileNO.
                if ("".equals(mobile)) {
                    showToast("操作失败:手机号码不能为空");
                    return;
                }
                String code = txtCode.getText().toString();
                if ("".equals(code)) {
                    showToast("操作失败:请输入验证码");
                    return;
                }
                addRequest(ServerUtils.verifyOldPhone(mobile, code, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        ZpMessage zpMessage = (ZpMessage) response;
                        // The status is compared as the string "1"; any other value, including
                        // null, counts as a failure and shows the server's message.
                        if (!"1".equals(zpMessage.getStatus())) {
                            showToast(zpMessage.getMessage());
                        } else {
                            // This screen is finished before the second step opens, so going back
                            // from that step does not return here.
                            finish();
                            startActivity(new Intent(PhoneChangeActivity.this, PhoneChange2Activity.class));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast("操作失败");
                    }
                }));
                break;
        }
    }


    /**
     * Created in initView and started only by startTime; the same instance serves every countdown.
     */
    private TimeCount time;

    /**
     * A CountDownTimer that locks the code button while it runs and unlocks it when the time is
     * up.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the minute is over, the button is clickable again so a new code can be
            // requested.
            txtGetCode.setText("重新获取");
            txtGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickable is set to false on each tick, so taps are blocked for the whole countdown.
            // For example, 45 300 ms left gives 45 300 / 1000 = 45 with integer division, shown as
            // (45).
            txtGetCode.setClickable(false);
            txtGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * The countdown starts half a second after a successful code request. Each call creates a new
     * Timer, cancelled once it has started the countdown.
     */
    public void startTime() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer is cancelled right after it starts the countdown, so this one-shot
                // Timer does not leave its thread running.
                time.start();
                timer.cancel();
            }
        }, 500);
    }


}
