/*
 * Drives the home tab and the screens it opens under Robolectric against a ShopBackend whose JSON
 * state each test reads and edits. It covers the home grids and pull-to-refresh, station messages
 * and their unread markers, the self-run and factory zones, single shops with following and
 * in-shop search, and posters. A test opens a screen, calls Host.settle() so pending replies
 * arrive, then checks views and backend records. Later calls are made to fail by editing state
 * lists, by swapping an endpoint for one that throws Refusal, by stopping the backend or by
 * setting an expired token.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velvetor.zookparts.activity.FactoryManageActivity;
import com.velvetor.zookparts.activity.GroupBuyActivity;
import com.velvetor.zookparts.activity.HomeActivity;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.MineMessageActivity;
import com.velvetor.zookparts.activity.Poster2Activity;
import com.velvetor.zookparts.activity.PosterActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.activity.SecKillActivity;
import com.velvetor.zookparts.activity.SingleShopActivity;
import com.velvetor.zookparts.activity.SingleShopSearchActivity;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.activity.ZookpartManagerActivity;
import com.velvetor.zookparts.dao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import me.maxwin.view.XListView;
import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static com.velvetor.zookparts.CatalogueTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.mineTab;
import static shopstub.Host.next;
import static shopstub.Host.row;
import static shopstub.Host.rows;
import static shopstub.Host.started;
import static shopstub.Host.text;

/** The home tab jobs: home page, station messages, self-run zone, factory shops, posters. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Taken fresh in setUp for every test; tests edit its data, replace endpoints and stop it, so
     * no change carries into the next test.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    @Test
    public void homeShowsBannerPostersAndProductGridsAndReloadsOnPullDown() {
        // Only the controller's activity is needed here; tests that pause and resume the home tab
        // keep the controller itself.
        HomeActivity home = homeTab(Host.launch()).get();
        Host.settle();
        // The banner's RadioGroup holds one dot per banner entry, so three children means three
        // ads were loaded.
        assertEquals(3, ((RadioGroup) home.findViewById(R.id.dots)).getChildCount());
        assertEquals(4, list(home, R.id.gird_top).getCount());
        AdapterView<?> hot = list(home, R.id.gird_hot);
        assertEquals(product(1005).get("shop_name").getAsString(), text(row(hot, 0), R.id.txt_name));
        assertEquals("￥68", text(row(hot, 0), R.id.txt_price));
        assertEquals("￥29.90", text(row(hot, 2), R.id.txt_price)); // 1001's limit price
        assertEquals(4, list(home, R.id.gird_new).getCount());
        assertEquals(4, list(home, R.id.gird_dairy).getCount());
        assertEquals("机油滤清器", ((TextView) home.findViewById(R.id.txt_search)).getHint().toString());

        // Dropping the first recproducts4 entry before the pull makes the reloaded hot grid show 3
        // items instead of 4, which proves the pull fetched the page again rather than keeping the
        // old adapter.
        backend.state().data().getAsJsonObject("home").getAsJsonArray("recproducts4").remove(0);
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.scrollview);
        scroll.setRefreshing();
        // The title bar is hidden for as long as a refresh runs. The checks after each settle show
        // it comes back both after a reply and after a failure.
        assertEquals(View.GONE, home.findViewById(R.id.lay_title).getVisibility());
        Host.settle();
        assertFalse(scroll.isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_title).getVisibility());
        assertEquals(3, list(home, R.id.gird_hot).getCount());

        // With the backend stopped, the pull must still end the spinner, restore the title and
        // show the failure toast.
        backend.stop();
        scroll.setRefreshing();
        Host.settle();
        assertFalse(scroll.isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_title).getVisibility());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // A second HomeActivity whose very first load fails. The scroll callback below must not
        // throw even though no page data was ever set.
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.settle();
        offline.onScrollChanged(0, 10, 0, 0); // scrolled after the first load failed
    }

    @Test
    public void homeOpensProductsZonesTheSearchTabAndSendsGuestsToLogIn() {
        MainTabActivity main = Host.launch();
        HomeActivity home = homeTab(main).get();
        Host.settle();
        // The first hot row is product 1005, so its click must start ProductInfoActivity with pid
        // 1005.
        row(list(home, R.id.gird_hot), 0).findViewById(R.id.lay_item).performClick();
        assertEquals(1005, started(home, ProductInfoActivity.class).getIntExtra("pid", 0));
        // zones[i] is the screen that tiles[i] must start; the two arrays are paired by index.
        Class<?>[] zones = {ZookpartManagerActivity.class, FactoryManageActivity.class, SecKillActivity.class,
                GroupBuyActivity.class};
        int[] tiles = {R.id.touch1, R.id.touch2, R.id.touch3, R.id.touch4};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            started(home, zones[i]);
        }
        // Tapping the search box opens no new screen; it switches MainTabActivity to its search
        // tab and checks the matching radio button.
        home.findViewById(R.id.txt_search).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_models)).isChecked());
        assertEquals("SEARCH_TAB", main.getTabHost().getCurrentTabTag());

        // With no login, the message icon shows a toast and starts LoginActivity instead of
        // opening messages.
        home.findViewById(R.id.txt_message).performClick();
        started(home, LoginActivity.class);
        assertEquals("请先登录再操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingStationMessagesTakesDownTheHomeDotAndTheMineBadge() {
        Host.loggedIn("zhangsan", "123456");
        MainTabActivity main = Host.launch();
        ActivityController<HomeActivity> home = homeTab(main);
        Host.settle();
        // Two of the three seeded messages start unread, so the home dot shows.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.index_unread).getVisibility());

        home.get().findViewById(R.id.txt_message).performClick();
        MineMessageActivity messages = next(home.get(), MineMessageActivity.class);
        Host.settle();
        AdapterView<?> rows = list(messages, R.id.message_list);
        assertEquals(3, count(rows));
        // Rows are ordered newest first, so row 0 is smid 3, row 2 is read and row 1 is the other
        // unread one.
        assertEquals("积分到账", text(row(rows, 0), R.id.txt_title)); // newest first
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.txt_unread).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.txt_unread).getVisibility());
        row(rows, 0).findViewById(R.id.lay_item).performClick();
        Host.settle();
        // Opening a row marks it read in the backend (isread 1) and hides the row's own unread
        // marker.
        assertEquals(1, message(3).get("isread").getAsInt());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.txt_unread).getVisibility());
        // Pause then resume makes the home tab fetch its unread state again. One message is still
        // unread, so the dot stays visible.
        home.pause().resume();
        Host.settle();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.index_unread).getVisibility());

        ActivityController<MineActivity> mine = mineTab(main);
        // The Mine badge shows the remaining unread count: 2 unread minus the 1 just read gives
        // "1".
        assertEquals("1", text(mine.get().findViewById(R.id.message_unread)));
        mine.get().findViewById(R.id.message).performClick();
        messages = next(mine.get(), MineMessageActivity.class);
        Host.settle();
        // Row 1 is smid 2, the last unread message; after it is read the count is 0.
        row(list(messages, R.id.message_list), 1).findViewById(R.id.lay_item).performClick();
        Host.settle();
        assertEquals(1, message(2).get("isread").getAsInt());
        // Both tabs are resumed so each refetches; with nothing unread the badge and the dot must
        // both be hidden.
        mine.pause().resume();
        home.pause().resume();
        Host.settle();
        assertEquals(View.GONE, mine.get().findViewById(R.id.message_unread).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.index_unread).getVisibility());

        DBManager.getInstance().setToken("expired"); // refused counts: home renews the login on the loading screen
        mine.pause().resume();
        home.pause().resume();
        Host.settle();
        started(home.get(), LoadingActivity.class);
    }

    @Test
    public void stationMessagesComePageByPage() {
        // Adds 21 copies of message 1 with distinct smid (100 to 120) and post_date days 01 to 21,
        // giving 24 messages with the 3 seeded ones.
        for (int i = 0; i < 21; i++) {
            JsonObject message = message(1).deepCopy();
            message.addProperty("smid", 100 + i);
            message.addProperty("post_date", String.format("2015-12-%02d 10:00:00", i + 1));
            backend.state().list("station_messages").add(message);
        }
        Host.loggedIn("zhangsan", "123456");
        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        Host.settle();
        XListView rows = (XListView) messages.findViewById(R.id.message_list);
        // The first page holds 20 rows; the load-more footer fetches the remaining 4.
        assertEquals(20, count(rows));
        loadMore(rows);
        Host.settle();
        assertEquals(24, count(rows));
        // The copy made at i = 0 has the earliest post_date, so in newest-first order it ends as
        // the last row, index 23.
        assertEquals("2015-12-01 10:00:00", text(row(rows, 23), R.id.txt_time));
    }

    @Test
    public void selfRunZoneShowsBannerNewAndHotGridsAndFloors() {
        HomeActivity home = homeTab(Host.launch()).get();
        home.findViewById(R.id.touch1).performClick();
        ZookpartManagerActivity zone = next(home, ZookpartManagerActivity.class);
        Host.settle();
        // The pager has 24 pages but only 2 dots: the 2 ads repeat in cycles, which the banner-dot
        // test checks.
        assertEquals(24, ((ViewPager) zone.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(2, ((RadioGroup) zone.findViewById(R.id.dots)).getChildCount());
        AdapterView<?> newest = list(zone, R.id.gridview);
        // Of all products, only the five self-run ones appear in the newest grid, with 1006 first.
        assertEquals(5, newest.getCount()); // the self-run products
        assertEquals(product(1006).get("name").getAsString(), text(row(newest, 0), R.id.txt_name));
        assertEquals(product(1012).get("name").getAsString(), text(row(list(zone, R.id.gird_hot), 0), R.id.txt_name));
        AdapterView<?> floors = list(zone, R.id.listview);
        // count() skips any header and footer rows, so this is the number of floors the backend
        // returned.
        assertEquals(2, count(floors));
        View floor = row(floors, 0);
        assertEquals("保养专区", text(floor, R.id.txt_title));
        AdapterView<?> products = (AdapterView<?>) floor.findViewById(R.id.gridview);
        assertEquals(3, products.getCount());
        // The first product of the first floor is 1001, so the click must carry pid 1001.
        row(products, 0).findViewById(R.id.lay_item).performClick();
        assertEquals(1001, started(zone, ProductInfoActivity.class).getIntExtra("pid", 0));
    }

    @Test
    public void bannerDotsFollowEveryCycleOfTheRepeatedAdsInBothZones() {
        // Both zone screens share the same banner behaviour; they are built directly without the
        // home tab.
        Activity[] zones = {Robolectric.buildActivity(ZookpartManagerActivity.class).setup().get(),
                Robolectric.buildActivity(FactoryManageActivity.class).setup().get()};
        Host.settle();
        for (Activity zone : zones) {
            ViewPager pager = (ViewPager) zone.findViewById(R.id.view_pager);
            RadioGroup dots = (RadioGroup) zone.findViewById(R.id.dots);
            // With 2 ads, page 3 is 3 % 2 = 1, the second ad of the second cycle, so dot 1 is
            // checked.
            pager.setCurrentItem(3); // the second cycle of two ads
            assertEquals(1, dots.getCheckedRadioButtonId());
            ((RadioButton) dots.getChildAt(0)).performClick();
            assertEquals(2, pager.getCurrentItem());
        }
    }

    @Test
    public void factoryShopOpensFromItsFloorIsFollowedAndSearched() {
        Host.loggedIn("zhangsan", "123456");
        HomeActivity home = homeTab(Host.launch()).get();
        home.findViewById(R.id.touch2).performClick();
        FactoryManageActivity factory = next(home, FactoryManageActivity.class);
        Host.settle();
        AdapterView<?> floors = list(factory, R.id.listviewShop);
        assertEquals(2, count(floors));
        AdapterView<?> shops = (AdapterView<?>) row(floors, 0).findViewById(R.id.gridview);
        assertEquals(2, shops.getCount());
        // Row 1 of the first floor is shop 4. Its brands appear joined by a space and its click
        // opens that shop.
        View shopCell = row(shops, 1);
        assertEquals("瑞达配件工厂店", text(shopCell, R.id.txt_name));
        assertEquals("瑞达 固特", text(shopCell, R.id.txt_brands));
        shopCell.findViewById(R.id.lay_item).performClick();

        // The shop screen is built from the very intent the floor cell started, so it gets the
        // shopId the cell passed.
        ActivityController<SingleShopActivity> shop = Robolectric.buildActivity(SingleShopActivity.class,
                started(factory, SingleShopActivity.class)).setup();
        Host.settle();
        SingleShopActivity s = shop.get();
        assertEquals("瑞达配件工厂店", text(s, R.id.name));
        assertEquals("主营产品: 火花塞、刹车片、免维护蓄电池", text(s, R.id.c_shop));
        // The member has not followed the shop yet, so the count starts at 0.
        assertEquals("0人收藏", text(s, R.id.collect_num));
        assertEquals(3, count(list(s, R.id.listview)));
        assertEquals("铱金火花塞", ((EditText) s.findViewById(R.id.title_text)).getHint().toString());

        // Following shows a toast, swaps the button's background to R.drawable.collected and adds
        // a shop_favorites record for member 1 and shop 4.
        s.findViewById(R.id.collect).performClick();
        Host.settle();
        assertEquals("成功添加至收藏列表", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.collected, resId(s.findViewById(R.id.collect).getBackground()));
        assertTrue(follows(1, 4));
        ((PullToRefreshScrollView) s.findViewById(R.id.pullToRefreshScrollView)).setRefreshing();
        Host.settle();
        // The follower count is not bumped locally; it reads 1 only after the pull refresh
        // refetches the shop.
        assertEquals("1人收藏", text(s, R.id.collect_num));

        ((EditText) s.findViewById(R.id.title_text)).setText("刹车");
        // The search action passes the shop's id with the typed words, so results are limited to
        // that shop.
        s.findViewById(R.id.image_action).performClick();
        Intent search = started(s, SingleShopSearchActivity.class);
        assertEquals(4, search.getIntExtra("shopId", 0));
        SingleShopSearchActivity found = Robolectric.buildActivity(SingleShopSearchActivity.class, search).setup().get();
        Host.settle();
        AdapterView<?> products = list(found, R.id.product_list);
        assertEquals(1, count(products)); // shop 4's brake pads, not the other shops' brake parts
        assertEquals(product(1007).get("shop_name").getAsString(), text(row(products, 0), R.id.name));

        // Any follow request now throws Refusal, so the next attempt shows the server's message
        // and keeps the unfollowed background.
        backend.endpoint("mobile/addShopFavory", call -> {
            throw new Refusal("店铺已关闭");
        });
        SingleShopActivity closed = Robolectric.buildActivity(SingleShopActivity.class,
                new Intent().putExtra("shopId", 1)).setup().get();
        Host.settle();
        closed.findViewById(R.id.collect).performClick();
        Host.settle();
        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.collect, resId(closed.findViewById(R.id.collect).getBackground()));

        // The expired token is set only after the other screens were built, so the refusal comes
        // from the refresh alone.
        DBManager.getInstance().setToken("expired"); // a refused refresh renews the login on the loading screen
        ((PullToRefreshScrollView) s.findViewById(R.id.pullToRefreshScrollView)).setRefreshing();
        Host.settle();
        started(s, LoadingActivity.class);
        // The shop page below fails to load. Its search still carries shopId 4, which it takes
        // from its intent rather than from loaded data.
        backend.stop();
        SingleShopActivity offline = Robolectric.buildActivity(SingleShopActivity.class,
                new Intent().putExtra("shopId", 4)).setup().get();
        Host.settle();
        ((EditText) offline.findViewById(R.id.title_text)).setText("刹车"); // the shop's page failed to load
        offline.findViewById(R.id.image_action).performClick();
        assertEquals(4, started(offline, SingleShopSearchActivity.class).getIntExtra("shopId", 0));
    }

    @Test
    public void shopCategoryListsOnlyThatShopsProducts() {
        SingleShopActivity shop = Robolectric.buildActivity(SingleShopActivity.class,
                new Intent().putExtra("shopId", 2)).setup().get();
        Host.settle();
        // The shop's first category row; its click opens SortActivity filtered to this shop.
        View category = row(list(shop, R.id.listview), 0);
        assertEquals("机油滤清器", text(category, R.id.txt_name));
        category.findViewById(R.id.txt_name).performClick();
        SortActivity products = next(shop, SortActivity.class);
        Host.settle();
        assertEquals(names(backend, 1002), names(products)); // not 正配自营's 德驰 机油滤清器 (1001)
    }

    @Test
    public void inShopSearchLoadMoreBringsTheNextPage() {
        // Adds 22 copies of product 1002 (pids 2001 to 2022) with numbered names, all in shop 2
        // and matching the search word.
        for (int i = 1; i <= 22; i++) {
            JsonObject copy = product(1002).deepCopy();
            copy.addProperty("pid", 2000 + i);
            copy.addProperty("shop_name", "恒力 机油滤清器 " + i + "号");
            backend.state().list("products").add(copy);
        }
        // With product 1002 itself this gives 23 matches: a first page of 20, then 3 more after
        // load-more.
        Intent intent = new Intent().putExtra("way", 1).putExtra("searchWords", "机油").putExtra("shopId", 2);
        SingleShopSearchActivity found = Robolectric.buildActivity(SingleShopSearchActivity.class, intent).setup().get();
        Host.settle();
        XListView products = (XListView) found.findViewById(R.id.product_list);
        assertEquals(20, count(products));
        loadMore(products);
        Host.settle();
        assertEquals(23, count(products));
        // Collecting all 23 names into a set proves the second page holds new products and does
        // not repeat the first page.
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < 23; i++) {
            names.add(text(row(products, i), R.id.name));
        }
        assertEquals(23, names.size());
    }

    @Test
    public void postersOpenTheirFloorsOrTheirWebPage() {
        HomeActivity home = homeTab(Host.launch()).get();
        Host.settle();
        AdapterView<?> posters = list(home, R.id.gird_top);
        // Poster row 0 opens PosterActivity, which lists floors of products.
        row(posters, 0).findViewById(R.id.lay_item).performClick();
        PosterActivity poster = next(home, PosterActivity.class);
        Host.settle();
        assertEquals("保养季", text(poster, R.id.title_text));
        AdapterView<?> floors = list(poster, R.id.listview);
        assertEquals(2, count(floors));
        assertEquals("空气滤清器", text(row(floors, 1), R.id.txt_floor));
        assertEquals(2, ((AdapterView<?>) row(floors, 1).findViewById(R.id.gridview)).getCount());

        // Poster row 2 opens Poster2Activity instead, a web page whose URL carries the poster id
        // psid=3.
        row(posters, 2).findViewById(R.id.lay_item).performClick();
        Poster2Activity page = next(home, Poster2Activity.class);
        Host.settle();
        assertEquals("新手指南", text(page, R.id.title_text));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("poster.html?psid=3"));

        // a pull the server refuses, then one that fails, ends the spinner
        backend.endpoint("mobile/poster", new ShopBackend.Handler() {
            // Every poster request is refused from here on, so the next pull gets a Refusal
            // instead of data.
            public JsonElement handle(Call call) throws Refusal {
                throw new Refusal("专题已结束");
            }
        });
        PullToRefreshScrollView pull = (PullToRefreshScrollView) poster.findViewById(R.id.pullToRefreshScrollView);
        pull.setRefreshing();
        Host.settle();
        assertFalse(pull.isRefreshing());
        // A stopped backend is the failure case; the spinner must stop here too.
        backend.stop();
        pull.setRefreshing();
        Host.settle();
        assertFalse(pull.isRefreshing());
    }

    // ---- helpers, also used by PromotionTest ----

    static ActivityController<HomeActivity> homeTab(MainTabActivity main) {
        // Reads the launch intent of the tab that MainTabActivity currently shows (the home tab
        // right after launch) and builds HomeActivity from it. The caller gets the controller so
        // it can pause and resume the tab.
        Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    static AdapterView<?> list(Activity activity, int id) {
        // The cast fails with ClassCastException if the id belongs to a view that is not an
        // AdapterView.
        return (AdapterView<?>) activity.findViewById(id);
    }

    /** The rows of the list's own adapter (without the list's header and footer rows). */
    static int count(AdapterView<?> list) {
        return rows(list).getCount();
    }

    /** Taps the load-more footer of an XListView. */
    static void loadMore(XListView list) {
        // An XListView wraps its adapter in a HeaderViewListAdapter and its footer is the last
        // position, so getCount() - 1 is the load-more footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    static int resId(Drawable drawable) {
        // Robolectric's drawable shadow records the resource id a drawable was inflated from,
        // which lets tests compare backgrounds with R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private JsonObject product(long pid) {
        // Looks up the product record whose pid field equals the given id in the backend's
        // products list.
        return backend.state().find("products", "pid", pid);
    }

    private JsonObject message(long smid) {
        // Same lookup over station_messages by smid; tests read isread from the record it returns.
        return backend.state().find("station_messages", "smid", smid);
    }

    /**
     * Scans every shop_favorites record and is true only when both mid and dfid match; for example
     * follows(1, 4) is true after member 1 follows shop 4.
     */
    private boolean follows(long mid, long dfid) {
        for (JsonElement record : backend.state().list("shop_favorites")) {
            JsonObject favorite = record.getAsJsonObject();
            if (favorite.get("mid").getAsLong() == mid && favorite.get("dfid").getAsLong() == dfid) {
                return true;
            }
        }
        return false;
    }
}
