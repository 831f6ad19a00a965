/*
 * Runs the order confirmation screen for the cart ids passed in the "cardids" extra. onCreate
 * fetches the order info, keeps the first address, delivery and pay option as defaults, fills the
 * views through setData, then asks the server for the first totals through countOrderDetails.
 * Every later change to the coupon, balance, points or address sends a new count, and that
 * response overwrites the fee views. Tapping txt_check sends the order. If money is still owed, a
 * charge is fetched and a pay screen is opened; its result comes back in onActivityResult.
 * EventBus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.velvetor.zookparts.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.adapter.OrderPaysAdapter;
import com.velvetor.zookparts.adapter.OrderProsAdapter;
import com.velvetor.zookparts.bean.ZpAddress;
import com.velvetor.zookparts.bean.ZpCoupon;
import com.velvetor.zookparts.bean.ZpDelivery;
import com.velvetor.zookparts.bean.ZpFinance;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpOrderDetails;
import com.velvetor.zookparts.bean.ZpOrderInfo;
import com.velvetor.zookparts.bean.ZpPay;
import com.velvetor.zookparts.bean.ZpSendOrder;
import com.velvetor.zookparts.bean.ZpShoppingPro;
import com.velvetor.zookparts.event.CheckOverEvent;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.server.ServerUtils;
import com.velvetor.zookparts.view.LoadingDialog;
import com.velvetor.zookparts.view.ScrollGridView;
import com.velvetor.zookparts.view.ScrollListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Sent as the "type" extra to ReceivingAddressActivity, both when no address exists and when
     * the user picks another one.
     */
    public static final int INFO_TYPE = 1;
    private TextView txt_d_name, txt_d_address, txt_d_mobile;
    private TextView tv_coupon, tv_score;
    private ScrollGridView gridView_pays;
    private TextView txt_coupon_num, txt_pay_total, txt_freight_fee;
    private EditText txt_score, txt_yue;
    private TextView txt_total, txt_coupon_fee, txt_score_fee, txt_yue_fee, txt_maijui;
    private TextView txt_title, txt_check;
    private LinearLayout lay_choose_address;
    private ScrollListView listView_pros;
    private CheckedTextView check_coupon, check_score, check_yue;
    private Spinner spinner_coupon;
    private LinearLayout lay_putong, lay_zengzhi, lay_invoice, lay_invoice_info;
    private RadioGroup rg_invoice;
    private TextView txt_invoice, txt_cp_num, txt_cp_account, txt_cp_name, txt_cp_bank;
    private EditText txt_taitou;
    private ImageView img_back;
    private TextView txt_get_score;

    private ZpOrderInfo zpOrderInfo;
    private ArrayList<ZpShoppingPro> zpShoppingPros = new ArrayList<>();
    private ArrayList<ZpDelivery> zpDeliveries;
    private ArrayList<ZpPay> zpPays;
    private ArrayList<ZpCoupon> zpCoupons;
    private ZpAddress zpAddress;

    private ArrayAdapter<String> adapter_coupon;

    /**
     * Request code for the address picker; onActivityResult matches it against result codes
     * RESULT_OK and 6.
     */
    private int CHANGE_ADDRESS = 1234;
    /**
     * invoice_flag is 1 when an invoice is wanted and 0 otherwise. invoice_type is 1 for a normal
     * invoice and 2 for a VAT one, and stays 0 when the server disables invoices.
     */
    private int invoice_flag, invoice_type;
    /**
     * use_coupon and use_cx_score are 0/1 flags sent with the order. caId is the chosen address
     * id. coupons holds the chosen coupon id, with 0 meaning none. pay_type_leave is 1 while the
     * balance box is checked.
     */
    private int use_coupon = 0, use_cx_score = 0, caId, coupons, pay_type_leave = 0;
    private double after_score_fee, after_yue_fee;
    private double freight, cardpay = 0;
    private double real_fee;
    /**
     * Static, so these values are shared by every instance and outlive the activity. pay_type
     * starts as the first pay option's id and later picks the payment channel when the order is
     * sent.
     */
    public static int delivery_type, pay_type;
    /**
     * setData resets coupon_fee, score_fee and yue_fee to 0 and sets pros_fee from the cart's
     * last_total.
     */
    public static double total_fee, coupon_fee, score_fee, yue_fee, pros_fee;
    private Dialog loadingDialog;
    private double cxScoreRatio;

    /**
     * Cart ids string; it is passed unchanged to every server call and to the address picker.
     */
    private String cardids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_info);
        EventBus.getDefault().register(this);
        // Read before any request is made, because getOrderInfo and all later counts are keyed by
        // it.
        cardids = getIntent().getStringExtra("cardids");
        findViews();
        setListener();
        // The listener receives either a ZpMessage, meaning the server refused, or a ZpOrderInfo;
        // the class check below tells the two apart.
        addRequest(ServerUtils.getOrderInfo(cardids, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response.getClass().equals(ZpMessage.class)) {
                    ZpMessage zpMessage = (ZpMessage) response;
                    // The server's "token access failure" text is replaced by a login-expired
                    // toast, and any other message is shown as it is. In both cases the screen
                    // closes.
                    if (zpMessage.getMessage().equals("token access failure")) {
                        showToast("登录过期，请重新登录");
                    } else {
                        showToast(zpMessage.getMessage());
                    }
                    finish();
                } else {
                    zpOrderInfo = (ZpOrderInfo) response;
                    // With no saved consignee, the user is sent to the address screen with the
                    // same cart ids, and this screen closes instead of showing an empty order.
                    if (zpOrderInfo.getConsignees()==null||zpOrderInfo.getConsignees().size() == 0) {
                        showToast("请先设置收货地址");
                        startActivity(new Intent(OrderInfoActivity.this, ReceivingAddressActivity.class)
                                .putExtra("cardids",cardids).putExtra("type", INFO_TYPE));
                        finish();
                    } else {
                        // The first consignee is the default address; its id is what every count
                        // and the final order use until the user picks another.
                        zpAddress = zpOrderInfo.getConsignees().get(0);
                        caId = zpAddress.getCa_id();
                        cxScoreRatio = zpOrderInfo.getCxscoreratio();
                        zpPays = zpOrderInfo.getPays();
                        cardpay=zpOrderInfo.getCardpay();
                        zpCoupons = zpOrderInfo.getCoupons();
                        // Only cart products whose status is 2 are listed; products with any other
                        // status are left off the screen.
                        for (int i = 0; i < zpOrderInfo.getSupercart().getProducts().size(); i++) {
                            if (zpOrderInfo.getSupercart().getProducts().get(i).getStatus() == 2) {
                                zpShoppingPros.add(zpOrderInfo.getSupercart().getProducts().get(i));
                            }
                        }
                        zpDeliveries = zpOrderInfo.getDeliverys();
                        // get(0) on the delivery and pay lists assumes each holds at least one
                        // entry.
                        delivery_type = zpDeliveries.get(0).getDrid();
                        pay_type = zpPays.get(0).getPyid();
                        // One slot longer than the coupon list: slot 0 is the placeholder, and
                        // slot i shows coupon i-1. For example, 2 coupons give 3 entries, and
                        // picking entry 2 maps to zpCoupons.get(1) in onItemSelected.
                        String[] coupon_str = new String[zpCoupons.size() + 1];
                        for (int i = 0; i < coupon_str.length; i++) {
                            if (i == 0) {
                                coupon_str[i] = "请选择优惠券";
                            } else {
                                coupon_str[i] = "券号：" + zpCoupons.get(i - 1).getCid() + "；面额：" + zpCoupons.get(i - 1).getCost();
                            }
                        }

                        tv_coupon.setText("可用余额：" + zpOrderInfo.getMember_level().getBalance()+"元");

                        tv_score.setText("可用积分：" + zpOrderInfo.getTotalScore()+"积分");

                        adapter_coupon = new ArrayAdapter<>(
                                OrderInfoActivity.this, R.layout.coupon_spinner_item, coupon_str);
                        // 设置下拉列表的风格
                        adapter_coupon
                                .setDropDownViewResource(R.layout.coupon_spinner_dropdown_item);
                        spinner_coupon.setAdapter(adapter_coupon);

                        // setData fills the views first. The count that follows runs with nothing
                        // checked, with userYue and userScore at their default 0 and no coupon, so
                        // the first totals use no deductions.
                        setData();
                        countOrderDetails();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure closes the screen, because nothing can be shown
                // without the order info.
                showToast("订单获取失败！");
                finish();
            }
        }));
    }

    /**
     * this is the findview function
     */
    private void findViews() {
        txt_d_name = (TextView) findViewById(R.id.txt_d_name);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_score = (TextView) findViewById(R.id.tv_score);
        txt_d_mobile = (TextView) findViewById(R.id.txt_d_mobile);
        txt_d_address = (TextView) findViewById(R.id.txt_d_address);
        gridView_pays = (ScrollGridView) findViewById(R.id.gridview_pays);
        txt_coupon_num = (TextView) findViewById(R.id.txt_coupon_num);
        txt_score = (EditText) findViewById(R.id.txt_score);
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_yue = (EditText) findViewById(R.id.txt_yue);
        txt_coupon_fee = (TextView) findViewById(R.id.txt_coupon_fee);
        txt_score_fee = (TextView) findViewById(R.id.txt_score_fee);
        txt_yue_fee = (TextView) findViewById(R.id.txt_yue_fee);
        txt_maijui = (TextView) findViewById(R.id.txt_maijui);
        txt_title = (TextView) findViewById(R.id.title_text);
        lay_choose_address = (LinearLayout) findViewById(R.id.lay_choose_address);
        txt_check = (TextView) findViewById(R.id.txt_check);
        listView_pros = (ScrollListView) findViewById(R.id.listView_pros);
        check_coupon = (CheckedTextView) findViewById(R.id.check_coupon);
        check_score = (CheckedTextView) findViewById(R.id.check_score);
        check_yue = (CheckedTextView) findViewById(R.id.check_yue);
        txt_pay_total = (TextView) findViewById(R.id.txt_pay_total);
        spinner_coupon = (Spinner) findViewById(R.id.spinner_coupon);
        lay_putong = (LinearLayout) findViewById(R.id.lay_putong);
        lay_zengzhi = (LinearLayout) findViewById(R.id.lay_zengzhi);
        lay_invoice = (LinearLayout) findViewById(R.id.lay_invoice);
        rg_invoice = (RadioGroup) findViewById(R.id.rg_invoice);
        txt_invoice = (TextView) findViewById(R.id.txt_invoice);
        txt_cp_account = (TextView) findViewById(R.id.txt_cp_account);
        txt_cp_bank = (TextView) findViewById(R.id.txt_cp_bank);
        txt_cp_name = (TextView) findViewById(R.id.txt_cp_name);
        txt_cp_num = (TextView) findViewById(R.id.txt_cp_num);
        txt_taitou = (EditText) findViewById(R.id.txt_taitou);
        txt_get_score = (TextView) findViewById(R.id.txt_get_score);
        lay_invoice_info = (LinearLayout) findViewById(R.id.lay_invoice_info);
        // Created once and reused; it is shown while the order is being sent and dismissed on
        // every reply.
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_freight_fee = (TextView) findViewById(R.id.txt_freight_fee);
    }


    /**
     * count the OrderDetails
     */
    private void countOrderDetails() {
        Log.d("积分edv", "countOrderDetails()");
        // Each box's checked state becomes a 1/0 flag. The server applies a deduction only when
        // its flag is set, even if an amount was typed.
        int iscbywj = check_coupon.isChecked() ? 1 : 0;
        int iscbye = check_yue.isChecked() ? 1 : 0;
        int iscbzf = check_score.isChecked() ? 1 : 0;
        // The typed balance and points, as the text watchers last parsed them; both are 0 until
        // the user types or checks a box.
        double dye = userYue;
        double dzf = userScore;
        // Reads zpOrderInfo, so this method can only run after the order info has arrived.
        double dtotal = zpOrderInfo.getSupercart().getTotal();
        addRequest(ServerUtils.countOrderDetails(caId, cardids, iscbywj, iscbye, iscbzf,
                coupons, dye, dzf, dtotal, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        Log.d("积分edv", "countOrderDetails().response" + response.toString());
                        // A refused count (e.g. an expired login) leaves the totals as they were.
                        if (response.getClass().equals(ZpMessage.class)) {
                            return;
                        }
                        // The server does all the arithmetic; this only formats each returned
                        // amount to two decimals, for example 12.5 becomes "12.50".
                        txt_coupon_fee.setText(String.format("%.2f", ((ZpOrderDetails) response).getDyw()));
                        txt_yue_fee.setText(String.format("%.2f", ((ZpOrderDetails) response).getDye()));
                        txt_score_fee.setText(String.format("%.2f", ((ZpOrderDetails) response).getDzf()));

                        txt_maijui.setText(String.format("%.2f", ((ZpOrderDetails) response).getDmanjian()));
                        txt_freight_fee.setText(String.format("%.2f", ((ZpOrderDetails) response).getDyunfei()));

                        txt_pay_total.setText(String.format("应付款金额：￥ %.2f",
                                ((ZpOrderDetails) response).getPay()));
                        txt_get_score.setText(String.format("可获得积分：￥ %.2f",
                                ((ZpOrderDetails) response).getGetzf()));

                        // When nothing is left to pay, for example pay = 0.00 after the balance
                        // covers the order, the payment options are hidden; any positive amount
                        // shows them again.
                        if (((ZpOrderDetails) response).getPay() <= 0.00) {
                            gridView_pays.setVisibility(View.GONE);
                        } else {
                            gridView_pays.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
                    // A failed count leaves the previous totals on screen; nothing is retried.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }));
    }

    /**
     * Must run before setData. The radio listener set here is what reacts to setData's
     * rg_invoice.check call.
     */
    private void setListener() {
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        txt_check.setOnClickListener(this);
        lay_choose_address.setOnClickListener(this);
        check_coupon.setOnClickListener(this);
        check_score.setOnClickListener(this);
        check_yue.setOnClickListener(this);
        spinner_coupon.setOnItemSelectedListener(this);
        rg_invoice.setOnCheckedChangeListener(this);
        // The check_score toggle fills this field with setText, which also fires this watcher, so
        // the recount for that toggle happens here.
        txt_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, or one not yet a number such as ".", counts as 0 points. Every
                // edit sends a new count request.
                if (TextUtils.isEmpty(s.toString())){
                    userScore=0;
                }else {
                    try {
                        userScore=Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        userScore=0;
                    }
                }
                countOrderDetails();
            }
        });
        // Same pattern for the balance field; the check_yue toggle relies on this watcher to send
        // its recount.
        txt_yue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, or one not yet a number such as ".", counts as 0 balance. Every
                // edit sends a new count request.
                if (TextUtils.isEmpty(s.toString())){
                    userYue=0;
                }else {
                    try {
                        userYue=Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        userYue=0;
                    }
                }
                countOrderDetails();
            }
        });
    }

    private void setData() {
        txt_title.setText("我的订单");
        txt_d_name.setText(zpAddress.getName());
        txt_d_mobile.setText(zpAddress.getMobile());
        txt_d_address.setText(zpAddress.getProvince_name() + zpAddress.getCity_name()
                + zpAddress.getCounty_name() + zpAddress.getAddress());
        gridView_pays.setAdapter(new OrderPaysAdapter(OrderInfoActivity.this, zpPays));
        listView_pros.setAdapter(new OrderProsAdapter(OrderInfoActivity.this, zpShoppingPros));
        // The coupon box is made unclickable when there are no coupons, so the spinner can't be
        // opened with only the placeholder.
        txt_coupon_num.setText("（您有" + zpOrderInfo.getCoupons().size() + "张优惠券可以使用）");
        if (zpOrderInfo.getCoupons().size() == 0) {
            check_coupon.setClickable(false);
        } else {
            check_coupon.setClickable(true);
        }
        txt_total.setText("商品金额：￥" + zpOrderInfo.getSupercart().getTotal());
        pros_fee = zpOrderInfo.getSupercart().getLast_total();
        freight = zpOrderInfo.getFreight();
        coupon_fee = 0;
        score_fee = 0;
        yue_fee = 0;
        // Checking "no invoice" fires onCheckedChanged, which sets invoice_flag to 0 and hides the
        // details before the server's settings are applied.
        rg_invoice.check(R.id.rb_bukai);
        // When the server allows invoices (sys flag 1), the section is shown and invoice_type is
        // set from the user type. For VAT users the company details are filled in from zpFinance.
        if (zpOrderInfo.getSys_invoice_flag() == 1) {
            invoice_flag = 1;
            lay_invoice.setVisibility(View.VISIBLE);
            lay_invoice_info.setVisibility(View.VISIBLE);
            if (zpOrderInfo.getUser_type() == 1) {//T 0:增值税；1：普通
                invoice_type = 1;
                lay_putong.setVisibility(View.VISIBLE);
                lay_zengzhi.setVisibility(View.GONE);
                txt_invoice.setText("普通发票");
            } else {
                invoice_type = 2;
                zpFinance = zpOrderInfo.getFinances();
                txt_cp_num.setText(zpFinance.getTaxpayer_num());
                txt_cp_account.setText(zpFinance.getKh_account());
                txt_cp_name.setText(zpFinance.getCompany_name());
                txt_cp_bank.setText(zpFinance.getKh_bank());
                txt_invoice.setText("增值税发票");
                lay_putong.setVisibility(View.GONE);
                lay_zengzhi.setVisibility(View.VISIBLE);
            }
        } else {
            invoice_flag = 0;
            lay_invoice.setVisibility(View.GONE);
        }

        // "no invoice" was just checked, so this branch clears invoice_flag again and hides the
        // details. The net result is that the invoice section is visible when allowed, but no
        // invoice is requested until the user picks rb_kai.
        if (rg_invoice.getCheckedRadioButtonId() == R.id.rb_kai) {
            invoice_flag = 1;
            lay_invoice_info.setVisibility(View.VISIBLE);
            if (zpOrderInfo.getUser_type() == 1) {//T 0:增值税；1：普通
                invoice_type = 1;
                lay_putong.setVisibility(View.VISIBLE);
                lay_zengzhi.setVisibility(View.GONE);
                txt_invoice.setText("普通发票");
            } else {
                invoice_type = 2;
                lay_putong.setVisibility(View.GONE);
                lay_zengzhi.setVisibility(View.VISIBLE);
                txt_invoice.setText("增值税发票");
            }
        } else {
            invoice_flag = 0;
            lay_invoice_info.setVisibility(View.GONE);
        }
    }

    ZpOrderDetails zod;
    /**
     * Balance and points amounts typed by the user. The text watchers set them, and both the count
     * and the order send them.
     */
    double userScore, userYue;
    /**
     * Set only when invoices are allowed and the user type is not 1; otherwise it stays null,
     * which the submit code checks.
     */
    private ZpFinance zpFinance;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits the order. A normal-invoice request needs a typed title, and an empty one
            // stops here through break with nothing sent. For any other type, the company name is
            // used when finance details were loaded; otherwise the title stays "".
            case R.id.txt_check:
                String invoice_head = "";
                if (invoice_type == 1) {
                    if (invoice_flag == 1) {
                        invoice_head = txt_taitou.getText().toString();
                        if (TextUtils.isEmpty(invoice_head)) {
                            showToast("请填写发票抬头");
                            break;
                        }
                    }
                } else if (zpFinance != null) {
                    invoice_head = zpFinance.getCompany_name();
                }
                // Shown only if not already showing, so a second tap doesn't stack dialogs.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Sends the current address, pay option, invoice choice, coupon, and balance and
                // points amounts with their flags, all as the screen holds them at this moment.
                addRequest(ServerUtils.sendOrder(caId, pay_type, invoice_flag, invoice_type,
                        invoice_head, cardids, use_coupon, coupons, pay_type_leave, userYue,
                        use_cx_score, userScore,
                        new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                // A refused order (e.g. an expired login) shows the server's message.
                                if (response.getClass().equals(ZpMessage.class)) {
                                    loadingDialog.dismiss();
                                    showToast(((ZpMessage) response).getMessage());
                                    return;
                                }
                                final ZpSendOrder zpSendOrder = (ZpSendOrder) response;
                                loadingDialog.dismiss();
                                // A surplus of 0 means the order needs no further payment. The
                                // cart is told to refresh and the screen closes without starting a
                                // payment.
                                if (zpSendOrder.getSurplus() == 0) {
                                    showToast("结算完成");
                                    EventBus.getDefault().post(new ShoppingRefreshEvent());
                                    finish();
                                    return;
                                }
                                String payType = "";
                                // Pay option 20005 maps to "wx" and 999 to "alipay"; any other id
                                // sends an empty channel string.
                                if (pay_type == 20005) {
                                    payType = "wx";
                                } else if (pay_type == 999) {
                                    payType = "alipay";
                                }
                                // Requests a charge for the new order's id; the reply is the input
                                // for the pay screen below.
                                addRequest(ServerUtils.pay(zpSendOrder.getOrderinfo().getOid(), payType, 1,
                                        new Response.Listener<Object>() {
                                            @Override
                                            public void onResponse(Object response) {
                                                // The reply is cast to ZpMessage, and its message is
                                                // passed as the charge extra to WXPayEntryActivity
                                                // in this app's package. The result comes back under
                                                // request code 1111.
                                                Intent intent = new Intent();
                                                String packageName = getPackageName();
                                                ComponentName componentName = new ComponentName(packageName,
                                                        packageName + ".wxapi.WXPayEntryActivity");
                                                intent.setComponent(componentName);
                                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                                                        ((ZpMessage) response).getMessage());
                                                startActivityForResult(intent, 1111);
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // The order exists, unpaid: handled as the pay
                                        // screen's "fail" answer.
                                        showToast("支付失败");
                                        EventBus.getDefault().post(new ShoppingRefreshEvent());
                                        finish();
                                    }
                                }));
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the order request failed, so the screen stays open and the user can
                        // try again.
                        loadingDialog.dismiss();
                        showToast("操作失败");
                    }
                }));
                break;
            case R.id.lay_choose_address:
                // Waits for a result under CHANGE_ADDRESS, so a picked address can replace the
                // current one without reloading the order.
                startActivityForResult(new Intent(OrderInfoActivity.this, ReceivingAddressActivity.class)
                        .putExtra("cardids",cardids).putExtra("type", INFO_TYPE), CHANGE_ADDRESS);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.check_coupon:
                // The CheckedTextView doesn't flip on a click by itself, so it is flipped here
                // before the new state is read.
                check_coupon.toggle();
                if (check_coupon.isChecked()) {
                    use_coupon = 1;
                    spinner_coupon.setVisibility(View.VISIBLE);
                    // Resets the spinner to the placeholder. If a coupon was selected, this change
                    // fires onItemSelected, which clears the coupon id and recounts.
                    spinner_coupon.setSelection(0);
                } else {
                    use_coupon = 0;
                    spinner_coupon.setVisibility(View.GONE);
                }
                countOrderDetails();
                break;
            case R.id.check_yue:
                // Checking fills the field with the whole available balance, and unchecking writes
                // "0". The field's watcher then parses the value and recounts, so no direct count
                // call is needed here.
                check_yue.toggle();
                if (check_yue.isChecked()) {
                    pay_type_leave=1;
                    txt_yue.setText(""+zpOrderInfo.getMember_level().getBalance());
                } else {
                    pay_type_leave=0;
                    txt_yue.setText("0");
                }
                break;
            case R.id.check_score:
                // Works like the balance box: the field gets the full point total or "0", and its
                // watcher recounts.
                check_score.toggle();
                if (check_score.isChecked()) {
                    use_cx_score = 1;
                    txt_score.setText(""+zpOrderInfo.getTotalScore());
                } else {
                    txt_score.setText("0");
                    use_cx_score = 0;
                }

                break;
            default:
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the address picker closes this screen, while result code 6 returns a
        // picked address; the two checks never match the same result.
        if (requestCode == CHANGE_ADDRESS && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (requestCode == CHANGE_ADDRESS && resultCode == 6) {
            // The picked address travels under the "123" extra; its id replaces caId, so later
            // counts and the order use it.
            ZpAddress pickedAddress = (ZpAddress) data.getSerializableExtra("123");
            caId = pickedAddress.getCa_id();
            txt_d_name.setText(pickedAddress.getName());
            txt_d_mobile.setText(pickedAddress.getMobile());
            txt_d_address.setText(pickedAddress.getProvince_name() + pickedAddress.getCity_name() +
                    pickedAddress.getCounty_name() + pickedAddress.getAddress());
            countOrderDetails();
        }
        //支付页面返回处理
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceled
				 */
                if (result.equals("success")) {
                    showToast("支付成功");
                } else if (result.equals("cancel")) {
                    showToast("您取消了付款，请到待付款那里付款或者取消订单");
                } else if (result.equals("fail")) {
                    showToast("支付失败");
                }
                // Whatever pay_result says, the cart is refreshed and the screen closes, because
                // the order already exists at this point.
                EventBus.getDefault().post(new ShoppingRefreshEvent());
                finish();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder, meaning no coupon and id 0. Any other position maps to
        // coupon position-1; for example, position 1 picks the first coupon.
        if (position != 0) {
            use_coupon = 1;
            coupons = zpCoupons.get(position - 1).getCid();
            countOrderDetails();
        } else {
            use_coupon = 0;
            coupons = 0;
            countOrderDetails();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Turning the invoice on shows the details panel, and the type follows the user type:
            // normal for 1, VAT otherwise.
            case R.id.rb_kai:
                invoice_flag = 1;
                lay_invoice_info.setVisibility(View.VISIBLE);
                if (zpOrderInfo.getUser_type() == 1) {//T 0:增值税；1：普通
                    invoice_type = 1;
                    lay_putong.setVisibility(View.VISIBLE);
                    lay_zengzhi.setVisibility(View.GONE);
                    txt_invoice.setText("普通发票");
                } else {
                    invoice_type = 2;
                    lay_putong.setVisibility(View.GONE);
                    lay_zengzhi.setVisibility(View.VISIBLE);
                    txt_invoice.setText("增值税发票");
                }
                break;
            // Turning the invoice off hides the details but keeps invoice_type, which the submit
            // code still reads when it chooses the title.
            case R.id.rb_bukai:
                invoice_flag = 0;
                lay_invoice_info.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Any CheckOverEvent closes this screen; the subscriber runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(CheckOverEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
