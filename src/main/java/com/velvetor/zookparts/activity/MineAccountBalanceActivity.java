package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.AccountBalanceAdapter;
import com.velvetor.zookparts.bean.ZpaccountList;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MineAccountBalanceActivity extends BaseActivity implements
		View.OnClickListener, IXListViewLoadMore, IXListViewRefreshListener {

	@Bind(R.id.product_list)
	XListView productList;

	private ImageView img_back;
	AccountBalanceAdapter balanceAdapter;

	List<ZpaccountList> lists;

	/**
	 * pageNo is the next page to fetch, starting at 1. It advances only after a full page arrives.
	 */
	int pageNo = 1;
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_account_balance);
		ButterKnife.bind(this);
		initView();
		getAccountBalance();
	}

	public void initView() {
		((TextView) findViewById(R.id.title_text)).setText("余额流水");

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);
		productList.setPullLoadEnable(this);
		productList.setPullRefreshEnable(this);
		lists = new ArrayList<ZpaccountList>();
	}

	private void getAccountBalance() {
		addRequest(ServerUtils.getAccountBalance(pageNo, pageSize,
				new Response.Listener<ArrayList<ZpaccountList>>() {
					@Override
					public void onResponse(ArrayList<ZpaccountList> response) {
						// Later pages are appended. Page 1 replaces the list's rows with the
						// response. The adapter is set once; later replies only refresh it.
						if (pageNo > 1) {
							lists.addAll(response);
							productList.stopLoadMore();
						} else {
							lists.clear();
							lists.addAll(response);
							productList.stopRefresh(new Date());
						}
						if (balanceAdapter == null) {
							balanceAdapter = new AccountBalanceAdapter(
									MineAccountBalanceActivity.this, lists);
							productList.setAdapter(balanceAdapter);
						}
						balanceAdapter.notifyDataSetChanged();
						// A page shorter than pageSize counts as the last one.
						// With 45 rows the pages are 20, 20, 5; after the third,
						// load-more is disabled and pageNo stays 3.
						if (response.size() < pageSize) {
							productList.disablePullLoad();
							productList.hidePullLoad();
						} else {
							productList.setPullLoadEnable(MineAccountBalanceActivity.this);
							pageNo++;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The refresh and load-more indicators are stopped here. pageNo is
						// unchanged, so the next attempt refetches the same page.
						productList.stopRefresh(new Date());
						productList.stopLoadMore();
					}
				}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		getAccountBalance();

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next response replace the list instead of appending to it.
		pageNo = 1;
		getAccountBalance();

	}

}
