/*
 * Shows the user's saved favorites, each row with part number, name, saved date and a thumbnail
 * loaded by Universal Image Loader. A row's buy button queues an add-to-cart request for one unit
 * and, on success, posts a ShoppingRefreshEvent on the default EventBus so subscribers can reload
 * the cart. The delete icon removes the favorite on the server and then from the shared list, and
 * tapping the row body opens the product page. All requests are built by ServerUtils and queued
 * through ZpApplication.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.bean.ZpCollection;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ZpCollection>list;
	private Context context;
	/**
	 * The process-wide ImageLoader singleton; it has to be initialised with a configuration before
	 * displayImage is called.
	 */
	private ImageLoader imageLoader;
	public CollectionAdapter(Context context, ArrayList<ZpCollection> list) {
		inflater= LayoutInflater.from( context );
		this.context = context;
		this.list = list;
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// Counts the caller's list, which this adapter also shrinks on successful deletes.
		return list.size();
	}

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
		if (convertView == null) {
			holder = new viewHolder(  );
			convertView= inflater.inflate( R.layout.collection_adapter, null );
			holder.brand = (TextView) convertView.findViewById( R.id.brand );
			holder.time = (TextView) convertView.findViewById( R.id.time );
			holder.hpt_num = (TextView) convertView.findViewById( R.id.hpt_num );
			holder.buy = (TextView) convertView.findViewById( R.id.buy );
			holder.delete = (ImageView) convertView.findViewById( R.id.delete );
			holder.image = (ImageView) convertView.findViewById( R.id.image );
			holder.turn = (LinearLayout) convertView.findViewById( R.id.turn );
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}

		final ZpCollection zpCollection = list.get(position);
		// Concatenating with "" makes the part number a String whatever its type, so setText
		// cannot read it as a resource id.
		holder.hpt_num.setText(""+zpCollection.getP_no());
		holder.brand.setText(zpCollection.getName());
		holder.time.setText("收藏日期："+zpCollection.getPost_date());
		holder.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quantity is fixed at 1; the product type and pid come from the saved favorite.
				ZpApplication.addRequest(ServerUtils.addToCart(zpCollection.getProductType(),1,zpCollection.getPid(),new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// a non-null message means the server rejected the request
						if (((ZpMessage)response).getMessage()!=null){
							Toast.makeText( context, (((ZpMessage)response).getMessage()), Toast.LENGTH_SHORT  ).show();
						}else{
							Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
							// Posted only on success, so listeners reload the cart only when it
							// has changed.
							EventBus.getDefault().post(new ShoppingRefreshEvent());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or parse failure shows a generic add-failed toast without
						// the server's message.
						Toast.makeText(context,"添加失败",Toast.LENGTH_SHORT).show();
					}
				}));
			}
		});
		holder.turn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,ProductInfoActivity.class).putExtra("pid",zpCollection.getPid()));
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZpApplication.addRequest(ServerUtils.getDeleteCollection(zpCollection.getFid(),0,new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Unlike the add-to-cart callback, success here means a status of "1", not
						// a missing message.
						if (!"1".equals(((ZpMessage) response).getStatus())) {
							Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
						// Removes the favorite captured for this row (matched with equals), then
						// redraws from the shorter list.
						list.remove(zpCollection);
						notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show();
					}
				}));
			}
		});
		// Called on every bind, so a recycled row's ImageView is pointed at the current favorite's
		// image, whose small-image name fills the %s in the fixed path.
		imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",zpCollection.getImg_s()), holder.image);
		return convertView;
	}
	/**
	 * Row views cached in the convertView tag and reused when a row is recycled.
	 */
	public class viewHolder {
		private TextView brand;
		private TextView time;
		private TextView hpt_num;
		private TextView buy;
		private ImageView delete;
		private ImageView image;
		private LinearLayout turn;
	}
}
