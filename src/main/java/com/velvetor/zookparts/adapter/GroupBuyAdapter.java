/*
 * Lists group-buy offers with the name, units sold, original and group prices, and an image. A row
 * whose sales count is below its limit, or whose limit is -1, gets a red buy button. Tapping it
 * checks login through DBManager, then sends a group-buy order request with the offer's gbid and
 * the ip given to the constructor. A reply with an empty message opens the order-info screen with
 * the returned oid; any other reply shows its message. A network failure posts message 0 to the
 * caller's handler. Tapping the image opens the product detail.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.OrderInfoTuanAndMiaoActivity;
import com.velvetor.zookparts.activity.SecKillProductInfoActivity;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.utils.TimeCount;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GroupBuyAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private ArrayList<ZpGroupbuy> list;

	private Context context;

	private TimeCount time;

	/**
	 * The client address, passed unchanged into every group-buy request made from this adapter.
	 */
	private String ip;
	/**
	 * A handler owned by the caller; the adapter only posts what 0 to it, when a buy request fails
	 * at the network level.
	 */
	private Handler handler;

	public GroupBuyAdapter(Context context, ArrayList<ZpGroupbuy> list, String ip, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.ip = ip;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * position is final because the listeners below call list.get(position) at click time, so they
	 * use whatever entry sits at that index when the row is tapped.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_buy_adapter, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.buy = (TextView) convertView.findViewById(R.id.buy);
			holder.now_price = (TextView) convertView.findViewById(R.id.now_price);
			holder.past_price = (TextView) convertView.findViewById(R.id.past_price);
			holder.time_counter = (TextView) convertView.findViewById(R.id.time_counter);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tv_buynumber = (TextView) convertView.findViewById(R.id.tv_buynumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getName());
		holder.tv_buynumber.setText("已团购" + list.get(position).getBuynum() + "件");

		// end 为 -1 表示不限购买数量
		if (list.get(position).getEnd() == -1 || list.get(position).getBuynum() < list.get(position).getEnd()) {
			// For example, buynum 5 with end 10 gives a red, clickable button, while buynum 10
			// with end 10 falls through to the gray branch.
			holder.buy.setBackgroundResource(R.drawable.group_red);
			holder.buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A user who is not logged in gets a prompt and is sent to LoginActivity, and
					// no request is made.
					if (DBManager.getInstance().isLogined()) {
						ZpApplication.addRequest(ServerUtils.buyProductByGroupbuy(list.get(position).getGbid(), ip, new Response.Listener<Object>() {

							@Override
							public void onResponse(Object response) {
								final ZpMessage hptMessage = (ZpMessage) response;
								if (hptMessage.getMessage().equals("")) {
									context.startActivity(new Intent(context, OrderInfoTuanAndMiaoActivity.class).putExtra("oid", hptMessage.getOid()));
								} else {
									Toast.makeText(context, hptMessage.getMessage(), Toast.LENGTH_SHORT).show();
									// A reply of "token access failure" also sends the user to
									// LoadingActivity after the message is shown.
									if (hptMessage.getMessage().equals("token access failure")) {
										context.startActivity(new Intent(context, LoadingActivity.class));
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(context, "下单失败", Toast.LENGTH_SHORT).show();
								Message.obtain(handler, 0).sendToTarget();
							}
						}));
					} else {
						Toast.makeText(context, "请先登陆后再操作", Toast.LENGTH_SHORT).show();
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}
			});
		} else {
			holder.buy.setBackgroundResource(R.drawable.group_gray);
			// The listener is cleared because a recycled row may still carry the buy listener of
			// an earlier offer that could be bought.
			holder.buy.setOnClickListener(null);
		}

		holder.past_price.setText("原价: ￥" + list.get(position).getOld_prices());
		holder.past_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		holder.now_price.setText("￥" + list.get(position).getGroupprice());
		// The countdown view is hidden on every row, whatever the offer.
		holder.time_counter.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", list.get(position).getImg_s()), holder.image);

		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the offer's pid, with its gbid under the key "gdid".
				context.startActivity(new Intent(context, SecKillProductInfoActivity.class).putExtra("pid", list.get(position).getPid()).putExtra("gdid", list.get(position).getGbid()));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
		private TextView buy;
		private TextView now_price;
		private TextView past_price;
		private TextView time_counter;
		private TextView name;
		private TextView tv_buynumber;
	}
}
