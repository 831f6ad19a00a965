/*
 * Drives the catalogue screens under Robolectric against the in-process shop backend. Each test
 * opens the sort tab or a category's SortActivity, taps its views, lets replies arrive with
 * Host.settle, and compares the listed product names with names read from the backend's product
 * records by pid, so no name is written out twice. Rows are read by binding each adapter position
 * anew, and popup and dialog entries are tapped by finding their label. Records a test edits or
 * adds, and the token set on DBManager, change what the following screens are served.
 */
package com.velvetor.zookparts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.activity.SortTypeActivity;
import com.velvetor.zookparts.dao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.maxwin.view.XListView;
import shopstub.Host;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.next;
import static shopstub.Host.started;

/** The category jobs: the sort tab's categories, and a category's product list with its sorts, filters and row buttons. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Backend whose state the assertions read and edit: product names are looked up here by pid,
     * and favourites and cart lines are checked in its lists.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /**
     * Selecting the sort radio button makes the sort tab current. Its first list shows two top
     * types, and the expandable list beside it holds three groups for the first type, groups 0 and
     * 2 expanded. Tapping the second type reloads the expandable list to one group whose child is
     * the leaf, and tapping the leaf opens a SortActivity with type 41 that lists product 1013
     * alone.
     */
    @Test
    public void sortTabShowsTypesAndALeafOpensItsProducts() {
        MainTabActivity main = Host.launch();
        ((RadioButton) main.findViewById(R.id.radio_sort)).setChecked(true);
        SortTypeActivity sortTab = (SortTypeActivity) Host.currentTab(main);
        Host.settle();

        ListView types = (ListView) sortTab.findViewById(R.id.types);
        assertEquals(Arrays.asList("乘用车", "商用车"), texts(types, types.getAdapter(), R.id.text));
        ExpandableListView second = (ExpandableListView) sortTab.findViewById(R.id.types_second);
        ExpandableListAdapter groups = second.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        assertTrue(second.isGroupExpanded(0) && second.isGroupExpanded(2));
        TextView group = (TextView) groups.getGroupView(1, true, null, second).findViewById(R.id.text_group);
        assertEquals("底盘系统", group.getText().toString());

        // performItemClick needs a row view, so one is bound fresh from the adapter for position 1
        // rather than taken from the list's laid-out children.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 0);
        Host.settle();
        // Read again after the tap, so the counts come from whatever adapter the list holds now.
        groups = second.getExpandableListAdapter();
        assertEquals(1, groups.getGroupCount());
        TextView leaf = (TextView) groups.getChildView(0, 0, true, null, second).findViewById(R.id.text_child);
        assertEquals("滤清器", leaf.getText().toString());

        leaf.performClick();
        SortActivity list = next(sortTab, SortActivity.class);
        assertEquals(41, list.getIntent().getIntExtra("type", 0));
        Host.settle();
        assertEquals(names(backend, 1013), names(list));
    }

    @Test
    public void categoryListSortsAndFiltersAsTapped() {
        // Giving 1003 a sales count of 999 makes the sale sort's leader certain: by sales the
        // order becomes 1003, 1001, 1002, 1004 against the default 1001 to 1004, while the time
        // sort reverses the default.
        backend.state().find("products", "pid", 1003).addProperty("buys", 999);
        SortActivity list = category(11);
        assertEquals(names(backend, 1001, 1002, 1003, 1004), names(list));

        list.findViewById(R.id.time).performClick();
        Host.settle();
        assertEquals(names(backend, 1004, 1003, 1002, 1001), names(list));
        list.findViewById(R.id.sale).performClick();
        Host.settle();
        assertEquals(names(backend, 1003, 1001, 1002, 1004), names(list));

        // The self button is a toggle: the first tap keeps only 1003 and 1001, the second brings
        // back all four.
        list.findViewById(R.id.self).performClick();
        Host.settle();
        assertEquals(names(backend, 1003, 1001), names(list));
        list.findViewById(R.id.self).performClick();
        Host.settle();
        assertEquals(4, names(list).size());

        list.findViewById(R.id.select).performClick();
        pickPopup("品牌");
        ShadowDialog.getLatestDialog().cancel(); // backed out: the picker offers "全部" once on reopening
        list.findViewById(R.id.select).performClick();
        pickPopup("品牌");
        ListView brands = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        // lastIndexOf returning 0 proves "全部" is listed exactly once and first, even after the
        // earlier cancelled pick.
        assertEquals(0, texts(brands, brands.getAdapter(), R.id.touch).lastIndexOf("全部"));
        pickDialog("德驰");
        Host.settle();
        assertEquals(names(backend, 1003, 1001), names(list));
        // Picking "全部" clears the brand, so the material filter below works on the whole category:
        // filtering by "纸质" then leaves 1002 and 1004.
        list.findViewById(R.id.select).performClick();
        pickPopup("品牌");
        pickDialog("全部");
        Host.settle();
        list.findViewById(R.id.select).performClick();
        pickPopup("筛选");
        pickDialog("滤芯材质");
        pickDialog("纸质");
        Host.settle();
        assertEquals(names(backend, 1002, 1004), names(list));
    }

    @Test
    public void searchBoxOfACategorySearchesWithinIt() {
        SortActivity list = category(11);
        ((EditText) list.findViewById(R.id.search_word)).setText("德驰");
        // The search started from a category opens a further SortActivity with way 1, and it finds
        // 1003 and 1001 for the brand word.
        list.findViewById(R.id.search_button).performClick();
        SortActivity results = next(list, SortActivity.class);
        assertEquals(1, results.getIntent().getIntExtra("way", 0));
        Host.settle();
        assertEquals(names(backend, 1003, 1001), names(results));
    }

    @Test
    public void stockFilterKeepsOnlyProductsInStockUntilUnticked() {
        // Category 12 holds 1005 and 1006; the alive toggle hides 1006, and a second tap shows it
        // again.
        SortActivity list = category(12);
        assertEquals(names(backend, 1005, 1006), names(list));
        list.findViewById(R.id.alive).performClick();
        Host.settle();
        assertEquals(names(backend, 1005), names(list));
        list.findViewById(R.id.alive).performClick();
        Host.settle();
        assertEquals(names(backend, 1005, 1006), names(list));
    }

    @Test
    public void categoryListLoadsTwentyAPageUntilTheLast() {
        // Twenty copies of 1002 bring category 11 to 24 products, so the first page is full at 20
        // and the second holds the remaining 4, with pid 2019 last.
        for (int i = 0; i < 20; i++) {
            copyProduct(backend, 1002, 2000 + i, "恒力 机油滤清器 " + i);
        }
        SortActivity list = category(11);
        XListView rows = (XListView) list.findViewById(R.id.product_list);
        assertEquals(20, names(list).size());
        assertEquals("加载更多", footer(rows));

        DBManager.getInstance().setToken("expired"); // refused pages send the member to log in
        // The refused page leaves the 20 rows already loaded untouched.
        loadMore(rows);
        assertEquals(20, names(list).size());
        started(list, LoginActivity.class);
        // A freshly opened category under the expired token also goes to LoginActivity and shows
        // the login-expired toast.
        started(category(11), LoginActivity.class);
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        DBManager.getInstance().setToken("");

        // With the token set back, the same footer tap fetches page two: 20 + 4 = 24 rows, after
        // which the footer reads "没有更多了".
        loadMore(rows);
        assertEquals(24, names(list).size());
        assertEquals(name(backend, 2019), names(list).get(23));
        assertEquals("没有更多了", footer(rows));
    }

    @Test
    public void rowButtonsFavourAndAddToCartForAMemberOnly() {
        // As a guest the favourite button only toasts and sends to LoginActivity; nothing is
        // stored.
        SortActivity guest = category(11);
        row(guest, 0).findViewById(R.id.collection).performClick();
        assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
        started(guest, LoginActivity.class);

        Host.loggedIn("zhangsan", "123456");
        SortActivity list = category(11);
        View first = row(list, 0);
        first.findViewById(R.id.collection).performClick();
        ListView rows = (ListView) list.findViewById(R.id.product_list);
        View recycled = wrapped(rows).getView(1, first, rows); // the row shows the next product before the reply
        Host.settle();
        assertEquals("加入收藏", ((TextView) recycled.findViewById(R.id.collection)).getText().toString());
        // row() binds position 0 anew, so it shows the reply's change even though the view that
        // was tapped now shows position 1 and still offers "加入收藏".
        assertEquals("已收藏", ((TextView) row(list, 0).findViewById(R.id.collection)).getText().toString());
        assertEquals("商品成功添加至收藏列表", ShadowToast.getTextOfLatestToast());
        // The record is stored under member id 1 and pid 1001, and a newly opened category reads
        // it back as favoured.
        assertNotNull(favourite(backend, 1, 1001));
        assertEquals("已收藏", ((TextView) row(category(11), 0).findViewById(R.id.collection)).getText().toString());

        row(list, 0).findViewById(R.id.shopping_car).performClick();
        Host.settle();
        assertEquals("商品成功添加至购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartLine(backend, 1, 1001).get("quantity").getAsInt());

        // For 1002 the add is answered with the minimum-order toast, and the backend's cart line
        // for it then holds 3.
        row(list, 1).findViewById(R.id.shopping_car).performClick();
        Host.settle();
        assertEquals("起订数量不能少于2", ShadowToast.getTextOfLatestToast());
        assertEquals(3, cartLine(backend, 1, 1002).get("quantity").getAsInt());

        row(list, 0).findViewById(R.id.touch).performClick();
        // Tapping a row's touch view opens the product page with that row's pid.
        assertEquals(1001, started(list, ProductInfoActivity.class).getIntExtra("pid", 0));

        // a refused favourite (the login expired) is not shown as added
        DBManager.getInstance().setToken("expired");
        row(list, 2).findViewById(R.id.collection).performClick();
        Host.settle();
        assertEquals("token access failure", ShadowToast.getTextOfLatestToast());
        assertEquals("加入收藏", ((TextView) row(list, 2).findViewById(R.id.collection)).getText().toString());
    }

    // ---- helpers, also used by SearchTest and ProductTest

    /** SortActivity of a category as the sort tab opens it, with its first page loaded. */
    static SortActivity category(int type) {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // the first page arrive, so callers see loaded rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class).putExtra("type", type);
        SortActivity list = Robolectric.buildActivity(SortActivity.class, intent).setup().get();
        Host.settle();
        return list;
    }

    /** A row of a SortActivity's list as its adapter binds it. */
    static View row(SortActivity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.product_list);
        // A null convert view makes the adapter inflate a new row on each call, so taps on it
        // reach the adapter's listeners for that position.
        return wrapped(rows).getView(position, null, rows);
    }

    /** The product names a SortActivity lists, in order. */
    static List<String> names(SortActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.product_list);
        // The wrapped adapter leaves out the XListView's header and footer, so only product rows
        // are read.
        return texts(rows, wrapped(rows), R.id.name);
    }

    /**
     * Binds every position anew and reads the TextView with the given id; a row without that id
     * makes the call throw.
     */
    static List<String> texts(ListView list, ListAdapter adapter, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static ListAdapter wrapped(ListView list) {
        // Works only for lists with header or footer views, whose adapter the ListView wraps in a
        // HeaderViewListAdapter; any other adapter makes the cast throw.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static String footer(XListView list) {
        ListAdapter all = list.getAdapter();
        // The footer is the full adapter's last position; its first child is the TextView holding
        // the load state.
        View footer = all.getView(all.getCount() - 1, null, list);
        return ((TextView) ((android.view.ViewGroup) footer).getChildAt(0)).getText().toString();
    }

    /** Taps the load-more footer and lets the page arrive. */
    static void loadMore(XListView list) {
        ListAdapter all = list.getAdapter();
        all.getView(all.getCount() - 1, null, list).performClick();
        Host.settle();
    }

    /** Taps an entry of the drop-down list that is showing. */
    static void pickPopup(String label) {
        // The application's latest popup is taken, so a stale popup that is no longer showing
        // fails the isShowing check.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_popup);
        int position = texts(list, list.getAdapter(), R.id.tv_text).indexOf(label);
        assertTrue(label + " not offered", position >= 0);
        // The popup's list takes picks as item clicks, so performItemClick is used rather than a
        // click on the row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Taps an entry of the list dialog that is showing. */
    static void pickDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.list_item);
        int position = texts(list, list.getAdapter(), R.id.touch).indexOf(label);
        assertTrue(label + " not offered", position >= 0);
        // The dialog's rows react to a click on their touch view, not to item clicks, so that view
        // is clicked.
        list.getAdapter().getView(position, null, list).findViewById(R.id.touch).performClick();
    }

    static String name(ShopBackend backend, int pid) {
        return backend.state().find("products", "pid", pid).get("shop_name").getAsString();
    }

    static List<String> names(ShopBackend backend, int... pids) {
        List<String> names = new ArrayList<String>();
        for (int pid : pids) {
            names.add(name(backend, pid));
        }
        return names;
    }

    /** A product record like an existing one under a new pid and name, added to the stand-in. */
    static void copyProduct(ShopBackend backend, int from, int pid, String shopName) {
        // deepCopy leaves the source record as it was while the copy's pid and name are replaced.
        JsonObject copy = backend.state().find("products", "pid", from).deepCopy();
        copy.addProperty("pid", pid);
        copy.addProperty("shop_name", shopName);
        backend.state().list("products").add(copy);
    }

    /**
     * Linear scan of the favourites list for a record matching both ids; null when none does.
     */
    static JsonObject favourite(ShopBackend backend, int mid, int pid) {
        for (JsonElement record : backend.state().list("favorites")) {
            JsonObject favourite = record.getAsJsonObject();
            if (favourite.get("mid").getAsInt() == mid && favourite.get("pid").getAsInt() == pid) {
                return favourite;
            }
        }
        return null;
    }

    /**
     * Same scan over cart lines; callers read quantity straight off the result, so a missing line
     * ends in a NullPointerException.
     */
    static JsonObject cartLine(ShopBackend backend, int mid, int pid) {
        for (JsonElement record : backend.state().list("carts")) {
            JsonObject line = record.getAsJsonObject();
            if (line.get("mid").getAsInt() == mid && line.get("pid").getAsInt() == pid) {
                return line;
            }
        }
        return null;
    }
}
