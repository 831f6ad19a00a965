/*
 * Adapts a caller's list of ZpFloors into list rows, each binding the floor's name, title, banner
 * image and a nested product grid. getView reuses a recycled row through the ViewHolder kept in
 * the view's tag, so findViewById runs only when a row is first inflated. The banner is fetched by
 * the shared ImageLoader singleton from a URL built by formatting the floor's adv_img file name
 * into a fixed path. The grid is then handed the floor's products.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpFloors;
import com.velvetor.zookparts.view.ScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per product floor: floor name and title, the floor's banner image and a grid of its
 * products (SelfGridViewAdapter, a tap opens the product).
 */
public class ManageListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied: getCount reads its current size each time, so after changing
     * it the caller must call notifyDataSetChanged.
     */
    private ArrayList<ZpFloors> zpFloors;

    public ManageListAdapter(Context context, ArrayList<ZpFloors> zpFloors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.zpFloors = zpFloors;
    }

    @Override
    public int getCount() {
        return zpFloors.size();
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
        // A null convertView means no recycled row is available, so the holder is built once here
        // and stored in the tag for every later bind of this view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_list_item, null);
            holder = new ViewHolder();
            holder.txt_floor = (TextView) convertView.findViewById(R.id.txt_floor);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.img_adv = (ImageView) convertView.findViewById(R.id.img_adv);
            holder.gridview = (ScrollGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position comes from the list view and must be below getCount, or get throws
        // IndexOutOfBoundsException.
        ZpFloors floor = zpFloors.get(position);
        holder.txt_floor.setText(floor.getFloor_name());
        holder.txt_title.setText(floor.getTitle());
        // For adv_img "a.jpg" the format yields the fixed path ending in "/a.jpg". The load runs
        // asynchronously into the holder's ImageView.
        ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", floor.getAdv_img()), holder.img_adv);
        // A new grid adapter on every bind, so a recycled row shows the products of the floor it
        // now holds.
        holder.gridview.setAdapter(new SelfGridViewAdapter(context, floor.getProducts()));
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_floor;
        private TextView txt_title;
        private ImageView img_adv;
        private ScrollGridView gridview;
    }
}
