/*
 * Binds a list of ZpShoppingPro items to order_pro_item rows showing an image, name, quantity and
 * price. Each getView call either inflates a row and caches its children in a ViewHolder tag, or
 * takes that holder from the recycled view. It then writes all four fields from the item at that
 * position. The image is fetched by the ImageLoader singleton from the upload path plus the item's
 * small-image name.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Uses the same row layout, binding and ZpShoppingPro items as OrderProsAdapter. Rows have no
 * click handling.
 */
public class OrderProsTGAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Backing list read by getCount and getView; the list view picks up changes to it only after
     * notifyDataSetChanged is called.
     */
    private ArrayList<ZpShoppingPro> zpPros;
    private Context context;
    private ImageLoader imageLoader;

    public OrderProsTGAdapter(Context context, ArrayList<ZpShoppingPro> zpPros) {
        this.context = context;
        this.zpPros = zpPros;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return zpPros.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_pro_item, parent, false);
            holder = new ViewHolder();
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
            holder.txt_product_num = (TextView) convertView.findViewById(R.id.txt_product_num);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.lay_turn = (LinearLayout) convertView.findViewById(R.id.lay_turn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZpShoppingPro zp = zpPros.get(position);
        // Price shows the amount's string form after the currency sign, and quantity follows a
        // fixed label, for example quantity 3 ends the text with 3.
        holder.txt_price.setText("￥" + zp.getAmount());
        holder.txt_product_name.setText(zp.getName());
        holder.txt_product_num.setText("数量：" + zp.getQuantity());
        // The image request is started on every bind, so a recycled ImageView is pointed at the
        // current product's file rather than the one it showed before.
        imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s", zp.getImg_s()), holder.img_product);
        return convertView;
    }


    /**
     * Holds the row's child views; lay_turn is looked up but no value is written to it in this
     * adapter.
     */
    private class ViewHolder {
        private ImageView img_product;
        private TextView txt_product_name;
        private TextView txt_product_num;
        private TextView txt_price;
        private LinearLayout lay_turn;
    }
}
