/*
 * Drives the member's account screens through Robolectric against a stub shop backend, checking
 * what each screen shows and what each tap leaves in the backend's tables. Every test starts from
 * setUp at the Mine tab of a launched, logged-in app, opens a screen with Host.open, and reads
 * rows and texts back through Host helpers. Some tests first grow a seeded table with copies, or
 * swap an endpoint's handler, before opening a screen, so that the screen's first load already
 * meets the change. The private helpers at the end find a favourites page by its adapter, sum cart
 * quantities and pick a feedback type.
 */
package com.velvetor.zookparts;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.FeedbackActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MineAccountActivity;
import com.velvetor.zookparts.activity.MineAccountBalanceActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.MineCollectionActivity;
import com.velvetor.zookparts.activity.MineCouponActivity;
import com.velvetor.zookparts.activity.MinePointActivity;
import com.velvetor.zookparts.activity.SingleShopActivity;
import com.velvetor.zookparts.adapter.CollectionAdapter;
import com.velvetor.zookparts.adapter.CollectionShopAdapter;
import com.velvetor.zookparts.dao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;
import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static com.velvetor.zookparts.CatalogueTest.loadMore;
import static com.velvetor.zookparts.MineOrdersTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.mineTab;
import static shopstub.Host.open;
import static shopstub.Host.row;
import static shopstub.Host.rows;
import static shopstub.Host.started;
import static shopstub.Host.text;

