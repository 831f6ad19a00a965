/*
 * Drives the group-buy and seckill screens under Robolectric against the backend from
 * Host.backend(), checking both what the screens show and the records the backend keeps. Each test
 * follows the same rhythm: act on a view, call Host.settle() so pending replies are handled, then
 * assert on views, toasts, dialogs, started intents or lists in backend.state(). Handlers are
 * swapped per test with endpoint(), which is how thrown errors and Refusals are injected. The
 * private helpers read the list rows, reload page 1, and look up orders, group buys, products and
 * favourites in backend state.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetor.zookparts.activity.GroupBuyActivity;
import com.velvetor.zookparts.activity.HomeActivity;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.OrderInfoTuanAndMiaoActivity;
import com.velvetor.zookparts.activity.ReceivingAddressActivity;
import com.velvetor.zookparts.activity.SecKillActivity;
import com.velvetor.zookparts.activity.SecKillProductInfoActivity;
import com.velvetor.zookparts.activity.SingleShopActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import me.maxwin.view.XListView;
import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static com.velvetor.zookparts.CatalogueTest.loadMore;
import static com.velvetor.zookparts.HomeTest.count;
import static com.velvetor.zookparts.HomeTest.homeTab;
import static com.velvetor.zookparts.HomeTest.list;
import static com.velvetor.zookparts.HomeTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.next;
import static shopstub.Host.row;
import static shopstub.Host.started;
import static shopstub.Host.text;

/** The promotion jobs: group buys and seckill rounds, their orders and their product page. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Backend whose state() lists the tests read and change directly. endpoint() installs a
     * replacement handler for a named call.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        // Taken before each test so that lastOrder, groupbuy, product and favourite inspect the
        // backend that the screens' requests reach.
        backend = Host.backend();
    }

    @Test
    public void joiningAGroupBuyOpensItsOrderWhoseAddressChangesAndPaymentStaysUnpaid() {
        // The assertions below depend on this member's seeded addresses, favourites and prices.
        Host.loggedIn("zhangsan", "123456");
        HomeActivity home = homeTab(Host.launch()).get();
        // touch4 on the home tab opens the group-buy list. next() hands back the started
        // GroupBuyActivity so the test can keep driving it.
        home.findViewById(R.id.touch4).performClick();
        GroupBuyActivity groupBuys = next(home, GroupBuyActivity.class);
        Host.settle();
        AdapterView<?> rows = rows(groupBuys);
        assertEquals("德驰 机油滤清器 长效型 团购", text(row(rows, 0), R.id.name));
        assertEquals("已团购0件", text(row(rows, 0), R.id.tv_buynumber));
        assertEquals("￥25.0", text(row(rows, 0), R.id.now_price));
        // Tapping the image opens the product page, with the product id as pid and the group-buy
        // id as gdid. The row's buy button is a separate path, checked next.
        row(rows, 0).findViewById(R.id.image).performClick();
        Intent detail = started(groupBuys, SecKillProductInfoActivity.class);
        assertEquals(1001, detail.getIntExtra("pid", 0));
        assertEquals(1, detail.getIntExtra("gdid", 0));

        // The buy adds an order to backend state. lastOrder takes the newest one, and its oid must
        // be the one passed to the order screen.
        row(rows, 0).findViewById(R.id.buy).performClick();
        Host.settle();
        JsonObject order = lastOrder();
        assertEquals(1, order.get("gbid").getAsInt());
        assertEquals(25.0, order.get("actual_pay").getAsDouble(), 0);
        Intent opened = started(groupBuys, OrderInfoTuanAndMiaoActivity.class);
        assertEquals(order.get("oid").getAsLong(), opened.getLongExtra("oid", -1));
        // The count is read after a pull-down reload of page 1, and by then it has risen from 0 to
        // 1.
        assertEquals("已团购1件", text(row(rows(reload(groupBuys)), 0), R.id.tv_buynumber));

        // Robolectric records started activities without creating them, so the order screen is
        // built by hand from the captured intent.
        OrderInfoTuanAndMiaoActivity orderScreen = Robolectric.buildActivity(OrderInfoTuanAndMiaoActivity.class,
                opened).setup().get();
        Host.settle();
        assertEquals("张三", text(orderScreen, R.id.txt_d_name));
        assertEquals("江苏省南京市玄武区中山路100号", text(orderScreen, R.id.txt_d_address));
        // The payment grid offers two options, and the product list holds only the one bought
        // item.
        assertEquals(2, list(orderScreen, R.id.gridview_pays).getCount());
        AdapterView<?> pros = list(orderScreen, R.id.listView_pros);
        assertEquals(1, count(pros));
        assertEquals("数量：1", text(row(pros, 0), R.id.txt_product_num));
        assertEquals("商品金额：￥25", text(orderScreen, R.id.txt_total));

        // Choosing an address goes through startActivityForResult. The picker is built from that
        // intent, and its result is handed back with receiveResult to complete the round trip.
        orderScreen.findViewById(R.id.lay_choose_address).performClick();
        Intent choose = shadowOf(orderScreen).getNextStartedActivityForResult().intent;
        ReceivingAddressActivity addresses = Robolectric.buildActivity(ReceivingAddressActivity.class, choose)
                .setup().get();
        Host.settle();
        AdapterView<?> addressRows = list(addresses, R.id.listView);
        // Scans every address row and taps the one whose text contains the target street, so the
        // test does not depend on row order.
        for (int i = 0; i < count(addressRows); i++) {
            if (text(row(addressRows, i), R.id.txt_address).contains("文三路200号")) {
                row(addressRows, i).findViewById(R.id.ll_content).performClick();
            }
        }
        // Once the result arrives, the screen shows the new address, and the backend order's
        // d_address has changed as well.
        shadowOf(orderScreen).receiveResult(choose, shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        Host.settle();
        assertEquals("浙江省杭州市西湖区文三路200号", text(orderScreen, R.id.txt_d_address));
        assertEquals("文三路200号", order.get("d_address").getAsString());

        // Checkout closes its waiting dialog and starts WXPayEntryActivity for a result.
        orderScreen.findViewById(R.id.txt_check).performClick();
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent pay = shadowOf(orderScreen).getNextStartedActivityForResult().intent;
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        WXPayEntryActivity payment = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // Backing out of payment returns a result that the order screen treats as cancelled. It
        // toasts, finishes itself, and the order's pay_status stays 0.
        payment.onBackPressed();
        shadowOf(orderScreen).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("您取消了付款，请到待付款那里付款或者取消订单", ShadowToast.getTextOfLatestToast());
        assertTrue(orderScreen.isFinishing());
        assertEquals(0, order.get("pay_status").getAsInt());
    }

    @Test
    public void groupBuysComePageByPageWithPullUpAndPullDown() {
        Host.loggedIn("zhangsan", "123456");
        GroupBuyActivity groupBuys = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        Host.settle();
        PullToRefreshListView pull = (PullToRefreshListView) groupBuys.findViewById(R.id.listview);
        // Page 1 holds 4 group buys and page 2 adds 1, for 5 in all. A third pull-up finds
        // nothing, toasts, and leaves the count at 5.
        assertEquals(4, count(rows(groupBuys)));
        pull.setRefreshingFromEnd();
        Host.settle();
        assertEquals(5, count(rows(groupBuys)));
        pull.setRefreshingFromEnd();
        Host.settle();
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count(rows(groupBuys)));
        // Pull-down drops the list back to page 1 (4 rows). The pull-up after it fetches page 2
        // again, so the page position restarts along with the list.
        pull.setRefreshing();
        Host.settle();
        assertEquals(4, count(rows(groupBuys)));
        pull.setRefreshingFromEnd();
        Host.settle();
        assertEquals(5, count(rows(groupBuys)));

        // a buy that fails on the way reloads page 1, and the next pull-up brings page 2 again
        backend.endpoint("mobile/buyProductByGroupbuy", new ShopBackend.Handler() {
            public JsonElement handle(Call call) {
                // Any exception thrown here reaches the client as a failed order, which it reports
                // with a toast.
                throw new IllegalStateException("database down");
            }
        });
        row(rows(groupBuys), 0).findViewById(R.id.buy).performClick();
        Host.settle();
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        // After the failed buy, only page 1 is shown again (4 rows).
        assertEquals(4, count(rows(groupBuys)));
        pull.setRefreshingFromEnd();
        Host.settle();
        assertEquals(5, count(rows(groupBuys)));
    }

    @Test
    public void failedListLoadsCloseTheLoadingDialogAndSaySo() {
        DBManager.getInstance().setToken("expired"); // a refused login is renewed on the loading screen
        // Each list screen, when refused, must start LoadingActivity instead of showing data.
        for (Class<? extends Activity> screen : Arrays.asList(GroupBuyActivity.class, SecKillActivity.class)) {
            Activity refused = Robolectric.buildActivity(screen).setup().get();
            Host.settle();
            started(refused, LoadingActivity.class);
        }
        DBManager.getInstance().setToken("");

        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        Host.settle();
        // Once the backend stops, the seckill pull-up's request fails. The loading dialog must be
        // closed rather than left spinning, and the load failure is toasted.
        backend.stop();
        ((PullToRefreshListView) seckill.findViewById(R.id.listview)).setRefreshingFromEnd();
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // Screens opened fresh while the backend is stopped fail on their first load.
        // ShadowToast.reset makes each toast check see only that screen's toast.
        for (Class<? extends Activity> screen : Arrays.asList(GroupBuyActivity.class, SecKillActivity.class)) {
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            Host.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void seckillListShowsTheRoundsPhasesAndBuysFromTheRunningOne() {
        Host.loggedIn("zhangsan", "123456");
        HomeActivity home = homeTab(Host.launch()).get();
        home.findViewById(R.id.touch3).performClick();
        SecKillActivity seckill = next(home, SecKillActivity.class);
        Host.settle();
        AdapterView<?> rows = rows(seckill);
        // The seeded rounds are: row 0 running, row 1 coming, row 2 ended. Only the running one
        // shows a buy button.
        assertEquals(3, count(rows));
        View running = row(rows, 0), coming = row(rows, 1), ended = row(rows, 2);
        assertEquals("离结束：", text(running, R.id.tv_leng));
        assertEquals("剩余数量：5", text(running, R.id.tv_number));
        assertEquals(View.VISIBLE, running.findViewById(R.id.buy).getVisibility());
        assertEquals("距下一轮：", text(coming, R.id.tv_leng));
        assertEquals("1", text(coming, R.id.time_h)); // starts in under two hours
        assertEquals(View.GONE, coming.findViewById(R.id.buy).getVisibility());
        assertEquals("活动已结束！", text(ended, R.id.tv_info));
        assertEquals(View.GONE, ended.findViewById(R.id.buy).getVisibility());

        // Buying from round 11 creates an order at 39.0 and lowers its leave count from 5 to 4,
        // matching the remaining count shown on the row.
        running.findViewById(R.id.buy).performClick();
        Host.settle();
        JsonObject order = lastOrder();
        assertEquals(11, order.get("gbid").getAsInt());
        assertEquals(39.0, order.get("actual_pay").getAsDouble(), 0);
        assertEquals(4, groupbuy(11).get("leave").getAsInt());
        assertEquals(order.get("oid").getAsLong(),
                started(seckill, OrderInfoTuanAndMiaoActivity.class).getLongExtra("oid", -1));
    }

    @Test
    public void seckillProductPageShowsItsPriceCountdownTabsAndFavourite() {
        Host.loggedIn("zhangsan", "123456");
        // Adds 20 copies of the first seeded comment to product 1005, so its comment list has a
        // further page for loadMore to request.
        for (int i = 0; i < 20; i++) {
            JsonObject comment = backend.state().list("comments").get(0).getAsJsonObject().deepCopy();
            comment.addProperty("pid", 1005);
            backend.state().list("comments").add(comment);
        }
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        Host.settle();
        row(rows(seckill), 0).findViewById(R.id.image).performClick();
        final SecKillProductInfoActivity detail = next(seckill, SecKillProductInfoActivity.class);
        Host.settle();
        assertEquals("秒杀价:￥39.0", text(detail, R.id.txt_product_price));
        assertEquals(product(1005).get("shop_name").getAsString(), text(detail, R.id.txt_product_name));
        assertTrue(((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
        // The buy label may not read the seckill text yet when settle returns, so Host.waitFor
        // polls until it does.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_lay_add_shopping_car).equals("立即秒杀");
            }
        });
        // The return tab hides the product info and shows the web view. The evaluation tab shows
        // the comment list.
        RadioGroup tabs = (RadioGroup) detail.findViewById(R.id.rg_tab);
        tabs.check(R.id.pro_return);
        assertEquals(View.GONE, detail.findViewById(R.id.lay_proInfo).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.webView).getVisibility());
        tabs.check(R.id.pro_evaluation);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.list).getVisibility());

        // resId maps the left compound drawable back to its resource id. Each tap flips both the
        // icon and the favorites record for member 1 and product 1005.
        TextView heart = (TextView) detail.findViewById(R.id.txt_collection);
        assertEquals(R.drawable.heart_selected, resId(heart.getCompoundDrawables()[0])); // a favourite already
        heart.performClick();
        Host.settle();
        assertEquals(R.drawable.heart_normal, resId(heart.getCompoundDrawables()[0]));
        assertFalse(favourite(1, 1005));
        heart.performClick();
        Host.settle();
        assertEquals(R.drawable.heart_selected, resId(heart.getCompoundDrawables()[0]));
        assertTrue(favourite(1, 1005));

        DBManager.getInstance().setToken("expired"); // the next page of comments is refused
        loadMore((XListView) detail.findViewById(R.id.list));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(detail, LoginActivity.class);
    }

    @Test
    public void seckillRoundStartingWhileTheListIsOpenOffersItsBuyButtonAndStaleTapsAreRefused() {
        Host.loggedIn("zhangsan", "123456");
        // Moves round 12's start 1.5 seconds ahead, so the round begins while the list is open.
        // The row's buy button must appear and its label switch without any reload.
        groupbuy(12).addProperty("startmillisec", System.currentTimeMillis() + 1500);
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        Host.settle();
        final View coming = row(rows(seckill), 1);
        assertEquals(View.GONE, coming.findViewById(R.id.buy).getVisibility());
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coming.findViewById(R.id.buy).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("离结束：", text(coming, R.id.tv_leng));

        // the list still counts down round 11, which the stand-in has meanwhile ended
        int orders = backend.state().list("orders").size();
        // An end one millisecond in the past makes the backend refuse the buy. The row still
        // offers its button, and the backend's refusal text is toasted.
        groupbuy(11).addProperty("endmillisec", System.currentTimeMillis() - 1);
        row(rows(seckill), 0).findViewById(R.id.buy).performClick();
        Host.settle();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.state().list("orders").size());
    }

    @Test
    public void soldOutBuysAreGreyAndRefused() {
        Host.loggedIn("zhangsan", "123456");
        GroupBuyActivity groupBuys = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        Host.settle();
        View soldOut = row(rows(groupBuys), 2); // group buy 3: its one piece is taken
        assertEquals("已团购1件", text(soldOut, R.id.tv_buynumber));
        // A sold-out row gets the grey background and no click listener at all, so its buy path
        // cannot run. Its product page labels itself sold out.
        assertEquals(R.drawable.group_gray, resId(soldOut.findViewById(R.id.buy).getBackground()));
        assertFalse(soldOut.findViewById(R.id.buy).hasOnClickListeners());
        soldOut.findViewById(R.id.image).performClick();
        SecKillProductInfoActivity detail = next(groupBuys, SecKillProductInfoActivity.class);
        Host.settle();
        assertEquals("已售完！", text(detail, R.id.tv_lay_add_shopping_car));

        // With end set to 1, group buy 2 has one piece left. The first tap orders it and the
        // second is refused as sold out, so orders grows by exactly 1.
        groupbuy(2).addProperty("end", 1);
        int orders = backend.state().list("orders").size();
        View lastPiece = row(rows(groupBuys), 1);
        lastPiece.findViewById(R.id.buy).performClick();
        Host.settle();
        lastPiece.findViewById(R.id.buy).performClick();
        Host.settle();
        assertEquals("已售完", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, backend.state().list("orders").size());
        assertEquals(R.drawable.group_gray,
                resId(row(rows(reload(groupBuys)), 1).findViewById(R.id.buy).getBackground()));

        // Round 11 with leave 1 works the same way: the first buy takes the last piece, the second
        // is refused, and the total reaches orders + 2. After a reload the row reads as ended, its
        // button is not clickable, and the countdown is hidden.
        groupbuy(11).addProperty("leave", 1);
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        Host.settle();
        View running = row(rows(seckill), 0);
        running.findViewById(R.id.buy).performClick();
        Host.settle();
        running.findViewById(R.id.buy).performClick();
        Host.settle();
        assertEquals("已售完", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 2, backend.state().list("orders").size());
        running = row(rows(reload(seckill)), 0);
        assertEquals("活动已结束！", text(running, R.id.tv_info));
        assertFalse(running.findViewById(R.id.buy).isClickable());
        assertEquals(View.GONE, running.findViewById(R.id.time_counter).getVisibility());
    }

    @Test
    public void groupBuyOrderTellsOfAFailedAddressChangeOrPayment() {
        Host.loggedIn("zhangsan", "123456");
        // Both order endpoints throw, so the address change and the payment each take their
        // failure path.
        backend.endpoint("mobile/modOrderAddress", call -> {
            throw new IllegalStateException("order service down");
        });
        backend.endpoint("mobile/pay", call -> {
            throw new IllegalStateException("payment service down");
        });
        OrderInfoTuanAndMiaoActivity orderScreen = Robolectric.buildActivity(OrderInfoTuanAndMiaoActivity.class,
                new Intent().putExtra("oid", 100006L)).setup().get();
        Host.settle();
        orderScreen.findViewById(R.id.lay_choose_address).performClick();
        Intent choose = shadowOf(orderScreen).getNextStartedActivityForResult().intent;
        ReceivingAddressActivity addresses = Robolectric.buildActivity(ReceivingAddressActivity.class, choose)
                .setup().get();
        Host.settle();
        row(list(addresses, R.id.listView), 1).findViewById(R.id.ll_content).performClick();
        shadowOf(orderScreen).receiveResult(choose, shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        Host.settle();
        // A thrown handler error produces the generic failure toast, and the old address stays on
        // screen.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals("江苏省南京市玄武区中山路100号", text(orderScreen, R.id.txt_d_address));
        // A Refusal carries its own message, which the screen toasts in place of the generic text.
        backend.endpoint("mobile/modOrderAddress", call -> {
            throw new Refusal("订单已发货");
        });
        // The same picker result is replayed, so only the backend's answer differs between the two
        // attempts.
        shadowOf(orderScreen).receiveResult(choose, shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        Host.settle();
        assertEquals("订单已发货", ShadowToast.getTextOfLatestToast());
        assertEquals("江苏省南京市玄武区中山路100号", text(orderScreen, R.id.txt_d_address));

        orderScreen.findViewById(R.id.txt_check).performClick();
        Host.settle();
        // A failed payment toasts and closes the dialog but keeps the order screen open, unlike
        // the cancelled payment in the first test, which finishes it.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(orderScreen.isFinishing());
    }

    @Test
    public void guestsAreSentToLogInAndNothingIsTaken() {
        // Nobody is logged in here. These counts are taken before any screen opens, so the end can
        // show that no order or shop follow was added.
        int orders = backend.state().list("orders").size();
        int follows = backend.state().list("shop_favorites").size();
        SingleShopActivity shop = Robolectric.buildActivity(SingleShopActivity.class,
                new Intent().putExtra("shopId", 4)).setup().get();
        GroupBuyActivity groupBuys = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
        SecKillActivity seckill = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        Host.settle();

        // Following shop 4 and buying on either list each send the guest to LoginActivity.
        shop.findViewById(R.id.collect).performClick();
        started(shop, LoginActivity.class);
        assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
        row(rows(groupBuys), 0).findViewById(R.id.buy).performClick();
        started(groupBuys, LoginActivity.class);
        row(rows(seckill), 0).findViewById(R.id.buy).performClick();
        started(seckill, LoginActivity.class);
        assertEquals("请先登陆后再操作", ShadowToast.getTextOfLatestToast());
        // Settling after all taps lets any request they had sent land before the counts are
        // compared.
        Host.settle();
        assertEquals(orders, backend.state().list("orders").size());
        assertEquals(follows, backend.state().list("shop_favorites").size());
    }

    /** The rows of a group buy or seckill list. */
    private static AdapterView<?> rows(Activity activity) {
        // getRefreshableView returns the inner list whose adapter holds the rows that row() and
        // count() read.
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Pulls the list down and waits for page 1. */
    private static <T extends Activity> T reload(T activity) {
        ((PullToRefreshListView) activity.findViewById(R.id.listview)).setRefreshing();
        // Returning the same activity lets calls chain, as in rows(reload(x)).
        Host.settle();
        return activity;
    }

    private JsonObject lastOrder() {
        JsonArray orders = backend.state().list("orders");
        // The newest order is the last element. An empty orders list makes get(-1) throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private JsonObject groupbuy(long gbid) {
        // Tests call addProperty on the returned record and rely on later backend answers
        // reflecting the change.
        return backend.state().find("groupbuys", "gbid", gbid);
    }

    private JsonObject product(long pid) {
        return backend.state().find("products", "pid", pid);
    }

    /**
     * Returns true on the first favorites record whose mid and pid both match, and false when the
     * list is empty or none matches.
     */
    private boolean favourite(long mid, long pid) {
        for (JsonElement record : backend.state().list("favorites")) {
            JsonObject favorite = record.getAsJsonObject();
            if (favorite.get("mid").getAsLong() == mid && favorite.get("pid").getAsLong() == pid) {
                return true;
            }
        }
        return false;
    }
}
