/*
 * Shows each ZpPoster as a grid cell with its button image and sends a tap on the cell to a poster
 * screen chosen by the poster's type. Cells are recycled through a ViewHolder in the view's tag,
 * and the poster list is shared with the caller by reference.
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

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.Poster2Activity;
import com.velvetor.zookparts.activity.PosterActivity;
import com.velvetor.zookparts.bean.ZpPoster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @ClassName: HomePageTOPGridViewAdapter
 * @Description: 首页专题海报GridView的适配器
 */
public class HomePageTOPGridViewAdapter extends BaseAdapter {

	private Context context;
	private final LayoutInflater inflater;
	/**
	 * The caller's list; change it and call notifyDataSetChanged to redraw the grid.
	 */
	private ArrayList<ZpPoster> zpPosters;

	public HomePageTOPGridViewAdapter(Context context, ArrayList<ZpPoster> zpPosters) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.zpPosters = zpPosters;
	}

	@Override
	public int getCount() {
		return zpPosters.size();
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
		// Only a cell with nothing to recycle is inflated and searched; recycled cells reuse their
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_page_top_grid_item, null);
			holder = new ViewHolder();
			holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
			holder.img_poster = (ImageView) convertView.findViewById(R.id.img_poster);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ZpPoster zpPoster = zpPosters.get(position);
		// button_img is a file name put into the fixed upload path; ImageLoader fetches it in the
		// background and sets it on this cell.
		ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpPoster.getButton_img()), holder.img_poster);
		// Type 2 posters are web pages (Poster2Activity); the others are product floors
		// (PosterActivity). Both read the poster id from the "psid" extra.
		holder.lay_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact value 2 opens Poster2Activity; types 0, 1, 3 or any other number
				// go to PosterActivity.
				if (zpPoster.getType() == 2) {
					context.startActivity(new Intent(context, Poster2Activity.class).putExtra("psid", zpPoster.getPsid()));
				} else {
					context.startActivity(new Intent(context, PosterActivity.class).putExtra("psid", zpPoster.getPsid()));
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout lay_item;
		private ImageView img_poster;
	}
}