/** Issue 7: my account with its histories and coupons, my favourites, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    /**
     * Stub backend for the current test; tests read its state tables and replace endpoints on it.
     */
    private ShopBackend backend;
    /**
     * Mine tab activity from which every test opens its first screen.
     */
    private MineActivity mine;

    /**
     * JUnit runs this before every test, so each test begins at the Mine tab of a newly launched
     * app with the member logged in.
     */
    @Before
    public void setUp() {
        backend = Host.backend();
        Host.loggedIn("zhangsan", "123456");
        mine = mineTab(Host.launch()).get();
    }

    @Test
    public void accountShowsBalancePointsAndCouponsWithTheirHistories() {
        // The summary agrees with the balance history checked below: -70.0 plus 270.0 gives the
        // ￥200.0 shown here.
        MineAccountActivity account = open(mine, R.id.my_account, MineAccountActivity.class);
        assertEquals("￥200.0", text(account, R.id.balance_text));
        assertEquals("150.0", text(account, R.id.point_text));
        assertEquals("2", text(account, R.id.discount_coupon_text));

        // Each history screen is opened from the account screen, and its rows are read from the
        // list with id product_list.
        ListView balance = (ListView) open(account, R.id.balance, MineAccountBalanceActivity.class)
                .findViewById(R.id.product_list);
        assertEquals(2, count(balance));
        assertEquals("-70.0", text(row(balance, 0), R.id.tv_cash));
        assertEquals("订单支付", text(row(balance, 0), R.id.tv_type));
        assertEquals("270.0", text(row(balance, 1), R.id.tv_cash));

        ListView points = (ListView) open(account, R.id.point, MinePointActivity.class).findViewById(R.id.product_list);
        assertEquals(3, count(points));
        assertEquals("20", text(row(points, 0), R.id.tv_cash));
        // Point rows carry a state text: the first entry is frozen and the second is valid.
        assertEquals("冻结", text(row(points, 0), R.id.tv_frozen));
        assertEquals("有效", text(row(points, 1), R.id.tv_frozen));

        ListView coupons = (ListView) open(account, R.id.discount_coupon, MineCouponActivity.class)
                .findViewById(R.id.coupon_list);
        assertEquals(2, count(coupons));
        // Coupon rows keep the seeded order, with QC20160001 first.
        assertEquals("券号：QC20160001", text(row(coupons, 0), R.id.txt_no));
        assertEquals("券号：QC20160002", text(row(coupons, 1), R.id.txt_no));
    }

    @Test
    public void laterHistoryPagesAreAddedBelowWhereTheListStands() {
        MineAccountActivity account = open(mine, R.id.my_account, MineAccountActivity.class);
        // Both logs get 20 extra copies of their first record, so the balance log holds 22 records
        // and the point log 23, more than the 20 rows a first page shows.
        for (String log : new String[]{"balance_log", "score_log"}) {
            JsonArray records = backend.state().list(log);
            for (int i = 0; i < 20; i++) {
                records.add(records.get(0).deepCopy());
            }
        }
        XListView balance = (XListView) open(account, R.id.balance, MineAccountBalanceActivity.class)
                .findViewById(R.id.product_list);
        XListView points = (XListView) open(account, R.id.point, MinePointActivity.class)
                .findViewById(R.id.product_list);
        // Both screens were opened before the loop, so each list is scrolled and paged in turn
        // while both activities stay alive.
        for (XListView list : new XListView[]{balance, points}) {
            assertEquals(20, count(list));
            // Scrolling to row 12 and idling the main looper lays the list out there, and top
            // records the position that the next page must not move.
            list.setSelection(12);
            shadowOf(Looper.getMainLooper()).idle();
            int top = list.getFirstVisiblePosition();
            assertTrue(top > 0);
            // XListView wraps its adapter with a footer, so the last adapter position is the
            // load-more footer, whose view is clicked here.
            HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
            rows.getView(rows.getCount() - 1, null, list).performClick();
            Host.settle();
            // More than 20 rows shows that the second page was appended, and an unchanged first
            // visible position shows that it went below without the list jumping back to the top.
            assertTrue(count(list) > 20);
            assertEquals(top, list.getFirstVisiblePosition());
        }
    }

    @Test
    public void favouritesAreListedRemovedPutInTheCartAndOpenTheirShop() {
        MineCollectionActivity favourites = open(mine, R.id.collection, MineCollectionActivity.class);
        // The page is found by its adapter class, not by its index in the pager.
        ListView products = favouriteList(favourites, CollectionAdapter.class);
        assertEquals(2, count(products));
        // Row 0 is the newest favourite; row 1, which is deleted below, is favid 1.
        View newest = row(products, 0);
        assertEquals("前减震器", text(newest, R.id.brand));
        assertEquals("HF-JZQ-1010", text(newest, R.id.hpt_num));
        assertEquals("收藏日期：2016-02-12 21:40:00", text(newest, R.id.time));

        // The quantity is read before the buy tap, so the check holds whatever the cart already
        // had for product 1010.
        int inCart = cartQuantity(1010);
        newest.findViewById(R.id.buy).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(inCart + 1, cartQuantity(1010));

        // Deleting row 1 must both drop the row from the list and remove favid 1 from the
        // favorites table.
        row(products, 1).findViewById(R.id.delete).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(products));
        assertNull(backend.state().find("favorites", "favid", 1));

        ((RadioButton) favourites.findViewById(R.id.rb_shop)).setChecked(true);
        // Checking the shop radio button moves the pager to page 1.
        assertEquals(1, ((ViewPager) favourites.findViewById(R.id.pager)).getCurrentItem());
        ListView shops = favouriteList(favourites, CollectionShopAdapter.class);
        View shop = row(shops, 0);
        assertEquals("店铺名称：华锋汽配直营店", text(shop, R.id.txt_shop_name));
        assertEquals("店铺简介：厂家直营", text(shop, R.id.txt_shop_intro));
        shop.findViewById(R.id.txt_into).performClick();
        // The shop row opens the shop screen with the shop's id as the shopId extra, 2 here.
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(SingleShopActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("shopId", 0));
        // Deleting the only shop favourite empties the list and removes favid 1 from
        // shop_favorites.
        shop.findViewById(R.id.txt_delete).performClick();
        Host.settle();
        assertEquals(0, count(shops));
        assertNull(backend.state().find("shop_favorites", "favid", 1));
    }

    @Test
    public void refusedFavouriteDeleteKeepsTheRow() {
        // One override of delFavory refuses both deletions below, so product and shop favourites
        // go through that endpoint; the refusal message comes back as the toast and neither row is
        // removed.
        backend.endpoint("mobile/delFavory", call -> {
            throw new Refusal("收藏不存在");
        });
        MineCollectionActivity favourites = open(mine, R.id.collection, MineCollectionActivity.class);
        ListView products = favouriteList(favourites, CollectionAdapter.class);
        row(products, 0).findViewById(R.id.delete).performClick();
        Host.settle();
        assertEquals("收藏不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(products));
        ((RadioButton) favourites.findViewById(R.id.rb_shop)).setChecked(true);
        ListView shops = favouriteList(favourites, CollectionShopAdapter.class);
        row(shops, 0).findViewById(R.id.txt_delete).performClick();
        Host.settle();
        assertEquals("收藏不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(shops));
    }

    @Test
    public void favouritesLoadMoreAfterTheLoginExpiredSendsTheMemberToLogin() {
        // Each favourites table grows by 20 copies of its first row, so each page has a further
        // page to load.
        for (String name : new String[]{"favorites", "shop_favorites"}) {
            JsonArray all = backend.state().list(name);
            for (int i = 0; i < 20; i++) {
                all.add(all.get(0).deepCopy());
            }
        }
        MineCollectionActivity favourites = open(mine, R.id.collection, MineCollectionActivity.class);
        // The token is spoiled only after the screen has loaded, so only the load-more request
        // meets the expired login.
        DBManager.getInstance().setToken("expired");
        loadMore((XListView) favouriteList(favourites, CollectionAdapter.class));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(favourites, LoginActivity.class);

        ((RadioButton) favourites.findViewById(R.id.rb_shop)).setChecked(true);
        // Resetting the toasts keeps the second assertion from passing on the toast left by the
        // product page.
        ShadowToast.reset();
        loadMore((XListView) favouriteList(favourites, CollectionShopAdapter.class));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(favourites, LoginActivity.class);
    }

    @Test
    public void feedbackIsStoredAndAcknowledged() {
        FeedbackActivity feedback = open(mine, R.id.feedback, FeedbackActivity.class);
        // Spinner position 2 is stored as type 2, as the check of the stored row shows.
        choose(feedback, 2);
        ((EditText) feedback.findViewById(R.id.title)).setText("咨询发票");
        ((EditText) feedback.findViewById(R.id.content)).setText("下单前能否开具增值税发票？");
        feedback.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The stored feedback carries mid 1, the same member id that cartQuantity looks for.
        JsonObject stored = backend.state().list("feedbacks").get(0).getAsJsonObject();
        assertEquals(1, stored.get("mid").getAsInt());
        assertEquals(2, stored.get("type").getAsInt());
        assertEquals("咨询发票", stored.get("title").getAsString());

        // A reply that carries no message is a success too.
        backend.endpoint("mobile/addFeedback", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                return new JsonObject();
            }
        });
        feedback = open(mine, R.id.feedback, FeedbackActivity.class);
        choose(feedback, 1);
        ((EditText) feedback.findViewById(R.id.title)).setText("物流太慢");
        ((EditText) feedback.findViewById(R.id.content)).setText("希望能加快发货");
        feedback.findViewById(R.id.txt_submit).performClick();
        Host.settle();
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackFormAsksForTypeTitleAndTextInTurn() {
        FeedbackActivity feedback = open(mine, R.id.feedback, FeedbackActivity.class);
        // Nothing is chosen yet, so the type check fails first; each later submit fills one more
        // field and meets the next check, in the order type, title, content.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        choose(feedback, 4);
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.title)).setText("刹车片异响");
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Settling after the last refused submit shows that nothing was sent: the form stays open
        // and no feedback row is stored.
        Host.settle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, backend.state().list("feedbacks").size());
    }

    /** How many of the product zhangsan's cart holds. */
    private int cartQuantity(int pid) {
        // Sums quantity over every cart line of member 1 for the product, so several lines for one
        // product count together and no matching line gives 0.
        int quantity = 0;
        for (JsonElement line : backend.state().list("carts")) {
            JsonObject l = line.getAsJsonObject();
            if (l.get("mid").getAsInt() == 1 && l.get("pid").getAsInt() == pid) {
                quantity += l.get("quantity").getAsInt();
            }
        }
        return quantity;
    }

    /**
     * Picks a feedback type by its spinner position.
     */
    private static void choose(FeedbackActivity feedback, int position) {
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(position);
        // Idling the main looper lets the work queued by the selection run before the form is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The favourites page whose list has the given adapter. */
    private static ListView favouriteList(MineCollectionActivity favourites, Class<?> adapter) {
        // Looks through the pages the pager holds as children and returns the one whose pro_list
        // adapter is an instance of the given class, so callers do not depend on which child holds
        // which page; when none matches, the test fails with an AssertionError naming the adapter.
        ViewPager pager = (ViewPager) favourites.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.pro_list);
            if (adapter.isInstance(rows(list))) {
                return list;
            }
        }
        throw new AssertionError("no page with " + adapter.getSimpleName());
    }
}
