/*
 * Lists the user's orders for the status passed in the launching intent, with pull-to-refresh and
 * load-more in pages of 20 rows. getOrders always asks for page 1 and replaces the shared orders
 * list, while onLoadMore asks for page + 1 and appends to it. The page counter moves forward only
 * when an order list arrives. A ZpMessage reply means the server answered with a message instead
 * of orders; on a page-1 load, the expired-token message sends the user to LoginActivity and
 * closes this screen. When a payment screen returns under request code 1111, its result is shown
 * as a toast and the list is refreshed.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.MineOrderAdapter;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpOrder;
import com.velvetor.zookparts.bean.ZpOrderList;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/***
 * 我的订单
 */
public class MineOrdersActivity extends BaseActivity implements IXListViewRefreshListener, IXListViewLoadMore, View.OnClickListener {

    /**
     * Read from the intent extra "orderStatus" (default 0). The same value picks the title and is
     * sent as the filter in every order request.
     */
    private int orderStatus;

    //全部 待付款 待收货 已完成
    //0、全部；1、待付款，2待收货，3、已完成
    private ImageView img_back;
    private XListView order_list;
    private MineOrderAdapter mineOrderAdapter;
    private ArrayList<ZpOrder> orders = new ArrayList<>();
    /**
     * Holds the most recent page-1 response, whose size decides whether load-more is switched on.
     */
    private ArrayList<ZpOrder> list = new ArrayList<>();

    /**
     * The last page appended to orders. A page-1 response resets it, so the next load-more asks
     * for page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_order);

        orderStatus = getIntent().getIntExtra("orderStatus", 0);

        TextView title = (TextView) findViewById(R.id.title_text);

        // A status outside 0 to 3 matches no case and leaves the title text from the layout.
        switch (orderStatus) {
            case 0:
                title.setText("全部订单");
                break;
            case 1:
                title.setText("待付款订单");

                break;
            case 2:
                title.setText("待收货订单");
                break;
            case 3:
                title.setText("已完成订单");
                break;
        }

        order_list = (XListView) findViewById(R.id.order_list);
        // Only pull-to-refresh is enabled here. Load-more is switched on later, once page 1 comes
        // back full.
        order_list.setPullRefreshEnable(this);
        mineOrderAdapter = new MineOrderAdapter(this, orders);
        order_list.setAdapter(mineOrderAdapter);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);

        getOrders();

    }


    private void getOrders() {
        addRequest(ServerUtils.getMyOrders(orderStatus, 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                // Exact class equality separates a server message from an order list before any
                // cast to ZpOrderList.
                if (o.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMessage = (ZpMessage) o;
                    if (zpMessage.getMessage().equals("token access failure")) { //用户验证失败
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(MineOrdersActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    page = 1;

                    list = ((ZpOrderList) o).getOrderlist();

                    orders.clear();
                    orders.addAll(list);
                    mineOrderAdapter.notifyDataSetChanged();

                    // A full page of 20 rows suggests more may exist, so the load-more footer is
                    // enabled. A page of, say, 12 rows does not enable it.
                    if (list.size() == 20) {
                        order_list.setPullLoadEnable(MineOrdersActivity.this);
                    }

                    order_list.stopRefresh(new Date());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("订单获取失败");
                order_list.stopRefresh(new Date());
            }
        }));
    }

    @Override
    public void onRefresh() {
        getOrders();
    }

    @Override
    public void onLoadMore() {
        // With page at 1 this requests page 2. Because page is increased only after an order list
        // arrives, a failed or refused request asks for the same page again next time.
        addRequest(ServerUtils.getMyOrders(orderStatus, page + 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {
                // A refused load-more (e.g. an expired login) adds nothing, like a failed one.
                if (o.getClass().equals(ZpMessage.class)) {
                    order_list.stopLoadMore();
                    return;
                }
                ++page;

                orders.addAll(((ZpOrderList) o).getOrderlist());
                mineOrderAdapter.notifyDataSetChanged();

                // A short page, such as 7 rows, is treated as the last one, so load-more is turned
                // off.
                if (((ZpOrderList) o).getOrderlist().size() < 20) {
                    order_list.disablePullLoad();
                }
                order_list.stopLoadMore();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                order_list.stopLoadMore();
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result from request code 1111 with RESULT_OK is handled. The outcome is read
        // from the "pay_result" extra.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                showToast("支付成功");

            } else if (result.equals("cancel")) {
                showToast("您取消了付款");
            } else if (result.equals("fail")) {
                Log.e("PayActivity--error_msg", data.getExtras().getString("error_msg"));
                Log.e("PayActivity--extra_msg", data.getExtras().getString("extra_msg"));
                showToast("支付失败");
            }
            // Every handled payment result reloads page 1, so order statuses are fetched again
            // from the server.
            onRefresh();
        }
    }
}
