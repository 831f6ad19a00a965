/*
 * Base for the app's screens: each registers with ZpApplication when created and unregisters when
 * destroyed, and tags its requests with itself so that destroying the screen cancels any that are
 * still pending.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.Request;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.dao.DBManager;

public class BaseActivity extends FragmentActivity {

    protected DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = DBManager.getInstance();
        ZpApplication.getInstance().addActivity(this);
    }

    /**
     * Send requests through here rather than ZpApplication.addRequest, or onDestroy cannot cancel
     * them.
     */
    public void addRequest(Request request) {
        request.setTag(this);
        ZpApplication.addRequest(request);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZpApplication.cancelAllRequest(this);
        ZpApplication.getInstance().removeActivity(this);
    }
}
