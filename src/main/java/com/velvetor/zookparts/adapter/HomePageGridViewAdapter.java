/*
 * Fills the home-page product grid. Each cell shows a ZpProduct's image, shop name and price, and
 * tapping anywhere on the cell opens ProductInfoActivity with the product's pid.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.bean.ZpProduct;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: HomePageGridViewAdapter
 * @Description: 首页商品GridView的适配器
 * 
 */
public class HomePageGridViewAdapter extends BaseAdapter {

	private Context context;
	private final LayoutInflater inflater;
	private ArrayList<ZpProduct> zpProducts;

	public HomePageGridViewAdapter(Context context, ArrayList<ZpProduct> zpProducts) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.zpProducts = zpProducts;
	}

	@Override
	public int getCount() {
		return zpProducts.size();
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
		// Inflation and view lookup happen only for a new cell; recycled cells take their holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_grid_itmes, null);
			holder = new ViewHolder();
			holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
			holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ZpProduct zpProduct = zpProducts.get(position);
		// The image is requested by appending the product's small-image file name to the fixed
		// upload path, and the ImageLoader singleton loads it into the cell asynchronously.
		ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpProduct.getImg_s()), holder.img_product);
		holder.txt_name.setText(zpProduct.getShop_name());
		// The limit price wins whenever it is non-empty, and TextUtils.isEmpty treats null and ""
		// alike. With a limit price of "88" and a price of "100", the cell shows "￥88"; with no
		// limit price, it shows "￥100".
		if (TextUtils.isEmpty(zpProduct.getLimit_price())) {
			holder.txt_price.setText("￥" + zpProduct.getPrice());
		} else {
			holder.txt_price.setText("￥" + zpProduct.getLimit_price());
		}
		// The listener goes on lay_item, which makes the whole cell tappable, and it captures the
		// product bound in this call.
		holder.lay_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid", zpProduct.getPid()));
			}
		});
		return convertView;
	}

	/**
	 * Caches the cell's views so rebinding a recycled cell skips the lookups.
	 */
	private class ViewHolder {
		private ImageView img_product;
		private TextView txt_name;
		private TextView txt_price;
		private LinearLayout lay_item;
	}
}
