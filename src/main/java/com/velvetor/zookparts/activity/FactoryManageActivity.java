/*
 * Builds the factory direct-sales page: a loading dialog stays up while getShops fetches a
 * ZpDirectManage through addRequest, whose ads feed an auto-scrolling banner with dot indicators
 * and whose floors feed a list. Pulling down from the top reruns getShops, and both the success
 * and the error listener dismiss the dialog and end any refresh in progress. The banner and the
 * dot RadioGroup drive each other, since a selected page checks a dot and a checked dot moves the
 * pager. onStart and onPause resume and halt the auto scroll once a response has created the
 * pager.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.velvetor.zookparts.adapter.DirectManageListAdapter;
import com.velvetor.zookparts.adapter.HomepageHeadAdapter;
import com.velvetor.zookparts.bean.ZpAdv;
import com.velvetor.zookparts.bean.ZpBrandInfo;
import com.velvetor.zookparts.bean.ZpDirectManage;
import com.velvetor.zookparts.bean.ZpFloors;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollListView;

import java.util.ArrayList;

public class FactoryManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    private Dialog dialog;
    private ScrollListView scrollListViewShop;
    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * The three lists are replaced by each successful response and read by the banner, list and
     * dot code afterwards.
     */
    private ArrayList<ZpAdv> zpAdvs;
    private ArrayList<ZpFloors> zpFloorses;
    private ArrayList<ZpBrandInfo> zpBrandInfos;

    /**
     * Stays null until the first successful response, which is why onStart and onPause check it.
     */
    private AutoScrollViewPager autoScrollViewPager;
    private RadioGroup dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.factory_manage_activity);

        ((TextView) findViewById(R.id.title_text)).setText("厂家直营");
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown only for the first load; pull refreshes do not show it again, so the listeners
        // check isShowing before dismissing.
        dialog = LoadingDialog.createLoadingDialog(this, "");
        dialog.show();
        scrollListViewShop = (ScrollListView) findViewById(R.id.listviewShop);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Only a pull from the top of the scroll view starts a refresh.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getShops();
            }
        });
        getShops();
    }

    private void getShops() {
        addRequest(ServerUtils.getDirectManageData(
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (dialog.isShowing()) dialog.dismiss();
                        // The cast assumes the request always delivers a ZpDirectManage on
                        // success.
                        zpAdvs = ((ZpDirectManage) response).getAdvs();
                        zpFloorses = ((ZpDirectManage) response).getFloors();
                        zpBrandInfos = ((ZpDirectManage) response).getHotbrand();
                        setAutoViewPager();
                        setListView();
                        // The first load is not a pull, so the refresh is only completed when one
                        // is actually running.
                        if (mPullRefreshScrollView.isRefreshing()) {
                            mPullRefreshScrollView.onRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog.isShowing()) dialog.dismiss();
                        if (mPullRefreshScrollView.isRefreshing()) {
                            mPullRefreshScrollView.onRefreshComplete();
                        }
                    }
                }));
    }

    private void setListView() {
        // A new adapter is set on every response, so a refresh replaces the rows rather than
        // appending to them.
        scrollListViewShop.setAdapter(new DirectManageListAdapter(this, zpFloorses));
        Handler handler = new Handler();
        // The reset is posted to the main thread 100 later, after the adapter has been set, so the
        // page is shown from its top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullRefreshScrollView.setScrollY(0);
            }
        }, 100);
    }

    private void setAutoViewPager() {
        HomepageHeadAdapter pagerAdapter = new HomepageHeadAdapter(this, zpAdvs);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        int fullWidth = DBManager.getInstance().getScreenWidth();
        // The banner height is 58% of the screen width; a 1080-pixel-wide screen gives (int) 626.4
        // = 626.
        int height = (int) (fullWidth * 0.58);
        autoScrollViewPager.getLayoutParams().height = height;
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setOnPageChangeListener(this);
        autoScrollViewPager.setBorderAnimation(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(pagerAdapter);
        autoScrollViewPager.startAutoScroll();
        dots = (RadioGroup) findViewById(R.id.dots);
        // The listener is attached before the dots exist, so the later dots.check(0) already runs
        // onCheckedChanged.
        dots.setOnCheckedChangeListener(this);
        int dots_wh = (int) getResources().getDimension(R.dimen.dp11);
        // Clears dots from an earlier response so a refresh does not add a second set.
        dots.removeAllViews();
        int pageCount = zpAdvs.size();
        // With a single ad no dots are built, and the group stays empty.
        if (pageCount > 1){
            for (int i = 0; i < pageCount; i++) {
                RadioButton dot = new RadioButton(this);
                // Both calls remove the radio indicator so only the gray dot background is drawn.
                dot.setButtonDrawable(new BitmapDrawable(null, (Bitmap) null));
                dot.setButtonDrawable(0);
                dot.setBackgroundResource(R.drawable.dot_gray);
                // The id equals the ad's index. onCheckedChanged and onPageSelected both rely on
                // this.
                dot.setId(i);
                dots.addView(dot);
                // The cast holds because addView has given the dot the RadioGroup's layout params,
                // which are margin params.
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
                marginLayoutParams.height = dots_wh;
                marginLayoutParams.width = dots_wh;
                // Dots are spaced by their own size: three dots take 3 widths plus 2 gaps of dp11.
                if (i != 0) {
                    marginLayoutParams.leftMargin = dots_wh;
                }
                dot.setLayoutParams(marginLayoutParams);
            }
            dots.check(0);
        }
    }

    /**
     * Resumes the banner when the activity becomes visible again, after onPause stopped it.
     */
    public void onStart() {
        super.onStart();
        if (autoScrollViewPager != null) {
            autoScrollViewPager.startAutoScroll();
        }
    }

    public void onPause() {
        super.onPause();
        if (autoScrollViewPager != null) {
            autoScrollViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter repeats the ads, so the dot is the position within its cycle. Checking a dot
        // calls onCheckedChanged, which sets the pager to this same position.
        dots.check(position % zpAdvs.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Here checkedId is a dot id, and therefore the index of an ad within the cycle shown.
        int current = autoScrollViewPager.getCurrentItem();
        // With 4 ads, current item 10 and checkedId 1, the target is 10 - 2 + 1 = 9, staying in
        // the current cycle; the resulting onPageSelected checks dot 1 again, which RadioGroup
        // ignores because it is already checked, so the loop stops.
        autoScrollViewPager.setCurrentItem(current - current % zpAdvs.size() + checkedId);
    }
}
