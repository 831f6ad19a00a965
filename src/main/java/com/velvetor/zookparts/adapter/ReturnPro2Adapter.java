/*
 * Shows an order's lines as rows with image, name, part number, quantity and price, each with its
 * own return button. Views are cached in a ViewHolder tag on first inflation. Every call refills
 * them from the ZpOrderLine at that position and attaches a listener that starts ReturnActivity
 * with the line's order id, product id, price, quantity, type, name and part number as named
 * extras.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.activity.ReturnActivity;
import com.velvetor.zookparts.bean.ZpOrderLine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReturnPro2Adapter extends BaseAdapter{

    private ArrayList<ZpOrderLine> orderLines;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public ReturnPro2Adapter(Context context,ArrayList<ZpOrderLine> orderLines){
        this.orderLines = orderLines;
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // One row per order line; an empty list gives no rows and so no return buttons.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.return_pro2_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.no = (TextView) convertView.findViewById(R.id.no);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.txt_return = (TextView) convertView.findViewById(R.id.txt_return);
            holder.img_pro = (ImageView) convertView.findViewById(R.id.img_pro);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture this position's line; replacing the listener on
        // each bind keeps a recycled row from starting the return for the item it showed before.
        final ZpOrderLine zpOrderLine = orderLines.get(position);
        holder.name.setText(zpOrderLine.getName());
        // Shows p_no, quantity and shop_price, the same getters passed on in the extras, so the
        // values on screen match what ReturnActivity receives.
        holder.no.setText("正配编码："+zpOrderLine.getP_no());
        holder.num.setText("数量："+zpOrderLine.getQuantity());
        holder.price.setText("价格：￥"+zpOrderLine.getShop_price());
        imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",zpOrderLine.getImg_s()),holder.img_pro);
        holder.txt_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra keys are oid, pid, price, quantity, type, name and no; the receiving
                // activity must read these exact names with the types the getters return, since
                // putExtra picks its overload from each value's static type.
                context.startActivity(new Intent(context,ReturnActivity.class).putExtra("oid",zpOrderLine.getOid())
                        .putExtra("pid",zpOrderLine.getPid()).putExtra("price",zpOrderLine.getShop_price())
                        .putExtra("quantity",zpOrderLine.getQuantity()).putExtra("type",zpOrderLine.getType())
                        .putExtra("name",zpOrderLine.getName()).putExtra("no",zpOrderLine.getP_no()));
            }
        });
        return convertView;
    }

    /**
     * Child views of one row, including the return button, kept as the row's tag.
     */
    public class ViewHolder {
        private TextView name;
        private TextView no;
        private TextView num;
        private TextView price;
        private TextView txt_return;
        private ImageView img_pro;
    }
}
