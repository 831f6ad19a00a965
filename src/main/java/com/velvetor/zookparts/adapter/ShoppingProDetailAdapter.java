/*
 * Shows the products of one store group in the shopping cart, one row each, and lets the user
 * change a product's quantity by one with add and reduce buttons or to any number through a picker
 * dialog. Each change goes to the server through ZpApplication.addRequest. Only a successful cart
 * reply changes the local product: its quantity is set, its new amount is read from the reply, and
 * the static ShoppingActivity.all_price total and its label are adjusted. The adapter's
 * store-group index and the row position locate the product in that reply, so both must match the
 * order the server uses.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.ShoppingActivity;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpShoppingCar;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.NumPickDialog;
import com.velvetor.zookparts.view.NumPickEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShoppingProDetailAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * The caller's list is kept as given. Rows read and change these same objects in place, and
     * getCount follows its size.
     */
    private ArrayList<ZpShoppingPro> zpShoppingPros;

    /**
     * Holds the views found once when a row is inflated; it is stored as the row's tag so a
     * recycled row skips findViewById.
     */
    public class ViewHolder{
        public CheckedTextView checkedTextView;
        public NumPickEditText txt_num;
        public TextView txt_no;
        private TextView txt_product_name;
        private ImageView img_product;
        private TextView txt_price;
    }
    /**
     * 本适配器对应的店铺分组在购物车中的下标
     * */
    private int index;
    /**
     * The index must be the group's place in the list groupByStore builds from a cart reply,
     * because every quantity reply is read through it.
     */
    public ShoppingProDetailAdapter(Context context,ArrayList<ZpShoppingPro> zpShoppingPros,int index){
        this.context=context;
        this.zpShoppingPros=zpShoppingPros;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.index=index;
    }
    @Override
    public int getCount() {
        return zpShoppingPros.size();
    }

    /**
     * getItem returns null and getItemId returns 0; rows read their product straight from the list
     * by position.
     */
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
        ViewHolder holder=null;
        // A recycled row keeps the listeners of the product it showed before, so all three are set
        // again below on every bind.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.shopping_product_detail,parent,false);
            holder=new ViewHolder();
            holder.checkedTextView= (CheckedTextView) convertView.findViewById(R.id.choose);
            holder.txt_num= (NumPickEditText) convertView.findViewById(R.id.txt_num);
            holder.txt_price= (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_no= (TextView) convertView.findViewById(R.id.txt_no);
            holder.txt_product_name= (TextView) convertView.findViewById(R.id.txt_product_name);
            holder.img_product= (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        final ZpShoppingPro zpShoppingPro=zpShoppingPros.get(position);
        holder.txt_no.setText("编码："+zpShoppingPro.getP_no());
        // Status 2 marks a selected product. The same test decides whether its amount is counted
        // in all_price.
        if (zpShoppingPro.getStatus()==2){
            holder.checkedTextView.setChecked(true);
        }else {
            holder.checkedTextView.setChecked(false);
        }
        holder.txt_num.mEditText.setText(""+zpShoppingPro.getQuantity());
        holder.txt_product_name.setText(zpShoppingPro.getName());
        // The server gives only an image file name, which is joined to the fixed upload directory.
        imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",zpShoppingPro.getImg_s()),holder.img_product);
        // For example, an amount of 45.5 is shown as ￥45.50.
        holder.txt_price.setText(String.format("￥%.2f",zpShoppingPro.getAmount()));
        holder.txt_num.bAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike reduce, adding checks nothing locally; only the server's reply decides.
                final int num = zpShoppingPro.getQuantity() + 1;
                ZpApplication.addRequest(ServerUtils.updateShoppingCar(zpShoppingPro.getPrd_id(), zpShoppingPro.getCart_id(), num, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response.getClass().equals(ZpMessage.class)) {
                            // A refusal (e.g. an expired login) carries its message, not the cart.
                            Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any reply that is not a ZpMessage is cast here, so a reply of some third
                        // type would throw.
                        ZpShoppingCar zpShoppingCar = (ZpShoppingCar) response;
                        // The local quantity moves only once the server replies, so two taps
                        // before a reply both send the same quantity+1, and the reply sets that
                        // quantity rather than adding one again.
                        zpShoppingPro.setQuantity(num);
                        if(zpShoppingPro.getStatus()==2){
                            // all_price includes this product only while it is selected (status
                            // 2). So the old amount is subtracted before it is replaced, and the
                            // new one is added after. Example: total 100.00 with old amount 30.00
                            // and new 45.00 gives 70.00, then 115.00.
                            ShoppingActivity.all_price-=zpShoppingPro.getAmount();
                        }
                        // The reply holds the whole cart as one flat list. It is grouped again,
                        // then read at this adapter's group and this row's position. Example:
                        // [A(store), B, C(store), D] gives [[A,B],[C,D]], and index 1 with
                        // position 1 picks D.
                        zpShoppingPro.setAmount(groupByStore(zpShoppingCar.getSupercart().getProducts()).get(index).get(position).getAmount());
                        if(zpShoppingPro.getStatus()==2){
                            ShoppingActivity.all_price+=zpShoppingPro.getAmount();
                        }
                        // The row may show another product by now, so the rows are bound again
                        // from the list.
                        notifyDataSetChanged();
                        // The label is rebuilt from the shared total, which the other store
                        // groups' adapters change as well.
                        ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f",ShoppingActivity.all_price));
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the quantity, amount and total stay as they were.
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        });
        holder.txt_num.mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the current quantity, and onOkPressed receives the number
                // chosen.
                new NumPickDialog(context, zpShoppingPro.getQuantity(), new NumPickDialog.OnOkListener() {
                    @Override
                    public void onOkPressed(final int num) {
                        // The minimum order itself is allowed. With a minimum of 5, choosing 5 is
                        // sent and choosing 4 only shows the message.
                        if (num >= zpShoppingPro.getMinorder()) {
                            // Same request and reply handling as the add button, with the chosen
                            // number in place of quantity+1.
                            ZpApplication.addRequest(ServerUtils.updateShoppingCar(zpShoppingPro.getPrd_id(), zpShoppingPro.getCart_id(), num, new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    if (response.getClass().equals(ZpMessage.class)) {
                                        Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    ZpShoppingCar zpShoppingCar = (ZpShoppingCar) response;
                                    zpShoppingPro.setQuantity(num);
                                    if (zpShoppingPro.getStatus() == 2) {
                                        ShoppingActivity.all_price -= zpShoppingPro.getAmount();
                                    }
                                    zpShoppingPro.setAmount(groupByStore(zpShoppingCar.getSupercart().getProducts()).get(index).get(position).getAmount());
                                    if (zpShoppingPro.getStatus() == 2) {
                                        ShoppingActivity.all_price += zpShoppingPro.getAmount();
                                    }
                                    notifyDataSetChanged();
                                    ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f", ShoppingActivity.all_price));
                                    Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }));
                        } else {
                            Toast.makeText(context, "起订数量不能少于" + zpShoppingPro.getMinorder(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
            }
        });
        holder.txt_num.bReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is strictly greater, so this button stops at the minimum. With a
                // minimum of 5, quantity 6 sends 5, and quantity 5 shows the message.
                if (zpShoppingPro.getQuantity() > zpShoppingPro.getMinorder()) {
                    final int num = zpShoppingPro.getQuantity() - 1;
                    ZpApplication.addRequest(ServerUtils.updateShoppingCar(zpShoppingPro.getPrd_id(), zpShoppingPro.getCart_id(), num, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            if (response.getClass().equals(ZpMessage.class)) {
                                Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ZpShoppingCar zpShoppingCar = (ZpShoppingCar) response;
                            zpShoppingPro.setQuantity(num);
                            if (zpShoppingPro.getStatus() == 2) {
                                ShoppingActivity.all_price -= zpShoppingPro.getAmount();
                            }
                            zpShoppingPro.setAmount(groupByStore(zpShoppingCar.getSupercart().getProducts()).get(index).get(position).getAmount());
                            if (zpShoppingPro.getStatus() == 2) {
                                ShoppingActivity.all_price += zpShoppingPro.getAmount();
                            }
                            notifyDataSetChanged();
                            ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f", ShoppingActivity.all_price));
                            Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
                } else {
                    Toast.makeText(context, "起订数量不能少于" + zpShoppingPro.getMinorder(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }
    /**
     * 按店铺分组：storeinfo不为null的商品开始一个新分组，其后storeinfo为null的商品归入当前分组。
     */
    private ArrayList<ArrayList<ZpShoppingPro>> groupByStore(ArrayList<ZpShoppingPro> zpShoppingPros){
        // Products keep their reply order within and across groups. An empty list gives an empty
        // result. If the first product has a null storeinfo, no group is open yet, and
        // data.get(-1) throws.
        ArrayList<ArrayList<ZpShoppingPro>> data=new ArrayList<>();
        for (int i=0;i<zpShoppingPros.size();i++){
            if (zpShoppingPros.get(i).getStoreinfo()!=null){
                ArrayList<ZpShoppingPro> l=new ArrayList<>();
                l.add(zpShoppingPros.get(i));
                data.add(l);
            }
            else {
                // Joins the group opened by the most recent product that had a storeinfo.
                data.get(data.size()-1).add(zpShoppingPros.get(i));
            }
        }
        return data;
    }
}
