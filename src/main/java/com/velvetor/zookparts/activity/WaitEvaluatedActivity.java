/*
 * Lists the order lines awaiting evaluation in a pull-to-refresh list that loads in pages of 20
 * orders. Each order returned by getMyOrders is flattened into its lines in zpOrderLines. The
 * adapter holds that same list, so changing it and calling notifyDataSetChanged updates the view.
 * getOrders runs on create and on each pull-down and replaces the list with page 1. onLoadMore
 * appends the next page and advances page only after a successful response. Loading more is
 * switched on only when page 1 holds a full 20 orders, and off once a later page holds fewer.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.EvaluateProAdapter;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpOrder;
import com.velvetor.zookparts.bean.ZpOrderLine;
import com.velvetor.zookparts.bean.ZpOrderList;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class WaitEvaluatedActivity extends BaseActivity   implements IXListViewLoadMore,IXListViewRefreshListener {
    private ImageView img_back;
    private TextView txt_title;
    private XListView listView;
    /**
     * Orders from the latest page-1 response; the list shows their lines, not the orders
     * themselves.
     */
    private ArrayList<ZpOrder> list;
    /**
     * The last page loaded successfully, counting from 1; load-more asks for page + 1.
     */
    private int page = 1;
    private EvaluateProAdapter adapter;
    /**
     * Shared by reference with the adapter, so it must be changed in place, never reassigned.
     */
    private ArrayList<ZpOrderLine> zpOrderLines = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_pro_list);
        img_back = (ImageView)findViewById(R.id.img_back);
        txt_title = (TextView)findViewById(R.id.title_text);
        listView = (XListView)findViewById(R.id.list);
        txt_title.setText("待评价商品");
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new EvaluateProAdapter(this,zpOrderLines);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(this);
        getOrders();
    }

    private void getOrders(){
        // Always asks for page 1 with 20 orders, whatever page has been reached.
        addRequest(ServerUtils.getMyOrders(4, 1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The server signals a problem by returning a ZpMessage instead of a ZpOrderList.
                // Only the "token access failure" text leads to the login screen.
                if (response.getClass().equals(ZpMessage.class)){
                    ZpMessage zpMessage = (ZpMessage)response;
                    if (zpMessage.getMessage().equals("token access failure")){
                        showToast("登录过期，请重新登录");
                        startActivity(new Intent(WaitEvaluatedActivity.this,LoginActivity.class));
                        finish();
                    }
                }else {
                    // Resetting page makes the next load-more ask for page 2 again after a
                    // refresh.
                    page = 1;
                    list = ((ZpOrderList)response).getOrderlist();
                    // Clearing first makes a refresh replace the lines rather than append
                    // duplicates.
                    zpOrderLines.clear();
                    for (ZpOrder zpOrder : list){
                        zpOrderLines.addAll(zpOrder.getOrderlines());
                    }
                    adapter.notifyDataSetChanged();
                    // The test counts orders, not lines. For example, 20 orders holding 35 lines
                    // enable load-more, while 19 orders leave it as it was.
                    if (list.size() == 20){
                        listView.setPullLoadEnable(WaitEvaluatedActivity.this);
                    }
                    listView.stopRefresh(new Date());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("订单获取失败");
                listView.stopRefresh(new Date());
            }
        }));
    }

    @Override
    public void onLoadMore() {
        // With page at 1 this asks for page 2. page itself changes only on success.
        addRequest(ServerUtils.getMyOrders(4, page+1, 20, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused load-more (e.g. an expired login) adds nothing, like a failed one.
                if (response.getClass().equals(ZpMessage.class)) {
                    listView.stopLoadMore();
                    return;
                }
                // Advancing only here means a failed or refused load retries the same page next
                // time.
                page++;
                ArrayList<ZpOrder> orders = ((ZpOrderList)response).getOrderlist();
                for (ZpOrder zpOrder : orders){
                    zpOrderLines.addAll(zpOrder.getOrderlines());
                }
                adapter.notifyDataSetChanged();
                // A page of fewer than 20 orders is taken as the last one, so the footer stops
                // offering more.
                if (((ZpOrderList)response).getOrderlist().size()<20){
                    listView.disablePullLoad();
                }
                listView.stopLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopping the footer indicator on failure lets the user pull up again to retry.
                listView.stopLoadMore();
            }
        }));
    }

    @Override
    public void onRefresh() {
        getOrders();
    }
}
