/*
 * Shows one shop's page. It reads the shop id from the launching Intent, fetches the shop with a
 * ServerUtils request that uses Volley listeners, and fills the header, info rows, category list
 * and follow button from the result. A loading dialog covers the first fetch, and a pull from the
 * top reruns the same request, so every response and error path both dismisses the dialog and ends
 * the pull animation. setView runs only after a ZpSingleShop arrives, because it reads
 * zpSingleShop. Typing words and tapping the search action opens the search screen limited to this
 * shop.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.SingleShopListAdapter;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpSingleShop;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SingleShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header and info-row text views; c_add shows the shop description, as setView fills it.
     */
    private TextView name, collect_num, collect, c_add, c_name, c_shop, c_shop1;
    private Dialog dialog;
    /**
     * Shop id from the "shopId" extra, 0 when absent; sent with each fetch and passed on to the
     * search screen.
     */
    private int dfid;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Last successful shop response, null until the first fetch succeeds; setView and the follow
     * handler read it.
     */
    private ZpSingleShop zpSingleShop;
    private ImageView imageView;
    private TextView title;
    private ScrollListView scrollListViewShop;
    private EditText title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_shop_activity);
        c_add = (TextView) findViewById(R.id.c_add);
        c_name = (TextView) findViewById(R.id.c_name);
        c_shop = (TextView) findViewById(R.id.c_shop);
        c_shop1 = (TextView) findViewById(R.id.c_shop1);
        name = (TextView) findViewById(R.id.name);
        collect_num = (TextView) findViewById(R.id.collect_num);
        collect = (TextView) findViewById(R.id.collect);
        imageView = (ImageView) findViewById(R.id.image);
        title_text = (EditText) findViewById(R.id.title_text);
        findViewById(R.id.image_action).setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dfid = getIntent().getIntExtra("shopId", 0);
        // Shown before the first request; only the request handlers dismiss it.
        dialog = LoadingDialog.createLoadingDialog(this, "");
        dialog.show();
        scrollListViewShop = (ScrollListView) findViewById(R.id.listview);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Only a pull down from the top triggers a refresh; this page has no pull-up paging.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getShopInfo();
            }
        });
        getShopInfo();
    }

    /**
     * Fetches the shop for dfid, both at creation and on each pull refresh. Every outcome, whether
     * refusal, shop data or network error, ends a running refresh, so the pull spinner never stays
     * visible.
     */
    private void getShopInfo() {
        addRequest(ServerUtils.getDirectIndex(dfid, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A refusal comes as a ZpMessage; an expired login is renewed on the loading screen.
                if (response.getClass().equals(ZpMessage.class)) {
                    // Any other refusal message leaves the current view as it was.
                    if (((ZpMessage) response).getMessage().equals("token access failure")) {
                        startActivity(new Intent(SingleShopActivity.this, LoadingActivity.class));
                        finish();
                    }
                    if (mPullRefreshScrollView.isRefreshing()) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    return;
                }
                zpSingleShop = (ZpSingleShop) response;
                setView();
                if (mPullRefreshScrollView.isRefreshing()) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mPullRefreshScrollView.isRefreshing()) {
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }
        }));
    }

    /**
     * Writes prefix plus data, or prefix plus a dash for null or empty data; e.g. prefix "名称: "
     * with "" gives "名称: -".
     */
    private void setText(TextView textView, String prefix, String data) {
        if (TextUtils.isEmpty(data)) {
            textView.setText(prefix + "-");
        } else {
            textView.setText(prefix + data);
        }
    }

    /**
     * Copies zpSingleShop into the views, so it needs a successful response first. The default
     * search text becomes only the hint, so an untouched search box is still empty and the search
     * action refuses it.
     */
    private void setView() {
        title_text.setHint(zpSingleShop.getDefaultsearch());
        setText(c_add, "店铺描述: ", zpSingleShop.getZpShopInfo().getSp_description_m());
        setText(c_name, "名称: ", zpSingleShop.getZpShopInfo().getSp_title());
        setText(c_shop, "主营产品: ", zpSingleShop.getZpShopInfo().getSp_types());
        setText(c_shop1, "店铺介绍: ", zpSingleShop.getZpShopInfo().getSp_description_x());
        name.setText(zpSingleShop.getZpShopInfo().getSp_title());
        // e.g. a count of 12 shows "12人收藏".
        collect_num.setText(zpSingleShop.getFavoryCount() + "人收藏");
        collect.setBackgroundColor(Color.parseColor("#b50404"));

        // The logo is loaded by appending its stored file name to a fixed image path.
        ImageLoader.getInstance().displayImage(String.format("http://www.shop-images.example/upl_imags/%s", zpSingleShop.getZpShopInfo().getSp_logo()), imageView);

        // Each call builds a fresh adapter, which replaces the list from any earlier load.
        scrollListViewShop.setAdapter(new SingleShopListAdapter(SingleShopActivity.this, zpSingleShop.getShoptypes()));

        // Only a shop that is not yet followed gets a click handler that follows it.
        if (zpSingleShop.isFavory()) {
            collect.setBackgroundResource(R.drawable.collected);
        } else {
            collect.setBackgroundResource(R.drawable.collect);
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following needs a login; without one the user is sent to LoginActivity and
                    // no request is made.
                    if (DBManager.getInstance().isLogined()) {
                        // The request uses the dfid from the loaded shop info, not the Intent
                        // extra.
                        ZpApplication.addRequest(ServerUtils.addShopFavory(zpSingleShop.getZpShopInfo().getDfid(), new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                // A refusal shows the server's message and leaves the shop unfollowed.
                                if (!"1".equals(((ZpMessage) response).getStatus())) {
                                    showToast(((ZpMessage) response).getMessage());
                                    return;
                                }
                                showToast("成功添加至收藏列表");
                                // On status "1" the button switches to the followed drawable
                                // without reloading the page.
                                collect.setBackgroundResource(R.drawable.collected);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));
                    } else {
                        showToast("请先登录后再操作");
                        startActivity(new Intent(SingleShopActivity.this, LoginActivity.class));
                    }
                }
            });
        }
        // Resets the pull container to the top after its content has been replaced.
        mPullRefreshScrollView.setScrollY(0);
    }

    /**
     * Only the search action is handled here; the back arrow has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_action:
                if (!TextUtils.isEmpty(title_text.getText().toString())) {
                    // way 1 and the shop's dfid are passed on, also before its info has loaded;
                    // the search screen stores that id in Sself.
                    startActivity(new Intent(this, SingleShopSearchActivity.class).putExtra("way", 1).putExtra("searchWords", title_text.getText().toString()).putExtra("shopId", dfid));
                } else {
                    showToast("搜索内容不能为空");
                }
                break;
        }
    }
}
