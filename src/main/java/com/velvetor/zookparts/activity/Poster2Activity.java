/*
 * Shows a poster as a web page. The web view loads the poster page for the "psid" intent extra,
 * while getProducts fetches the same poster from the server only to put its topic in the title
 * bar. A ZpMessage reply saying "token access failure" opens LoadingActivity and closes this
 * screen. Other ZpMessage replies and request errors change nothing.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpPoster;
import com.velvetor.zookparts.bean.ZpPosters;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.utils.WebViewUtilt;

public class Poster2Activity extends BaseActivity {


    WebView webView;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster2);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        // A missing psid extra gives 0; for example psid 12 ends the query with psid=12.
        String url = "http://www.parts-shop.example/wx/poster.html?psid="
                + getIntent().getIntExtra("psid", 0);
        WebViewUtilt webViewUtilt = new WebViewUtilt(webView);
        webViewUtilt.loadWeb(url);
        getProducts();
    }


    private void getProducts() {
        // Uses the same psid extra as the web page, so the title and the page describe the same
        // poster.
        addRequest(ServerUtils.getPoster(getIntent().getIntExtra("psid", 0), new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // This check runs only after a reply has arrived. It shows a toast and then still
                // goes on to handle the reply.
                if (!Utils.isNetConnected(ZpApplication.getInstance())) {
                    showToast("网络不给力哦~");

                }
                // The exact-class test means any reply that is not exactly ZpMessage is treated as
                // ZpPosters and cast as such.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage hptMessage = (ZpMessage) response;

                    if (hptMessage.getMessage().equals("token access failure")) {
                        startActivity(new Intent(Poster2Activity.this, LoadingActivity.class));
                        finish();
                    }

                } else {
                    ZpPoster zpPoster = ((ZpPosters) response).getZpPoster();
                    title.setText(zpPoster.getTopic());
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the title keeps whatever text the layout gave it.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }));
    }
}
