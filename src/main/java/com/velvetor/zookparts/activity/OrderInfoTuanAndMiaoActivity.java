/*
 * Loads one order by the "oid" intent extra and shows its consignee, payment options, products and
 * totals. Paying or changing the address both start another screen and finish in onActivityResult.
 * The server answer is either a ZpMessage (failure: toast and finish) or a ZpOrderTGInfo. setData
 * runs only once that order has arrived, because every label it fills depends on zpOrderInfo and
 * zpAddress. findViews must run before setListener and before the request, since both use the view
 * fields. pay_type is static, so its value outlives this screen and is shared by every instance.
 */
package com.velvetor.zookparts.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.OrderPaysAdapter;
import com.velvetor.zookparts.adapter.OrderProsTGAdapter;
import com.velvetor.zookparts.bean.ZpAddress;
import com.velvetor.zookparts.bean.ZpCoupon;
import com.velvetor.zookparts.bean.ZpDelivery;
import com.velvetor.zookparts.bean.ZpFinance;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpOrderTGInfo;
import com.velvetor.zookparts.bean.ZpPay;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollGridView;
import com.velvetor.zookparts.view.ScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 拼团的订单详情
 */
public class OrderInfoTuanAndMiaoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    public static final int INFO_TYPE = 0;
    
    long oid;
    
    private ScrollListView listView_pros;
    
    private ArrayList<ZpCoupon> zpCoupons;
    
    private ArrayList<ZpDelivery> zpDeliveries;
    
    private ZpOrderTGInfo zpOrderInfo;
    
    private ArrayList<ZpPay> zpPays;
    
    private ScrollGridView gridView_pays;
    
    private TextView txt_d_name;
    
    private TextView txt_d_mobile;
    
    private TextView txt_d_address;
    
    private ZpFinance zpFinance;
    
    private TextView txt_total;
    
    /**
     * pay_type 支付方式
     */
    public static int pay_type; // 支付方式
    
    /**
     * coupon_fee 卡券金额
     */
    public static double coupon_fee; // 卡券（优惠券）的金额
    
    /**
     * total_fee 需支付金额
     */
    public static double total_fee; // 需支付金额
    
    /**
     * score_fee 积分抵扣金额
     */
    public static double score_fee;
    
    /**
     * yue_fee 余额抵扣金额
     */
    public static double yue_fee;
    
    /**
     * delivery_type 配送方式
     */
    public static int delivery_type;
    
    public static double pros_fee; // 商品原价金额
    
    private LinearLayout lay_choose_address;
    
    private int CHANGE_ADDRESS = 1234; // 修改地址的操作标识
    
    private int caId;
    
    private ZpAddress zpAddress;
    
    private TextView txt_check; // 结账按钮
    
    private int invoice_flag; // 是否开发票
    
    private int invoice_type; // 发票类型
    
    private int use_coupon = 0;
    
    private int use_cx_score = 0; // 是否使用促销积分
    
    private double cxScoreRatio; // 促销积分的积分系数
    
    private ArrayList<ZpShoppingPro> zpPros = new ArrayList<ZpShoppingPro>();
    
    private double freight; // 运费
    
    private TextView txt_pay_total;
    
    private int pay_type_leave = 0;
    
    private double cardpay = 0;
    
    private double real_fee; // 实际付款金额
    
    private double after_yue_fee; // 余额抵扣后的金额
    
    private double after_score_fee; // 积分抵扣后的金额
    
    private String cardids;
    
    private ImageView img_back;
    
    private TextView txt_title;
    
    private Dialog loadingDialog;
    
    double userYue;
    double userScore;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info_tuan_and_miao);
        cardids = "";
        // -1 is the fallback when the extra is missing; it is still sent to the server as the
        // order id.
        oid = getIntent().getLongExtra("oid", -1);
        findViews();
        setListener();
        
        // 订单详细信息
        addRequest(ServerUtils.getOrderInfoTuanAndMiao(oid, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The listener gets a plain Object, so its runtime class picks the branch. Any
                // ZpMessage means the order could not be loaded, and the screen closes whatever
                // the message says.
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMsg = (ZpMessage) response;
                    if (zpMsg.getMessage().equals("token access failure")) {
                        // token过期，重新登录
                        showToast("登录过期，请重新登录");
                    }
                    else {
                        showToast(zpMsg.getMessage());
                    }
                    finish();
                } else {
                    zpOrderInfo = (ZpOrderTGInfo) response;
                    // With no consignee the order cannot be shown. The user is sent to add an
                    // address (cardids "" and type INFO_TYPE 0), and this screen closes instead of
                    // waiting for a result.
                    if (zpOrderInfo.getConsigns() != null
                            && zpOrderInfo.getConsigns().size() != 0) {
                        // The first consignee is the one displayed, and its ca_id is the starting
                        // caId for an address change.
                        zpAddress = zpOrderInfo.getConsigns().get(0);
                        caId = zpAddress.getCa_id();
                        zpPays = zpOrderInfo.getPays();
                        // The first pay option becomes the default pay_type; onClick later maps
                        // that number to a channel string.
                        pay_type = zpPays.get(0).getPyid();
                        // Products are copied into zpPros, the list the product adapter is built
                        // on.
                        for (int i = 0; i < zpOrderInfo.getPros().size(); i ++)
                            zpPros.add(zpOrderInfo.getPros().get(i));
                        setData();
                    } else { // 说明未设置收货地址，跳转到增加
                        showToast("请先设置收货地址");
                        startActivity(new Intent(OrderInfoTuanAndMiaoActivity.this,
                                ReceivingAddressActivity.class)
                                        .putExtra("cardids", cardids).putExtra("type", INFO_TYPE));
                        finish();
                    }
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("订单获取失败！");
                finish();
            }
        }));
        
    }
    
    /**
     * 所有控件的显示
     */
    private void setData() {
        
        txt_title.setText("我的订单");
        txt_d_name.setText(zpAddress.getName());
        txt_d_mobile.setText(zpAddress.getMobile());
        // The parts are joined with no separator, e.g. province "A" + city "B" + county "C" +
        // street "D" shows "ABCD".
        txt_d_address.setText(zpAddress.getProvince_name() + zpAddress.getCity_name()
                + zpAddress.getCounty_name() + zpAddress.getAddress());
        
        gridView_pays.setAdapter(new OrderPaysAdapter(this, zpPays));
        listView_pros.setAdapter(new OrderProsTGAdapter(this, zpPros));
        // Two amounts are shown: the goods sum and the actual amount due, both taken as the server
        // sent them.
        txt_total.setText("商品金额：￥" + zpOrderInfo.getSumprice());
        txt_pay_total.setText("应付款金额：" + " ￥" + zpOrderInfo.getActualpay());
    }
    
    private void setListener() {
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        txt_check.setOnClickListener(this);
        lay_choose_address.setOnClickListener(this);
    }
    
    private void findViews() {
        
        txt_d_name = (TextView) findViewById(R.id.txt_d_name);
        txt_d_mobile = (TextView) findViewById(R.id.txt_d_mobile);
        txt_d_address = (TextView) findViewById(R.id.txt_d_address);
        gridView_pays = (ScrollGridView) findViewById(R.id.gridview_pays);
        txt_total = (TextView) findViewById(R.id.txt_total); // 显示当前总价
        txt_title = (TextView) findViewById(R.id.title_text);
        
        lay_choose_address = (LinearLayout) findViewById(R.id.lay_choose_address); // 选择收货地址的布局
        txt_check = (TextView) findViewById(R.id.txt_check);
        listView_pros = (ScrollListView) findViewById(R.id.listView_pros);
        txt_pay_total = (TextView) findViewById(R.id.txt_pay_total);
        
        // Built once with an empty message and reused by every pay click; the pay listeners
        // dismiss it.
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        
        img_back = (ImageView) findViewById(R.id.img_back);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHANGE_ADDRESS is 1234, the request code used when the address screen is opened from
        // onClick. RESULT_OK from it closes this screen. Result code 6 instead carries a chosen
        // address in the "123" extra.
        if (requestCode == CHANGE_ADDRESS && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == CHANGE_ADDRESS && resultCode == 6) {// 从收货地址跳转过来的
            // This local shadows the field, so the field zpAddress keeps the address loaded with
            // the order. Only caId and the labels change, the labels once the server has answered.
            final ZpAddress zpAddress = (ZpAddress) data.getSerializableExtra("123");
            caId = zpAddress.getCa_id();
            
            // 调用修改订单地址的接口
            addRequest(ServerUtils.tuangouReplaceAddress(oid, caId, new Response.Listener<Object>() {
                
                @Override
                public void onResponse(Object response) {
                    // A refusal keeps the labels of the order's address.
                    if (!"1".equals(((ZpMessage) response).getStatus())) {
                        showToast(((ZpMessage) response).getMessage());
                        return;
                    }
                    txt_d_name.setText(zpAddress.getName());
                    txt_d_mobile.setText(zpAddress.getMobile());
                    txt_d_address.setText(zpAddress.getProvince_name() + zpAddress.getCity_name()
                            + zpAddress.getCounty_name() + zpAddress.getAddress());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("操作失败");
                }
            }));
        }
        
        // 1111 is the request code of the payment screen started in onClick; "pay_result" holds
        // its outcome.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            /**
             * 处理支付返回的结果
             */
            String result = data.getExtras().getString("pay_result");
            // 处理返回值
            // "success" - 支付成功
            // "fail" - 支付失败
            // "cancel" - 取消支付
            if (result.equals("success")) {
                showToast("支付成功");
            } else if (result.equals("cancel")) {
                showToast("您取消了付款，请到待付款那里付款或者取消订单");
            } else if (result.equals("fail")) {
                showToast("支付失败");
            }
            
            // 刷新订单状态
            EventBus.getDefault().post(new ShoppingRefreshEvent());
            finish();
            
        }
        
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.txt_check:
                // Shown only if not already visible, so a second tap does not stack dialogs. Both
                // pay listeners dismiss it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                String payType = "";
                // The numeric pay option maps to a channel name: 20005 gives "wx", 999 gives
                // "alipay", and any other value sends an empty string.
                if (pay_type == 20005) {
                    payType = "wx";
                } else if (pay_type == 999) {
                    payType = "alipay";
                }
                addRequest(ServerUtils.pay(oid, payType, 1, new Response.Listener<Object>() {
                    
                    @Override
                    public void onResponse(Object response) {
                        loadingDialog.dismiss();
                        // 启动ping++支付界面
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The target is resolved inside this app's own package, so the screen with
                        // that class name must exist in the app. The server message is passed on
                        // as the charge, and the result comes back under request code 1111.
                        ComponentName componentName = new ComponentName(packageName, packageName
                                + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                                ((ZpMessage) response).getMessage());
                        startActivityForResult(intent, 1111);
                    }
                }, new Response.ErrorListener() {
                    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        showToast("支付失败");
                    }
                }));
                
                break;
            // Opened for a result with CHANGE_ADDRESS, so the chosen address comes back to
            // onActivityResult.
            case R.id.lay_choose_address:
                // 此添加地址为针对原有地址进行修改
                startActivityForResult(
                        new Intent(this, ReceivingAddressActivity.class)
                                .putExtra("cardids", cardids).putExtra("type", INFO_TYPE),
                        CHANGE_ADDRESS);
                
                break;
            
            case R.id.img_back:
                finish();
                break;
        }
        
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
