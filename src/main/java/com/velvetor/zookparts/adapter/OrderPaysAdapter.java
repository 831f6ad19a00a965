/*
 * Lists payment methods as checkable rows forming a single-choice group, the same way as the
 * delivery list. The states map, keyed by position string, starts with row 0 true. A click clears
 * all entries and marks the clicked row, and notifyDataSetChanged rebinds so each row reads its
 * checked state back from the map. Choosing an unchecked row copies its pyid into the static
 * pay_type of both OrderInfoActivity and OrderInfoTuanAndMiaoActivity, so both hold the same
 * choice.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.OrderInfoActivity;
import com.velvetor.zookparts.activity.OrderInfoTuanAndMiaoActivity;
import com.velvetor.zookparts.bean.ZpPay;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderPaysAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private int view_type;
    private ArrayList<ZpPay> zpPays;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Checked state per row, keyed by String.valueOf(position); row 0 starts true and a click
     * leaves at most one true entry.
     */
    private HashMap<String, Boolean> states = new HashMap<>();

    public OrderPaysAdapter(Context context, ArrayList<ZpPay> zpPays) {
        this.context = context;
        this.zpPays = zpPays;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        for (String key : states.keySet()) {
            states.put(key, false);
        }
        states.put("0", true);//默认选中第一个
        view_type = 0;
    }

    @Override
    public int getCount() {
        return zpPays.size();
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
            convertView = inflater.inflate(R.layout.order_pay_item, parent, false);
            holder = new ViewHolder();
            holder.txt_pay_name = (CheckedTextView) convertView.findViewById(R.id.txt_pay_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZpPay zpPay = zpPays.get(position);
        holder.txt_pay_name.setText(zpPay.getName());
        holder.txt_pay_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unchecked row is toggled and copied out; a second click on the chosen
                // row keeps it checked and leaves both pay_type values as they were.
                if (holder.txt_pay_name.isChecked() == false) {
                    holder.txt_pay_name.toggle();
                    OrderInfoActivity.pay_type = zpPay.getPyid();
                    OrderInfoTuanAndMiaoActivity.pay_type = zpPay.getPyid();
                }
                // Example: with row 1 chosen, a click on row 3 sets "1" and every other stored key
                // to false, stores "3" as true, and the rebind unchecks row 1 and checks row 3.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), holder.txt_pay_name.isChecked());
                notifyDataSetChanged();
            }
        });

        boolean res = false;
        // A null lookup means the row was never chosen; storing false gives the position a key for
        // the clearing loop, and only a stored true checks the row.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;
        holder.txt_pay_name.setChecked(res);
        return convertView;
    }


    private class ViewHolder {
        private CheckedTextView txt_pay_name;
    }
}
