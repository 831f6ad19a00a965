/*
 * Shows a pull-to-refresh list of group-buy items loaded page by page from the server. Pulling
 * down, or message 0 arriving on handler, resets to page 1 and replaces the list. Pulling up
 * requests the next page and appends it. The shared way flag tells the response callback which of
 * these to do, and loadCount holds the next page to ask for. Each non-empty response rebuilds the
 * adapter over the current list, together with the address found by getIp.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.GroupBuyAdapter;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpGroupbuyResult;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 团购
 */
public class GroupBuyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshListView listView;
	private ArrayList<ZpGroupbuy> zpGroupbuys = new ArrayList<>();
	private GroupBuyAdapter groupBuyAdapter;
	/**
	 * Kept only if getIp finds no non-loopback address; the adapter receives this value only when
	 * a response builds it.
	 */
	private String ip = "172.0.0.1";
	private Dialog dialog;
	/**
	 * Next page for a pull-up. It is reset to 2 whenever page 1 is reloaded, so the first pull-up
	 * after a reset asks for page 2.
	 */
	int loadCount = 2;
	/**
	 * True appends the next response to zpGroupbuys; false replaces it.
	 */
	private boolean way;

	/**
	 * Passed to each adapter. Message 0 reloads page 1 as a pull-down would, but leaves
	 * groupBuyAdapter in place.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// 托管下拉列表刷新
					way = false;
					loadCount = 2;
					getProducts(1);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sec_kill_activity);
		dialog = LoadingDialog.createLoadingDialog(this,"");
		dialog.show();
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("团购");
		findViewById(R.id.img_back).setVisibility(View.VISIBLE);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);

		getProducts(1);
		getIp();
	}

	private void getIp() {
		try {
			// Every address is visited and each non-loopback one overwrites ip, so the last one
			// enumerated wins, whether IPv4 or IPv6.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ip = inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			showToast(ex.toString());
		}
	}

	private void getProducts(int loadCount) {
		addRequest(ServerUtils.getGroupbuy(0, loadCount, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				if (dialog.isShowing()){
					dialog.dismiss();
				}
				// A refusal comes as a ZpMessage; an expired login is renewed on the loading screen.
				if (response.getClass().equals(ZpMessage.class)) {
					if (((ZpMessage) response).getMessage().equals("token access failure")) {
						startActivity(new Intent(GroupBuyActivity.this, LoadingActivity.class));
						finish();
					}
					if (listView.isRefreshing()) listView.onRefreshComplete();
					return;
				}
				ArrayList<ZpGroupbuy> zp = ((ZpGroupbuyResult) response).getGroupbuys();
				// An empty page leaves the list and adapter as they were and only shows a toast,
				// on a reload as well as on an append.
				if (zp.size() != 0) {
					if (way) {
						zpGroupbuys.addAll(zp);
					} else {
						zpGroupbuys = zp;
					}
					groupBuyAdapter = new GroupBuyAdapter(GroupBuyActivity.this, zpGroupbuys, ip, handler);
					listView.setAdapter(groupBuyAdapter);
				} else {
					Toast.makeText(GroupBuyActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
				}
				if (listView.isRefreshing()) listView.onRefreshComplete();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()){
					dialog.dismiss();
				}
				showToast("加载失败");
				if (listView.isRefreshing()) listView.onRefreshComplete();
			}
		}));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		groupBuyAdapter = null;
		way = false;
		loadCount = 2;
		getProducts(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		way = true;
		// Sends the current number, then advances it whether or not the request succeeds: from 2,
		// successive pulls ask for 2, 3, 4.
		getProducts(loadCount);
		loadCount++;
	}
}
