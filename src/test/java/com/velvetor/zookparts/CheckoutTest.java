/*
 * Runs the checkout screen under Robolectric. Each test opens the seeded cart, taps its check
 * button, builds OrderInfoActivity from the intent the cart started and settles, then taps
 * deductions, addresses, invoice or payment choices and checks the screen's labels and the records
 * the backend keeps. Screens started for a result, the address list and WXPayEntryActivity, are
 * built from the captured intent, and their result is passed back with receiveResult. In the
 * worked cases points count at a tenth of a yuan, so 150 points take 15.00 off.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetor.zookparts.activity.AddAddressActivity;
import com.velvetor.zookparts.activity.OrderInfoActivity;
import com.velvetor.zookparts.activity.ReceivingAddressActivity;
import com.velvetor.zookparts.activity.ShoppingActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopstub.Host;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.text;

/**
 * Checkout, payment and the delivery address at checkout (issue 6, jobs 2-4). The seeded cart's ticked lines come to
 * 180.00 of goods; the default address is in 江苏 (freight 10.00), the other in 浙江 (freight 15.00); zhangsan holds
 * 200.00 of balance, 150 points (10 to a yuan) and coupon 1 (10.00 off from 100.00).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CheckoutTest {

    /**
     * Backend whose records the assertions read: orders, balance and points logs, charges, cards
     * and carts.
     */
    private ShopBackend backend;

    /**
     * Each test starts with the seeded member logged in, since checkout and its deductions belong
     * to a member.
     */
    @Before
    public void setUp() {
        backend = Host.backend();
        Host.loggedIn("zhangsan", "123456");
    }

    /**
     * Payable starts at 180.00 goods + 10.00 freight = 190.00. Points take all 150 points, 15.00,
     * leaving 175.00; balance then takes 175.00 of the 200.00, so nothing is left and the channel
     * grid is hidden. The order is therefore paid at once, leaving 25.00 of balance and 0 points,
     * logging -175 and -150, and clearing the two ordered lines so only 1012 stays in the cart.
     */
    @Test
    public void checkoutPaidWithPointsAndBalanceEndsTheOrderAtOnce() {
        OrderInfoActivity order = openCheckout();
        String screen = Host.screen(order);
        assertTrue(screen, screen.matches("(?s).*张三.*江苏省南京市玄武区中山路100号.*德驰 空气滤清器 高流量.*恒力 机油滤清器 标准型"
                + ".*微信支付.*支付宝支付.*"));
        // The product not ticked in the cart must not reach checkout.
        assertFalse(screen.contains("卤素大灯"));
        assertEquals("可用余额：200.0元", text(order, R.id.tv_coupon));
        assertEquals("可用积分：150.0积分", text(order, R.id.tv_score));
        assertEquals("（您有1张优惠券可以使用）", text(order, R.id.txt_coupon_num));
        assertEquals("应付款金额：￥ 190.00", text(order, R.id.txt_pay_total));

        // Points are ticked before balance, so the balance figure is the 175.00 left after points
        // rather than the full 190.00.
        order.findViewById(R.id.check_score).performClick();
        Host.settle();
        order.findViewById(R.id.check_yue).performClick();
        Host.settle();
        assertEquals("15.00", text(order, R.id.txt_score_fee));
        assertEquals("175.00", text(order, R.id.txt_yue_fee));
        assertEquals("应付款金额：￥ 0.00", text(order, R.id.txt_pay_total));
        assertEquals(View.GONE, order.findViewById(R.id.gridview_pays).getVisibility());

        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals("结算完成", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        JsonObject placed = lastOrder();
        assertEquals(1, placed.get("pay_status").getAsInt());
        assertEquals(2, placed.getAsJsonArray("orderlines").size());
        JsonObject member = backend.state().memberByLogin("zhangsan");
        assertEquals(25.0, member.get("balance").getAsDouble(), 0.001);
        assertEquals(0, member.get("score").getAsInt());
        assertEquals(-175.0, last("balance_log").get("op_money").getAsDouble(), 0.001);
        assertEquals("-150", last("score_log").get("score_count").getAsString());
        assertEquals(1, backend.state().list("carts").size());
        assertEquals(1012, backend.state().list("carts").get(0).getAsJsonObject().get("pid").getAsInt());
    }

    @Test
    public void orderLeftToPayOpensThePaymentScreenWhichAnswersUnpaid() {
        final ShoppingActivity cart = CartTest.openCart();
        OrderInfoActivity order = checkoutFrom(cart);
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        String screen = Host.screen(pay);
        assertTrue(screen, screen.contains("支付金额：￥190.00"));
        assertTrue(screen, screen.contains("订单号：" + lastOrder().get("oid").getAsString()));

        // Cancelling still finishes with RESULT_OK; the outcome travels in the result intent,
        // which the checkout turns into the cancel toast before closing.
        findButton(pay.getWindow().getDecorView(), "取消支付").performClick();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(order).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("您取消了付款，请到待付款那里付款或者取消订单", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        // The cart screen is polled until the ordered line's code is gone, since it updates after
        // the order rather than at once.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !Host.screen(cart).contains("DC-KL-1003");
            }
        });
        JsonObject placed = lastOrder();
        assertEquals(0, placed.get("pay_status").getAsInt());
        assertEquals(190.0, placed.get("actual_pay").getAsDouble(), 0.001);
        // The charge amount is in hundredths of a yuan: 190.00 × 100 = 19000, on the wx channel
        // and tied to the order number.
        JsonObject charge = last("charges");
        assertEquals("wx", charge.get("channel").getAsString());
        assertEquals(19000, charge.get("amount").getAsLong());
        assertEquals(placed.get("oid").getAsString(), charge.get("orderNo").getAsString());
        assertEquals(1, backend.state().list("carts").size());

        // A second pay screen built from the same intent answers "cancel" when backed out of.
        Activity again = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        again.onBackPressed();
        assertEquals("cancel", shadowOf(again).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void pickedAddressIsShownAndRecounted() {
        // The controllers are kept so both screens can be destroyed at the end.
        ActivityController<OrderInfoActivity> checkout = checkout(CartTest.openCart());
        OrderInfoActivity order = checkout.get();
        order.findViewById(R.id.lay_choose_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        ActivityController<ReceivingAddressActivity> picker =
                Robolectric.buildActivity(ReceivingAddressActivity.class, started.intent).setup();
        Activity addresses = picker.get();
        Host.settle();
        ListView list = (ListView) addresses.findViewById(R.id.listView);
        // getChildAt only reaches laid-out rows, which the h1600dp height leaves room for; the row
        // at child 2 is the 浙江 address, giving 15.00 freight and 180.00 + 15.00 = 195.00.
        list.getChildAt(2).findViewById(R.id.ll_content).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(started.intent, shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        Host.settle();
        assertEquals("浙江省杭州市西湖区文三路200号", text(order, R.id.txt_d_address));
        assertEquals("15.00", text(order, R.id.txt_freight_fee));
        assertEquals("应付款金额：￥ 195.00", text(order, R.id.txt_pay_total));

        // both screens let go of the event bus when they are closed
        picker.destroy();
        checkout.destroy();
        assertFalse(EventBus.getDefault().isRegistered(addresses));
        assertFalse(EventBus.getDefault().isRegistered(order));
    }

    @Test
    public void checkoutWithoutAnyAddressSendsToTheAddressListFirst() {
        // Removal goes through a deep copy, so the list being emptied is not the one being
        // iterated.
        for (JsonElement address : backend.state().list("addresses").deepCopy()) {
            backend.state().list("addresses").remove(address);
        }
        OrderInfoActivity order = openCheckout();
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(ReceivingAddressActivity.class.getName(), next.getComponent().getClassName());
        Activity addresses = Robolectric.buildActivity(ReceivingAddressActivity.class, next).setup().get();
        Host.settle();
        // With every address removed the list's adapter counts exactly 2.
        assertEquals(0, ((ListView) addresses.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        addresses.findViewById(R.id.txt_addAddress).performClick();
        assertEquals(AddAddressActivity.class.getName(),
                shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponPointsAndBalanceComeOffWhatIsLeftAndTheCouponCanBeTakenBack() {
        OrderInfoActivity order = openCheckout();
        order.findViewById(R.id.check_coupon).performClick();
        Host.settle();
        Spinner coupons = (Spinner) order.findViewById(R.id.spinner_coupon);
        // Entry 0 of the spinner is the no-coupon prompt; the member's coupon is entry 1.
        assertEquals("券号：1；面额：10.0", coupons.getAdapter().getItem(1));
        coupons.setSelection(1);
        Host.settle();
        assertEquals("10.00", text(order, R.id.txt_coupon_fee));
        assertEquals("应付款金额：￥ 180.00", text(order, R.id.txt_pay_total));

        order.findViewById(R.id.check_score).performClick();
        Host.settle();
        // a lone decimal point, as typed on the way to ".5", counts as no points yet
        ((EditText) order.findViewById(R.id.txt_score)).setText(".");
        Host.settle();
        assertEquals("0.00", text(order, R.id.txt_score_fee));
        ((EditText) order.findViewById(R.id.txt_score)).setText("150");
        order.findViewById(R.id.check_yue).performClick();
        Host.settle();
        ((EditText) order.findViewById(R.id.txt_yue)).setText("50");
        Host.settle();
        assertEquals("15.00", text(order, R.id.txt_score_fee));
        assertEquals("50.00", text(order, R.id.txt_yue_fee));
        assertEquals("应付款金额：￥ 115.00", text(order, R.id.txt_pay_total));

        // The pick of "请选择优惠券" as a device reports it: once (Robolectric's Spinner reports a setSelection twice).
        coupons.getOnItemSelectedListener().onItemSelected(coupons, null, 0, 0);
        Host.settle();
        assertEquals("0.00", text(order, R.id.txt_coupon_fee));
        assertEquals("应付款金额：￥ 125.00", text(order, R.id.txt_pay_total));
    }

    @Test
    public void storeCardFromTheCartAndFreeFreightCountAtCheckout() {
        // Choosing all lines and the store card at spinner position 1 in the cart carries into
        // checkout: the card shows as 20.00, freight drops to 0.00 and 205.00 is due. Paying marks
        // card 2 used and leaves card 1 unused.
        ShoppingActivity cart = CartTest.openCart();
        cart.findViewById(R.id.txt_all_choose).performClick();
        Host.settle();
        ((Spinner) CartTest.storeRow(cart, 0).findViewById(R.id.spinner)).setSelection(1);
        Host.settle();
        OrderInfoActivity order = checkoutFrom(cart);
        assertEquals("20.00", text(order, R.id.txt_maijui));
        assertEquals("0.00", text(order, R.id.txt_freight_fee));
        assertEquals("应付款金额：￥ 205.00", text(order, R.id.txt_pay_total));
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals(205.0, lastOrder().get("actual_pay").getAsDouble(), 0.001);
        assertEquals(1, backend.state().find("cards", "cid", 2).get("used").getAsInt());
        assertEquals(0, backend.state().find("cards", "cid", 1).get("used").getAsInt());
    }

    @Test
    public void ordinaryInvoiceNeedsATitle() {
        OrderInfoActivity order = openCheckout();
        int orders = backend.state().list("orders").size();
        order.findViewById(R.id.rb_kai).performClick();
        assertEquals("普通发票", text(order, R.id.txt_invoice));
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.state().list("orders").size());

        ((EditText) order.findViewById(R.id.txt_taitou)).setText("南京顺达汽修厂");
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals(orders + 1, backend.state().list("orders").size());
        assertEquals(1, lastOrder().get("invoice_type").getAsInt());
        assertEquals("南京顺达汽修厂", lastOrder().get("invoice_head").getAsString());
    }

    @Test
    public void chargeTheChannelCannotTakeIsAnsweredFail() {
        // A third channel added to the checkout data shows at grid child 2. The pay screen cannot
        // take it and finishes at once with pay_result "fail", an error message and an extra
        // message naming the unsupported way; the checkout toasts a failure and the order stays
        // unpaid.
        backend.state().data().getAsJsonObject("checkout").getAsJsonArray("pays")
                .add(new JsonParser().parse("{\"pyid\": 30001, \"name\": \"银联支付\"}"));
        OrderInfoActivity order = openCheckout();
        GridView pays = (GridView) order.findViewById(R.id.gridview_pays);
        pays.getChildAt(2).findViewById(R.id.txt_pay_name).performClick();
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        assertTrue(pay.isFinishing());
        Intent answer = shadowOf(pay).getResultIntent();
        assertEquals("fail", answer.getStringExtra("pay_result"));
        assertNotNull(answer.getStringExtra("error_msg"));
        assertTrue(answer.getStringExtra("extra_msg").contains("不支持的支付方式"));
        shadowOf(order).receiveResult(started.intent, shadowOf(pay).getResultCode(), answer);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lastOrder().get("pay_status").getAsInt());
    }

    @Test
    public void failedPaymentRefusedOrFailedOrderAreToldAndFreeTheScreen() {
        ShoppingActivity cart = CartTest.openCart();
        OrderInfoActivity order = checkoutFrom(cart);
        OrderInfoActivity again = checkoutFrom(cart);
        // The pay endpoint now throws, so the first submit fails: the failure toast shows, the
        // screen closes and the order stays unpaid.
        backend.endpoint("mobile/pay", call -> {
            throw new IllegalStateException("payment service down");
        });
        order.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        assertEquals(0, lastOrder().get("pay_status").getAsInt());

        // the lines are in that order now: a second one is refused, then the network fails
        again.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        DBManager.getInstance().setToken("expired");
        // Under the expired token ticking points takes nothing off, so 190.00 stays due.
        again.findViewById(R.id.check_score).performClick();
        Host.settle();
        assertEquals("应付款金额：￥ 190.00", text(again, R.id.txt_pay_total));
        // Stopping the backend makes the next submit a network failure, toasted as "操作失败".
        backend.stop();
        again.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cart tab's "结算" with the seeded cart, followed into the checkout screen. */
    private OrderInfoActivity openCheckout() {
        return checkoutFrom(CartTest.openCart());
    }

    private static OrderInfoActivity checkoutFrom(ShoppingActivity cart) {
        return checkout(cart).get();
    }

    /**
     * Follows the intent the cart's check button started; setup and settle leave the checkout
     * showing with its data loaded, and the controller is returned so callers can destroy the
     * screen.
     */
    private static ActivityController<OrderInfoActivity> checkout(ShoppingActivity cart) {
        cart.findViewById(R.id.txt_check).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        ActivityController<OrderInfoActivity> order = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup();
        Host.settle();
        return order;
    }

    /**
     * Depth-first search of the view tree for a Button whose text is exactly the label; null when
     * none matches, and the caller clicks the result directly, so a missing label ends in a
     * NullPointerException.
     */
    private static Button findButton(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject lastOrder() {
        return last("orders");
    }

    /**
     * Last record of a backend list; an empty list makes get(-1) throw.
     */
    private JsonObject last(String list) {
        return backend.state().list(list).get(backend.state().list(list).size() - 1).getAsJsonObject();
    }
}
