/*
 * Pages through a product's ZpImage list for a ViewPager via RecyclingPagerAdapter, one page per
 * image. getView reuses a recycled page and its ViewHolder, then asks the ImageLoader singleton to
 * load the image whose file name is formatted into a fixed URL path. An empty list gives zero
 * pages.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpImage;
import com.velvetor.zookparts.utils.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pager over a product's pictures, one page per image. Unlike HomepageHeadAdapter the list is not
 * repeated, so page i matches dot i on the detail screens.
 */
public class ProductHeadAdapter extends RecyclingPagerAdapter {
	private LayoutInflater inflater;
	private ArrayList<ZpImage> imgs;
	private ImageLoader imageLoader;
	private Context context;

	public ProductHeadAdapter(Context context, ArrayList<ZpImage> imgs) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		this.imgs = imgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is read from the list on each call, so it stays in step with the list the
		// caller passed in.
		return imgs.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_head_adapter, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For path "p1.jpg" the URL ends in "/p1.jpg". Loading is asynchronous, so the page can
		// appear before its image does.
		imageLoader.displayImage(String.format("http://www.store.example/upl_imags/%s", imgs.get(position).getPath()), holder.image);
		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
	}
}
