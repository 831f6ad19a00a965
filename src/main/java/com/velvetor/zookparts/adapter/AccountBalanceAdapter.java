/*
 * Adapter that turns a caller's list of ZpaccountList records into account_score_item rows,
 * keeping each row's four TextViews in a Holder on the view's tag. The list is kept by reference,
 * so the caller edits it and calls notifyDataSetChanged to redraw.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetor.zookparts.R;

import java.util.List;

/**
 * Lists account balance records, one row each with date, amount, log type name and frozen status
 * text.
 */
public class AccountBalanceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    Context context;
    List<com.velvetor.zookparts.bean.ZpaccountList> lists;

    public AccountBalanceAdapter(Context context,
                                 List<com.velvetor.zookparts.bean.ZpaccountList> lists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lists = lists;

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, so an item click handler can read it from the AdapterView.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        // Only a row with nothing to recycle is inflated and searched with findViewById; recycled
        // rows reuse their Holder.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = inflater.inflate(R.layout.account_score_item, null);
            viewHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.tv_cash = (TextView) convertView
                    .findViewById(R.id.tv_cash);
            viewHolder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            viewHolder.tv_frozen = (TextView) convertView
                    .findViewById(R.id.tv_frozen);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        com.velvetor.zookparts.bean.ZpaccountList m = lists
                .get(position);

        // Balance rows carry post_date and op_money; score_time and score_count belong to the
        // points list (AccountScoreAdapter).
        viewHolder.tv_time.setText(m.getPost_date());
        // String.valueOf makes the amount plain text; an int passed straight to setText would be
        // taken as a string resource id instead.
        viewHolder.tv_cash.setText(String.valueOf(m.getOp_money()));
        viewHolder.tv_type.setText(m.getLog_type_name());
        viewHolder.tv_frozen.setText(m.getIs_frozen_str());

        return convertView;
    }

    final class Holder {
        TextView tv_time;
        TextView tv_cash;
        TextView tv_type;
        TextView tv_frozen;
    }
}
