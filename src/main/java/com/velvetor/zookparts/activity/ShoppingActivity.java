/*
 * Shows the logged-in user's cart, with products grouped under the store that starts each group,
 * and a running total. The cart is fetched in onCreate and again in onRefresh, which is called by
 * a pull, by a successful delete, and by login-change or cart-refresh events. Select-all, deselect
 * and delete each send the comma-joined cart ids of the affected products to checkShoppingCar with
 * status 2, 0 or -1. The local products and the total change only when the reply message is the
 * exact success text. Checkout sends a string built from the static cardids lists to
 * OrderInfoActivity.
 */
package com.velvetor.zookparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.adapter.ShoppingCarAdapter;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpShoppingCar;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.velvetor.zookparts.bean.ZpSuperCart;
import com.velvetor.zookparts.event.LoginChangeEvent;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;

import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class ShoppingActivity extends BaseActivity implements View.OnClickListener, IXListViewRefreshListener {

    private TextView txt_check;
    private TextView txt_title;

    private XListView listView;
    private ShoppingCarAdapter shoppingCarAdapter;

    /**
     * These fields are public static, so other classes can read and change them without an
     * instance; each onCreate or cart load overwrites them.
     */
    public static TextView txt_price;
    public static CheckedTextView txt_choose_all;
    private ImageView img_delete;

    private ZpShoppingCar zpShoppingCar;
    private ZpSuperCart zpSuperCart;
    /**
     * Empty until a cart arrives, so select-all and checkout find nothing to act on before then.
     */
    private ArrayList<ZpShoppingPro> zpShoppingPros = new ArrayList<>();

    public static double all_price;

    /**
     * Checkout uses only the first element of each list.
     */
    public static ArrayList<Integer> cardids = new ArrayList<>();
    public static ArrayList<Integer> cardids2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping);
        // Registration is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
        txt_title = (TextView) findViewById(R.id.title_text);
        txt_title.setText("购物车");

        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_choose_all = (CheckedTextView) findViewById(R.id.txt_all_choose);
        txt_choose_all.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listView);

        img_delete = (ImageView) findViewById(R.id.image_action);

        img_delete.setImageResource(R.drawable.icon_detele);

        findViewById(R.id.img_back).setOnClickListener(this);

        txt_check = (TextView) findViewById(R.id.txt_check);

        txt_check.setOnClickListener(this);

        // Registers this activity as the listener, so pulling the list runs onRefresh.
        listView.setPullRefreshEnable(this);

        addRequest(ServerUtils.getShoppingCart(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                // A ZpMessage reply is ignored here; anything else is treated as the cart.
                if (!response.getClass().equals(ZpMessage.class)) {

                    zpShoppingCar = (ZpShoppingCar) response;
                    zpSuperCart = zpShoppingCar.getSupercart();
                    zpShoppingPros = zpSuperCart.getProducts();
                    // The total starts from the server's figure rather than a local sum of the
                    // products.
                    all_price = zpSuperCart.getTotal();

                    shoppingCarAdapter = new ShoppingCarAdapter(ShoppingActivity.this, zpSuperCart, groupProductsByStore());
                    listView.setAdapter(shoppingCarAdapter);
                    txt_price.setText(String.format("￥ 合计%.2f", all_price));
                    // The delete listener is attached only once a cart has arrived, so tapping
                    // delete earlier does nothing.
                    img_delete.setOnClickListener(ShoppingActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("购物车获取失败");
            }
        }));

    }

    /**
     * A product with non-null store info starts a new group, and each product after it with null
     * store info joins the latest group. Example: [A(store), B(null), C(store)] gives [[A, B],
     * [C]]. The first product must carry store info, since otherwise there is no group to join.
     */
    private ArrayList<ArrayList<ZpShoppingPro>> groupProductsByStore() {
        ArrayList<ArrayList<ZpShoppingPro>> list = new ArrayList<>();

        for (int i = 0; i < zpShoppingPros.size(); i++) {
            if (zpShoppingPros.get(i).getStoreinfo() != null) {
                ArrayList<ZpShoppingPro> group = new ArrayList<>();
                group.add(zpShoppingPros.get(i));
                list.add(group);
            } else {
                list.get(list.size() - 1).add(zpShoppingPros.get(i));
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_check:

                // A guest is sent to log in; checkout needs at least one product with status 2.
                if (!dbManager.isLogined() || zpShoppingPros.size() > 0) {
                    if (dbManager.isLogined()) {
                        boolean anySelected = false;
                        for (int i = 0; i < zpShoppingPros.size(); i++) {
                            if (zpShoppingPros.get(i).getStatus() == 2) {
                                anySelected = true;
                                break;
                            }
                        }
                        if (anySelected) {
                            // Example: cardids [5] and cardids2 [9] give "5,9"; only cardids2 [9]
                            // gives "9"; both empty give "".
                            String cardidstr="";
                            if (cardids.size()>0){
                                cardidstr+=String.valueOf(cardids.get(0));
                                if (cardids2.size()>0){
                                    cardidstr+=","+String.valueOf(cardids2.get(0));
                                }
                            }else if(cardids2.size()>0){
                                cardidstr+=String.valueOf(cardids2.get(0));
                            }
                            startActivity(new Intent(ShoppingActivity.this, OrderInfoActivity.class).putExtra("cardids",cardidstr));
                        }else {
                            showToast("请选择商品");
                        }
                    } else {
                        startActivity(new Intent(ShoppingActivity.this, LoginActivity.class));
                        Toast.makeText(ShoppingActivity.this, "请先登录再操作", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.txt_all_choose:
                if (zpShoppingPros.size() > 0) {
                    // The checkbox is toggled first, and the branch follows its new state.
                    txt_choose_all.toggle();
                    String cartId = "";
                    if (txt_choose_all.isChecked()) {
                        // The total is rebuilt from each product's amount, and every cart id is
                        // collected, whatever the product's status.
                        all_price = 0;
                        for (int i = 0; i < zpShoppingPros.size(); i++) {
                            all_price += zpShoppingPros.get(i).getAmount();
                            cartId += zpShoppingPros.get(i).getCart_id() + ",";
                        }

                        // The substring drops the trailing comma: "3,7," becomes "3,7". Status 2
                        // marks the products as selected.
                        addRequest(ServerUtils.checkShoppingCar(cartId.substring(0, cartId.length() - 1), 2, new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                ZpMessage zpMessage = (ZpMessage) response;
                                showToast(zpMessage.getMessage());
                                // The local state changes only when the reply is exactly the
                                // success text; any other message is only shown.
                                if (zpMessage.getMessage().equals("操作成功")) {
                                    for (int i = 0; i < zpShoppingPros.size(); i++) {
                                        zpShoppingPros.get(i).setStatus(2);
                                    }
                                    txt_price.setText(String.format("￥ 合计%.2f", all_price));
                                    shoppingCarAdapter.notifyDataSetChanged();

                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showToast("操作失败");
                            }
                        }));

                    } else {
                        // Only the currently selected products (status 2) are sent for
                        // deselection.
                        for (int i = 0; i < zpShoppingPros.size(); i++) {
                            if (zpShoppingPros.get(i).getStatus() == 2) {
                                cartId += zpShoppingPros.get(i).getCart_id() + ",";
                            }
                        }
                        // 没有选中的商品时不发请求
                        if (!TextUtils.isEmpty(cartId)) {
                            addRequest(ServerUtils.checkShoppingCar(cartId.substring(0, cartId.length() - 1), 0, new Response.Listener<Object>() {
                                @Override
                                public void onResponse(Object response) {
                                    ZpMessage zpMessage = (ZpMessage) response;
                                    showToast(zpMessage.getMessage());
                                    if (zpMessage.getMessage().equals("操作成功")) {
                                        for (int i = 0; i < zpShoppingPros.size(); i++) {
                                            zpShoppingPros.get(i).setStatus(0);
                                        }

                                        // After deselecting all, nothing is selected, so the total
                                        // is shown as zero.
                                        all_price = 0;
                                        txt_price.setText(String.format("￥ 合计%.2f", all_price));
                                        shoppingCarAdapter.notifyDataSetChanged();

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    showToast("操作失败");
                                }
                            }));
                        }
                    }
                }
                break;
            case R.id.image_action:
                // Deletion targets the products with status 2; with none selected, no request is
                // sent.
                String cartId = "";
                for (int i = 0; i < zpShoppingPros.size(); i++) {
                    if (zpShoppingPros.get(i).getStatus() == 2) {
                        cartId += zpShoppingPros.get(i).getCart_id() + ",";
                    }
                }
                if (!TextUtils.isEmpty(cartId)) {
                    // Status -1 asks the server to remove these cart entries.
                    addRequest(ServerUtils.checkShoppingCar(cartId.substring(0, cartId.length() - 1), -1, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            ZpMessage zpMessage = (ZpMessage) response;
                            showToast(zpMessage.getMessage());
                            if (zpMessage.getMessage().equals("操作成功")) {
                                // On success, the list's refresh is started so the cart is
                                // reloaded.
                                listView.startRefresh();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showToast("操作失败");
                        }
                    }));
                }
                break;
        }

    }


    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close every activity. Example: a press at t, then one at
        // t+1500, exits; a second press at t+2500 only shows the toast again and restarts the
        // window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ZpApplication.getInstance().finishAllActivity();
        }
    }

    @Override
    public void onRefresh() {

        addRequest(ServerUtils.getShoppingCart(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // An expired login shows a message and closes this screen; any other ZpMessage is
                // ignored.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMessage = (ZpMessage) response;
                    if (zpMessage.getMessage().equals("token access failure")){
                        showToast("登录过期，请重新登录");
                        finish();
                    }
                } else {

                    zpShoppingCar = (ZpShoppingCar) response;
                    zpSuperCart = zpShoppingCar.getSupercart();
                    zpShoppingPros = zpSuperCart.getProducts();
                    all_price = zpSuperCart.getTotal();

                    shoppingCarAdapter = new ShoppingCarAdapter(ShoppingActivity.this, zpSuperCart, groupProductsByStore());
                    listView.setAdapter(shoppingCarAdapter);
                    txt_price.setText(String.format("￥ 合计%.2f", all_price));
                    img_delete.setOnClickListener(ShoppingActivity.this);
                }
                // Called after every reply and also in the error path, so the pull header always
                // closes.
                listView.stopRefresh(new Date());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("购物车获取失败");
                listView.stopRefresh(new Date());
            }
        }));
    }


    /**
     * Runs on a background thread, but onRefresh only queues a request; Volley delivers the
     * replies that touch the views on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(LoginChangeEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(ShoppingRefreshEvent event) {
        onRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
