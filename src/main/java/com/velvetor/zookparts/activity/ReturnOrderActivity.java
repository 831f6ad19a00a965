/*
 * Shows a paged list of orders fetched from the server ten at a time. Pulling down reloads page 1
 * and pulling up appends the next page. Both request handlers work on zpOrders, the list the
 * adapter was built over, and redraw it with notifyDataSetChanged. The page field records the last
 * page that arrived: refresh resets it to 1, and load-more moves it forward only when a response
 * comes back.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.ReturnOrderAdapter;
import com.velvetor.zookparts.bean.ZpOrder;
import com.velvetor.zookparts.bean.ZpOrderList;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * 退换货列表
 */
public class ReturnOrderActivity extends BaseActivity implements
		IXListViewRefreshListener, IXListViewLoadMore {

	private TextView txt_title;
	private ImageView img_back;
	private XListView listView;
	private ReturnOrderAdapter adapter;

	private ZpOrderList zpOrderList;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
	 * new list would leave the adapter showing the old rows.
	 */
	private ArrayList<ZpOrder> zpOrders = new ArrayList<ZpOrder>();
	/**
	 * Starts at 1 because onRefresh always fetches the first page.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_pro_list);

		txt_title = (TextView) findViewById(R.id.title_text);
		img_back = (ImageView) findViewById(R.id.img_back);
		listView = (XListView) findViewById(R.id.list);

		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		txt_title.setText("退换货");

		adapter = new ReturnOrderAdapter(this, zpOrders);
		listView.setAdapter(adapter);

		listView.setPullRefreshEnable(this);

		// The first load takes the same path as a manual pull, so the list is filled on open.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		addRequest(ServerUtils.getMyOrders(5, 1, 10,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						zpOrderList = (ZpOrderList) response;
						zpOrders.clear();
						zpOrders.addAll(zpOrderList.getOrderlist());
						page = 1;
						adapter.notifyDataSetChanged();
						// Pull-up loading is turned on only when the first page is full. With 7
						// rows there is nothing more to fetch, so it stays off.
						if (zpOrders.size() == 10) {
							listView.setPullLoadEnable(ReturnOrderActivity.this);
						}
						// The header is stopped on success and on error alike, so its spinner ends
						// either way.
						listView.stopRefresh(new Date());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listView.stopRefresh(new Date());
					}
				}));
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one that arrived, without changing page yet. After page
		// 1 it asks for 2, and page becomes 2 only in onResponse, so a failed request is retried
		// for the same page.
		addRequest(ServerUtils.getMyOrders(5, page + 1, 10,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						page++;
						zpOrderList = (ZpOrderList) response;
						zpOrders.addAll(zpOrderList.getOrderlist());
						adapter.notifyDataSetChanged();
						// A page with fewer than 10 rows is taken as the last one, and pull-up
						// loading is turned off.
						if (zpOrderList.getOrderlist().size() < 10) {
							listView.disablePullLoad();
						}
						listView.stopLoadMore();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listView.stopLoadMore();
					}
				}));
	}

}
