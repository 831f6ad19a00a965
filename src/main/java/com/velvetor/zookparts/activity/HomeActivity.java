/*
 * Builds the home screen: an auto-scrolling advert pager with dot indicators, four grids of
 * posters and product groups, a title bar that fades in as the page scrolls, and a badge for
 * unread messages. getIndexData fetches all of this in one request and fills the pager and grids.
 * It runs on create, on pull-down and whenever a LoginChangeEvent arrives. autoScrollViewPager
 * stays null until the first successful response, so the lifecycle and scroll callbacks check it
 * for null. A token failure in the home or message-count response sends the user to
 * LoadingActivity and closes this screen.
 */
package com.velvetor.zookparts.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.HomePageGridViewAdapter;
import com.velvetor.zookparts.adapter.HomePageTOPGridViewAdapter;
import com.velvetor.zookparts.adapter.HomepageHeadAdapter;
import com.velvetor.zookparts.bean.ZpAdv;
import com.velvetor.zookparts.bean.ZpHome;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProduct;
import com.velvetor.zookparts.bean.ZpStationMsgcount;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.Utils;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.ScrollGridView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, PullToRefreshScrollView.ScrollViewListener, View.OnClickListener {

    private ScrollGridView grid_top;
    private ScrollGridView grid_hot;
    private ScrollGridView grid_new;
    private ScrollGridView grid_dairy;
    private AutoScrollViewPager autoScrollViewPager;
    private RadioGroup dots;
    private ArrayList<ZpAdv> zpAdvs;
    private ArrayList<ZpProduct> hotProducts;
    private ArrayList<ZpProduct> newProducts;
    private ArrayList<ZpProduct> maintenanceProducts;
    private ZpHome zpHome;
    private LinearLayout lay_title;
    private TextView txt_search;
    private ImageView index_unread;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long exitTime = 0;
    private PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        EventBus.getDefault().register(this);
        grid_top = (ScrollGridView) findViewById(R.id.gird_top);
        grid_hot = (ScrollGridView) findViewById(R.id.gird_hot);
        grid_new = (ScrollGridView) findViewById(R.id.gird_new);
        grid_dairy = (ScrollGridView) findViewById(R.id.gird_dairy);
        lay_title = (LinearLayout) findViewById(R.id.lay_title);
        // The title bar starts fully transparent, and onScrollChanged raises its alpha as the page
        // scrolls.
        lay_title.getBackground().setAlpha(0);
        findViewById(R.id.txt_message).setOnClickListener(this);
        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_search.setOnClickListener(this);
        index_unread = (ImageView) findViewById(R.id.index_unread);
        getIndexData();
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The title bar is hidden while refreshing and is shown again by either callback
                // of getIndexData.
                lay_title.setVisibility(View.GONE);
                getIndexData();
            }
        });
        findViewById(R.id.touch1).setOnClickListener(this);
        findViewById(R.id.touch2).setOnClickListener(this);
        findViewById(R.id.touch3).setOnClickListener(this);
        findViewById(R.id.touch4).setOnClickListener(this);
        mPullRefreshScrollView.setScrollViewListener(this);
    }

    private void getIndexData() {

        addRequest(ServerUtils.getHomeData(new Response.Listener<Object>() {
                                               @Override
                                               public void onResponse(Object o) {
                                                   lay_title.setVisibility(View.VISIBLE);
                                                   // The connectivity toast is checked and shown before
                                                   // the response type is looked at, even when a parsed
                                                   // response arrived.
                                                   if (!Utils.isNetConnected(ZpApplication.getInstance())) {
                                                       showToast("网络不给力哦~");
                                                   }
                                                   // A ZpMessage is a refusal. Only the token failure
                                                   // text leads to a redirect; any other message text
                                                   // is ignored here.
                                                   if (o.getClass().equals(ZpMessage.class)) {
                                                       ZpMessage hptMessage = (ZpMessage) o;
                                                       if (hptMessage.getMessage().equals("token access failure")) {
                                                           startActivity(new Intent(HomeActivity.this, LoadingActivity.class));
                                                           HomeActivity.this.finish();
                                                       }
                                                   } else {
                                                       // The three recommendation lists feed the hot, new
                                                       // and maintenance grids, in that order, in
                                                       // setGridView.
                                                       zpHome = (ZpHome) o;
                                                       zpAdvs = zpHome.getAdvs();
                                                       hotProducts = zpHome.getRecproducts4();
                                                       newProducts = zpHome.getRecproducts5();
                                                       maintenanceProducts = zpHome.getRecproducts6();
                                                       txt_search.setHint(zpHome.getDefaultsearch());
                                                       setAutoViewPager();
                                                       setGridView();
                                                       if (mPullRefreshScrollView.isRefreshing())
                                                           mPullRefreshScrollView.onRefreshComplete();
                                                   }
                                               }
                                           }, new Response.ErrorListener() {
                                               @Override
                                               public void onErrorResponse(VolleyError volleyError) {
                                                   lay_title.setVisibility(View.VISIBLE);
                                                   if (mPullRefreshScrollView.isRefreshing())
                                                       mPullRefreshScrollView.onRefreshComplete();
                                                   showToast("加载失败");
                                               }
                                           }
        ));
    }

    private void setGridView() {
        grid_top.setAdapter(new HomePageTOPGridViewAdapter(this, zpHome.getZpPosters()));
        grid_hot.setAdapter(new HomePageGridViewAdapter(this, hotProducts));
        grid_new.setAdapter(new HomePageGridViewAdapter(this, newProducts));
        grid_dairy.setAdapter(new HomePageGridViewAdapter(this, maintenanceProducts));
        // Returns the scroll view to the top after the new content is bound.
        mPullRefreshScrollView.setScrollY(0);
    }

    private void setAutoViewPager() {
        HomepageHeadAdapter homepageHeadAdapter = new HomepageHeadAdapter(this, zpAdvs);

        // The height is half the screen width taken from DBManager, so a 1080-pixel-wide screen
        // gets a 540-pixel pager.
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        int screenWidth = DBManager.getInstance().getScreenWidth();
        autoScrollViewPager.getLayoutParams().height = (int) (screenWidth * 0.5);

        // Advances every 3000 ms in a cycle, and scrolling stops while the pager is touched.
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setOnPageChangeListener(this);
        autoScrollViewPager.setBorderAnimation(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(homepageHeadAdapter);
        autoScrollViewPager.startAutoScroll();

        dots = (RadioGroup) findViewById(R.id.dots);
        dots.setOnCheckedChangeListener(this);
        int dp11 = (int) getResources().getDimension(R.dimen.dp11);
        // Old dots are removed first, because this runs again on every successful refresh.
        dots.removeAllViews();
        int size = zpAdvs.size();
        // A single advert gets no dots at all.
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                RadioButton dot = new RadioButton(this);
                // Clearing the button drawable leaves only the background, so each dot is just a
                // dp11 by dp11 square.
                dot.setButtonDrawable(new BitmapDrawable(null, (Bitmap) null));
                dot.setButtonDrawable(0);
                dot.setBackgroundResource(R.drawable.dot_gray);
                // The id equals the advert index, which lets check(0) and onPageSelected pick a
                // dot by position.
                dot.setId(i);
                dots.addView(dot);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();

                layoutParams.height = dp11;
                layoutParams.width = dp11;
                // The first dot gets no left margin, so the gaps fall only between dots.
                if (i != 0)
                    layoutParams.leftMargin = dp11;
                dot.setLayoutParams(layoutParams);

            }
            dots.check(0);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (zpAdvs.size() == 1) {
            dots.check(0);
        } else {
            // The modulo keeps any position within the range of dot ids: with 3 adverts, position
            // 7 checks dot 1.
            dots.check(position % zpAdvs.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        // Auto-scroll resumes when the screen comes back and is stopped in onPause; the null check
        // covers the time before the first successful load.
        super.onStart();
        if (autoScrollViewPager != null)
            autoScrollViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoScrollViewPager != null)
            autoScrollViewPager.stopAutoScroll();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms closes every activity. For example, presses at 10,000 and
        // 11,500 ms exit, but presses at 10,000 and 12,500 ms show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ZpApplication.getInstance().finishAllActivity();
        }
    }

    /**
     * LoginActivity posts this event after a successful login. The home data is then requested
     * again from a background thread, as the annotation sets.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(LoginChangeEvent event) {
        getIndexData();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // A negative y hides the bar.
        if (y < 0) {
            lay_title.setVisibility(View.GONE);
        } else if (autoScrollViewPager != null && y < autoScrollViewPager.getHeight()) {
            lay_title.setVisibility(View.VISIBLE);
            // Alpha rises linearly up to 180 across the pager height: with a 540-pixel pager, y =
            // 270 gives 90.
            float d = y / (float) autoScrollViewPager.getHeight();
            lay_title.getBackground().setAlpha((int) (180 * d));
        } else {
            // At or beyond the pager's full height, or before the pager exists, the bar keeps its
            // maximum alpha of 180.
            lay_title.setVisibility(View.VISIBLE);
            lay_title.getBackground().setAlpha(180);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge is refreshed on every resume, but only for a logged-in user; a failed
        // request leaves the badge as it was.
        if (dbManager.isLogined()) {
            addRequest(ServerUtils.stationMsgCount(new Response.Listener<Object>() {
                @Override
                public void onResponse(Object o) {
                    // A refusal comes as a ZpMessage; an expired login is renewed as in getIndexData.
                    if (o.getClass().equals(ZpMessage.class)) {
                        if (((ZpMessage) o).getMessage().equals("token access failure")) {
                            startActivity(new Intent(HomeActivity.this, LoadingActivity.class));
                            HomeActivity.this.finish();
                        }
                        return;
                    }
                    ZpStationMsgcount zpStationMsgcount = (ZpStationMsgcount) o;
                    // Any non-zero count shows the badge; the count itself is not displayed.
                    if (zpStationMsgcount.getStationmsgcount() == 0) {
                        index_unread.setVisibility(View.GONE);
                    } else {
                        index_unread.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }));
        } else {
            index_unread.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.touch1: {
                Intent intent = new Intent(this, ZookpartManagerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.touch2: {
                Intent intent = new Intent(this, FactoryManageActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.touch3: {
                Intent intent = new Intent(this, SecKillActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.touch4: {
                Intent intent = new Intent(this, GroupBuyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.txt_search:
                // Search switches the main tab through MainTabActivity's static radio_search
                // instead of starting an activity.
                MainTabActivity.radio_search.setChecked(true);
                break;
            case R.id.txt_message:
                // Messages need a login; otherwise the login screen opens with a prompt.
                if (dbManager.isLogined()) {
                    startActivity(new Intent(this, MineMessageActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    Toast.makeText(this, "请先登录再操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
