/*
 * Shows the registration agreement. One server request in onCreate fetches it, and the HTML string
 * it returns is rendered into the zhucexieyi text view.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpRegistAgreement;
import com.velvetor.zookparts.server.ServerUtils;

/**
 * 规则
 */
public class RulesActivity extends BaseActivity {

	private TextView txt_title;
	private TextView zhucexieyi;
	private ImageView img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules);

		zhucexieyi = (TextView) findViewById(R.id.zhucexieyi);
		txt_title = (TextView) findViewById(R.id.title_text);
		img_back = (ImageView) findViewById(R.id.img_back);

		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		txt_title.setText("注册协议");

		addRequest(ServerUtils.registAgreement(new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ZpRegistAgreement zpRegistAgreement = (ZpRegistAgreement) response;
				// Html.fromHtml turns the markup into styled text, so tags show as formatting
				// rather than as literal characters.
				zhucexieyi.setText(Html.fromHtml(zpRegistAgreement
						.getRegistagreement()));
			}
		}, new Response.ErrorListener() {
			// On failure no message is shown, and the text view keeps whatever the layout gave it.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}));

	}

	
}
