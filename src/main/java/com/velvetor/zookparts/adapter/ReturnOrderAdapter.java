/*
 * Lists orders for the return flow, each row holding the order id, a nested ScrollListView of that
 * order's lines and a return button. On every bind, getView gives the nested list a new
 * ReturnProAdapter over the order's lines. The button either opens ReturnProActivity with the
 * order's oid as extra "oid" or shows a short toast when the order has nothing to return.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.ReturnProActivity;
import com.velvetor.zookparts.bean.ZpOrder;
import com.velvetor.zookparts.view.ScrollListView;

import java.util.ArrayList;

public class ReturnOrderAdapter extends BaseAdapter{

    private ArrayList<ZpOrder> zpOrders;
    private LayoutInflater inflater;
    private Context context;

    public ReturnOrderAdapter(Context context,ArrayList<ZpOrder> zpOrders){
        this.zpOrders = zpOrders;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return zpOrders.size();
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
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Null parent at inflation means the row's root layout parameters from the layout are
            // not applied.
            convertView = inflater.inflate(R.layout.return_order_item, null);
            holder.txt_return = (TextView) convertView.findViewById(R.id.txt_return);
            holder.txt_exception = (TextView) convertView.findViewById(R.id.txt_exception);
            holder.txt_oid = (TextView) convertView.findViewById(R.id.txt_oid);
            holder.list = (ScrollListView) convertView.findViewById(R.id.list);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final ZpOrder zpOrder = zpOrders.get(position);
        holder.txt_oid.setText("订单编号："+zpOrder.getOid());
        // A fresh adapter each bind makes the nested list show only this order's lines, even when
        // the row was recycled from another order.
        holder.list.setAdapter(new ReturnProAdapter(context,zpOrder.getOrderlines()));
        // Replaced on each bind so the listener captures the zpOrder of the current position, not
        // the one the recycled row last showed.
        holder.txt_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opens only when getIs_over_7day() is 0 and the order has at least one
                // line; for example flag 0 with two lines opens it, while flag 1, or an empty line
                // list, shows the toast.
                if(zpOrder.getIs_over_7day()==0&&zpOrder.getOrderlines().size()>0){
                    context.startActivity(new Intent(context, ReturnProActivity.class).putExtra("oid",zpOrder.getOid()));
                }else{
                    Toast.makeText(context, "无可退商品", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView txt_return;
        private TextView txt_exception;
        private TextView txt_oid;
        private ScrollListView list;

    }
}
