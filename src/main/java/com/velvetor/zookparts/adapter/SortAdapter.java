/*
 * Lists products in one of two modes, chosen once by the way value. In list mode each row reads a
 * ZpListProduct. In search mode each row reads a ZpSearchProduct, and its price, image and
 * favorite state are looked up by pid among the ZpProductsPrice entries. Every row offers three
 * actions: add to favorites, add one unit to the cart, and open the product page. The first two
 * need a login from DBManager and otherwise open LoginActivity. A cart reply posts a
 * ShoppingRefreshEvent on the default EventBus, and a successful favorite reply marks the product
 * locally and rebinds the rows.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.bean.ZpListProduct;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpProductsPrice;
import com.velvetor.zookparts.bean.ZpSearchProduct;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ZpListProduct> list;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Set only in the constructor. 0 selects list mode and any other value selects search mode, so
     * the other mode's lists are never read here.
     */
    private int way;
    /***
     * 用来存放筛选商品的价格、图片和收藏状态
     */
    private ArrayList<ZpProductsPrice> zpProductsPrices;
    /**
     * Search results hold no price or image; getPrice, getImg_s and getFav fill those in by pid.
     */
    private ArrayList<ZpSearchProduct> zpSearchProducts;

    public SortAdapter(Context context, ArrayList<ZpListProduct> list, ArrayList<ZpSearchProduct> zpSearchProducts,ArrayList<ZpProductsPrice> zpProductsPrices,int way){
        this.context=context;
        this.list=list;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.way=way;
        this.zpProductsPrices=zpProductsPrices;
        this.zpSearchProducts=zpSearchProducts;
    }
    @Override
    public int getCount() {
        // The count follows the list of the current mode.
        return way==0?list.size():zpSearchProducts.size();
    }

    /**
     * getItem returns null and getItemId returns 0; rows are read straight from the lists by
     * index.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            viewHolder=new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the item's root element
            // are not applied.
            view= inflater.inflate(R.layout.sort_adapter_item, null);
            viewHolder.image=(ImageView)view.findViewById(R.id.image);
            viewHolder.name= (TextView) view.findViewById(R.id.name);
            viewHolder.shopping_car= (TextView) view.findViewById(R.id.shopping_car);
            viewHolder.collection= (TextView) view.findViewById(R.id.collection);
            viewHolder.self= (TextView) view.findViewById(R.id.self);
            viewHolder.price= (TextView) view.findViewById(R.id.price);
            viewHolder.touch= (LinearLayout) view.findViewById(R.id.touch);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        if (way==0){
            viewHolder.name.setText(list.get(i).getShop_name());
            // Both prices are strings. The limit price is shown when it is non-empty; otherwise
            // the highest market price is shown.
            if(!TextUtils.isEmpty(list.get(i).getLimit_price())){
                viewHolder.price.setText("￥"+list.get(i).getLimit_price());
            }else {
                viewHolder.price.setText("￥"+list.get(i).getMarket_price_max());
            }
            // A store_id of 0 shows the fixed self-operated label in place of the seller name.
            if (list.get(i).getStore_id()!=0){
                viewHolder.self.setText(list.get(i).getDf_name());
            }else {
                viewHolder.self.setText("正配自营");
            }
            // A non-zero fid means the product is already a favorite.
            if (list.get(i).getFid()!=0){
                viewHolder.collection.setText("已收藏");
            }else {
                viewHolder.collection.setText("加入收藏");
            }
            viewHolder.collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DBManager.getInstance().isLogined()){
                        // The product object is captured at click time, so the reply marks that
                        // product even if this row has been reused for another one.
                        final ZpListProduct product = list.get(i);
                        ZpApplication.addRequest(ServerUtils.addFavory(product.getPid(), new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                // A refusal (e.g. an expired login) carries its own message.
                                if (!"操作成功".equals(((ZpMessage) response).getMessage())) {
                                    // Success is known only from that exact message text. Any
                                    // other message is shown as it is, and nothing is marked.
                                    Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context, "商品成功添加至收藏列表", Toast.LENGTH_SHORT).show();
                                // The reply names no favorite id, and a non-zero fid is what marks
                                // the product. The rows are bound again from the list, as this row
                                // may show another product by now.
                                product.setFid(1);
                                notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }));
                    }else {
                        Toast.makeText(context,"请先登录后再操作",Toast.LENGTH_SHORT).show();
                        // Without a login no request is sent; the login screen opens instead.
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            viewHolder.shopping_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DBManager.getInstance().isLogined()){
                        // The product's type and pid are sent with a quantity of 1.
                        ZpApplication.addRequest(ServerUtils.addToCart(list.get(i).getType(),1,list.get(i).getPid(), new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                // A refusal (e.g. below the minimum order) carries its message, success none.
                                Toast.makeText(context, ((ZpMessage) response).getMessage() == null ? "商品成功添加至购物车" : ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                // Posted after every reply, refusals included, so subscribers
                                // reload the cart either way.
                                EventBus.getDefault().post(new ShoppingRefreshEvent());
                            }
                        }, new Response.ErrorListener() {
                            // A failed cart request shows no message and posts no refresh event.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }));
                    }else {
                        Toast.makeText(context,"请先登录后再操作",Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product page receives the product through the pid extra.
                    context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid", list.get(i).getPid()));
                }
            });

            imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",list.get(i).getImg_s()),viewHolder.image);
        }else {
            // The shop name goes through Html.fromHtml, so any tags in it are applied as
            // formatting and not shown as text.
            viewHolder.name.setText(Html.fromHtml(zpSearchProducts.get(i).getShopName()));
            // With no matching price entry, getPrice returns an empty string and the price field
            // is left blank.
            viewHolder.price.setText(getPrice(zpSearchProducts.get(i).getPid()));
            if (getFav(zpSearchProducts.get(i).getPid())){
                viewHolder.collection.setText("已收藏");
            }else {
                viewHolder.collection.setText("加入收藏");
            }
            // An empty seller name shows the same fixed self-operated label as list mode.
            if (!TextUtils.isEmpty(zpSearchProducts.get(i).getDirectName())){
                viewHolder.self.setText(zpSearchProducts.get(i).getDirectName());
            }else {
                viewHolder.self.setText("正配自营");
            }
            viewHolder.collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DBManager.getInstance().isLogined()){
                        // The pid is read before the request, so the reply marks the product that
                        // was clicked.
                        final int pid = zpSearchProducts.get(i).getPid();
                        ZpApplication.addRequest(ServerUtils.addFavory(pid, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                if (!"操作成功".equals(((ZpMessage) response).getMessage())) {
                                    Toast.makeText(context, ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context, "商品成功添加至收藏列表", Toast.LENGTH_SHORT).show();
                                // Search rows read the favorite state from the price entries.
                                for (ZpProductsPrice zp : zpProductsPrices) {
                                    // Every entry with this pid is marked, not just the first;
                                    // getFav would also accept any of them.
                                    if (zp.getPid() == pid) {
                                        zp.setFid(1);
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }));
                    }else {
                        Toast.makeText(context,"请先登录后再操作",Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            viewHolder.shopping_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DBManager.getInstance().isLogined()){
                        ZpApplication.addRequest(ServerUtils.addToCart(zpSearchProducts.get(i).getType(),1,zpSearchProducts.get(i).getPid(), new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                // A refusal (e.g. below the minimum order) carries its message, success none.
                                Toast.makeText(context, ((ZpMessage) response).getMessage() == null ? "商品成功添加至购物车" : ((ZpMessage) response).getMessage(), Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new ShoppingRefreshEvent());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }));
                    }else {
                        Toast.makeText(context,"请先登录后再操作",Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
            viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ProductInfoActivity.class).putExtra("pid", zpSearchProducts.get(i).getPid()));
                }
            });
            // With no matching entry, the file name is empty and the URL ends at the upload
            // directory.
            imageLoader.displayImage(String.format("http://www.shop.example/upl_imags/%s",getImg_s(zpSearchProducts.get(i).getPid())),viewHolder.image);
        }
        // Set after both branches so that every row, in either mode, shows the cart button in the
        // same color.
        viewHolder.shopping_car.setVisibility(View.VISIBLE);
        //设置颜色
        viewHolder.shopping_car.setBackgroundColor(Color.parseColor("#b50404"));
        return view;
    }

    /**
     * Returns the image name of the first entry with this pid, or an empty string if none matches.
     */
    private String getImg_s(int pid){
        String img_s="";
        for(ZpProductsPrice zp :zpProductsPrices){
            if (zp.getPid()==pid){
                img_s=zp.getImg_s();
                break;
            }
        }
        return img_s;
    }

    /**
     * True as soon as any entry with this pid has a non-zero fid. No match, or only zero fids,
     * gives false.
     */
    private boolean getFav(int pid){
        boolean b=false;
        for(ZpProductsPrice zp :zpProductsPrices){
            if (zp.getPid()==pid&&zp.getFid()!=0){
                b=true;
                break;
            }
        }
        return b;
    }
    /**
     * The first entry with this pid decides the price. A limit price of 0 means there is none, so
     * the current price is shown. For example, limit 0 and current 12 gives ￥12, and limit 80
     * gives ￥80. With no match the result is empty.
     */
    private String getPrice(int pid){
        String price="";
        for(ZpProductsPrice zp :zpProductsPrices){
            if (zp.getPid()==pid){
                if (zp.getLimit_price()==0){
                    price="￥"+zp.getCurrent_price();
                }else {
                    price="￥"+zp.getLimit_price();
                }
                break;
            }
        }
        return price;
    }


    /**
     * Caches the row's views once after inflation; it is kept as the row's tag and reused when the
     * row is recycled.
     */
    private class ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView self;
        private TextView collection;
        private TextView shopping_car;
        private LinearLayout touch;
    }
}
