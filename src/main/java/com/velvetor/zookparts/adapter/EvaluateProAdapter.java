/*
 * Shows order lines awaiting review, one row per line with an image, name, part number, quantity
 * and price. Consecutive lines that share an order id form a group, and only the first row of each
 * group shows the divider and the order-number header. Each row offers two actions: evaluate opens
 * OrderEvaluateActivity with the line's pid and oid, and exchange opens ReturnProActivity with the
 * oid alone.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.OrderEvaluateActivity;
import com.velvetor.zookparts.activity.ReturnProActivity;
import com.velvetor.zookparts.bean.ZpOrderLine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: EvaluateProAdapter
 * @Description: 评价商品适配器
 * 
 */
public class EvaluateProAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private Context context;

	/**
	 * Each entry is one order line. Several consecutive lines can belong to the same order; only
	 * the first of them shows the order-number header area.
	 */
	public EvaluateProAdapter(Context context, ArrayList<ZpOrderLine> orderLines) {
		this.orderLines = orderLines;
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Held by reference from the constructor. The grouping in getView depends on its order, so the
	 * lines of one order must sit next to each other.
	 */
	private ArrayList<ZpOrderLine> orderLines;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		return orderLines.size();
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
		ViewHolder holder;
		// A fresh row is inflated and its nine views are cached in the holder; recycled rows reuse
		// that holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.evaluate_pro_item, null);
			holder.txt_evaluate = (TextView) convertView.findViewById(R.id.txt_evaluate);
			holder.txt_exchange = (TextView) convertView.findViewById(R.id.txt_exchange);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.no = (TextView) convertView.findViewById(R.id.no);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.img_pro = (ImageView) convertView.findViewById(R.id.img_pro);
			holder.view = convertView.findViewById(R.id.view);
			holder.txt_oid = (TextView) convertView.findViewById(R.id.txt_oid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ZpOrderLine zpOrderLine = orderLines.get(position);
		holder.name.setText(zpOrderLine.getName());
		holder.no.setText("正配编码：" + zpOrderLine.getP_no());
		holder.num.setText("数量：" + zpOrderLine.getQuantity());
		holder.price.setText("购买价格：￥" + zpOrderLine.getShop_price());
		// Header visibility is decided against the previous row. With oids 7, 7, 9, the rows at
		// positions 0 and 2 show the order number and position 1 hides it. Every branch sets both
		// views explicitly because a recycled row may arrive in the other state.
		if (position == 0) {
			holder.view.setVisibility(View.VISIBLE);
			holder.txt_oid.setVisibility(View.VISIBLE);
			holder.txt_oid.setText("订单编号：" + zpOrderLine.getOid());
		} else if (zpOrderLine.getOid() == orderLines.get(position - 1).getOid()) {
			holder.view.setVisibility(View.GONE);
			holder.txt_oid.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
			holder.txt_oid.setVisibility(View.VISIBLE);
			holder.txt_oid.setText("订单编号：" + zpOrderLine.getOid());
		}
		// The image URL is the fixed upload path with the line's small-image file name appended,
		// and the shared ImageLoader loads it into the row asynchronously.
		ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpOrderLine.getImg_s()), holder.img_pro);
		holder.txt_evaluate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener captures this row's order line, so the pid and oid sent are those
				// of the line bound in this call.
				context.startActivity(new Intent(context, OrderEvaluateActivity.class).putExtra("pid", zpOrderLine.getPid()).putExtra("oid", zpOrderLine.getOid()));
			}
		});
		// Set visible on every bind, so a recycled row always shows the exchange action.
		holder.txt_exchange.setVisibility(View.VISIBLE);
		holder.txt_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ReturnProActivity.class).putExtra("oid", zpOrderLine.getOid()));
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views found once at inflation; view is the divider that appears together
	 * with the order header.
	 */
	public class ViewHolder {
		private ImageView img_pro;
		private TextView name;
		private TextView no;
		private TextView price;
		private TextView num;
		private TextView txt_evaluate;
		private TextView txt_exchange;
		private TextView txt_oid;
		private View view;
	}
}
