/*
 * Paged list of the user's return and exchange requests in an XListView, with pull-to-refresh and,
 * once a full page has arrived, load-more. Refresh asks for page 0 with a page size of 10 and
 * replaces the list. Load-more asks for page + 1 and appends to it. Both listeners share the page
 * counter and the list the adapter shows, and every path ends the list's refresh or load-more
 * indicator.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.CheckReturnAdapter;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpReturnOrder;
import com.velvetor.zookparts.bean.ZpReturnOrderList;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * 查看退换货申请
 */
public class CheckReturnActivity extends BaseActivity implements IXListViewLoadMore, IXListViewRefreshListener {
    private XListView listView;
    private CheckReturnAdapter adapter;
    /**
     * The adapter shows this list; listeners change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<ZpReturnOrder> list = new ArrayList<>();
    private TextView txt_title;
    /**
     * Index of the last page loaded: 0 at start and after a refresh, raised by one after each
     * successful load-more.
     */
    private int page;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_pro_list);
        listView = (XListView) findViewById(R.id.list);
        txt_title = (TextView) findViewById(R.id.title_text);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_title.setText("退换货记录");
        adapter = new CheckReturnAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(this);
        // The first load comes from the refresh started here; load-more stays off until a refresh
        // returns a full page.
        listView.startRefresh();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one, e.g. page 1 after page 0. page rises only in the
        // response, so after a failure the same page is asked for again.
        addRequest(ServerUtils.orderReturnList(page + 1, 10, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused load (e.g. an expired login) adds nothing, like a failed one.
                if (response.getClass().equals(ZpMessage.class)) {
                    listView.stopLoadMore();
                    return;
                }
                page++;
                list.addAll(((ZpReturnOrderList) response).getOrders());
                adapter.notifyDataSetChanged();
                // A short page, e.g. 7 orders of 10, is taken as the end and load-more is turned
                // off.
                if (((ZpReturnOrderList) response).getOrders().size() < 10) {
                    listView.disablePullLoad();
                }
                listView.stopLoadMore();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("加载失败");
                listView.stopLoadMore();
            }
        }));
    }

    @Override
    public void onRefresh() {
        addRequest(ServerUtils.orderReturnList(0, 10, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // A refused refresh (e.g. an expired login) leaves the list as it was.
                if (response.getClass().equals(ZpMessage.class)) {
                    listView.stopRefresh(new Date());
                    return;
                }
                page = 0;
                list.clear();
                list.addAll(((ZpReturnOrderList) response).getOrders());
                adapter.notifyDataSetChanged();
                // Load-more is turned on only for a full first page: 10 orders turn it on, 9 do
                // not.
                if (list.size() == 10) {
                    listView.setPullLoadEnable(CheckReturnActivity.this);
                }
                listView.stopRefresh(new Date());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("获取失败");
                listView.stopRefresh(new Date());
                // A failed refresh, the first load included, closes the screen after the toast.
                finish();
            }
        }));
    }
}
