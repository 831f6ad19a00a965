/*
 * Shows the self-operated store front: a rotating ad banner with indicator dots, two product grids
 * (new arrivals and recommended) and a list of floors, all filled from one getSelfManageData
 * response. getProducts runs on create, behind a loading dialog, and again on each pull-down. On
 * success it replaces the four lists and rebuilds the banner and the adapters; on error it only
 * closes the dialog and the refresh indicator. The banner and the dots follow each other through
 * onPageSelected and onCheckedChanged, which both rely on each dot's id equalling its ad's index.
 * Auto scrolling starts once data has arrived, restarts in onStart and stops in onPause.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.HomepageHeadAdapter;
import com.velvetor.zookparts.adapter.ManageListAdapter;
import com.velvetor.zookparts.adapter.SelfGridViewAdapter;
import com.velvetor.zookparts.bean.ZpAdv;
import com.velvetor.zookparts.bean.ZpFloors;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProduct;
import com.velvetor.zookparts.bean.ZpSelfManager;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollGridView;
import com.velvetor.zookparts.view.ScrollListView;

import java.util.ArrayList;

public class ZookpartManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private Dialog dialog;
    private RadioGroup dots;
    private AutoScrollViewPager autoScrollViewPager;
    private ScrollGridView scrollGridView;
    private ScrollGridView gird_hot;
    private ScrollListView scrollListView;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ArrayList<ZpAdv> zpAdvs;
    private ArrayList<ZpFloors> zpFloors;
    private ArrayList<ZpProduct> newCome;
    private ArrayList<ZpProduct> hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zookpart_manager_activity);
        ((TextView) findViewById(R.id.title_text)).setText("正配自营");
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown only for the first load; later responses dismiss it only if it is still showing.
        dialog = LoadingDialog.createLoadingDialog(this, "");
        dialog.show();
        scrollGridView = (ScrollGridView) findViewById(R.id.gridview);
        gird_hot = (ScrollGridView) findViewById(R.id.gird_hot);
        scrollListView = (ScrollListView) findViewById(R.id.listview);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Only pulling down from the top triggers a refresh; there is no pull-up loading.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getProducts();
            }
        });
        getProducts();

    }

    private void getProducts() {
        addRequest(ServerUtils.getSelfManageData(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Checked after a response has arrived. The toast is shown but the response is
                // still handled below.
                if (!Utils.isNetConnected(ZpApplication.getInstance())) {
                    showToast("网络不给力哦~");
                }
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage hptMessage = (ZpMessage) response;
                    // An expired token sends the user to LoadingActivity and closes this screen;
                    // any other message is ignored.
                    if (hptMessage.getMessage().equals("token access failure")) {
                        startActivity(new Intent(ZookpartManagerActivity.this, LoadingActivity.class));
                        finish();
                    }
                } else {
                    ZpSelfManager zpSelfManager = (ZpSelfManager) response;
                    zpAdvs = zpSelfManager.getZpAdvs();
                    zpFloors = zpSelfManager.getZpFloorses();
                    newCome = zpSelfManager.getNewrecom();
                    hot = zpSelfManager.getRecproducts();
                    // Rebuilding the banner calls zpAdvs.size(), so it needs the ad list just
                    // assigned above.
                    setAutoViewPager();
                    setGridListView();
                    // For the first load, started from onCreate rather than a pull, isRefreshing
                    // is false, so nothing needs completing.
                    if (mPullRefreshScrollView.isRefreshing()) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if (mPullRefreshScrollView.isRefreshing()){
                    mPullRefreshScrollView.onRefreshComplete();
                }
            }
        }));
    }

    private void setGridListView() {
        scrollGridView.setAdapter(new SelfGridViewAdapter(this, newCome));
        gird_hot.setAdapter(new SelfGridViewAdapter(this, hot));
        scrollListView.setAdapter(new ManageListAdapter(this, zpFloors));
        // Scrolls back to the top once the new adapters are set.
        mPullRefreshScrollView.setScrollY(0);
    }

    private void setAutoViewPager() {
        HomepageHeadAdapter homepageHeadAdapter = new HomepageHeadAdapter(this, zpAdvs);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        // The banner is 58% of the screen width tall. For example, a 1080 px width gives (int)
        // 626.4, which is 626 px.
        autoScrollViewPager.getLayoutParams().height = (int) (DBManager.getInstance().getScreenWidth() * 0.58);
        // Pages advance every 3000 ms, and cycling wraps from the last ad back to the first.
        autoScrollViewPager.setInterval(3000L);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setOnPageChangeListener(this);
        autoScrollViewPager.setBorderAnimation(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(homepageHeadAdapter);
        autoScrollViewPager.startAutoScroll();
        dots = (RadioGroup) findViewById(R.id.dots);
        // The listener is set before check(0) below, so that call also runs onCheckedChanged and
        // moves the pager to the start of its current cycle.
        dots.setOnCheckedChangeListener(this);
        int dp11 = (int) getResources().getDimension(R.dimen.dp11);
        // Clearing the old dots keeps a refresh from adding a second row.
        dots.removeAllViews();
        int size = zpAdvs.size();
        // With one ad or none no dots are built and nothing is checked.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                RadioButton dot = new RadioButton(this);
                dot.setButtonDrawable(new BitmapDrawable(null, (Bitmap) null));
                // Both calls remove the radio's own button graphic, so only the background shows
                // as the dot.
                dot.setButtonDrawable(0);
                dot.setBackgroundResource(R.drawable.dot_gray);
                // The dot id equals the ad's index. onPageSelected and onCheckedChanged rely on
                // this to map in both directions.
                dot.setId(i);
                dots.addView(dot);
                // RadioGroup gives its children LinearLayout-based params, which are
                // MarginLayoutParams, so this cast holds after addView.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
                layoutParams.height = dp11;
                layoutParams.width = dp11;
                // Margins go only between dots: with 3 dots of 11dp, the row is 3 × 11 + 2 × 11 =
                // 55dp wide.
                if (i != 0) {
                    layoutParams.leftMargin = dp11;
                }
                dot.setLayoutParams(layoutParams);

            }
            dots.check(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null before the first successful response, since the pager is looked up only in
        // setAutoViewPager.
        if (autoScrollViewPager != null) {
            autoScrollViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoScrollViewPager != null) {
            autoScrollViewPager.stopAutoScroll();
        }
    }


    /**
     * Required by the listener interface; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the checked dot in step with the page shown; the adapter repeats the ads, so the dot is
     * the position within its cycle.
     */
    @Override
    public void onPageSelected(int position) {
        // For example, with 3 ads, position 7 checks dot 7 % 3 = 1.
        dots.check(position % zpAdvs.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tapping a dot jumps to that ad within the cycle shown. The check from onPageSelected also lands
     * here and sets the page already shown.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int current = autoScrollViewPager.getCurrentItem();
        // With 3 ads and the pager at 7, tapping dot 2 gives 7 - 1 + 2 = 8. The echo from
        // onPageSelected checks dot 1 and gives 7 - 1 + 1 = 7, so the pager stays where it is.
        autoScrollViewPager.setCurrentItem(current - current % zpAdvs.size() + checkedId);
    }
}
