/*
 * Lists the lines of one order that the server offers for return or exchange; the order is named
 * by the "oid" intent extra. Pull-to-refresh repeats the same single request. Each response
 * replaces the contents of zpOrderLines, the list the adapter was built over, and the adapter is
 * told to redraw. There is no paging.
 */
package com.velvetor.zookparts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.ReturnPro2Adapter;
import com.velvetor.zookparts.bean.ZpOrderLine;
import com.velvetor.zookparts.bean.ZpReturn;
import com.velvetor.zookparts.server.ServerUtils;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * 退换货列表
 */
public class ReturnProActivity extends BaseActivity implements
		IXListViewRefreshListener {

	private TextView txt_title;
	private ImageView img_back;
	private XListView listView;
	private ReturnPro2Adapter adapter;

	private ZpReturn zpReturn;
	private ArrayList<ZpOrderLine> zpOrderLines = new ArrayList<ZpOrderLine>();

	private int oid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_pro_list);
		
		// If the extra is absent the id is 0, and that value is sent to the server as it is.
		oid = getIntent().getIntExtra("oid", 0);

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

		adapter = new ReturnPro2Adapter(this, zpOrderLines);
		listView.setAdapter(adapter);

		listView.setPullRefreshEnable(this);

		onRefresh();
	}

	@Override
	public void onRefresh() {
		// The same oid is sent on every refresh.
		addRequest(ServerUtils.goReturn(oid, 
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						zpReturn = (ZpReturn) response;
						zpOrderLines.clear();
						zpOrderLines.addAll(zpReturn.getOrderlines());
						// An empty result shows a toast that nothing can be returned, and the list
						// is still redrawn, now empty.
						if(zpOrderLines.size() == 0){
							showToast("无可退换货物");
						}
						adapter.notifyDataSetChanged();
						// The refresh header is stopped in both listeners so the spinner never
						// stays on.
						listView.stopRefresh(new Date());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listView.stopRefresh(new Date());
					}
				}));
	}

}
