/*
 * Resets a forgotten password in two steps. Tapping the get-code button asks getRegisterCode
 * (code_type 1) to text a code, and the reply flag decides what follows: 1 starts a 60-second
 * countdown that locks the button, 2 opens ImgCodeDialog so the request is retried with an image
 * code, rand and timesign, and 3 toasts the server's info. Submitting requires a non-empty mobile
 * and two matching passwords, then calls findPassword, where an empty or null message counts as
 * success and ends the page through a confirmation dialog.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpMobileCode;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Imgbase64;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.ChangePasswordSucessDialog;
import com.velvetor.zookparts.view.ImgCodeDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/** 获取验证码接口的type */
	public static final long code_type = 1;

	private TextView txt_submit;
	private TextView txt_title;
	private TextView txt_get_code;
	private ImageView img_back;
	private EditText txt_mobile;
	private EditText txt_f_password;
	private EditText txt_s_password;
	private EditText txt_code;

	private String mobile;
	private String code;
	private String f_password, s_password;

	/**
	 * Built once in setListeners and reused for every countdown.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		findViews();
		setListeners();
		txt_title.setText("找回密码");
	}

	private void findViews() {
		txt_submit = (TextView) findViewById(R.id.txt_submit);
		txt_title = (TextView) findViewById(R.id.title_text);
		img_back = (ImageView) findViewById(R.id.img_back);
		txt_mobile = (EditText) findViewById(R.id.txt_mobile);
		txt_f_password = (EditText) findViewById(R.id.txt_f_password);
		txt_s_password = (EditText) findViewById(R.id.txt_s_password);
		txt_code = (EditText) findViewById(R.id.txt_code);
		txt_get_code = (TextView) findViewById(R.id.txt_get_code);
	}

	private void setListeners() {
		// 60000 ms in total with a tick every 1000 ms, so the button label counts down from 59.
		time = new TimeCount(60000, 1000);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		txt_submit.setOnClickListener(this);
		txt_get_code.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_get_code:
			mobile = txt_mobile.getText().toString();
			// The first request carries no image code: an empty string, rand 0 and an empty
			// timesign.
			if (Utils.isMobileNO(mobile)) {
				addRequest(ServerUtils.getRegisterCode(mobile, code_type, "",0,"",
						new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								final ZpMobileCode zpMobileCode = (ZpMobileCode) response;
								long flag = zpMobileCode.getFlag();
								// The long flag is narrowed to int just to drive the switch.
								switch ((int) flag) {
								case 1:
									// 发送成功:开始倒计时,防止再次按下
									startTime();
									break;
								case 2:
									// 需要图片验证码:弹出图片验证码对话框
									ImgCodeDialog.OnOkListener listener = new ImgCodeDialog.OnOkListener() {
										@Override
										public void onOkPressed(
												ZpMobileCode zpMobileCode,
												String user_code,
												final EditText editText,
												final ImageView imageView,
												final ImgCodeDialog dialog) {
											// rand and timesign come from the response handed to
											// the listener, so each retry answers the image
											// challenge last shown.
											String timesign = zpMobileCode
													.getTimesign();
											long rand = zpMobileCode.getRand();
											addRequest(ServerUtils
													.getRegisterCode(
															mobile,
															code_type,
															user_code,rand,timesign,
															new Response.Listener<Object>() {

																@Override
																public void onResponse(
																		Object response) {
																	ZpMobileCode zpMobileCode = (ZpMobileCode) response;
																	long flag = zpMobileCode
																			.getFlag();
																	switch ((int) flag) {
																	case 1:
																		startTime();
																		dialog.dismiss();
																		break;
																	case 2:
																		// A wrong image code clears the input, shows a red
																		// hint, and replaces the picture with the new one
																		// decoded from getPic.
																		editText.setText("");
																		editText.setHint(Html
																				.fromHtml("<font color=\"#ff0000\">验证码不正确</font>"));
																		imageView
																				.setImageBitmap(Imgbase64
																						.stringtoBitmap(zpMobileCode
																								.getPic()));
																		// Keeps the newest response on the dialog together
																		// with the new picture it belongs to.
																		dialog.zpMobileCode = zpMobileCode;
																		break;
																	case 3:
																		dialog.dismiss();
																		showToast(zpMobileCode.getInfo());
																		break;
																	default:
																		break;
																	}
																}
															},
															new Response.ErrorListener() {

																@Override
																public void onErrorResponse(
																		VolleyError error) {
																	dialog.dismiss();
																	showToast("请求异常,请重试");
																}
															}));
										}
									};
									ImgCodeDialog builder = new ImgCodeDialog(
											FindPasswordActivity.this, zpMobileCode, mobile,
											code_type, listener);
									builder.show();
									break;
								case 3:
									// 异常情况:显示服务端返回的提示
									showToast(zpMobileCode
											.getInfo());
									break;
								default:
									break;
								}
							}
						}, new Response.ErrorListener() {

							// A network failure on the first code request is ignored without any
							// message.
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}));
			} else {
				showToast("请输入正确的手机号码");
			}
			break;
		case R.id.txt_submit:
			mobile = txt_mobile.getText().toString();
			// Only an empty mobile stops submit here; its format is not checked as it is for
			// requesting a code.
			if ("".equals(mobile)) {
				showToast("操作失败:手机号码不能为空");
				return;
			}

			code = txt_code.getText().toString();
			f_password = txt_f_password.getText().toString();
			s_password = txt_s_password.getText().toString();
			// Two empty password fields count as equal and are sent on.
			if (f_password.equals(s_password)) {
				addRequest(ServerUtils.findPassword(mobile, code,
						f_password,
						new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								ZpMessage zpMessage = (ZpMessage) response;
								// A null message skips the first check and is caught by the
								// second, so both empty and null mean success.
								if ("".equals(zpMessage.getMessage())
										|| zpMessage.getMessage() == null) {
									new ChangePasswordSucessDialog(
											FindPasswordActivity.this,
											"找回密码成功",
											new ChangePasswordSucessDialog.OnOkListener() {
												@Override
												public void onOkPressed() {
													finish();
												}
											}).show();
								}else{
									showToast(zpMessage.getMessage());
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								showToast("操作失败"); 
							}
						}));
			} else {
				showToast("两次输入的密码不一致");
			}
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The countdown starts 500 ms later from a new Timer thread. Each call creates another Timer,
	 * cancelled once it has started the countdown.
	 */
	public void startTime() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				time.start();
				timer.cancel();
			}
		}, 500);
	}

	/** 倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable again when the 60 seconds run out.
			txt_get_code.setText("重新获取");
			txt_get_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			txt_get_code.setClickable(false);
			// Integer division truncates, so 59999 ms left shows "重新获取(59)".
			txt_get_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}
}
