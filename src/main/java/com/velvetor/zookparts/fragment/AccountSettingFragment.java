/*
 * Registration form fragment. When the mobile field loses focus, the number is checked with the
 * server and the user is told if it is already registered. The code button validates the number
 * and asks for an SMS code; the server may demand an image code first, shown in ImgCodeDialog and
 * resent until accepted. The register button validates the form and sends it. On a token reply it
 * stores number, password and token in dbManager, posts LoginChangeEvent and closes the host
 * activity. The request callbacks read the mobile and password fields set at click time.
 */
package com.velvetor.zookparts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.RulesActivity;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpMobileCode;
import com.velvetor.zookparts.bean.ZpToken;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Imgbase64;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.ImgCodeDialog;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 账号设置
 */
public class AccountSettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView txt_register, txt_get_code, rule_text;
    private CheckedTextView check_agree;
    private EditText txt_name, txt_account, txt_mobile, txt_f_password, txt_s_password, txt_code;
    /**
     * Copied from the inputs when a button is clicked; the asynchronous callbacks read these
     * fields, not the inputs, when the response arrives.
     */
    private String mobile, code, f_password, s_password;
    /**
     * Created once in setListens and reused for every countdown, so each successful code request
     * restarts the same timer.
     */
    private TimeCount time;

    /**
     * Sent as the code type in both the first request and the image-code retries, and handed to
     * ImgCodeDialog.
     */
    public static final long code_type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params from the XML are not applied
        // here.
        return inflater.inflate(R.layout.account_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViews(view);
        // Must follow findViews, because it attaches listeners to the views that findViews looks
        // up.
        setListens();
    }

    private void findViews(View view) {

        txt_register = (TextView) view.findViewById(R.id.txt_register);
        txt_get_code = (TextView) view.findViewById(R.id.txt_get_code);

        check_agree = (CheckedTextView) view.findViewById(R.id.check_agree);

        txt_mobile = (EditText) view.findViewById(R.id.txt_mobile);
        txt_f_password = (EditText) view.findViewById(R.id.txt_f_password);
        txt_s_password = (EditText) view.findViewById(R.id.txt_s_password);
        txt_code = (EditText) view.findViewById(R.id.txt_code);
        rule_text = (TextView) view.findViewById(R.id.rule_text);

        txt_name = (EditText) view.findViewById(R.id.txt_name);
        txt_account = (EditText) view.findViewById(R.id.txt_nickname);


        ///////////////////////////////////////////焦点改变处理事件///////////////////////////////////

        txt_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field triggers nothing. Otherwise, and only when focus is lost, the
                // number is sent exactly as typed, with no format check first.
                if (TextUtils.isEmpty(txt_mobile.getText())) {

                } else {
                    if (!hasFocus){//失去焦点
                        //此处发生请求手机号码是否已经注册
                        addRequest(ServerUtils.phoneVerification(txt_mobile.getText().toString(), new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object obj) {
                                // Only an exact ZpMessage reply is examined, and status "1" means
                                // the number is already registered. Any other status, reply type
                                // or network error gives the user no feedback.
                                if(obj.getClass().equals(ZpMessage.class))
                                {
                                    ZpMessage zpMessage = (ZpMessage) obj;
                                    boolean status = zpMessage.getStatus().toString().equals("1");
                                    if (status){
                                        Log.d("此处为失去焦点时的处理内容","手机号已注册，请直接登录");
                                        showToast("手机号已注册，请直接登录。");
                                    }
                                }
                            }
                        },new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        }));
                    }
                }
            }
        });
    }

    private void setListens() {

        // 60000 ms in 1000 ms steps: after a successful request the button stays locked for about
        // 60 seconds.
        time = new TimeCount(60000, 1000);

        txt_register.setOnClickListener(this);
        txt_get_code.setOnClickListener(this);
        check_agree.setOnClickListener(this);
        rule_text.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //获取验证码事件

            case R.id.txt_get_code: //////////////////////////////////////////获取验证码事件/////////////////////////////////////////////////////
                mobile = txt_mobile.getText().toString();//获取用户输入的手机号
                // The format check comes before any request. The first request sends an empty
                // image code, rand 0 and an empty timesign.
                if (Utils.isMobileNO(mobile)) {

                    addRequest(ServerUtils.getRegisterCode(mobile, code_type, "", 0, "", new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object obj) {
                            // Cast without a type check. Flag 1 starts the countdown, 2 asks for
                            // an image code, 3 shows the server's info text, and any other value
                            // does nothing.
                            final ZpMobileCode zpMobileCode = (ZpMobileCode) obj;

                            long flag = zpMobileCode.getFlag();//获取后台返回的状态码,1为正常，2为需要验证码，3为错误码
                            switch ((int) flag) {
                                case 1:
                                    /**
                                     * 获取验证码请求成功时，启动定时器,修改状态文字
                                     */
                                    startTime();
                                    break;
                                case 2:
                                    //需要验证码时方式
                                    ImgCodeDialog imgCodeDialog = new ImgCodeDialog(getActivity(), zpMobileCode, mobile, code_type, new ImgCodeDialog.OnOkListener() {
                                        @Override
                                        public void onOkPressed(final ZpMobileCode zpMobileCode, String user_code, final EditText editText, final ImageView imageView, final ImgCodeDialog dialog) {
                                            // Each retry resends the number with the typed image
                                            // code and the rand and timesign of the challenge
                                            // passed to onOkPressed.
                                            String timesign = zpMobileCode.getTimesign();
                                            String img_code = user_code;
                                            long rand = zpMobileCode.getRand();

                                            //再次发送验证码时
                                            addRequest(ServerUtils.getRegisterCode(mobile, code_type, img_code, rand, timesign, new Response.Listener<Object>() {
                                                @Override
                                                public void onResponse(Object obj) {
                                                    ZpMobileCode zpMobileCode = (ZpMobileCode) obj;
                                                    long flag = zpMobileCode.getFlag();//获取后台返回的状态码,1为正常，2为需要验证码，3为错误码
                                                    switch ((int) flag) {

                                                        case 1:
                                                            startTime();
                                                            dialog.dismiss();//获取验证码请求成功时，关闭Dialog
                                                            break;
                                                        // Wrong image code: the input is cleared, a red hint
                                                        // is shown, the new base64 image is drawn, and the
                                                        // dialog stores the new reply so the next OK uses
                                                        // its rand and timesign.
                                                        case 2:
                                                            editText.setText("");
                                                            editText.setHint(Html.fromHtml("<font color=\"#ff0000\">验证码不正确</font>"));
                                                            imageView.setImageBitmap(Imgbase64.stringtoBitmap(zpMobileCode.getPic()));
                                                            dialog.zpMobileCode = zpMobileCode;
                                                            break;
                                                        case 3:
                                                            dialog.dismiss();//获取验证码失败时，关闭Dialog
                                                            showToast(zpMobileCode.getInfo());
                                                            break;
                                                    }

                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    // A network failure closes the dialog, so the user
                                                    // must tap the code button again.
                                                    dialog.dismiss();
                                                    showToast("请求异常,请重试");
                                                }
                                            }));

                                        }
                                    });
                                    imgCodeDialog.show();
                                    break;
                                case 3:
                                    showToast(zpMobileCode.getInfo());
                                    break;

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            showToast("发送失败");
                        }
                    }));

                } else {
                    showToast("请输入正确的手机号码");
                }

                break;

            ///////////////////////////////////////////同意事件//////////////////////////////////////////////////////////////

            case R.id.check_agree:
                // CheckedTextView does not change its checked state on a click by itself, so the
                // click handler toggles it.
                check_agree.toggle();
                break;

            ///////////////////////////////////////规则跳转事件/////////////////////////////////////////////////////////////

            case R.id.rule_text:
                startActivity(new Intent(getActivity(),RulesActivity.class));
                break;


            ///////////////////////////////////////注册发送事件/////////////////////////////////////////////////////////////

            case R.id.txt_register:
                mobile = txt_mobile.getText().toString();//用户输入的手机号码
                // Checks run in this order and stop at the first failure: empty number, number
                // format, matching passwords, accepted agreement. The code, name and account are
                // sent without local checks.
                if ("".equals(mobile)) {
                    showToast("操作失败:手机号码不能为空");
                } else {
                    if (Utils.isMobileNO(mobile)) {
                        code = txt_code.getText().toString();//用户输入的验证码
                        f_password = txt_f_password.getText().toString();//第一次输入的密码
                        s_password = txt_s_password.getText().toString();//第二次输入的密码
                        String name = txt_name.getText().toString();//用户的真实姓名
                        String account = txt_account.getText().toString();//用户输入的账号
                        if (f_password.equals(s_password)) {
                            if (check_agree.isChecked()) {
                                addRequest(ServerUtils.register(mobile, code, f_password, account, name, new Response.Listener<Object>() {
                                    @Override
                                    public void onResponse(Object obj) {
                                        // A ZpMessage reply means failure and its message is
                                        // shown. Any other reply is treated as success and cast to
                                        // ZpToken below.
                                        if(obj.getClass().equals(ZpMessage.class)) {
                                            final ZpMessage zpMessage = (ZpMessage) obj;
                                            showToast(zpMessage.getMessage());
                                        }
                                        else
                                        {
                                            //如果obj不是fail状态则将数据存放至数据库中
                                            dbManager.setUser(mobile);
                                            // Number and password are saved before the token.
                                            // LoginChangeEvent is then posted so subscribers see
                                            // the new login before the activity closes.
                                            dbManager.setPwd(f_password);

                                            showToast("注册成功");
                                            final ZpToken zpToken = (ZpToken) obj;
                                            dbManager.setToken(zpToken.getToken());
                                            EventBus.getDefault().post(new LoginChangeEvent());
                                            getActivity().finish();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        showToast("注册失败");
                                    }
                                }));
                            } else {
                                showToast("请同意正配商城会员注册协议");
                            }
                        } else {
                            showToast("两次输入的密码不一致");
                        }
                    } else {
                        showToast("操作失败:请输入正确的手机号码");
                    }
                }
                break;

        }

    }


    //计时开始事件
    public void startTime() {

        // Starts the countdown 500 ms later from a one-shot java.util.Timer. Cancelling inside run
        // ends the timer's background thread after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time.start(); // 开始计时
                timer.cancel(); // 任务只跑一次，结束计时线程
            }
        }, 500);
    }


    /*
    	 * 定义一个倒计时的内部类
    	 */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total length and countDownInterval the gap between onTick calls;
         * setListens passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends the button is clickable again and shows the retry label
            // without a number.
            txt_get_code.setText("重新获取");
            txt_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick locks the button and shows whole seconds left, rounded down: with 59500 ms
            // left it shows 59.
            txt_get_code.setClickable(false);
            txt_get_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
