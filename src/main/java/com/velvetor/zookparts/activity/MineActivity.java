/*
 * Builds the account screen: onCreate binds the views and routes nearly every row to onClick, and
 * onResume, run on each return to the screen, refetches member data and redraws the badges, the
 * user level, the VIP label and the finance row. onClick sends a logged-out user to the login
 * screen with a toast for each row that needs an account. The VIP and finance rows first fetch
 * fresh data behind the loading dialog and pick the next screen from the reply. The finance status
 * from the last onResume reply is kept in a field and passed on when the finance row opens, and
 * two back presses within two seconds close every activity.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.Data;
import com.velvetor.zookparts.bean.ZpAuthInfo;
import com.velvetor.zookparts.bean.ZpFPValues;
import com.velvetor.zookparts.bean.ZpInfo;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.SettingDialog;

import de.greenrobot.event.EventBus;

/**
 * 我的页面
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
	private ZpInfo zpInfo;
	private TextView txt_user;
	private TextView txt_user_l;
	private LinearLayout ll_user_l;
	private TextView txt_login, txt_register, txt_message_unread;
	private TextView txt_wait_paid_num, txt_wait_shipped_num;
	private TextView tv_vip, tv_fapiao;
	private TextView collect_num;
	private TextView tv_versioninfo;
	/**
	 * Key under which the VIP and finance clicks put the fetched bean into the Intent extras.
	 */
	public static final String SER_KEY = "110";
	/**
	 * Loading dialog created once in onCreate and reused by the VIP and finance requests.
	 */
	Dialog dialog;
	/**
	 * Finance status from the latest member-info reply; it stays 0 until a reply arrives and is
	 * sent with the finance row's Intent.
	 */
	int fpstatus;
	private TextView tv_change_phone;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show the toast.
	 */
	private long exitTime = 0;// 退出时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity);
		// loadingDialog
		dialog = LoadingDialog.createLoadingDialog(this, "");
		// 初始化页面
		((TextView) findViewById(R.id.title_text)).setText("我的");
		txt_user = (TextView) findViewById(R.id.txt_user);
		txt_user_l = (TextView) findViewById(R.id.txt_user_l);
		ll_user_l = (LinearLayout) findViewById(R.id.ll_user_l);
		findViewById(R.id.img_back).setVisibility(View.GONE);
		findViewById(R.id.txt_wait_evaluated).setOnClickListener(this);
		findViewById(R.id.txt_wait_paid).setOnClickListener(this);
		findViewById(R.id.txt_wait_shipped).setOnClickListener(this);
		findViewById(R.id.txt_finished).setOnClickListener(this);
		findViewById(R.id.my_account).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		tv_vip.setOnClickListener(this);
		tv_fapiao = (TextView) findViewById(R.id.tv_fapiao);
		tv_fapiao.setOnClickListener(this);
		tv_change_phone=(TextView) findViewById(R.id.change_phone);
		tv_change_phone.setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.collection).setOnClickListener(this);
		findViewById(R.id.after_sale).setOnClickListener(this);
		findViewById(R.id.change_password).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.setting_login_out).setOnClickListener(this);
		findViewById(R.id.call_text).setOnClickListener(this);
		findViewById(R.id.return_detail).setOnClickListener(this);
		findViewById(R.id.address).setOnClickListener(this);
		//全部订单
		findViewById(R.id.orders).setOnClickListener(this);
		txt_login = (TextView) findViewById(R.id.login);
		txt_login.setOnClickListener(this);
		txt_register = (TextView) findViewById(R.id.register);
		txt_register.setOnClickListener(this);
		txt_message_unread = (TextView) findViewById(R.id.message_unread);
		txt_wait_shipped_num = (TextView) findViewById(R.id.txt_wait_shipped_num);
		txt_wait_paid_num = (TextView) findViewById(R.id.txt_wait_paid_num);
		collect_num = (TextView) findViewById(R.id.collect_num);
		tv_versioninfo = (TextView) findViewById(R.id.tv_versioninfo);
		// When getAppVersionInfo returns null, only the version prefix is shown.
		tv_versioninfo.setText("版本号：v"
				+ ((ZpApplication.getAppVersionInfo() != null) ? ZpApplication
						.getAppVersionInfo().versionName : ""));
		// Sets the login-dependent rows from the locally stored state so the screen is right
		// before any network reply; the logged-in branch does not touch the logout row, which
		// onResume, run right after, makes visible.
		if (dbManager.isLogined()) {
			ll_user_l.setVisibility(View.VISIBLE);
			txt_user.setText(dbManager.getUser());
			txt_login.setVisibility(View.GONE);
			txt_register.setVisibility(View.GONE);
		} else {
			findViewById(R.id.setting_login_out).setVisibility(View.GONE);
			txt_login.setVisibility(View.VISIBLE);
			txt_register.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so logging in or out elsewhere shows up here
		// without recreating the activity.
		if (dbManager.isLogined()) {
			ll_user_l.setVisibility(View.VISIBLE);
			txt_user.setText(dbManager.getUser());
			txt_login.setVisibility(View.GONE);
			txt_register.setVisibility(View.GONE);
			// The request is queued through addRequest and answered later, so the views below
			// change only when onResponse runs.
			addRequest(ServerUtils.getMemeberInfo(
					new Response.Listener<Object>() {
						@Override
						public void onResponse(Object response) {
							// A refusal comes as a ZpMessage and, like a failed request, leaves
							// the screen as it is.
							if (response.getClass().equals(ZpMessage.class)) {
								return;
							}
							Data zp = (Data) response;
							// Each count becomes a badge only when non-zero: a stationMsgCount of
							// 3 sets the text "3" and shows it, while 0 hides it.
							if (zp.getStationMsgCount() == 0) {
								txt_message_unread.setVisibility(View.GONE);
							} else {
								// The count is joined to a string so setText gets a String;
								// passing the bare int would make TextView read it as a string
								// resource id.
								txt_message_unread.setText(""
										+ zp.getStationMsgCount());
								txt_message_unread.setVisibility(View.VISIBLE);
							}
							if (zp.getPayordercount() == 0) {
								txt_wait_paid_num.setVisibility(View.GONE);
							} else {
								txt_wait_paid_num.setText(""
										+ zp.getPayordercount());
								txt_wait_paid_num.setVisibility(View.VISIBLE);
							}
							if (zp.getSignordercount() == 0) {
								txt_wait_shipped_num.setVisibility(View.GONE);
							} else {
								txt_wait_shipped_num.setText(""
										+ zp.getSignordercount());
								txt_wait_shipped_num
										.setVisibility(View.VISIBLE);
							}
							if (zp.getFavorycount() == 0) {
								collect_num.setVisibility(View.GONE);
							} else {
								collect_num.setText(""
										+ zp.getFavorycount());
								collect_num.setVisibility(View.VISIBLE);
							}
							String user_l = zp.getLevel_name();
							// The account from the server replaces the locally stored user name
							// set earlier in onResume.
							txt_user.setText(zp.getAccount());
							txt_user_l.setVisibility(View.VISIBLE);
							txt_user_l
									.setText(user_l);
							// Status values outside 0 to 3 match no branch and leave the label
							// text as it was.
							int authstatus = zp.getAuthstatus();
							// vip0未认证1审核中2失败3通过
							if (authstatus == 0) {
								tv_vip.setText(Html
										.fromHtml("VIP会员认证 <font color=\"#ff0000\">(未认证)</font>"));
							}
							if (authstatus == 1) {
								tv_vip.setText(Html
										.fromHtml("VIP会员认证 <font color=\"#ff0000\">(审核中)</font>"));
							}
							if (authstatus == 2) {
								tv_vip.setText(Html
										.fromHtml("VIP会员认证 <font color=\"#ff0000\">(审核不通过)</font>"));
							}
							if (authstatus == 3) {
								tv_vip.setText(Html
										.fromHtml("VIP会员认证 <font color=\"#41b34d\">(审核通过)</font>"));
							}
							// 财务发票状态0 未提交 1 审核中 2成功 3 审核不通过
							fpstatus = zp.getFinance_status();
							// Status 0 hides the finance row; 1, 2 and 3 show it clickable with a
							// matching suffix, 2 having none, and any other value leaves the row
							// unchanged.
							if(fpstatus==0){
								tv_fapiao.setVisibility(View.GONE);
							}
							if (fpstatus == 1) {
								tv_fapiao
										.setText(Html
												.fromHtml("财务发票信息 <font color=\"#ff0000\">(审核中)</font>"));
								tv_fapiao.setClickable(true);
								tv_fapiao
								.setVisibility(View.VISIBLE);
							}
							if (fpstatus == 2) {
								tv_fapiao
										.setText(Html
												.fromHtml("财务发票信息"));
								tv_fapiao.setClickable(true);
								tv_fapiao
								.setVisibility(View.VISIBLE);
							}
							if (fpstatus == 3) {
								tv_fapiao
										.setText(Html
												.fromHtml("财务发票信息 <font color=\"#ff0000\">(审核不通过)</font>"));
								tv_fapiao
								.setVisibility(View.VISIBLE);
								tv_fapiao.setClickable(true);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}));

			// These run right after the request is queued, not after its reply, so the login,
			// register and logout rows switch at once.
			txt_login.setVisibility(View.GONE);
			txt_register.setVisibility(View.GONE);
			findViewById(R.id.setting_login_out).setVisibility(View.VISIBLE);
		} else {
			// When logged out, every count badge and the finance row are hidden and the VIP label
			// drops its status suffix.
			txt_message_unread.setVisibility(View.GONE);
			txt_wait_shipped_num.setVisibility(View.GONE);
			txt_wait_paid_num.setVisibility(View.GONE);
			collect_num.setVisibility(View.GONE);
			findViewById(R.id.setting_login_out).setVisibility(View.GONE);
			txt_login.setVisibility(View.VISIBLE);
			txt_register.setVisibility(View.VISIBLE);
			ll_user_l.setVisibility(View.GONE);
			tv_vip.setText("VIP会员认证");
			tv_fapiao.setVisibility(View.GONE);
			txt_message_unread.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		// 全部订单
		case R.id.orders:
			// Each order row passes its own orderStatus extra: 0 here, 1 for awaiting payment, 2
			// for awaiting shipment, 3 for finished, while the awaiting-review row sends 4 to a
			// separate activity.
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineOrdersActivity.class)
				.putExtra("orderStatus", 0));
			} else {
				// A logged-out user gets the login screen and a "please log in first" toast; the
				// same fallback repeats in every later row except the dial and logout rows.
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		// 待付款
		case R.id.txt_wait_paid:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineOrdersActivity.class)
						.putExtra("orderStatus", 1));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		// 待发货
		case R.id.txt_wait_shipped:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineOrdersActivity.class)
						.putExtra("orderStatus", 2));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		// 已完成订单
		case R.id.txt_finished:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineOrdersActivity.class)
						.putExtra("orderStatus", 3));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.txt_wait_evaluated:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, WaitEvaluatedActivity.class)
						.putExtra("orderStatus", 4));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_account:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineAccountActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.message:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineMessageActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.feedback:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, FeedbackActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.collection:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, MineCollectionActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.address:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, AddressManageActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
			//VIP
		case R.id.tv_vip:
			if (dbManager.isLogined()) {
				// The loading dialog is dismissed from both listeners.
				dialog.show();
				// The auth record is fetched again here rather than reusing the status drawn in
				// onResume, so the next screen follows the server's current state.
				addRequest(ServerUtils.getMemberAuthInfo(
						new Response.Listener<Object>() {
							@Override
							public void onResponse(Object response) {
								dialog.dismiss();
								// A refusal comes as a ZpMessage: an expired login goes to the login.
								if (response.getClass().equals(ZpMessage.class)) {
									// Only the exact message "token access failure" leads to the
									// login screen with an expiry toast; any other refusal just
									// returns after the dialog is closed.
									if (((ZpMessage) response).getMessage().equals("token access failure")) {
										showToast("登录过期，请重新登录");
										startActivity(new Intent(MineActivity.this, LoginActivity.class));
									}
									return;
								}
								ZpAuthInfo zp=(ZpAuthInfo)response;
								int authstatus = zp.getAuthstatus();
								Bundle mBundle = new Bundle();
								Intent mIntent;
								// The bean is bundled before the switch, but only statuses 0, 1
								// and 2 attach it; status 3 opens VipSuccessActivity without
								// extras and any other value opens nothing.
								mBundle.putSerializable(SER_KEY,zp);
								switch (authstatus) {
								// 如果是没认证
								case 0:
									mIntent = new Intent(MineActivity.this, VipAgreementActivity.class);
									mIntent.putExtras(mBundle);
									startActivity(mIntent);
									break;
								// 如果正在审核中
								case 1:
									mIntent = new Intent(MineActivity.this, VIPCertificationActivity.class);
									mIntent.putExtras(mBundle);
									startActivity(mIntent);
									break;
								// 如果审核不通过
								case 2:
									mIntent = new Intent(MineActivity.this, VIPCertificationActivity.class);
									mIntent.putExtras(mBundle);
									startActivity(mIntent);
									break;
								// 如果审核通过
								case 3:
									startActivity(new Intent(MineActivity.this,
											VipSuccessActivity.class));
									break;
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On a failed request the dialog is closed and a toast says the
								// auth info could not be fetched.
								Log.e("", error.toString());
								dialog.dismiss();
								showToast("获取认证信息失败");
							}
						}));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.after_sale:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, ReturnOrderActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.return_detail:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, CheckReturnActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.change_password:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, ChangePasswordActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.change_phone:
			if (dbManager.isLogined()) {
				startActivity(new Intent(this, PhoneChangeActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_fapiao:
			// This row leaves the switch early when logged out, so the request below runs only for
			// a logged-in user.
			if (!dbManager.isLogined()) {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
				break;
			}
			dialog.show();
			addRequest(ServerUtils.getMemberFinance(
					new Response.Listener<Object>() {
						@Override
						public void onResponse(Object response) {
							dialog.dismiss();
							// A refusal comes as a ZpMessage: an expired login goes to the login.
							if (response.getClass().equals(ZpMessage.class)) {
								if (((ZpMessage) response).getMessage().equals("token access failure")) {
									showToast("登录过期，请重新登录");
									startActivity(new Intent(MineActivity.this, LoginActivity.class));
								}
								return;
							}
							ZpFPValues zp=(ZpFPValues)response;
							zp.getFinance().getHas_audit();
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(SER_KEY,zp);
							Intent mIntent = new Intent(MineActivity.this, InvoiceChangeActivity.class);
							// The fpstatus sent here is the value cached from the last onResume
							// reply, not one taken from this finance reply.
							mIntent.putExtra("fpstatus", fpstatus);
							mIntent.putExtras(mBundle);
							startActivity(mIntent);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("", error.toString());
							dialog.dismiss();
							showToast("获取财务信息失败");
						}
					}));
			break;
		case R.id.call_text:
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user, so no call permission is needed; this row works without login.
			Uri uri = Uri.parse("tel:" + "4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
			break;
		case R.id.setting_login_out:
			// The logout steps run only from onOkPressed, after the user confirms in the dialog.
			new SettingDialog(this, "确定要退出登录吗？", new SettingDialog.OnOkListener() {
				@Override
				public void onOkPressed() {
					// 清除登陆信息
					dbManager.loginOut();
					// 通知登录状态改变
					EventBus.getDefault().post(new LoginChangeEvent());
					// The login screen opens only after the stored login is cleared and
					// LoginChangeEvent is posted, so EventBus subscribers already see the
					// logged-out state.
					startActivity(new Intent(MineActivity.this, LoginActivity.class));
					MainTabActivity.turnBack();
				}
			}).show();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Exits only when two presses fall within 2000 ms: a press at 10000 ms with exitTime 0
		// gives 10000 > 2000, so it toasts and stores 10000; a press at 11500 gives 1500, so
		// finishAllActivity runs. A gap of exactly 2000 also exits.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ZpApplication.getInstance().finishAllActivity();
		}
	}
}
