/*
 * Drives the app's Mine tab and its order list screens end to end under Robolectric against a stub
 * shop backend, checking member badges, where each entry leads, and paying, cancelling and
 * confirming orders. Each test gets a fresh backend in setUp, signs a member in through Host when
 * it needs one, and reaches screens by clicking entries on the Mine tab. After any click that
 * reaches the backend, the test calls Host.settle before it asserts. It checks results both on
 * screen and in the backend's stored orders and members. A test changes backend behaviour by
 * replacing one endpoint with a handler that throws a Refusal, and the app is expected to show
 * that Refusal's message as a toast.
 */
package com.velvetor.zookparts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.CheckReturnActivity;
import com.velvetor.zookparts.activity.FeedbackActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MineAccountActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.MineCollectionActivity;
import com.velvetor.zookparts.activity.MineOrdersActivity;
import com.velvetor.zookparts.activity.ReturnOrderActivity;
import com.velvetor.zookparts.activity.WaitEvaluatedActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.mineTab;
import static shopstub.Host.open;
import static shopstub.Host.row;
import static shopstub.Host.rows;
import static shopstub.Host.text;

/** Issue 7: the Mine tab and My orders (pay, cancel, confirm receipt). */
@RunWith(RobolectricTestRunner.class)
public class MineOrdersTest {

