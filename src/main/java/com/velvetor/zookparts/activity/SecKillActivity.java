/*
 * Shows a pull-to-refresh list of flash-sale group-buy items with live countdowns. onCreate shows
 * the loading dialog, reads the Wi-Fi address into ip, then asks the server for its time; only
 * after that reply is stored does page 1 load. Pull-down reloads page 1 and pull-up appends the
 * next page, tracked by way and loadCount. After the first non-empty page, a Timer posts a message
 * to the handler each second, and the handler cuts 1000 ms from every item's start and end
 * counters and redraws the list.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.SecKillAdapter;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpGroupbuyResult;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpSysTime;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.DateUtils;
import com.velvetor.zookparts.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 秒杀商品列表
 */

public class SecKillActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Built in onCreate in both-directions mode, with this activity as its refresh listener.
     */
    private PullToRefreshListView listView;

    /**
     * The items shown and ticked down each second; a page either replaces it or is appended to it,
     * depending on way.
     */
    private ArrayList<ZpGroupbuy> zpGroupbuys = new ArrayList<>();
    /**
     * Replaced by getIp in onCreate, which runs before getSysTime, so every adapter built from a
     * response gets the Wi-Fi value.
     */
    private String ip = "172.0.0.1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sec_kill_activity);

        dialog = LoadingDialog.createLoadingDialog(SecKillActivity.this, "");
        dialog.show();

        ((TextView) findViewById(R.id.title_text)).setText("秒杀");
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        // BOTH lets pull-down reach onPullDownToRefresh (page 1) and pull-up reach
        // onPullUpToRefresh (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // The order matters: ip must be set before any response builds an adapter, and getSysTime
        // starts the first page load.
        getIp();
        getSysTime();
    }

    /**
     * Turns Wi-Fi on if it is off, then converts the current connection's int address to dotted
     * text.
     */
    private void getIp() {

        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        ip = intToIp(ipAddress);

    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    private void getSysTime() {
        ZpApplication.addRequest(ServerUtils.getSysTime(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response.getClass().equals(ZpSysTime.class)) {
                    // The server clock is recorded before page 1 is requested, so every list load
                    // follows this step.
                    DateUtils.setServerOffset(((ZpSysTime) response).getSystime());
                    // Only a ZpSysTime reply leads to a product load; any other reply type
                    // requests nothing.
                    getProducts(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast("加载失败");
            }
        }));
    }

    private boolean way;//false表示下拉刷新，true表示上拉加载

    /**
     * Requests page i and reads the flag way, which the caller sets before the call: false
     * replaces the list, true appends to it. Both the success and error paths dismiss the dialog
     * and end any running refresh.
     */
    private void getProducts(int i) {
        dialog.show();
        addRequest(ServerUtils.getGroupbuy(2, i, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A refusal comes as a ZpMessage; an expired login is renewed on the loading screen.
                if (response.getClass().equals(ZpMessage.class)) {
                    if (((ZpMessage) response).getMessage().equals("token access failure")) {
                        startActivity(new Intent(SecKillActivity.this, LoadingActivity.class));
                        finish();
                    }
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                    return;
                }
                ArrayList<ZpGroupbuy> zp = ((ZpGroupbuyResult) response).getGroupbuys();
                String websiteurl = ((ZpGroupbuyResult) response).getWebsiteurl();
                // An empty page leaves the current list and adapter as they are and only shows a
                // toast.
                if (zp.size() == 0) {
                    Toast.makeText(SecKillActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();

                } else {
                    // Example: with 10 items shown, a pull-up page of 10 gives 20, while a
                    // pull-down page of 10 gives exactly those 10.
                    if (way) {
                        zpGroupbuys.addAll(zp);
                    } else {
                        zpGroupbuys = zp;
                    }
                    // A new adapter is built for every non-empty page, so it always wraps the
                    // current zpGroupbuys object.
                    secKillAdapter = new SecKillAdapter(SecKillActivity.this, zpGroupbuys, ip,handler,websiteurl);
                    listView.setAdapter(secKillAdapter);

                    // Starts the once-a-second tick after the first non-empty page. isTimer is set
                    // as it is scheduled, so a page arriving before the first tick starts no other.
                    if (isTimer == false){
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message.obtain(handler, 1).sendToTarget();
                            }
                        }, 1000, 1000);
                        isTimer = true;
                    }

                }
                // Runs after both the empty and the non-empty case, so the pull header never stays
                // open.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast("加载失败");
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }));
    }


    private TimerTask timerTask;
    private boolean isTimer; //判断是否调用了计时器，只用于进入接口来判断调定时器，
    private Timer timer = new Timer();

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * handler处理倒计时
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is also passed to SecKillAdapter. Within this class, only the timer
            // posts messages, always with what 1.
            switch (msg.what){
                case 0:
                    // Same reset as a pull-down: the list is replaced and paging restarts at 2.
                    way = false;
                    loadCount = 2;
                    getProducts(1);
                    break;
                case 1:
                    // Each tick takes 1000 ms off both counters of every item, so the values count
                    // down even though nothing is fetched again.
                    for (int i = 0; i < zpGroupbuys.size(); i++) {
                        ZpGroupbuy zp = zpGroupbuys.get(i);
                        zp.setLaststart(zp.getLaststart() - 1000);
                        zp.setLastend(zp.getLastend() - 1000);
                        if (secKillAdapter != null) {
                            secKillAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Stops the once-a-second posts once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private SecKillAdapter secKillAdapter;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the adapter means ticks that arrive before page 1 returns skip the redraw.
        secKillAdapter = null;
        way = false;
        // Page 1 is being reloaded, so the next pull-up must ask for page 2 again.
        loadCount = 2;
        getProducts(1);
    }

    private Dialog dialog;
    /**
     * The next page a pull-up asks for; it starts at 2 because page 1 comes from the first load.
     */
    int loadCount = 2;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        way = true;
        getProducts(loadCount);
        // It is incremented after the request is queued, so pull-ups ask for 2, 3, 4 and so on.
        loadCount++;
    }
}
