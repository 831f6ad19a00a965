/*
 * Binds a shopping cart to a list in which each row is one store's group of products. A row shows
 * the store name, a store check box, a nested product list, an optional spend-and-get promotion
 * line and a coupon spinner. Coupon choices are kept per row in couponPicks and mirrored as card
 * ids into ShoppingActivity's static cardids (rows whose store id is "0") or cardids2 (other
 * rows). Checking a store or a single product sends a checkShoppingCar request with status 2 for
 * selected or 0 for unselected, and adjusts ShoppingActivity's static all_price and price label.
 * The constructor builds the coupon texts through init once, before any row is bound.
 */
package com.velvetor.zookparts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.ShoppingActivity;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.velvetor.zookparts.bean.ZpStoreCard;
import com.velvetor.zookparts.bean.ZpSuperCart;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.ScrollListView;

import java.util.ArrayList;

public class ShoppingCarAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * One inner list per row. Every inner list needs at least one product, because getView reads
     * the store info from element 0.
     */
    private ArrayList<ArrayList<ZpShoppingPro>> list;
    /**
     * All coupon cards of the cart; they back the platform spinner. This may be null when the cart
     * has none.
     */
    private ArrayList<ZpStoreCard> zpStoreCards = new ArrayList<>();
    /**
     * Cards whose store_id is -1, the subset offered in non-platform rows. init fills this once
     * and does not clear it first.
     */
    private ArrayList<ZpStoreCard> zpStoreCards2 = new ArrayList<>();
    private String[] platformCouponTexts; //平台优惠券文本
    private String[] storeCouponTexts; //店铺优惠券文本
    private ArrayAdapter<String> platformCouponAdapter; //平台优惠券适配器
    private ArrayAdapter<String> storeCouponAdapter; //店铺优惠券适配器
    private ZpSuperCart zpSuperCart;
    private SparseIntArray couponPicks = new SparseIntArray(); //每行选中的优惠券位置，0 为“请选择优惠券”

    public ShoppingCarAdapter(Context context, ZpSuperCart zpSuperCart, ArrayList<ArrayList<ZpShoppingPro>> list) {
        this.context = context;
        this.list = list;
        this.zpSuperCart = zpSuperCart;
        zpStoreCards = zpSuperCart.getStorecards();
        inflater = LayoutInflater.from(context);
        // A newly loaded cart starts with no coupon picked in any row.
        ShoppingActivity.cardids.clear();
        ShoppingActivity.cardids2.clear();
        // When the cart has no card list, init is skipped and both text arrays stay null; getView
        // hides the spinner in that case before either array would be read.
        if (zpStoreCards != null) {
            init();
        }

    }

    /**
     * Builds spinner labels as "满{minamount}抵{cost}", with index 0 as the placeholder, so spinner
     * position n maps to card n - 1. Example: cards A (store_id -1) and B (store_id 5) give
     * platform labels [placeholder, A, B] and store labels [placeholder, A].
     */
    public void init() {
        platformCouponTexts = new String[zpStoreCards.size() + 1];
        platformCouponTexts[0] = "请选择优惠券";
        for (int i = 0; i < zpStoreCards.size(); i++) {
            if (zpStoreCards.get(i).getStore_id() == -1) {
                zpStoreCards2.add(zpStoreCards.get(i));
            }
            platformCouponTexts[i + 1] = "满" + zpStoreCards.get(i).getMinamount() + "抵" + zpStoreCards.get(i).getCost();
        }
        storeCouponTexts = new String[zpStoreCards2.size() + 1];
        storeCouponTexts[0] = "请选择优惠券";
        for (int i = 0; i < zpStoreCards2.size(); i++) {
            storeCouponTexts[i + 1] = "满" + zpStoreCards2.get(i).getMinamount() + "抵" + zpStoreCards2.get(i).getCost();
        }
    }

    @Override
    public int getCount() {
        // One row per store group.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getView reads list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Views are looked up once per inflated row and reused when convertView is recycled. Each
        // bind below must therefore reset every view's text, visibility, check state and
        // listeners.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_car_item, parent, false);
            holder = new ViewHolder();
            holder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.ct_shop_choose);
            holder.listView = (ScrollListView) convertView.findViewById(R.id.list_product);
            holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.txt_manjiusong = (TextView) convertView.findViewById(R.id.txt_manjiusong);
            holder.spinner = (Spinner) convertView.findViewById(R.id.spinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The spinner is hidden when the cart has no cards. Otherwise both adapters are rebuilt on
        // each bind from the arrays made by init.
        if (zpStoreCards == null || zpStoreCards.size() == 0) {
            holder.spinner.setVisibility(View.GONE);
        } else {
            holder.spinner.setVisibility(View.VISIBLE);
            platformCouponAdapter = new ArrayAdapter<String>(context, R.layout.coupon_spinner_item, platformCouponTexts);
            //设置下拉菜单样式
            platformCouponAdapter.setDropDownViewResource(R.layout.coupon_spinner_dropdown_item);
            // The store adapter is built only when at least one card has store_id -1.
            if (zpStoreCards2.size() != 0) {
                storeCouponAdapter = new ArrayAdapter<String>(context, R.layout.coupon_spinner_item, storeCouponTexts);
                //设置下拉菜单样式
                storeCouponAdapter.setDropDownViewResource(R.layout.coupon_spinner_dropdown_item);
            }
            // A store id of "0" marks the platform row, which offers every card. Other rows offer
            // only the store_id -1 cards.
            if (list.get(position).get(0).getStoreinfo().getStore_id().equals("0")) {
                //将适配器添加到下拉框上显示
                holder.spinner.setAdapter(platformCouponAdapter);
            } else {
                holder.spinner.setAdapter(storeCouponAdapter);
            }
            // setAdapter selects the placeholder; selecting the row's own pick again keeps it
            // when the row is bound again.
            holder.spinner.setSelection(couponPicks.get(position));

        }

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                // Each row replaces only its own pick: its earlier card leaves the list, and the
                // card at position2 - 1 joins it. Position 0, the placeholder, adds none.
                int picked = couponPicks.get(position);
                couponPicks.put(position, position2);
                if (list.get(position).get(0).getStoreinfo().getStore_id().equals("0")) {
                    if (picked != 0) {
                        // Integer.valueOf picks the remove-by-object overload, so the card id is
                        // matched as a value rather than used as an index. If the callback repeats
                        // the current pick, e.g. picked 2 and position2 2, card 1's id is removed
                        // and added back, leaving the list unchanged.
                        ShoppingActivity.cardids.remove(Integer.valueOf(zpStoreCards.get(picked - 1).getCid()));
                    }
                    if (position2 != 0) {
                        ShoppingActivity.cardids.add(zpStoreCards.get(position2 - 1).getCid());
                    }
                } else {
                    if (picked != 0) {
                        // Same bookkeeping for store rows, where picks index zpStoreCards2 instead
                        // of zpStoreCards.
                        ShoppingActivity.cardids2.remove(Integer.valueOf(zpStoreCards2.get(picked - 1).getCid()));
                    }
                    if (position2 != 0) {
                        ShoppingActivity.cardids2.add(zpStoreCards2.get(position2 - 1).getCid());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spend-and-get line shows only on the platform row, and only when the cart carries a
        // givetype. Type "1" names a gift item with its quantity; any other type names a cash
        // amount.
        if (list.get(position).get(0).getStoreinfo().getStore_id().equals("0") && zpSuperCart.getGivetype() != null) {
            if (zpSuperCart.getGivetype().equals("1")) {
                holder.txt_manjiusong.setText("满" + zpSuperCart.getGivest() + "元，即送" + zpSuperCart.getGive() + zpSuperCart.getGivegname());
            } else {
                holder.txt_manjiusong.setText("满" + zpSuperCart.getGivest() + "元，即送" + zpSuperCart.getGivegmoney() + "元");
            }
            holder.txt_manjiusong.setVisibility(View.VISIBLE);
        } else {
            holder.txt_manjiusong.setVisibility(View.GONE);
        }
        holder.txt_shop_name.setText(list.get(position).get(0).getStoreinfo().getDf_name());
        final ArrayList<ZpShoppingPro> zpShoppingPros = list.get(position);
        // The store box ends checked only when no product in the group has status 0; the loop
        // stops at the first status 0 it meets.
        for (ZpShoppingPro zpShoppingPro : zpShoppingPros) {
            if (zpShoppingPro.getStatus() == 0) {
                holder.checkedTextView.setChecked(false);
                break;
            } else {
                holder.checkedTextView.setChecked(true);
            }
        }

        // holder2 gives the inner listeners a distinct name for this row's holder, because the
        // item-click listener below declares its own holder variable.
        final ViewHolder holder2 = holder;
        holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double all_price = 0;
                String cartId = "";
                // The box is toggled before any request, and its new state decides the direction.
                // Statuses and the total change only when the reply message equals "操作成功"; the
                // next bind recomputes the box from the statuses.
                holder2.checkedTextView.toggle();
                if (holder2.checkedTextView.isChecked()) {
                    // Checking sends every cart id in the group but adds to the total only the
                    // amounts of products still at status 0, since status 2 products are already
                    // counted. Example: amounts 10 (status 0) and 5 (status 2) with cart ids 7 and
                    // 8 give cartId "7,8" after the trailing comma is cut, and all_price rises by
                    // 10.
                    for (int i = 0; i < zpShoppingPros.size(); i++) {
                        if (zpShoppingPros.get(i).getStatus() == 0) {
                            all_price += zpShoppingPros.get(i).getAmount();
                        }
                        cartId += zpShoppingPros.get(i).getCart_id() + ",";
                    }
                    final double finalAll_price = all_price;
                    ZpApplication.addRequest(ServerUtils.checkShoppingCar(cartId.substring(0, cartId.length() - 1), 2, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage zpMessage = (ZpMessage) response;
                            Toast.makeText(context, zpMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (zpMessage.getMessage().equals("操作成功")) {
                                for (int i = 0; i < zpShoppingPros.size(); i++) {
                                    zpShoppingPros.get(i).setStatus(2);
                                }
                                ShoppingActivity.all_price += finalAll_price;
                                ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f", ShoppingActivity.all_price));
                                // Rebinding the rows makes the store box and the nested list
                                // reflect the new statuses.
                                notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
                } else {
                    // Unchecking collects only status 2 products, both for the ids sent and for
                    // the amount subtracted. The early return below means substring is never
                    // called on an empty cartId.
                    for (int i = 0; i < zpShoppingPros.size(); i++) {
                        if (zpShoppingPros.get(i).getStatus() == 2) {
                            all_price += zpShoppingPros.get(i).getAmount();
                            cartId += zpShoppingPros.get(i).getCart_id() + ",";
                        }
                    }
                    final double finalAll_price1 = all_price;
                    // 没有选中的商品时不发请求
                    if (TextUtils.isEmpty(cartId)) {
                        return;
                    }
                    ZpApplication.addRequest(ServerUtils.checkShoppingCar(cartId.substring(0, cartId.length() - 1), 0, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage zpMessage = (ZpMessage) response;
                            Toast.makeText(context, zpMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (zpMessage.getMessage().equals("操作成功")) {
                                for (int i = 0; i < zpShoppingPros.size(); i++) {
                                    zpShoppingPros.get(i).setStatus(0);
                                }
                                ShoppingActivity.all_price -= finalAll_price1;
                                ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f", ShoppingActivity.all_price));
                                notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
                }
            }
        });

        // Each bind gives the nested list a fresh product adapter over this row's group, with the
        // row position passed along.
        holder.listView.setAdapter(new ShoppingProDetailAdapter(context, zpShoppingPros, position));
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position here is the click position in the nested list and shadows the row
                // position. position - 1 is the product index, so a click at position 0 is not
                // expected to reach this code. The view's tag is the nested adapter's holder,
                // whose box is toggled directly.
                ShoppingProDetailAdapter.ViewHolder holder = (ShoppingProDetailAdapter.ViewHolder) view.getTag();
                holder.checkedTextView.toggle();
                String cartId = "" + zpShoppingPros.get(position - 1).getCart_id();
                if (holder.checkedTextView.isChecked()) {

                    ZpApplication.addRequest(ServerUtils.checkShoppingCar(cartId, 2, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage zpMessage = (ZpMessage) response;
                            Toast.makeText(context, zpMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (zpMessage.getMessage().equals("操作成功")) {
                                zpShoppingPros.get(position - 1).setStatus(2);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
                    // Unlike the store-level path, the total moves at once, before the reply
                    // arrives; only the product's status waits for the success message.
                    ShoppingActivity.all_price += zpShoppingPros.get(position - 1).getAmount();
                } else {
                    ZpApplication.addRequest(ServerUtils.checkShoppingCar(cartId, 0, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage zpMessage = (ZpMessage) response;
                            Toast.makeText(context, zpMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (zpMessage.getMessage().equals("操作成功")) {
                                zpShoppingPros.get(position - 1).setStatus(0);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
                    ShoppingActivity.all_price -= zpShoppingPros.get(position - 1).getAmount();
                }
                // Any single product click clears the global select-all box and this row's store
                // box if they are checked, whichever way the product moved.
                if (ShoppingActivity.txt_choose_all.isChecked())
                    ShoppingActivity.txt_choose_all.toggle();
                if (holder2.checkedTextView.isChecked())
                    holder2.checkedTextView.toggle();
                ShoppingActivity.txt_price.setText(String.format("￥ 合计%.2f", ShoppingActivity.all_price));
            }
        });

        return convertView;
    }

    /**
     * Caches one row's views so getView can bind recycled rows without repeated findViewById
     * lookups.
     */
    public class ViewHolder {
        public CheckedTextView checkedTextView;
        public ScrollListView listView;
        private TextView txt_shop_name;
        private Spinner spinner;
        public TextView txt_manjiusong;
    }
}