    /**
     * Replaced for each test in setUp; the tests read its stored orders and members and override
     * its endpoints through it.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    @Test
    public void mineTabShowsTheMemberWithItsBadgesAndOpensEachEntry() {
        Host.loggedIn("zhangsan", "123456");
        MineActivity mine = mineTab(Host.launch()).get();
        assertEquals("zhangsan", text(mine, R.id.txt_user));
        assertEquals("普通会员", text(mine, R.id.txt_user_l));
        assertEquals("2", text(mine, R.id.message_unread));
        assertEquals("2", text(mine, R.id.txt_wait_paid_num));
        assertEquals("1", text(mine, R.id.txt_wait_shipped_num));
        assertEquals("3", text(mine, R.id.collect_num));
        assertEquals("VIP会员认证 (未认证)", text(mine, R.id.tv_vip));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_fapiao).getVisibility());
        assertEquals("版本号：v1.0", text(mine, R.id.tv_versioninfo));

        // Index i here lines up with index i in screens, so adding an entry means adding its
        // target screen at the same position.
        int[] entries = {R.id.orders, R.id.txt_wait_paid, R.id.txt_wait_shipped, R.id.txt_finished,
                R.id.txt_wait_evaluated, R.id.my_account, R.id.feedback, R.id.collection, R.id.after_sale,
                R.id.return_detail};
        Class<?>[] screens = {MineOrdersActivity.class, MineOrdersActivity.class, MineOrdersActivity.class,
                MineOrdersActivity.class, WaitEvaluatedActivity.class, MineAccountActivity.class,
                FeedbackActivity.class, MineCollectionActivity.class, ReturnOrderActivity.class,
                CheckReturnActivity.class};
        // Every click runs on the same Mine screen, and getNextStartedActivity takes one started
        // intent per click, so each assertion checks the intent of its own click.
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            Intent started = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the first four entries open the order list, and they differ only in the
            // orderStatus extra, which must equal the index: for example, the waiting-shipment
            // entry at index 2 must pass 2.
            if (i < 4) {
                assertEquals(i, started.getIntExtra("orderStatus", -1));
            }
        }
    }

    /**
     * Without a Host.loggedIn call the Mine tab shows a guest, with badges hidden and the login
     * entry visible; an order entry then starts the login screen and toasts a prompt instead of
     * opening the list.
     */
    @Test
    public void guestSeesNoBadgesAndIsSentToLogIn() {
        MineActivity mine = mineTab(Host.launch()).get();
        assertEquals(View.GONE, mine.findViewById(R.id.txt_wait_paid_num).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.collect_num).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login).getVisibility());

        mine.findViewById(R.id.orders).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录再操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidOrderStaysUnpaidAfterThePaymentScreenAndCanBeCancelled() {
        Host.loggedIn("zhangsan", "123456");
        ActivityController<MineActivity> mine = mineTab(Host.launch());
        MineOrdersActivity orders = open(mine.get(), R.id.txt_wait_paid, MineOrdersActivity.class);
        assertEquals("待付款订单", text(orders, R.id.title_text));
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // Only the two unpaid orders appear, and 100006 is in the first row.
        assertEquals(2, count(list));
        View row = row(list, 0);
        assertEquals("100006", text(row, R.id.order_num));
        assertEquals("订单状态：未付款", text(row, R.id.txt_orderStatus));
        assertEquals("应付金额：", text(row, R.id.price_name));
        assertEquals("￥45.0", text(row, R.id.price));

        // pay: the channel dialog asks for a charge and opens the payment screen, which answers unpaid
        row.findViewById(R.id.txt_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_wx).performClick();
        Host.settle();
        // The payment channel click leads, after settling, to a startActivityForResult; the test
        // expects request code 1111 and the payment entry screen as the target.
        ShadowActivity.IntentForResult payment = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(1111, payment.requestCode);
        assertEquals(WXPayEntryActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The payment screen is built from the same intent the list sent and is then backed out
        // of; its result code and data reach the list through receiveResult.
        WXPayEntryActivity cashier = Robolectric.buildActivity(WXPayEntryActivity.class, payment.intent).setup().get();
        cashier.onBackPressed();
        shadowOf(orders).receiveResult(payment.intent, shadowOf(cashier).getResultCode(),
                shadowOf(cashier).getResultIntent());
        assertEquals("您取消了付款", ShadowToast.getTextOfLatestToast());
        Host.settle();
        // Backing out leaves both rows listed and the stored order's pay_status at 0.
        assertEquals(2, count(list));
        assertEquals(0, order(100006).get("pay_status").getAsInt());

        // cancel, after the confirmation dialog: what the checkout took of the balance and points goes back
        order(100006).addProperty("balance_pay", 20.0);
        order(100006).addProperty("pay_credit", 10);
        // The cancel goes through a confirmation dialog, and only its ok button sends it.
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消订单吗？", text(confirm.findViewById(R.id.title)));
        confirm.findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
        assertEquals("100005", text(row(list, 0), R.id.order_num));
        // After the cancel the stored order has por_state 4 and drops out of the unpaid list,
        // which leaves 100005 as the only row.
        assertEquals(4, order(100006).get("por_state").getAsInt());
        JsonObject member = backend.state().memberByLogin("zhangsan");
        // The delta of 0 means the refunded balance must come out at exactly 220.0.
        assertEquals(220.0, member.get("balance").getAsDouble(), 0);
        assertEquals(160, member.get("score").getAsInt());

        // a cancel the server refuses keeps the order listed
        backend.endpoint("mobile/cancelOrder", call -> {
            throw new Refusal("该订单不能取消");
        });
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));

        // Pausing and resuming makes the Mine tab reload its badges; the unpaid badge drops from 2
        // to 1 because one unpaid order is left.
        mine.pause().resume();
        Host.settle();
        assertEquals("1", text(mine.get(), R.id.txt_wait_paid_num));
    }

    @Test
    public void shippedOrderConfirmedAsReceivedMovesToFinished() {
        Host.loggedIn("zhangsan", "123456");
        ActivityController<MineActivity> mine = mineTab(Host.launch());
        MineOrdersActivity shipped = open(mine.get(), R.id.txt_wait_shipped, MineOrdersActivity.class);
        ListView list = (ListView) shipped.findViewById(R.id.order_list);
        // Only 100003 waits for shipment, and its operation button offers confirm receipt.
        assertEquals(1, count(list));
        View row = row(list, 0);
        assertEquals("100003", text(row, R.id.order_num));
        assertEquals("订单状态：已发货", text(row, R.id.txt_orderStatus));
        assertEquals("确认收货", text(row, R.id.txt_operation));

        row.findViewById(R.id.txt_operation).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定收货吗？", text(confirm.findViewById(R.id.title)));
        confirm.findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Confirming empties the waiting-shipment list and stores a non-empty checkrevtime on the
        // order.
        assertEquals(0, count(list));
        assertFalse(order(100003).get("checkrevtime").getAsString().isEmpty());

        mine.pause().resume();
        Host.settle();
        // With nothing left to ship, the waiting-shipment badge is hidden instead of showing 0.
        assertEquals(View.GONE, mine.get().findViewById(R.id.txt_wait_shipped_num).getVisibility());
        MineOrdersActivity finished = open(mine.get(), R.id.txt_finished, MineOrdersActivity.class);
        assertEquals("已完成订单", text(finished, R.id.title_text));
        ListView done = (ListView) finished.findViewById(R.id.order_list);
        // 100003 now sits between the two orders that were already finished; its row offers return
        // or exchange and labels the price as already paid.
        assertEquals("100004 100003 100001", orderNumbers(done));
        assertEquals("订单状态：已完成", text(row(done, 1), R.id.txt_orderStatus));
        assertEquals("退换货", text(row(done, 1), R.id.txt_operation));
        assertEquals("已付金额：", text(row(done, 1), R.id.price_name));
    }

    @Test
    public void refusedReceiptKeepsTheOrderListed() {
        Host.loggedIn("zhangsan", "123456");
        // The refusal is installed before the tab launches, so the list still loads and only the
        // confirm call fails.
        backend.endpoint("mobile/confirmorder", call -> {
            throw new Refusal("该订单不能确认收货");
        });
        MineOrdersActivity shipped = open(mineTab(Host.launch()).get(), R.id.txt_wait_shipped, MineOrdersActivity.class);
        ListView list = (ListView) shipped.findViewById(R.id.order_list);
        row(list, 0).findViewById(R.id.txt_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Host.settle();
        assertEquals("该订单不能确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
    }

    @Test
    public void eachStatusCodeListsTheMembersOrdersInThatState() {
        Host.loggedIn("zhangsan", "123456");
        MineActivity mine = mineTab(Host.launch()).get();
        // expected[i] holds the space-joined order numbers for status code i, in display order;
        // code 0 lists all six orders.
        String[] expected = {"100006 100005 100004 100003 100002 100001", "100006 100005", "100003",
                "100004 100001"};
        int[] entries = {R.id.orders, R.id.txt_wait_paid, R.id.txt_wait_shipped, R.id.txt_finished};
        for (int i = 0; i < entries.length; i++) {
            ListView list = (ListView) open(mine, entries[i], MineOrdersActivity.class).findViewById(R.id.order_list);
            assertEquals(expected[i], orderNumbers(list));
        }

        MineOrdersActivity all = open(mine, R.id.orders, MineOrdersActivity.class);
        ListView list = (ListView) all.findViewById(R.id.order_list);
        // Row 4 of the all-orders list is the cancelled order, which has no operation button.
        assertEquals("订单状态：已取消", text(row(list, 4), R.id.txt_orderStatus));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.txt_operation).getVisibility());
        // a six-line order shows five thumbnails, also in a row that showed a one-line order before
        View recycled = rows(list).getView(1, row(list, 0), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.image5_layout).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.image2_layout).getVisibility());
    }

    @Test
    public void orderListKeepsItsRowsWhenLoadMoreIsRefusedAndStopsSpinningWhenRefreshFails() {
        Host.loggedIn("zhangsan", "123456");
        MineOrdersActivity orders = open(mineTab(Host.launch()).get(), R.id.orders, MineOrdersActivity.class);
        XListView list = (XListView) orders.findViewById(R.id.order_list);
        // An expired token gets the next page refused, and the six rows already shown must stay.
        DBManager.getInstance().setToken("expired");
        orders.onLoadMore();
        Host.settle();
        assertEquals(6, count(list));
        // With the backend stopped the refresh request fails, and the pull header must drop its
        // refreshing text.
        backend.stop();
        list.startRefresh();
        Host.settle();
        assertFalse(Host.screen(orders).contains("正在刷新"));
    }

    /** How many rows the list shows: its item count without the pull header and load-more footer. */
    static int count(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Joins the visible order numbers with single spaces; for example, three finished rows give
     * "100004 100003 100001".
     */
    private static String orderNumbers(ListView list) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            numbers.append(i == 0 ? "" : " ").append(text(row(list, i), R.id.order_num));
        }
        return numbers.toString();
    }

    /**
     * Looks up a stored order by oid in the backend's orders collection; the cancel test adds
     * balance_pay and pay_credit to the result and then expects them refunded.
     */
    private JsonObject order(long oid) {
        return backend.state().find("orders", "oid", oid);
    }
}
