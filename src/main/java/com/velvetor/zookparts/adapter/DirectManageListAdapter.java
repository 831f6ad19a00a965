/*
 * Lists floors, each row nesting a ScrollGridView that the inner ShopGridAdapter fills with that
 * floor's shops. The outer getView binds the floor texts and banner, then gives the grid a fresh
 * adapter over floor.getShops(); the inner adapter uses the outer inflater to build shop cells and
 * the outer context to open SingleShopActivity. Every image is a file name from the bean put into
 * one fixed upload path and loaded by the ImageLoader set up in ZpApplication.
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

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.SingleShopActivity;
import com.velvetor.zookparts.bean.ZpFloors;
import com.velvetor.zookparts.bean.ZpShop;
import com.velvetor.zookparts.view.ScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One row per factory-direct floor: floor name and title, the floor's banner image and a grid of
 * its shops. Tapping a shop opens SingleShopActivity with that shop's dfid, as CollectionShopAdapter
 * does.
 */
public class DirectManageListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; the caller owns the list and redraws with notifyDataSetChanged after
     * changing it.
     */
    private ArrayList<ZpFloors> zpFloors;

    public DirectManageListAdapter(Context context, ArrayList<ZpFloors> zpFloors) {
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
        // Views are inflated and looked up only when there is no row to recycle; a recycled row
        // gets its ViewHolder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.direct_manage_list_item, null);
            holder = new ViewHolder();
            holder.txt_floor = (TextView) convertView.findViewById(R.id.txt_floor);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.img_adv = (ImageView) convertView.findViewById(R.id.img_adv);
            holder.gridview = (ScrollGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZpFloors floor = zpFloors.get(position);
        holder.txt_floor.setText(floor.getFloor_name());
        holder.txt_title.setText(floor.getTitle());
        // ImageLoader binds the load to this ImageView, so when a recycled row is bound again the
        // new banner request takes the view over from the old one.
        ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", floor.getAdv_img()), holder.img_adv);
        // A new grid adapter on every bind, so a recycled row shows the shops of the floor it now
        // holds.
        holder.gridview.setAdapter(new ShopGridAdapter(floor.getShops()));
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_floor;
        private TextView txt_title;
        private ImageView img_adv;
        private ScrollGridView gridview;
    }

    /**
     * The shops of one floor: recommend image, logo, title and brands.
     */
    private class ShopGridAdapter extends BaseAdapter {
        /**
         * The list is used as given; getCount reads its size, so a floor whose shops are null
         * would throw on layout.
         */
        private ArrayList<ZpShop> zpShops;

        private ShopGridAdapter(ArrayList<ZpShop> zpShops) {
            this.zpShops = zpShops;
        }

        @Override
        public int getCount() {
            return zpShops.size();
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
            ShopHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.direct_manage_shop_item, null);
                holder = new ShopHolder();
                holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
                holder.img_recommend = (ImageView) convertView.findViewById(R.id.img_recommend);
                holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
                holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txt_brands = (TextView) convertView.findViewById(R.id.txt_brands);
                convertView.setTag(holder);
            } else {
                holder = (ShopHolder) convertView.getTag();
            }
            // final so the click listener built below, which is replaced on every bind, opens the
            // shop this cell now shows.
            final ZpShop zpShop = zpShops.get(position);
            // The recommend image and logo each load into their own view, from the same fixed path
            // as the floor banner.
            ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpShop.getSp_recommend_img()), holder.img_recommend);
            ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpShop.getSp_logo()), holder.img_logo);
            holder.txt_name.setText(zpShop.getSp_title());
            holder.txt_brands.setText(zpShop.getSp_brands());
            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting an activity this way needs context to be an Activity, since no
                    // FLAG_ACTIVITY_NEW_TASK is set; the shop goes along as the shopId extra.
                    context.startActivity(new Intent(context, SingleShopActivity.class)
                            .putExtra("shopId", zpShop.getDfid()));
                }
            });
            return convertView;
        }

        private class ShopHolder {
            private LinearLayout lay_item;
            private ImageView img_recommend;
            private ImageView img_logo;
            private TextView txt_name;
            private TextView txt_brands;
        }
    }
}
