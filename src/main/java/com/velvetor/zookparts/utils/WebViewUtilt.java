/*
 * Wraps one WebView. loadWeb turns on JavaScript, installs a client that opens every clicked link
 * in the same view, and then loads the given URL.
 */
package com.velvetor.zookparts.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView with JavaScript on, keeping link navigation inside the view.
 */
public class WebViewUtilt {
    private WebView webView;

    public WebViewUtilt(WebView webView) {
        this.webView = webView;
    }

    public void loadWeb(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Loading the link in the view and returning true stops the system from handing the URL to
        // another app. A new client replaces the old one on each loadWeb call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
