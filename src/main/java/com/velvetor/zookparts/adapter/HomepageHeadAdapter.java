/*
 * Supplies the home-page banner pager with one image page per advertisement, using
 * RecyclingPagerAdapter's reuse of page views. Each page loads the ad's path under the fixed
 * upload URL.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpAdv;
import com.velvetor.zookparts.utils.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: HomepageHeadAdapter
 * @Description: 首页轮播图的适配器
 */
public class HomepageHeadAdapter extends RecyclingPagerAdapter {
	private LayoutInflater inflater;
	/**
	 * The adapter's own list of ads, filled in the constructor; later changes to the caller's list
	 * do not reach it.
	 */
	private ArrayList<ZpAdv> zpAdv = new ArrayList<>();
	private ImageLoader imageLoader;
	private Context context;

	public HomepageHeadAdapter(Context context, ArrayList<ZpAdv> zpAdvs) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// 重复填充数据以实现循环轮播
		zpAdv.addAll(zpAdvs);
		// The list ends up holding the ads twelve times over, so 3 ads give 36 pages and page p
		// shows ad p mod 3. Empty input gives zero pages.
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		zpAdv.addAll(zpAdvs);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count reflects the repeated list, not the number of distinct ads.
		return zpAdv.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homepage_adapter, null);
			holder = new ViewHolder();
			holder.background = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position indexes the repeated list directly, so any page in range maps to a real ad.
		final ZpAdv ad = zpAdv.get(position);
		imageLoader.displayImage(String.format("http://www.store.example/upl_imags/%s", ad.getPath()), holder.background);

		holder.background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView background;
	}
}
