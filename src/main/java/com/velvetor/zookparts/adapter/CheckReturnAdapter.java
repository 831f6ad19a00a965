/*
 * Shows the user's return orders, one row each with return id, order id, return time and a status
 * line, plus a button that opens the detail screen for that return. getView maps the string state
 * code to one of three status texts and binds the button to the row's se_id. Rows are recycled
 * through a ViewHolder kept in the view tag, so every field, and the listener too, is reset on
 * each bind.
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
import com.velvetor.zookparts.activity.CheckReturnDetailActivity;
import com.velvetor.zookparts.bean.ZpReturnOrder;

import java.util.ArrayList;

/**
 * 查看退货订单适配器
 */

public class CheckReturnAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    private ArrayList<ZpReturnOrder> zpReturnOrders;

    public CheckReturnAdapter(Context context, ArrayList<ZpReturnOrder> zpReturnOrders) {
        this.context = context;
        this.zpReturnOrders = zpReturnOrders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return zpReturnOrders.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; rows read zpReturnOrders by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.check_return_pro_item, parent, false);
            holder = new ViewHolder();
            holder.sid = (TextView) convertView.findViewById( R.id.sid );
            holder.no = (TextView) convertView.findViewById( R.id.no );
            holder.time = (TextView) convertView.findViewById( R.id.time );
            holder.stats = (TextView) convertView.findViewById( R.id.stats );
            holder.check = (TextView) convertView.findViewById( R.id.check );
            convertView.setTag( holder );
        }else {
               holder = (ViewHolder) convertView.getTag();
        }
       final ZpReturnOrder zpReturnOrder = zpReturnOrders.get( position );
		// Each value is shown after a fixed label, with the return id, order id and time taken
		// straight from the record.
		holder.sid.setText( "退货编号："+ zpReturnOrder.getSe_id() );
        holder.no.setText( "订单编号："+zpReturnOrder.getSe_oid() );
        holder.time.setText( "退货时间："+zpReturnOrder.getSe_operate_date() );
		// State "0" or "3" shows as in progress and "1" or "4" as successful; every other value,
		// such as "2" or an unknown code, falls to the failed text.
		if (zpReturnOrder.getState().equals("0") || zpReturnOrder.getState().equals("3")) {
			holder.stats.setText( "状态：申请处理中" );
		} else if(zpReturnOrder.getState().equals("1") || zpReturnOrder.getState().equals("4")){
			holder.stats.setText( "状态：申请成功" );
		}else{
			holder.stats.setText( "状态：申请失败" );
		}
        // Bound again on every call, so a recycled row opens the return it now shows, passed as
        // the "sid" extra.
        holder.check.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,CheckReturnDetailActivity.class).putExtra("sid",zpReturnOrder.getSe_id() ));
            }
        } );
        return convertView;
    }

    private class ViewHolder {
        private TextView sid;
        private TextView no;
        private TextView time;
        private TextView stats;
        private TextView check;
    }
}
