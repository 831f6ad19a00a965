/*
 * Shows each ZpOrderLine of one order as a row with name, part number, quantity, price and
 * thumbnail. getView inflates a row on first use and stores its ViewHolder in the tag. It then
 * rebinds the line at the given position on every call, loading the thumbnail asynchronously
 * through the ImageLoader singleton kept in a field. Nothing here sets a listener.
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
import com.velvetor.zookparts.bean.ZpOrderLine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Read-only rows for the lines of one order in the return order list. The return itself is
 * started from the order row (ReturnOrderAdapter), so the lines have no button of their own.
 */
public class ReturnProAdapter extends BaseAdapter{

    /**
     * The caller's list is kept by reference, so getCount and getView always read its current
     * contents.
     */
    private ArrayList<ZpOrderLine> orderLines;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public ReturnProAdapter(Context context,ArrayList<ZpOrderLine> orderLines){
        this.orderLines = orderLines;
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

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
        // A new row is inflated only when no recycled view is offered. Otherwise the holder saved
        // in the tag is reused.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.return_pro_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.no = (TextView) convertView.findViewById(R.id.no);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.img_pro = (ImageView) convertView.findViewById(R.id.img_pro);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ZpOrderLine zpOrderLine = orderLines.get(position);
        // Order-list lines carry p_no, quantity and shop_price, as in ReturnPro2Adapter.
        holder.name.setText(zpOrderLine.getName());
        // Each text is a fixed label followed by the line's value as Java prints it. A null value
        // shows as "null".
        holder.no.setText("正配编码："+zpOrderLine.getP_no());
        holder.num.setText("数量："+zpOrderLine.getQuantity());
        // A shop_price of 35.5 reads as the label, the yuan sign, then 35.5.
        holder.price.setText("价格：￥"+zpOrderLine.getShop_price());
        // img_s is a file name formatted into a fixed URL path. For "t.jpg" the URL ends in
        // "/t.jpg".
        imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",zpOrderLine.getImg_s()),holder.img_pro);
        return convertView;
    }

    public class ViewHolder {
        private TextView name;
        private TextView no;
        private TextView num;
        private TextView price;
        private ImageView img_pro;
    }
}
