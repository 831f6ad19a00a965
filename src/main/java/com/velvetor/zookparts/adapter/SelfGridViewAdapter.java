/*
 * Shows products in grid cells with an image, a name and a price, reusing cells through a
 * ViewHolder stored as each view's tag. Tapping a cell opens ProductInfoActivity with that
 * product's pid.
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

public class SelfGridViewAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater inflater;
    private ArrayList<ZpProduct> zpProducts;

    public SelfGridViewAdapter(Context context, ArrayList<ZpProduct> zpProducts) {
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
        // Inflates and looks up the child views only when no recycled view is passed; otherwise it
        // reuses the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.self_grid_item, null);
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
        ImageLoader.getInstance().displayImage(String.format("http://www.store.example/upl_imags/%s", zpProduct.getImg_s()), holder.img_product);
        holder.txt_name.setText(zpProduct.getName());
        // Shows limit_price when it is non-empty, otherwise the regular price. TextUtils.isEmpty
        // treats null and "" alike, so a limit of "" with a price of 12 shows ￥12.
        if (TextUtils.isEmpty(zpProduct.getLimit_price())) {
            holder.txt_price.setText("￥" + zpProduct.getPrice());
        } else {
            holder.txt_price.setText("￥" + zpProduct.getLimit_price());
        }
        // The listener is replaced on every bind, so a recycled cell opens the product it now
        // shows.
        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid", zpProduct.getPid()));
            }
        });
        return convertView;
    }

    /**
     * Cell child views, looked up once per inflated cell.
     */
    private class ViewHolder {
        private LinearLayout lay_item;
        private ImageView img_product;
        private TextView txt_name;
        private TextView txt_price;
    }
}
