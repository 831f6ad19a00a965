/*
 * Runs before the tabs open: the screen sizes saved here are read later through DBManager, and a
 * saved login is renewed before MainTabActivity opens. Each branch ends in openMain, a network
 * error included, so the tabs open whether or not the renewal succeeds.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpToken;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.server.ServerUtils;

import de.greenrobot.event.EventBus;

/**
 * Launcher, and where the screens send the user on "token access failure": stores the screen
 * metrics, renews a stored login with the saved user and password, then opens the tabs.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dbManager.setScreenWidth(metrics.widthPixels);
        dbManager.setScreenHeight(metrics.heightPixels);
        dbManager.setScreenDensity(metrics.density);
        // Looks the platform's status-bar height up by name; 0 means no such resource, and the
        // stored height is then left as it was.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            dbManager.setStatusBarHeight(getResources().getDimensionPixelSize(statusBarId));
        }

        if (!dbManager.isLogined()) {
            openMain();
            return;
        }
        addRequest(ServerUtils.login(dbManager.getUser(), dbManager.getPwd(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                // A ZpMessage reply means the saved user and password were refused, so the login
                // is dropped and LoginChangeEvent tells subscribers; any other reply is taken as a
                // ZpToken.
                if (o.getClass().equals(ZpMessage.class)) {
                    dbManager.loginOut();
                    EventBus.getDefault().post(new LoginChangeEvent());
                } else {
                    dbManager.setToken(((ZpToken) o).getToken());
                }
                openMain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                openMain();
            }
        }));
    }

    private void openMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        // Clearing the task leaves MainTabActivity as its only activity, so back from the tabs
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
