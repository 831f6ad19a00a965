/*
 * Shows the user's balance, points and coupon count. onCreate wires the click targets and starts
 * getAccount. Its reply is either a ZpMessage, for an error, or a ZpAccount that fills the three
 * text views and is kept in zpAccount. The balance row works only once that account has loaded;
 * the points and coupon rows open their screens at any time. A failed request shows a toast and
 * closes the screen.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAccount;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;

public class MineAccountActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Null until getAccount's reply arrives as a ZpAccount.
	 */
	private ZpAccount zpAccount;
	private TextView balance_text, point_text, discount_coupon_text;
	private ImageView img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_account);
		((TextView) findViewById(R.id.title_text)).setText("我的资产");
		
		findViewById(R.id.balance).setOnClickListener(this);
		findViewById(R.id.point).setOnClickListener(this);
		findViewById(R.id.discount_coupon).setOnClickListener(this);
		balance_text = (TextView) findViewById(R.id.balance_text);
		point_text = (TextView) findViewById(R.id.point_text);
		discount_coupon_text = (TextView) findViewById(R.id.discount_coupon_text);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);

		getAccount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:

			finish();
			break;
		case R.id.balance:
			// 账户信息尚未加载完成
			if (zpAccount == null) {
				break;
			}
			// The extra is the same "￥"-prefixed text shown in balance_text.
			startActivity(new Intent(this, MineAccountBalanceActivity.class)
					.putExtra("balance", "￥" + zpAccount.getBalance()));
			break;
		case R.id.point:
			startActivity(new Intent(this, MinePointActivity.class));
			break;
		case R.id.discount_coupon:
			startActivity(new Intent(this, MineCouponActivity.class));

			break;

		default:
			break;
		}
	}

	/**
	 * 获取账户信息
	 */
	private void getAccount() {

		addRequest(ServerUtils.getMyAccountInfo(new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// An exact class match decides the branch; any other reply type is cast to
				// ZpAccount below.
				if (response.getClass().equals(ZpMessage.class)) {
					ZpMessage zpMessage = (ZpMessage) response;
					// Only this message leads to the login screen; any other ZpMessage leaves the
					// screen open with its texts unfilled.
					if (zpMessage.getMessage().equals("token access failure")) {
						showToast("登录过期，请重新登录");
						startActivity(new Intent(MineAccountActivity.this,
								LoginActivity.class));
						finish();
					}
				} else {
					// Kept so the balance click can pass the balance on.
					zpAccount = (ZpAccount) response;
					balance_text.setText("￥" + zpAccount.getBalance());
					point_text.setText("" + zpAccount.getUsedscore());
					discount_coupon_text.setText("" + zpAccount.getCardcunt());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any request failure closes the screen after the toast.
				showToast("获取账户信息失败");
				finish();
			}
		}));

	}

}
