/*
 * Shows one flash-sale or group-buy product and drives its buy button from two server requests
 * started in onCreate. getProductInfo fills the image carousel, the specs, the list of fitting
 * vehicles and the comments, and runs again on pull-to-refresh. getZpGroupbuyinfo fetches the sale
 * itself; for a flash sale it starts a one-second Timer whose ticks reach the main-thread Handler,
 * which counts laststart and lastend down and switches the button between countdown, buy and ended
 * states. The tab RadioGroup and the carousel dots share onCheckedChanged. Several handlers read
 * zpDetailPro, zpProductInfo or zpGroupbuy, so they rely on the matching response having arrived
 * first.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.velvetor.zookparts.adapter.CommentsAdapter;
import com.velvetor.zookparts.adapter.ProductHeadAdapter;
import com.velvetor.zookparts.bean.ZpCar;
import com.velvetor.zookparts.bean.ZpComment;
import com.velvetor.zookparts.bean.ZpDetailPro;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpImage;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProductInfo;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.WebViewUtilt;
import com.velvetor.zookparts.view.AutoScrollViewPager;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.maxwin.view.IXListViewLoadMore;

/**
 * 秒杀的商品的详情页面
 */
public class SecKillProductInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
        , IXListViewLoadMore, ViewPager.OnPageChangeListener {

    private ImageView img_back;

    private TextView txt_title;

    private TextView txt_car_modle, tv_lay_add_shopping_car;

    /**
     * Product id sent to getProductInfo, onLoadMore and the favourite requests; it comes from the
     * "pid" extra in onCreate.
     */
    private int pid;

    private RadioGroup rg_tab, dots;

    private PullToRefreshScrollView mPullRefreshScrollView;

    private WebView webView;

    private TextView txt_collection;

    private ZpProductInfo zpProductInfo;

    private ZpDetailPro zpDetailPro;

    private TextView txt_p_no, txt_product_third, txt_origin, txt_product_name;

    private ScrollListView list;

    private LinearLayout lay_add_shopping_car, lay_proInfo;

    private ImageView tv_shopping_cart;

    private TextView p_no, p_name, p_ziyin, p_brand, p_model, p_origin, p_third;

    private Dialog loadingDialog;

    private TextView txt_product_note;

    /**
     * Last comment page loaded so far. getProductInfo resets it to 1, and onLoadMore raises it
     * only after a page arrives.
     */
    private int page = 1;

    private CommentsAdapter commentsAdapter;

    /**
     * The list the comments adapter shows. onLoadMore appends to this same object and then
     * notifies the adapter; a refresh swaps in a new list from the response.
     */
    private ArrayList<ZpComment> zpComments = new ArrayList<>();

    /**
     * Carousel images, replaced from each product response before setAutoViewPager builds an
     * adapter and dots for them.
     */
    private ArrayList<ZpImage> imgs = new ArrayList<>();

    private AutoScrollViewPager autoScrollViewPager;

    private ImageView img_product;

    private ImageLoader imageLoader;

    private TextView txt_product_price, tv_desc, tv_netvol;

    /**
     * Sale returned by getZpGroupbuyinfo. The buy button reads its gbid, so it must be set before
     * that button is pressed.
     */
    ZpGroupbuy zpGroupbuy;

    /**
     * Value passed as the client address argument of buyProductByGroupbuy.
     */
    private String ip = "203.0.113.1";

    /**
     * Sale id from the "gdid" extra (0 if absent), used only to fetch the sale.
     */
    private int gdid;


    private TextView time_h;
    private TextView time_m;
    private TextView time_s;
    private boolean isTimer;//是否开启定时器

    /**
     * Runs the per-second countdown on its own thread once a flash sale is known; onDestroy
     * cancels it.
     */
    private Timer timer = new Timer();

    /**
     * Holds the hour, minute and second fields. It is shown only while the flash sale has not
     * started.
     */
    private LinearLayout time_counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or every findViewById there would return null.
        setContentView(R.layout.activity_sec_kill_product_info);

        imageLoader = ImageLoader.getInstance();
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        // Stays up until the first product response arrives; if the request fails, the screen
        // closes instead.
        loadingDialog.show();
        pid = getIntent().getIntExtra("pid", 1045760);
        gdid = getIntent().getIntExtra("gdid", 0);
        findViews();
        setListener();
        txt_title.setText("商品详情");
        // Product data and sale data are requested at the same time and may come back in either
        // order; each handler only touches the views it owns.
        getProductInfo();
        webView.setWebViewClient(new WebViewClient());
        /*
         * 下拉刷新
         */
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // A pull reloads only the product details and comments. The sale and its countdown are not
        // fetched again.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getProductInfo();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(this);
        getZpGroupbuyinfo();
    }

    private void findViews() {
        img_product = (ImageView) findViewById(R.id.img_product);
        txt_title = (TextView) findViewById(R.id.title_text);
        //小时
        time_h = (TextView) findViewById(R.id.time_h);
        //分
        time_m = (TextView) findViewById(R.id.time_m);
        //秒
        time_s = (TextView) findViewById(R.id.time_s);
        txt_car_modle = (TextView) findViewById(R.id.txt_car_modle);
        tv_lay_add_shopping_car = (TextView) findViewById(R.id.tv_lay_add_shopping_car);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_product_name = (TextView) findViewById(R.id.txt_product_name);
        txt_product_price = (TextView) findViewById(R.id.txt_product_price);
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        webView = (WebView) findViewById(R.id.webView);
        lay_add_shopping_car = (LinearLayout) findViewById(R.id.lay_add_shopping_car);
        txt_collection = (TextView) findViewById(R.id.txt_collection);
        tv_shopping_cart = (ImageView) findViewById(R.id.tv_shopping_cart);
        txt_p_no = (TextView) findViewById(R.id.txt_p_no);
        txt_product_third = (TextView) findViewById(R.id.txt_product_third);
        txt_origin = (TextView) findViewById(R.id.txt_origin);
        lay_proInfo = (LinearLayout) findViewById(R.id.lay_proInfo);
        list = (ScrollListView) findViewById(R.id.list);
        p_brand = (TextView) findViewById(R.id.p_brand);
        p_name = (TextView) findViewById(R.id.p_name);
        p_no = (TextView) findViewById(R.id.p_no);
        p_origin = (TextView) findViewById(R.id.p_origin);
        p_third = (TextView) findViewById(R.id.p_third);
        p_model = (TextView) findViewById(R.id.p_model);
        p_ziyin = (TextView) findViewById(R.id.txt_p_ziyin);
        txt_product_note = (TextView) findViewById(R.id.txt_product_note);
        time_counter = (LinearLayout) findViewById(R.id.time_counter);
        tv_netvol = (TextView) findViewById(R.id.tv_netvol);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
    }

    private void setListener() {
        rg_tab.setOnCheckedChangeListener(this);
        lay_add_shopping_car.setOnClickListener(this);
        txt_collection.setOnClickListener(this);
        tv_shopping_cart.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
    }

    /**
     * 设置图片轮播
     */
    private void setAutoViewPager() {
        // Runs again on every refresh, so the adapter, the listeners and the dots are rebuilt each
        // time from the current imgs.
        ProductHeadAdapter adapter = new ProductHeadAdapter(this, imgs);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        ViewGroup.LayoutParams layoutParams = autoScrollViewPager.getLayoutParams();
        // The carousel is 0.58 of the screen width tall; a 1080 px wide screen gives (int) 626.4 =
        // 626 px.
        layoutParams.height = (int) (DBManager.getInstance().getScreenWidth() * 0.58);
        // Pages advance every 3000 ms, wrap around at the end, and stop while the user touches the
        // pager.
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setOnPageChangeListener(this);
        autoScrollViewPager.setBorderAnimation(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(adapter);
        autoScrollViewPager.startAutoScroll();
        dots = (RadioGroup) findViewById(R.id.dots);
        dots.setOnCheckedChangeListener(this);
        int dots_size_int = (int) getResources().getDimension(R.dimen.dp11);
        // Clears the dots from any previous load so a refresh does not add a second row.
        dots.removeAllViews();
        int dotCount = imgs.size();
        // A single image gets no dots at all.
        if (dotCount > 1) {
            for (int i = 0; i < dotCount; i++) {
                RadioButton view = new RadioButton(this);
                // Both calls remove the radio circle, so the dot_gray background alone draws the
                // dot.
                view.setButtonDrawable(new BitmapDrawable(null, (Bitmap) null));
                view.setButtonDrawable(0);
                view.setBackgroundResource(R.drawable.dot_gray);
                // Each dot's id is its page index. onCheckedChanged does not match these ids to a
                // tab, so it sends them to its default branch, which scrolls the pager to that
                // page.
                view.setId(i);
                dots.addView(view);
                // The layout params exist only after addView, so this has to come after it. The
                // first dot gets no left margin; each later dot is spaced one dot width from the
                // previous one.
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams2.height = dots_size_int;
                layoutParams2.width = dots_size_int;
                if (i != 0) {
                    layoutParams2.leftMargin = dots_size_int;
                }
                view.setLayoutParams(layoutParams2);
            }
            dots.check(0);
        }

    }

    /**
     * 活动商品的详情
     */
    private void getZpGroupbuyinfo() {

        // The response is cast straight to ZpGroupbuy. Unlike the product request, no ZpMessage
        // check is made here.
        addRequest(ServerUtils.getProductByGroupbuy(gdid, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                zpGroupbuy = (ZpGroupbuy) response;
                // Both values are milliseconds remaining, since each one-second tick takes 1000
                // from them.
                lastend = zpGroupbuy.getLastend();

                laststart = zpGroupbuy.getLaststart();
                // Active type 2 marks a flash sale; any other value is handled as a group buy,
                // which has no countdown.
                if (zpGroupbuy.getActive_type() == 2) {
                    txt_product_price.setText("秒杀价:￥" + zpGroupbuy.getGroupprice());
                    // Fires at once and then every 1000 ms on the Timer thread. Views can't be
                    // touched there, so each tick only posts message 1 to the Handler.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message.obtain(handler, 1).sendToTarget();
                            isTimer = true;
                        }
                    }, 0, 1000);
                } else {
                    txt_product_price.setText("团购价:￥" + zpGroupbuy.getGroupprice());
                    // An end of -1 means there is no quantity limit. Otherwise buying stays open
                    // while buynum is below end; for example, end 50 with buynum 50 shows sold
                    // out.
                    if (zpGroupbuy.getEnd() == -1 || zpGroupbuy.getBuynum() < zpGroupbuy.getEnd()) {
                        tv_lay_add_shopping_car.setText("马上团");
                        time_counter.setVisibility(View.GONE);
                        lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_red);
                        lay_add_shopping_car.setClickable(true);
                    } else {
                        tv_lay_add_shopping_car.setText("已售完！");
                        time_counter.setVisibility(View.GONE);
                        lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_gray);
                        lay_add_shopping_car.setClickable(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without the sale data the buy button can't work, so the screen closes.
                showToast("商品信息获取失败");
                finish();
            }
        }));
    }

    /**
     * Created during field setup on the main thread, so handleMessage runs there and may update
     * views for the Timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by the order error path; nothing is done for it.
                case 0:
                    break;
                case 1:

                    // Both counters drop 1000 ms on each tick, so the first tick already shows one
                    // second less than the server value.
                    laststart = laststart - 1000;
                    lastend = lastend - 1000;
                    // Three phases, decided by laststart first and then lastend. Before the start, the
                    // countdown shows and the button is blocked. After the start and before the
                    // end, the buy button shows. After the end, the button is greyed out.
                    if (laststart > 0) {
                        time_counter.setVisibility(View.VISIBLE);
                        tv_lay_add_shopping_car.setVisibility(View.GONE);
                        lay_add_shopping_car.setClickable(false);
                        // Only the time until the start is counted down; the time until the end is
                        // not shown.
                        Countdown();
                    } else if (laststart <= 0 && lastend > 0) {
                        tv_lay_add_shopping_car.setVisibility(View.VISIBLE);

                        tv_lay_add_shopping_car.setText("立即秒杀");
                        time_counter.setVisibility(View.GONE);
                        lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_red);
                        lay_add_shopping_car.setClickable(true);
                    } else if (lastend <= 0) {
                        tv_lay_add_shopping_car.setText("活动已结束！");
                        time_counter.setVisibility(View.GONE);
                        lay_add_shopping_car.setBackgroundResource(R.drawable.background_round_gray);
                        lay_add_shopping_car.setClickable(false);
                    }

                    break;
            }
        }
    };

    private void Countdown() {
        // Whole days are taken off first, so the hour field shows only the hours left within the
        // current day. For example, laststart 3,725,000 ms gives day 0, hour 1, minute 2 and
        // second 5, shown as 1, 2 and 05.
        int h = getHour(laststart, getDay(laststart));

        int m = getMin(laststart, getDay(laststart), getHour(laststart, getDay(laststart)));

        int s = getSecond(laststart, getDay(laststart), getHour(laststart, getDay(laststart)), getMin(laststart, getDay(laststart), getHour(laststart, getDay(laststart))));

        String ls_h;
        // Hours and minutes get no leading zero, so a value from 1 to 9 shows as one digit, and
        // only zero or below shows as "00".
        if (h > 0) {
            ls_h = h + "";
        } else {
            ls_h = "00";
        }

        String ls_m;
        if (m > 0) {
            ls_m = m + "";
        } else {
            ls_m = "00";
        }

        String ls_s;
        // Seconds are padded to two digits, so 5 becomes "05".
        if (s == 0) {
            ls_s = "00";
        } else if (s < 10 && s > 0) {
            ls_s = "0" + s;
        } else {
            ls_s = String.valueOf(s);
        }

        time_h.setText(ls_h);
        time_m.setText(ls_m);
        time_s.setText(ls_s);

    }

    /**
     * 获取商品信息
     */
    private void getProductInfo() {
        // Always asks for the first page of 20 comments, which is why page is reset to 1 on every
        // answer, refresh included.
        addRequest(ServerUtils.getProductInfo(pid, 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                page = 1;
                loadingDialog.dismiss();
                // The server may answer with a ZpMessage instead of product data. The token
                // failure message sends the user to log in, any other is shown; either closes
                // the screen.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMessage = (ZpMessage) response;
                    if (zpMessage.getMessage().equals("token access failure")) {
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(SecKillProductInfoActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        showToast(zpMessage.getMessage());
                        finish();
                    }
                } else {
                    zpProductInfo = (ZpProductInfo) response;
                    zpDetailPro = zpProductInfo.getDetailpro();
                    // The carousel is rebuilt from the new image list on every refresh.
                    imgs = zpDetailPro.getImgs();
                    setAutoViewPager();
                    // A favoryflag of 1 marks the product as a favourite. The collection button
                    // reads the same flag to decide between adding and removing.
                    if (zpProductInfo.getFavoryflag() == 1) {
                        txt_collection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_selected, 0, 0, 0);
                    } else {
                        txt_collection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_normal, 0, 0, 0);

                    }
                    zpComments = zpProductInfo.getComments();
                    txt_product_name.setText(zpDetailPro.getShop_name());
                    if (TextUtils.isEmpty(zpDetailPro.getCom_note())) {
                        txt_product_note.setVisibility(View.GONE);
                    } else {
                        txt_product_note.setText(zpDetailPro.getCom_note());
                        txt_product_note.setVisibility(View.VISIBLE);
                    }
                    txt_p_no.setText("正配编码：" + zpDetailPro.getP_no());

                    // A store id of 0 selects the first label; any other store id selects the
                    // second.
                    if (zpProductInfo.getDetailpro().getStore_id() == 0) {
                        p_ziyin.setText("自营");
                    } else {
                        p_ziyin.setText("直营");
                    }
                    if (TextUtils.isEmpty(zpDetailPro.getProduct_third())) {
                        txt_product_third.setText("配套厂编码：-");
                    } else {
                        txt_product_third.setText("配套厂编码：" + zpDetailPro.getProduct_third());
                    }
                    txt_origin.setText("商品产地：" + zpDetailPro.getOrigin());
                    // Each load resets the view to the intro tab and loads the product description
                    // page into the WebView.
                    rg_tab.check(R.id.pro_intro);
                    webView.setVisibility(View.VISIBLE);
                    lay_proInfo.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    new WebViewUtilt(webView).loadWeb(zpDetailPro.getDetail_desc_url());
                    p_name.setText("商品名称：" + zpDetailPro.getName());
                    if (TextUtils.isEmpty(zpDetailPro.getModel())) {
                        p_model.setText("规格型号：-");
                    } else {
                        p_model.setText("规格型号：" + zpDetailPro.getModel());
                    }
                    if (TextUtils.isEmpty(zpDetailPro.getProduct_third())) {
                        p_third.setText("配套厂编码：-");
                    } else {
                        p_third.setText("配套厂编码：" + zpDetailPro.getProduct_third());
                    }

                    p_no.setText("正配编码：" + zpDetailPro.getPrd_no());
                    p_brand.setText("生产品牌：" + zpProductInfo.getBrandInfo().getName());
                    p_origin.setText("商品产地：" + zpDetailPro.getOrigin());
                    // Ends the pull animation only when this load came from a pull.
                    if (mPullRefreshScrollView.isRefreshing()) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    String str_netvol = zpDetailPro.getNetvol();
                    String str_desc = zpDetailPro.getShort_desc();
                    if (str_netvol == null || str_netvol.isEmpty())
                        str_netvol = "-";
                    if (str_desc == null || str_desc.isEmpty())
                        str_desc = "-";
                    tv_desc.setText("商品简介: " + str_desc);
                    tv_netvol.setText("净含量：" + str_netvol);
                    // setText replaces the text before the append loop runs, so a refresh doesn't
                    // repeat the vehicle lines. When the list is empty, the text is left as it
                    // was.
                    int car_list_size = zpProductInfo.getCar_list().size();
                    if (car_list_size != 0) {
                        txt_car_modle.setText("适用机型及零件图册编号：");
                        int index = 1;
                        for (ZpCar zpCar : zpProductInfo.getCar_list()) {
                            String brand_name, car_type_gap, car_type_value, car_type_name, extend_field1;
                            brand_name = zpCar.getBrand_name();
                            car_type_gap = zpCar.getCar_type_gap();
                            car_type_value = zpCar.getCar_type_value();
                            car_type_name = zpCar.getCar_type_name();
                            extend_field1 = zpCar.getExtend_field1();
                            if (extend_field1 == null || extend_field1.isEmpty())
                                extend_field1 = "";
                            // Builds a numbered line such as "1.brand>gap>value>name>" when
                            // extend_field1 is empty.
                            String carInfo = index + "." + brand_name + ">" + car_type_gap + ">" + car_type_value + ">" + car_type_name + ">" + extend_field1;
                            txt_car_modle.append("\n" + carInfo);
                            index++;
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also runs on a refresh that fails, which closes the screen.
                showToast("商品信息获取失败");
                finish();
            }
        }));
    }

    /**
     * Handles both the tab group and the carousel dots. The tab cases read zpDetailPro or
     * zpProductInfo, so they rely on getProductInfo having finished.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.pro_intro:
                webView.setVisibility(View.VISIBLE);
                lay_proInfo.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                new WebViewUtilt(webView).loadWeb(zpDetailPro.getDetail_desc_url());
                break;
            case R.id.pro_return:
                webView.setVisibility(View.VISIBLE);
                lay_proInfo.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                // Clears the WebView history and cache before the HTML in attr4 replaces the
                // description page.
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadDataWithBaseURL("http://www.store.example/upl_imags", zpDetailPro.getAttr4(), "text/html", "UTF-8", null);
                break;
            case R.id.pro_evaluation:
                webView.setVisibility(View.GONE);
                lay_proInfo.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                // Makes a new adapter on each visit, over whatever list zpComments holds at that
                // time.
                commentsAdapter = new CommentsAdapter(this, zpComments);
                list.setAdapter(commentsAdapter);
                // More comments can be loaded only when the first answer held exactly 20, the page
                // size; fewer means there are no more.
                if (zpProductInfo.getComments().size() == 20)
                    list.setPullLoadEnable(this);
                break;
            default:
                // Dot ids are 0 to n-1, so the checked id is also the page index.
                autoScrollViewPager.setCurrentItem(checkedId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_collection:
                if (dbManager.isLogined()) {
                    // A favoryflag of 0 adds the product to the favourites; any other value
                    // removes it. The icon and flag change only when the server answers with its
                    // success message.
                    if (zpProductInfo.getFavoryflag() == 0) {
                        addRequest(ServerUtils.addFavory(pid, new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                ZpMessage hptMessage = (ZpMessage) response;
                                if (hptMessage.getMessage().equals("操作成功")) {
                                    txt_collection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_selected, 0, 0, 0);
                                    zpProductInfo.setFavoryflag(1);
                                }
                                showToast(hptMessage.getMessage());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));
                    } else {
                        addRequest(ServerUtils.eleteCollection(pid, 0, new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                ZpMessage hptMessage = (ZpMessage) response;
                                if (hptMessage.getMessage().equals("操作成功")) {
                                    txt_collection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_normal, 0, 0, 0);
                                    zpProductInfo.setFavoryflag(0);
                                }
                                showToast(hptMessage.getMessage());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    showToast("请先登录再操作");
                }
                break;
            case R.id.tv_shopping_cart:
                startActivity(new Intent(this, MainTabActivity.class).putExtra("isShowShoppingCart", true));
                break;
            case R.id.lay_add_shopping_car:
                if (dbManager.isLogined()) {
                    // Orders through the sale's gbid, so this needs zpGroupbuy; before the start,
                    // the countdown phase makes the button unclickable.
                    addRequest(ServerUtils.buyProductByGroupbuy(zpGroupbuy.getGbid(), ip, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage hptMessage = (ZpMessage) response;
                            // A message equal to the empty string means the order was made, and
                            // its oid opens the order page. Any other message is shown, and the
                            // token failure message also opens LoadingActivity.
                            if (hptMessage.getMessage().equals("")) {

                                startActivity(new Intent(SecKillProductInfoActivity.this, OrderInfoTuanAndMiaoActivity.class).putExtra("oid", hptMessage.getOid()));
                            } else {
                                Toast.makeText(SecKillProductInfoActivity.this, hptMessage.getMessage(), Toast.LENGTH_SHORT).show();
                                if (hptMessage.getMessage().equals("token access failure")) {
                                    startActivity(new Intent(SecKillProductInfoActivity.this, LoadingActivity.class));
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(SecKillProductInfoActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                            Message.obtain(handler, 0).sendToTarget();
                        }
                    }));
                } else {
                    Toast.makeText(this, "请先登陆后再操作", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for page + 1 but moves page forward only once the answer arrives, so a failed call
        // can be retried for the same page.
        addRequest(ServerUtils.getProductInfo(pid, page + 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refusal comes as a ZpMessage: an expired login goes to the login as on the
                // first page, and page stays.
                if (response.getClass().equals(ZpMessage.class)) {
                    if (((ZpMessage) response).getMessage().equals("token access failure")) {
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(SecKillProductInfoActivity.this, LoginActivity.class));
                        finish();
                    }
                    list.stopLoadMore();
                    return;
                }
                page++;
                // Adds to the list the adapter already holds, so notifying it is enough to show
                // the new rows. For example, 20 comments on page 2 keep loading on, and 7 on page
                // 3 turn it off.
                zpComments.addAll(((ZpProductInfo) response).getComments());
                commentsAdapter.notifyDataSetChanged();
                if (((ZpProductInfo) response).getComments().size() < 20)
                    list.disablePullLoad();
                list.stopLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the loading footer on a network error too, leaving page unchanged.
                list.stopLoadMore();
            }
        }));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checking the dot calls onCheckedChanged, which sets the pager to the same page it is
        // already on.
        dots.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel exists only after the first product response, so both lifecycle calls check
        // for null.
        if (autoScrollViewPager != null)
            autoScrollViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoScrollViewPager != null)
            autoScrollViewPager.stopAutoScroll();
    }

    /**
     * Milliseconds per day, hour and minute: 86,400,000, 3,600,000 and 60,000, all within int
     * range.
     */
    private long day = 1000 * 60 * 60 * 24;
    private long hour = 1000 * 60 * 60;
    private long minute = 1000 * 60;
    /**
     * Both values are set by the sale response and lowered in the Handler; Countdown reads only
     * laststart.
     */
    long laststart;//开始剩余时间
    long lastend;//结束剩余时间

    /**
     * 根据不同时间段，折算成天 返回天数
     */
    private int getDay(long laststart) {

        // Whole days in laststart, rounded down; 90,061,000 ms gives 1.
        return (int) Math.floor((double) laststart / day);
    }

    /**
     * 根据不同时间段，折算成小时 返回小时
     */
    private int getHour(long laststart, int day) {
        // With no whole days this is just the hours; otherwise the days are taken off first, e.g.
        // 90,061,000 minus 86,400,000 leaves 3,661,000, which is 1 hour.
        if (day == 0) {
            return (int) Math.floor((double) laststart / hour);
        } else {
            return (int) Math.floor((double) (laststart - day * 24L * 60 * 60 * 1000) / hour);
        }
    }

    /**
     * 根据不同时间段，折算成分钟 返回分钟
     */
    private int getMin(long laststart, int day, int hour) {
        int min;

        if (day == 0) {
            if (hour == 0) {
                min = (int) Math.floor((double) laststart / minute);
            } else {
                // The hour is below 24 when days are taken off, so this int product stays under
                // 86,400,000 and can't overflow.
                min = (int) Math.floor((double) (laststart - hour * 60 * 60 * 1000) / minute);
            }
        } else {
            if (hour == 0) {
                min = (int) Math.floor((double) (laststart - day * 24L * 60 * 60 * 1000) / minute);
            } else {
                min = (int) Math
                        .floor((double) (laststart - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000)
                                / minute);
            }
        }
        return min;
    }

    /**
     * 根据不同时间段，折算成秒 返回秒
     */
    private int getSecond(long laststart, int day, int hour, int min) {
        // Whatever is left after taking off days, hours and minutes, in whole seconds; for
        // 90,061,000 ms that is 1 day, 1 hour, 1 minute and 1 second.
        return (int) ((laststart - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the ticks so no more countdown messages reach the Handler once the screen is
            // gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
