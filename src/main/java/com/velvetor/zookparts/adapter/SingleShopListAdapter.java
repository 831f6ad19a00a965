/*
 * Binds each ZpShopTypes of the caller's list to a single text row, reusing recycled rows through
 * a ViewHolder kept in the view's tag. Tap handling is set up inside getView: the listener
 * captures that row's ZpShopTypes and starts the activity from the Context given to the
 * constructor.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.bean.ZpShopTypes;

import java.util.ArrayList;

/**
 * The product categories of one factory-direct shop. Tapping one opens SortActivity (way 0) for
 * that category, with the shop id under "shopIdSearch".
 */
public class SingleShopListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference; getCount reads its size each time.
     */
    private ArrayList<ZpShopTypes> zpShopTypes;

    public SingleShopListAdapter(Context context, ArrayList<ZpShopTypes> zpShopTypes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.zpShopTypes = zpShopTypes;
    }

    @Override
    public int getCount() {
        return zpShopTypes.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_shop_list_item, null);
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous listener can capture it. Each listener keeps the
        // category that was bound when it was created.
        final ZpShopTypes zpShopType = zpShopTypes.get(position);
        holder.txt_name.setText(zpShopType.getName());
        // Reset on every bind so that a recycled row opens the category it now shows.
        holder.txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id goes under "type" and dfid under "shopIdSearch". The Context
                // passed to the constructor starts the activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK for this call from a non-Activity Context.
                context.startActivity(new Intent(context, SortActivity.class)
                        .putExtra("type", zpShopType.getId())
                        .putExtra("shopIdSearch", zpShopType.getDfid()));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView txt_name;
    }
}
