/*
 * Checks the product detail screen under Robolectric against a stub shop backend: what it shows,
 * the favourite heart, adding to the cart with a quantity, and closing when the backend refuses.
 * Each test gets a fresh backend and a CartRefreshes subscriber on the default EventBus; the
 * subscriber counts cart refresh events, so a test can tell whether an add was sent. Most tests
 * open the screen through detail, which builds the activity from a pid extra and settles it. They
 * then set the quantity field, click, settle, and check the toast, the screen, the stored cart
 * lines and favourites, and the event count. Shared list and lookup helpers come from
 * CatalogueTest.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.ProductInfoActivity;
import com.velvetor.zookparts.activity.SecKillProductInfoActivity;
import com.velvetor.zookparts.activity.SortActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.ShoppingRefreshEvent;
import com.velvetor.zookparts.view.NumPickEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import me.maxwin.view.XListView;
import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static com.velvetor.zookparts.CatalogueTest.cartLine;
import static com.velvetor.zookparts.CatalogueTest.category;
import static com.velvetor.zookparts.CatalogueTest.favourite;
import static com.velvetor.zookparts.CatalogueTest.footer;
import static com.velvetor.zookparts.CatalogueTest.loadMore;
import static com.velvetor.zookparts.CatalogueTest.row;
import static com.velvetor.zookparts.CatalogueTest.texts;
import static com.velvetor.zookparts.CatalogueTest.wrapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.next;
import static shopstub.Host.started;
import static shopstub.Host.text;

/** The product detail jobs: what the detail screen shows, the favourite heart, and adding to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private ShopBackend backend;
    /**
     * The default EventBus outlives a test, so unregistering in tearDown keeps this instance from
     * counting events posted in later tests.
     */
    private final CartRefreshes refreshes = new CartRefreshes();

    @Before
    public void setUp() {
        backend = Host.backend();
        EventBus.getDefault().register(refreshes);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(refreshes);
    }

    @Test
    public void detailShowsPicturesPriceCodesFittingModelsStockAndComments() {
        // Opens category 11 through the catalogue helper, taps the first product row and takes the
        // detail screen it starts.
        SortActivity list = category(11);
        row(list, 0).findViewById(R.id.touch).performClick();
        ProductInfoActivity detail = next(list, ProductInfoActivity.class);
        Host.settle();

        // Three pictures give three pager pages and three indicator dots.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, ((RadioGroup) detail.findViewById(R.id.dots)).getChildCount());
        assertEquals("德驰 机油滤清器 长效型", text(detail, R.id.txt_product_name));
        assertEquals("优惠价:￥29.9", text(detail, R.id.txt_product_price));
        assertEquals("正配编码：DC-JL-1001", text(detail, R.id.txt_p_no));
        assertEquals("配套厂编码：OE-15400", text(detail, R.id.txt_product_third));
        assertEquals("商品产地：江苏南京", text(detail, R.id.txt_origin));
        assertEquals("生产品牌：德驰", text(detail, R.id.p_brand));
        assertEquals("规格型号：W712/75", text(detail, R.id.p_model));
        assertEquals("自营", text(detail, R.id.txt_p_ziyin));
        // Each fitting model is numbered on its own line after the label, and its path ends with a
        // trailing separator.
        assertEquals("适用机型及零件图册编号：\n1.远航汽车>乘用车>YH-A3-16>远航 A3 1.6L 2014款>"
                + "\n2.远航汽车>乘用车>YH-A5-20T>远航 A5 2.0T 2015款>", text(detail, R.id.txt_car_modle));
        assertEquals("充足", text(detail, R.id.txt_state));

        ((RadioButton) detail.findViewById(R.id.pro_evaluation)).setChecked(true);
        ListView comments = (ListView) detail.findViewById(R.id.list);
        assertEquals(Arrays.asList("三哥"), texts(comments, wrapped(comments), R.id.name));
        assertEquals(Arrays.asList("分数：5分"), texts(comments, wrapped(comments), R.id.fenshu));

        // No member is logged in here, so the heart leads to the login screen with a prompt
        // instead of toggling.
        detail.findViewById(R.id.txt_collection).performClick();
        assertEquals("请先登录再操作", ShadowToast.getTextOfLatestToast());
        started(detail, LoginActivity.class);
    }

    @Test
    public void stockStateShowsForAProductWithoutFittingModels() {
        // The stored product is changed before the screen opens, so the detail shows it with no
        // fitting models and zero stock.
        JsonObject product = backend.state().find("products", "pid", 1010);
        product.add("car_types", new JsonArray());
        product.addProperty("storage", 0);
        ProductInfoActivity detail = detail(1010);
        assertEquals("不足", text(detail, R.id.txt_state));
        assertFalse(detail.findViewById(R.id.lay_add_shopping_car).isClickable());
    }

    @Test
    public void commentsComeTwentyAPageLatestFirst() {
        JsonArray all = backend.state().list("comments");
        // Twenty-five comments for product 1003 are appended to the stored comments, named 买家0 to
        // 买家24 in insertion order.
        for (int i = 0; i < 25; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("pid", 1003);
            comment.addProperty("fenshu", 4);
            comment.addProperty("xinde", "好用");
            comment.addProperty("name", "买家" + i);
            all.add(comment);
        }
        ProductInfoActivity detail = detail(1003);
        ((RadioButton) detail.findViewById(R.id.pro_evaluation)).setChecked(true);
        XListView comments = (XListView) detail.findViewById(R.id.list);
        // The first page holds 20 and starts with the last one added, so the list runs latest
        // first.
        assertEquals(20, wrapped(comments).getCount());
        assertEquals("买家24", texts(comments, wrapped(comments), R.id.name).get(0));

        DBManager.getInstance().setToken("expired"); // a refused page sends the member to log in
        loadMore(comments);
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(detail, LoginActivity.class);
        DBManager.getInstance().setToken("");
        // Once the token is replaced, the next page brings the remaining five; the list ends with
        // 买家0, and the footer says there is no more.
        loadMore(comments);
        assertEquals(25, wrapped(comments).getCount());
        assertEquals("买家0", texts(comments, wrapped(comments), R.id.name).get(24));
        assertEquals("没有更多了", footer(comments));
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() {
        Host.loggedIn("zhangsan", "123456");
        // Product 1005 is already this member's favourite, so its heart opens selected.
        assertEquals(R.drawable.heart_selected, heart(detail(1005)));

        ProductInfoActivity detail = detail(1001);
        assertEquals(R.drawable.heart_normal, heart(detail));
        detail.findViewById(R.id.txt_collection).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heart_selected, heart(detail));
        // Each click toggles both the drawable and the backend's favourite record.
        assertNotNull(favourite(backend, 1, 1001));

        detail.findViewById(R.id.txt_collection).performClick();
        Host.settle();
        assertEquals(R.drawable.heart_normal, heart(detail));
        assertNull(favourite(backend, 1, 1001));
    }

    @Test
    public void addToCartWithAQuantityFillsTheCartAndTheBadge() {
        Host.loggedIn("zhangsan", "123456");
        ProductInfoActivity detail = detail(1001);
        // The cart badge starts at 6; adding 3 must make it 9, store a line of 3 and post exactly
        // one refresh event.
        assertEquals("6", text(detail, R.id.txt_wait_paid_num));

        quantity(detail, "3");
        detail.findViewById(R.id.lay_add_shopping_car).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(detail, R.id.txt_wait_paid_num));
        assertEquals(3, cartLine(backend, 1, 1001).get("quantity").getAsInt());
        assertEquals(1, refreshes.count);

        // The cart button opens the main tabs with radio_activities checked, and once settled,
        // that tab's screen lists the added product.
        detail.findViewById(R.id.tv_shopping_cart).performClick();
        MainTabActivity main = next(detail, MainTabActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_activities)).isChecked());
        Activity cart = Host.currentTab(main);
        Host.settle();
        assertTrue(Host.screen(cart).contains("德驰 机油滤清器 长效型"));
    }

    @Test
    public void quantityBelowTheMinimumOrderOrAboveTheStockIsNotAdded() {
        Host.loggedIn("zhangsan", "123456");
        ProductInfoActivity detail = detail(1002);
        // Product 1002 needs at least 2 per order, so adding the quantity as first shown is
        // rejected before any request: no refresh event, badge still 6, stored line still 3.
        detail.findViewById(R.id.lay_add_shopping_car).performClick();
        Host.settle();
        assertEquals("起订数量不能少于2", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refreshes.count); // nothing was sent
        assertEquals("6", text(detail, R.id.txt_wait_paid_num));
        assertEquals(3, cartLine(backend, 1, 1002).get("quantity").getAsInt());

        // Typing a quantity rechecks it against stock without a click: 81 shows a shortage and
        // disables adding, while 80 shows enough and enables it.
        quantity(detail, "81");
        assertEquals("不足", text(detail, R.id.txt_state));
        assertFalse(detail.findViewById(R.id.lay_add_shopping_car).isClickable());
        quantity(detail, "80");
        assertEquals("充足", text(detail, R.id.txt_state));
        assertTrue(detail.findViewById(R.id.lay_add_shopping_car).isClickable());

        NumPickEditText pick = (NumPickEditText) detail.findViewById(R.id.edit_pro_num);
        // Minus on an emptied field must not fail, and plus on an emptied field gives 1.
        quantity(detail, "");
        pick.bReduce.performClick();
        quantity(detail, "");
        pick.bAdd.performClick();
        assertEquals("1", pick.mEditText.getText().toString());
    }

    @Test
    public void aRefusedProductClosesItsPageWithTheReason() {
        // Every productDetail call is refused from here on, for both the normal and the seckill
        // screen.
        backend.endpoint("mobile/productDetail", new ShopBackend.Handler() {
            public JsonElement handle(Call call) throws Refusal {
                throw new Refusal("商品已下架");
            }
        });
        assertTrue(detail(1001).isFinishing());
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());

        // Clearing toasts keeps the seckill check from passing on the toast left by the first
        // screen.
        ShadowToast.reset();
        Intent intent = new Intent().putExtra("pid", 1005).putExtra("gdid", 11);
        SecKillProductInfoActivity seckill = Robolectric.buildActivity(SecKillProductInfoActivity.class, intent)
                .setup().get();
        Host.settle();
        assertTrue(seckill.isFinishing());
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());

        DBManager.getInstance().setToken("expired"); // the cart count is refused as well
        ProductInfoActivity expired = detail(1001);
        // Product details are still served, yet the expired token closes the screen and starts
        // login.
        assertTrue(expired.isFinishing());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(expired, LoginActivity.class);
    }

    // ---- helpers

    public static class CartRefreshes {
        /**
         * Counts ShoppingRefreshEvent posts seen while registered; JUnit builds a new test
         * instance per test, so each test starts at 0.
         */
        int count;

        /**
         * EventBus delivers each ShoppingRefreshEvent here only while the instance is registered,
         * from setUp until tearDown.
         */
        @Subscribe
        public void onEvent(ShoppingRefreshEvent event) {
            count++;
        }
    }

    /**
     * Builds the detail screen with only a pid extra, then calls Host.settle so callers can assert
     * on the loaded content straight away.
     */
    private static ProductInfoActivity detail(int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("pid", pid);
        ProductInfoActivity detail = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        Host.settle();
        return detail;
    }

    /**
     * Sets the picker's inner field directly; the stock test shows the screen reacts to this
     * without a click.
     */
    private static void quantity(ProductInfoActivity detail, String quantity) {
        ((NumPickEditText) detail.findViewById(R.id.edit_pro_num)).mEditText.setText(quantity);
    }

    /**
     * Returns the resource the heart's left compound drawable was made from, so tests can compare
     * it with R.drawable ids.
     */
    private static int heart(ProductInfoActivity detail) {
        TextView heart = (TextView) detail.findViewById(R.id.txt_collection);
        return shadowOf(heart.getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
