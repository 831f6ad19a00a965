/*
 * Lists the user's saved shops and binds each ZpShop's title, description and save time into a
 * recycled row. The enter action opens SingleShopActivity with the shop's dfid as "shopId". The
 * delete action sends a delete-collection request, keyed by the shop's fid, through the
 * application's request queue. The adapter holds the caller's list itself, so a successful delete
 * removes the shop from that same list and refreshes the rows.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.SingleShopActivity;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpShop;
import com.velvetor.zookparts.server.ServerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: CollectionShopAdapter
 * @Description: 收藏店铺适配器
 * 
 */
public class CollectionShopAdapter extends BaseAdapter {

	/**
	 * The inflater, context and list are set once in the constructor; the list is kept by
	 * reference, so the caller sees every removal made here.
	 */
	private LayoutInflater inflater;
	private ArrayList<ZpShop> list;
	private Context context;
	private ImageLoader imageLoader;

	public CollectionShopAdapter(Context context, ArrayList<ZpShop> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Row count follows the shared list, so a removal followed by notifyDataSetChanged shortens
	 * the list view at once.
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null here and 0 as the id for every position; rows read their data straight from the
	 * list inside getView.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A row is inflated and its views are looked up only when nothing is recycled; a recycled
		// row brings its holder back through the tag, which skips repeated findViewById calls.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.collection_shop_item, null);
			holder.txt_delete = (TextView) convertView.findViewById(R.id.txt_delete);
			holder.txt_into = (TextView) convertView.findViewById(R.id.txt_into);
			holder.txt_shop_intro = (TextView) convertView.findViewById(R.id.txt_shop_intro);
			holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Kept final so both click listeners capture the shop bound in this call; rebinding a
		// recycled row installs fresh listeners over the old ones.
		final ZpShop zpShop = list.get(position);
		holder.txt_shop_name.setText("店铺名称："+zpShop.getSp_title());
		holder.txt_shop_intro.setText("店铺简介："+zpShop.getSp_description_x());
		holder.txt_time.setText("收藏时间："+zpShop.getPost_date());
		holder.txt_into.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, SingleShopActivity.class)
						.putExtra("shopId", zpShop.getDfid()));
			}
		});
		holder.txt_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The argument 1 is passed to getDeleteCollection unchanged. The row is removed
				// locally only after a successful response. On a network error nothing changes and
				// a failure message is shown.
				ZpApplication.addRequest(ServerUtils.getDeleteCollection(zpShop.getFid(), 1, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// The server reports success with status "1"; any other status shows the
						// server's own message and leaves the row in place.
						if (!"1".equals(((ZpMessage) response).getStatus())) {
							Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(context,"操作成功", Toast.LENGTH_SHORT).show();
						// Removes the captured shop object rather than an index, so the right
						// entry goes even if earlier rows were removed after this row was bound.
						list.remove(zpShop);
						notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,"操作失败", Toast.LENGTH_SHORT).show();
					}
				}));
			}
		});
		return convertView;
	}

	public class viewHolder {
		private TextView txt_shop_name;
		private TextView txt_shop_intro;
		private TextView txt_time;
		private TextView txt_into;
		private TextView txt_delete;
	}
}
