/*
 * Test screen that fetches an image code from the server through ServerUtils.imCode and shows it
 * in one ImageView. A fetch starts on every resume and on every tap on the image. The response's
 * image code string goes through Imgbase64.stringtoBitmap and the result becomes the view's
 * bitmap; a failed request is only logged.
 */
package com.Test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.BaseActivity;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Imgbase64;

public class StringtoBitmapActivity extends BaseActivity{

	ImageView iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stringto_bitmap);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate also renews the image whenever the screen comes
		// back to the foreground.
		stratRequest();
	}

	private void initView() {
		iv = (ImageView) findViewById(R.id.iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stratRequest();
			}
		});
	}

	private void stratRequest() {
		addRequest(ServerUtils.imCode(new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The listener expects a ZpImCode; the string it carries is the input to the
				// bitmap conversion below.
				ZpImCode code = (ZpImCode) response;
				String base64Str = code.getImagecode();
				iv.setImageBitmap(Imgbase64.stringtoBitmap(base64Str));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("tag", error.toString());
			}
		}));
	}
}
