/*
 * Drives the search tab under Robolectric against the shop backend. It covers keyword search with
 * its history popup and search logs, the four-row search by machine type, brand, model and part
 * type, and the SortActivity result list with its sort buttons, filter dialogs and paging. Screens
 * started for a result are built by hand from the recorded intent, and their results are handed
 * back with receiveResult; pick() and picker() wrap that round trip. Most checks compare
 * names(results) with names(backend, ids...), so each expected order is written as product ids.
 * The list, popup and dialog helpers come from CatalogueTest.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.SearchActivity2;
import com.velvetor.zookparts.activity.SearchClassifyActivity;
import com.velvetor.zookparts.activity.SearchSelectActivity;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.dao.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.maxwin.view.XListView;
import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static com.velvetor.zookparts.CatalogueTest.copyProduct;
import static com.velvetor.zookparts.CatalogueTest.footer;
import static com.velvetor.zookparts.CatalogueTest.loadMore;
import static com.velvetor.zookparts.CatalogueTest.names;
import static com.velvetor.zookparts.CatalogueTest.pickDialog;
import static com.velvetor.zookparts.CatalogueTest.pickPopup;
import static com.velvetor.zookparts.CatalogueTest.row;
import static com.velvetor.zookparts.CatalogueTest.texts;
import static com.velvetor.zookparts.CatalogueTest.wrapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.next;

/** The search tab's jobs: keyword search with the member's history, and the search by machine type, brand and model. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Backend whose state() lists, such as search_logs and products, the tests read and extend.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    @Test
    public void typingOffersEarlierKeywordsAndATappedOneRunsThatSearch() {
        Host.loggedIn("zhangsan", "123456");
        // Typing a prefix opens a popup listing the member's earlier keywords that match it; here
        // only one does.
        SearchActivity2 search = searchTab();
        ((EditText) search.findViewById(R.id.search_word)).setText("刹");
        Host.settle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView history = (ListView) popup.getContentView().findViewById(R.id.lv_popup);
        assertEquals(Arrays.asList("刹车片"), texts(history, history.getAdapter(), R.id.txt_search_history));
        // Tapping a history entry opens the results as way 1 and raises that keyword's searchNum,
        // here to 2.
        history.getAdapter().getView(0, null, history).findViewById(R.id.txt_search_history).performClick();

        SortActivity results = next(search, SortActivity.class);
        assertEquals(1, results.getIntent().getIntExtra("way", 0));
        Host.settle();
        assertEquals(names(backend, 1008, 1007), names(results));
        assertEquals(2, log(1, "刹车片").get("searchNum").getAsInt());

        DBManager.getInstance().setToken("expired"); // a refused history offers nothing
        ((EditText) search.findViewById(R.id.search_word)).setText("刹车");
        Host.settle();
        // The latest popup is still the earlier one, so the refused history request opened no new
        // window.
        assertEquals(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void searchBoxRunsItsKeywordsAndRecordsThemForTheMember() {
        Host.loggedIn("zhangsan", "123456");
        SortActivity results = keywordSearch("刹车片");
        // favouring the first result while its row already shows the second marks the first
        ListView rows = (ListView) results.findViewById(R.id.product_list);
        View first = row(results, 0);
        first.findViewById(R.id.collection).performClick();
        // getView(1, first, rows) rebinds the first row's view to the second item before the
        // favourite reply lands. The reply must then mark product 0, not whatever the recycled
        // view now shows.
        View recycled = wrapped(rows).getView(1, first, rows);
        Host.settle();
        assertEquals("加入收藏", ((TextView) recycled.findViewById(R.id.collection)).getText().toString());
        assertEquals("已收藏", ((TextView) row(results, 0).findViewById(R.id.collection)).getText().toString());

        ((EditText) results.findViewById(R.id.search_word)).setText("火花塞");
        results.findViewById(R.id.search_button).performClick();
        Host.settle();
        assertEquals(names(backend, 1005), names(results));
        // A keyword not searched before gets a new log record with searchNum 1, appended at the
        // end of search_logs.
        assertEquals(1, log(1, "火花塞").get("searchNum").getAsInt());
        JsonObject latest = backend.state().list("search_logs").get(backend.state().list("search_logs").size() - 1)
                .getAsJsonObject();
        assertEquals("火花塞", latest.get("keywords").getAsString());

        ((EditText) results.findViewById(R.id.search_word)).setText("");
        // An empty box is refused with a toast before any request is sent.
        results.findViewById(R.id.search_button).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordResultsSortAndNarrowWithTheFourDialogs() {
        SortActivity results = keywordSearch("滤清器");
        // The default order puts 1013 first. The sale button reverses it, and the time button
        // restores it.
        assertEquals(names(backend, 1013, 1004, 1003, 1002, 1001), names(results));
        results.findViewById(R.id.sale).performClick();
        Host.settle();
        assertEquals(names(backend, 1001, 1002, 1003, 1004, 1013), names(results));
        results.findViewById(R.id.time).performClick();
        Host.settle();
        assertEquals(names(backend, 1013, 1004, 1003, 1002, 1001), names(results));

        for (String filter : new String[]{"整机机型", "整机品牌", "系统分类", "配件品牌"}) {
            for (int open = 0; open < 2; open++) { // backed out, then reopened: "全部" is offered once
                results.findViewById(R.id.select).performClick();
                pickPopup(filter);
                ListView entries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
                // A lastIndexOf of 0 means the all entry sits at the top and nowhere else, even on
                // the second opening.
                assertEquals(0, texts(entries, entries.getAdapter(), R.id.touch).lastIndexOf("全部"));
                ShadowDialog.getLatestDialog().cancel();
            }
        }
        // Each narrow reloads the results. Machine type alone leaves 1013. After resetting it to
        // all, brand, system and part brand cut the list from 4 to 2 to 1 product.
        narrow(results, "整机机型", "商用车");
        assertEquals(names(backend, 1013), names(results));
        narrow(results, "整机机型", "全部");
        narrow(results, "整机品牌", "远航汽车");
        assertEquals(names(backend, 1004, 1003, 1002, 1001), names(results));
        narrow(results, "系统分类", "空气滤清器");
        assertEquals(names(backend, 1004, 1003), names(results));
        narrow(results, "配件品牌", "华锋");
        assertEquals(names(backend, 1004), names(results));
    }

    @Test
    public void modelSearchTakesEachPickBackToItsRowAndListsTheFittingParts() {
        SearchActivity2 search = searchTab();
        // Rows 0 to 3 take machine type, brand, model and part type. Each pick writes its choice
        // into that row's tv_2.
        pick(search, 0, "乘用车");
        pick(search, 1, "星驰汽车");
        pick(search, 2, "星驰 S7 1.8T 2015款");
        pick(search, 3, "机油滤清器");
        ListView rows = (ListView) search.findViewById(R.id.lv);
        assertEquals(Arrays.asList("乘用车", "星驰汽车", "星驰 S7 1.8T 2015款", "机油滤清器"),
                texts(rows, rows.getAdapter(), R.id.tv_2));

        // With no keyword but all four picks, the search opens results as way 4 and lists only
        // 1002.
        search.findViewById(R.id.search_button).performClick();
        SortActivity results = next(search, SortActivity.class);
        assertEquals(4, results.getIntent().getIntExtra("way", 0));
        Host.settle();
        assertEquals(names(backend, 1002), names(results));
    }

    @Test
    public void clearingARowForgetsItsChoice() {
        SearchActivity2 search = searchTab();
        pick(search, 0, "商用车");
        ListView rows = (ListView) search.findViewById(R.id.lv);
        // The closed icon clears that row's choice.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.closed).performClick();
        Host.settle();
        assertEquals("", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_2)).getText().toString());

        // With nothing picked and no keyword, the search is refused and no screen is started.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // the cleared machine type no longer narrows a keyword search: the same products as with nothing picked
        ((EditText) search.findViewById(R.id.search_word)).setText("滤清器");
        search.findViewById(R.id.search_button).performClick();
        SortActivity results = next(search, SortActivity.class);
        Host.settle();
        assertEquals(names(backend, 1013, 1004, 1003, 1002, 1001), names(results));
    }

    @Test
    public void modelResultsPageSortAndFilterLikeKeywordResults() {
        // Twenty copies of 1002 push the model results past one page: 20 rows first, then 7 more
        // for 27, after which the footer reports no more.
        for (int i = 0; i < 20; i++) {
            copyProduct(backend, 1002, 2000 + i, "恒力 机油滤清器 " + i);
        }
        // Opens the results directly as way 4, for model sid 3, with no keyword or type code and
        // brand 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class).putExtra("way", 4)
                .putExtra("searchWords", "").putExtra("StypeCode", "").putExtra("carBrandId", 0L).putExtra("sid", 3L);
        SortActivity results = Robolectric.buildActivity(SortActivity.class, intent).setup().get();
        Host.settle();
        XListView list = (XListView) results.findViewById(R.id.product_list);
        assertEquals(20, names(results).size());
        loadMore(list);
        assertEquals(27, names(results).size());
        assertEquals("没有更多了", footer(list));

        results.findViewById(R.id.sale).performClick();
        Host.settle();
        assertEquals(names(backend, 1012, 1005), names(results).subList(0, 2));
        // The self button toggles. The first tap narrows to 1012, and the second restores the
        // first page of 20.
        results.findViewById(R.id.self).performClick();
        Host.settle();
        assertEquals(names(backend, 1012), names(results));
        results.findViewById(R.id.self).performClick();
        Host.settle();
        assertEquals(20, names(results).size());
        narrow(results, "配件品牌", "瑞达");
        assertEquals(names(backend, 1005, 1011), names(results));
        narrow(results, "配件品牌", "全部");
        ((EditText) results.findViewById(R.id.search_word)).setText("空气");
        // A keyword typed on the model results narrows them the same way a keyword search would.
        results.findViewById(R.id.search_button).performClick();
        Host.settle();
        assertEquals(names(backend, 1004), names(results));
    }

    @Test
    public void pickerRowsReusedForAnotherEntryShowItsOwnLogoAndClickAndAFailedTypeListSaysSo() {
        // The brand list gets one row without a logo and one with a served logo, so a recycled row
        // can be checked both ways.
        backend.endpoint("common/getCarBrand", new ShopBackend.Handler() {
            public JsonElement handle(Call call) {
                return new JsonParser().parse("[{\"id\": 1, \"brand_name\": \"远航汽车\", \"logo\": \"\"},"
                        + " {\"id\": 2, \"brand_name\": \"星驰汽车\", \"logo\": \"" + backend.baseUrl() + "logo.png\"}]");
            }
        });
        SearchActivity2 search = searchTab();
        pick(search, 0, "乘用车");
        ListView brands = (ListView) picker(search, 1, SearchSelectActivity.class).findViewById(R.id.lv);
        View noLogo = brands.getAdapter().getView(0, null, brands);
        assertEquals(View.GONE, noLogo.findViewById(R.id.iv_icon).getVisibility());
        // Row 1 reuses row 0's view yet shows its icon, so getView must set the visibility on
        // every bind, not just hide it.
        assertEquals(View.VISIBLE, brands.getAdapter().getView(1, noLogo, brands).findViewById(R.id.iv_icon).getVisibility());

        SearchClassifyActivity classify = picker(search, 3, SearchClassifyActivity.class);
        ListView types = (ListView) classify.findViewById(R.id.types_second);
        // The second-level list starts with the header 滤清器, followed by its entries.
        assertEquals(Arrays.asList("滤清器", "机油滤清器"), texts(types, types.getAdapter(), R.id.text).subList(0, 2));
        View entry = types.getAdapter().getView(1, null, types);
        // Binding the header into an entry's recycled view must drop the entry's click, so tapping
        // it leaves the picker open.
        types.getAdapter().getView(0, entry, types).findViewById(R.id.text).performClick(); // now the header
        assertFalse(classify.isFinishing());

        backend.endpoint("common/productTypeAll", new ShopBackend.Handler() {
            public JsonElement handle(Call call) throws Refusal {
                throw new Refusal("服务器繁忙");
            }
        });
        picker(search, 3, SearchClassifyActivity.class);
        // The failed type list closes its loading dialog and toasts the classify failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("分类获取失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private static SearchActivity2 searchTab() {
        // Checking radio_models switches MainTabActivity to the search tab, which Host.currentTab
        // then returns.
        MainTabActivity main = Host.launch();
        ((RadioButton) main.findViewById(R.id.radio_models)).setChecked(true);
        SearchActivity2 search = (SearchActivity2) Host.currentTab(main);
        Host.settle();
        return search;
    }

    /** SortActivity way 1 as a tapped history keyword opens it. */
    private static SortActivity keywordSearch(String keywords) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortActivity.class)
                .putExtra("searchWords", keywords).putExtra("way", 1);
        SortActivity results = Robolectric.buildActivity(SortActivity.class, intent).setup().get();
        Host.settle();
        return results;
    }

    /** Picks a filter of the select drop-down and an entry of its dialog, and lets the list reload. */
    private static void narrow(SortActivity results, String filter, String entry) {
        results.findViewById(R.id.select).performClick();
        pickPopup(filter);
        pickDialog(entry);
        Host.settle();
    }

    /** Taps a row of the search tab and opens the picker it asks for, with its list loaded. */
    private static <T extends Activity> T picker(SearchActivity2 search, int row, Class<T> type) {
        ListView rows = (ListView) search.findViewById(R.id.lv);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        // Builds the picker from the for-result intent. It then also takes the plain
        // started-activity record, so a later next() or getNextStartedActivity does not return
        // this picker.
        T picker = Robolectric.buildActivity(type, shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(search).getNextStartedActivity();
        Host.settle();
        return picker;
    }

    /** Taps a row of the search tab, picks the named entry on the screen it opens, and hands the result back. */
    private static void pick(SearchActivity2 search, int row, String name) {
        ListView rows = (ListView) search.findViewById(R.id.lv);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        // The request code must equal the row index; receiveResult hands it back with the picker's
        // result.
        assertEquals(row, request.requestCode);
        shadowOf(search).getNextStartedActivity();
        Activity picker;
        // Row 3 opens the classify screen, whose entries react to a tap on their text view. The
        // other rows open the select screen, driven by an item click.
        if (row == 3) {
            picker = Robolectric.buildActivity(SearchClassifyActivity.class, request.intent).setup().get();
            Host.settle();
            ListView types = (ListView) picker.findViewById(R.id.types_second);
            // indexOf returns -1 when the name is not listed, and getView then fails, so each name
            // must match an entry exactly.
            View entry = types.getAdapter().getView(texts(types, types.getAdapter(), R.id.text).indexOf(name), null, types);
            entry.findViewById(R.id.text).performClick();
        } else {
            picker = Robolectric.buildActivity(SearchSelectActivity.class, request.intent).setup().get();
            Host.settle();
            ListView list = (ListView) picker.findViewById(R.id.lv);
            int position = texts(list, list.getAdapter(), R.id.tv_name).indexOf(name);
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        }
        // The picker finishes itself once an entry is picked, and its result and data are fed back
        // to the search tab.
        assertTrue(picker.isFinishing());
        shadowOf(search).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Returns the first search_logs record for this member and keyword, or null when there is
     * none.
     */
    private JsonObject log(int mid, String keywords) {
        for (JsonElement record : backend.state().list("search_logs")) {
            JsonObject log = record.getAsJsonObject();
            if (log.get("mid").getAsInt() == mid && log.get("keywords").getAsString().equals(keywords)) {
                return log;
            }
        }
        return null;
    }
}
