/*
 * Binds each ZpCoupon of a caller-owned list to a row of five text fields, reusing recycled rows
 * through a ViewHolder kept in the view's tag. getCount follows the list's current size, and
 * getView reads the coupon at the given position. Each field is a fixed label joined with the
 * coupon's value, and the used flag picks one of two fixed labels.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.bean.ZpCoupon;

import java.util.ArrayList;

/**
 * The member's coupons: number, value, minimum order amount, validity period and used state.
 * Keeps the caller's list by reference, so notifyDataSetChanged shows rows added to it later.
 */
public class MineCouponAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ZpCoupon> zpCoupons;

    public MineCouponAdapter(Context context, ArrayList<ZpCoupon> zpCoupons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.zpCoupons = zpCoupons;
    }

    @Override
    public int getCount() {
        return zpCoupons.size();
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
        // Only a fresh row is inflated and looked up. A recycled row takes its holder from the
        // tag, which skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_coupon_item, null);
            holder.txt_cost = (TextView) convertView.findViewById(R.id.txt_cost);
            holder.txt_minamount = (TextView) convertView.findViewById(R.id.txt_minamount);
            holder.txt_no = (TextView) convertView.findViewById(R.id.txt_no);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txt_used = (TextView) convertView.findViewById(R.id.txt_used);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZpCoupon zpCoupon = zpCoupons.get(position);
        // String concatenation prints getCost as Java renders it, so a cost of 20 reads "￥20".
        holder.txt_cost.setText("￥" + zpCoupon.getCost());
        holder.txt_minamount.setText("满" + zpCoupon.getMinamount() + "元可用");
        holder.txt_no.setText("券号：" + zpCoupon.getNo());
        // The validity line puts alive_date and expiration_date around a fixed separator. A null
        // date prints as the text "null".
        holder.txt_date.setText("有效期：" + zpCoupon.getAlive_date() + " 至 " + zpCoupon.getExpiration_date());
        // used is 0 for a coupon that can still be spent.
        if (zpCoupon.getUsed() == 0) {
            holder.txt_used.setText("未使用");
        } else {
            holder.txt_used.setText("已使用");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_cost;
        private TextView txt_minamount;
        private TextView txt_no;
        private TextView txt_date;
        private TextView txt_used;
    }
}
