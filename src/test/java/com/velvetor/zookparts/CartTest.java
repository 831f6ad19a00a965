/*
 * Drives the cart tab under Robolectric against the stub shop backend, checking totals, ticks,
 * quantities, deletes, card picks and checkout both on screen and in the stored cart lines. The
 * helpers open the tab from a launched app and reach rows through two nested lists. The outer list
 * holds one row per store, and each store row holds an inner list of its lines; both lists have a
 * header as their first child. After each tap Host.settle lets replies arrive. Failures come from
 * overriding an endpoint or replacing the stored token.
 */
package com.velvetor.zookparts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetor.zookparts.activity.LoginActivity;
import com.velvetor.zookparts.activity.MainTabActivity;
import com.velvetor.zookparts.activity.OrderInfoActivity;
import com.velvetor.zookparts.activity.ShoppingActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.event.LoginChangeEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopstub.Call;
import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart tab (issue 6, job 1). The seeded cart of zhangsan: store "0" (正配自营) with 1003 × 2 ticked (96.00)
 * and 1012 × 1 unticked (45.00), store 2 (华锋汽配直营店) with 1002 × 3 ticked (84.00, minimum order 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest {

    /**
     * Used to seed cards and cart lines, override endpoints and read stored cart lines by id.
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        // Logging in is left to each test, so the guest case can run without a login.
        backend = Host.backend();
    }

    @Test
    public void cartShowsStoresAndFollowsTicksQuantitiesAndDelete() {
        Host.loggedIn("zhangsan", "123456");
        ShoppingActivity cart = openCart();
        String screen = Host.screen(cart);
        // The regex fixes the order, with store 0's two lines before store 2's line. Each line's
        // price is quantity × unit price.
        assertTrue(screen, screen.matches("(?s).*正配自营.*编码：DC-KL-1003.*￥96\\.00.*编码：GT-DD-1012.*￥45\\.00"
                + ".*华锋汽配直营店.*编码：HL-JL-1002.*￥84\\.00.*"));
        assertTrue(choose(product(cart, 0, 0)).isChecked());
        assertFalse(choose(product(cart, 0, 1)).isChecked());
        // The total counts only ticked lines, 96.00 + 84.00 = 180.00; the unticked 45.00 is left
        // out.
        assertEquals("￥ 合计180.00", total(cart));

        tapProduct(cart, 0, 1);
        // Ticking 1012 adds its 45.00 (180 + 45 = 225), and its stored status becomes 2. These
        // tests treat 2 as ticked and 0 as unticked.
        assertEquals("￥ 合计225.00", total(cart));
        assertEquals(2, cartLine(2).get("status").getAsInt());

        // Plus raises 1003 from 2 to 3, so the line price is 3 × 48 = 144.00 and the total is 144
        // + 45 + 84 = 273.00.
        product(cart, 0, 0).findViewById(R.id.txt_plus).performClick();
        Host.settle();
        assertEquals("3", ((EditText) product(cart, 0, 0).findViewById(R.id.editText)).getText().toString());
        assertEquals("￥144.00", ((TextView) product(cart, 0, 0).findViewById(R.id.txt_price)).getText().toString());
        assertEquals("￥ 合计273.00", total(cart));
        assertEquals(3, cartLine(1).get("quantity").getAsInt());
        // two taps before the first reply both ask for 4, and the line shows what the cart holds
        product(cart, 0, 0).findViewById(R.id.txt_plus).performClick();
        product(cart, 0, 0).findViewById(R.id.txt_plus).performClick();
        Host.settle();
        assertEquals(4, cartLine(1).get("quantity").getAsInt());
        assertEquals("4", ((EditText) product(cart, 0, 0).findViewById(R.id.editText)).getText().toString());

        tapProduct(cart, 1, 0);
        cart.findViewById(R.id.image_action).performClick();
        Host.settle();
        assertNull(cartLine(1));
        assertNull(cartLine(2));
        assertEquals(1, backend.state().list("carts").size());
        assertEquals(1, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        assertEquals("￥ 合计0.00", total(cart));
    }

    @Test
    public void selectAllAndStoreBoxTickEveryLineTheyCover() {
        Host.loggedIn("zhangsan", "123456");
        ShoppingActivity cart = openCart();
        // With one line unticked, select-all ticks every line: 96 + 45 + 84 = 225.
        cart.findViewById(R.id.txt_all_choose).performClick();
        Host.settle();
        assertEquals("￥ 合计225.00", total(cart));
        assertEquals(2, cartLine(2).get("status").getAsInt());

        // A second tap unticks every line and stores status 0.
        cart.findViewById(R.id.txt_all_choose).performClick();
        Host.settle();
        assertEquals("￥ 合计0.00", total(cart));
        assertEquals(0, cartLine(1).get("status").getAsInt());
        assertEquals(0, cartLine(3).get("status").getAsInt());

        // A store's box ticks only that store's lines, 96 + 45 = 141.00, while store 2's line
        // stays at 0.
        storeRow(cart, 0).findViewById(R.id.ct_shop_choose).performClick();
        Host.settle();
        assertEquals("￥ 合计141.00", total(cart));
        assertEquals(2, cartLine(1).get("status").getAsInt());
        assertEquals(2, cartLine(2).get("status").getAsInt());
        assertEquals(0, cartLine(3).get("status").getAsInt());

        // a declined tick of store 2's box leaves nothing ticked there to untick
        backend.endpoint("mobile/changeProFromCart", new ShopBackend.Handler() {
            public JsonElement handle(Call call) throws Refusal {
                throw new Refusal("库存不足");
            }
        });
        // Both taps reach the refusing endpoint, and the total stays at store 0's 141.00.
        storeRow(cart, 1).findViewById(R.id.ct_shop_choose).performClick();
        Host.settle();
        storeRow(cart, 1).findViewById(R.id.ct_shop_choose).performClick();
        Host.settle();
        assertEquals("￥ 合计141.00", total(cart));
        assertEquals(0, cartLine(3).get("status").getAsInt());
    }

    @Test
    public void quantityStaysAtOrAboveTheMinimumOrder() {
        Host.loggedIn("zhangsan", "123456");
        ShoppingActivity cart = openCart();
        // Minus takes store 2's line from 3 to 2, so the total is 96 + 2 × 28 = 152.
        product(cart, 1, 0).findViewById(R.id.txt_minus).performClick();
        Host.settle();
        assertEquals(2, cartLine(3).get("quantity").getAsInt());
        assertEquals("￥ 合计152.00", total(cart));
        // At the minimum order of 2, minus is refused with a toast and the stored quantity stays
        // at 2.
        product(cart, 1, 0).findViewById(R.id.txt_minus).performClick();
        Host.settle();
        assertEquals("起订数量不能少于2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartLine(3).get("quantity").getAsInt());

        // Typing 1 in the quantity dialog hits the same minimum check. Typing 5 is accepted: 5 ×
        // 28 = 140.00, and the total is 96 + 140 = 236.00.
        pickNumber(cart, "1");
        assertEquals("起订数量不能少于2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartLine(3).get("quantity").getAsInt());
        pickNumber(cart, "5");
        assertEquals(5, cartLine(3).get("quantity").getAsInt());
        assertEquals("￥140.00", ((TextView) product(cart, 1, 0).findViewById(R.id.txt_price)).getText().toString());
        assertEquals("￥ 合计236.00", total(cart));

        // the unticked 1012's reply arrives after its row was reused for store 2's ticked line
        View row = product(cart, 0, 1);
        row.findViewById(R.id.txt_plus).performClick();
        ListView store2 = (ListView) storeRow(cart, 1).findViewById(R.id.list_product);
        // Rebinding store 2's position 0 onto the 1012 row makes that row show store 2's line
        // before the plus reply is settled.
        Host.rows(store2).getView(0, row, store2);
        Host.settle();
        // 1012 goes from 1 to 2 in the cart, and since 1012 is unticked and store 2's line is
        // untouched, the total stays at 236.00.
        assertEquals(2, cartLine(2).get("quantity").getAsInt());
        assertEquals("￥ 合计236.00", total(cart));

        // a refused change (the login expired) is shown, and the line keeps its quantity
        DBManager.getInstance().setToken("expired");
        product(cart, 1, 0).findViewById(R.id.txt_plus).performClick();
        Host.settle();
        // The backend's refusal text is shown as the toast.
        assertEquals("token access failure", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((EditText) product(cart, 1, 0).findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void secondStoreCardPickReplacesTheFirstAtCheckout() {
        // Seeds one more card for store 0, with cost 15 and minimum 100. The spinner then holds
        // three entries, with this card's label last.
        backend.state().list("cards").add(new JsonParser().parse("{\"cid\": 4, \"mid\": 1, \"no\": \"QC20160004\","
                + " \"cost\": 15, \"minamount\": 100, \"store_id\": 0, \"type\": 1, \"note\": \"店铺券\","
                + " \"expiration_date\": \"2030-12-31 23:59:59\", \"used\": 0}"));
        Host.loggedIn("zhangsan", "123456");
        ShoppingActivity cart = openCart();
        Spinner spinner = (Spinner) storeRow(cart, 0).findViewById(R.id.spinner);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("满100抵15", spinner.getAdapter().getItem(2));
        // The first card is picked and then the seeded one, and checkout must pass only the later
        // pick's id, 4.
        spinner.setSelection(1);
        Host.settle();
        spinner.setSelection(2);
        Host.settle();
        cart.findViewById(R.id.txt_check).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("4", checkout.getStringExtra("cardids"));
    }

    @Test
    public void aShopsCardPickStaysWhenAnotherShopsRowIsBoundAgain() {
        // Seeds a card with store_id -1 and an unticked line for product 1005, which the test
        // expects to show as a third store row.
        backend.state().list("cards").add(new JsonParser().parse("{\"cid\": 5, \"mid\": 1, \"no\": \"QC20160005\","
                + " \"cost\": 8, \"minamount\": 50, \"store_id\": -1, \"type\": 1, \"note\": \"通用店铺券\","
                + " \"expiration_date\": \"2030-12-31 23:59:59\", \"used\": 0}"));
        backend.state().list("carts").add(new JsonParser().parse(
                "{\"cart_id\": 4, \"mid\": 1, \"pid\": 1005, \"quantity\": 1, \"status\": 0}"));
        Host.loggedIn("zhangsan", "123456");
        ShoppingActivity cart = openCart();
        ((Spinner) storeRow(cart, 1).findViewById(R.id.spinner)).setSelection(1);
        Host.settle();
        ListView list = (ListView) cart.findViewById(R.id.listView);
        // Rebinding the third store row through the outer adapter must not reset store 2's spinner
        // choice, which stays at 1.
        Host.rows(list).getView(2, storeRow(cart, 2), list);
        Host.settle();
        assertEquals(1, ((Spinner) storeRow(cart, 1).findViewById(R.id.spinner)).getSelectedItemPosition());
        cart.findViewById(R.id.txt_check).performClick();
        // Checkout carries card 5 from store 2's pick.
        assertEquals("5", shadowOf(cart).getNextStartedActivity().getStringExtra("cardids"));
    }

    @Test
    public void guestCartIsEmptyAndItsCheckoutAsksToLogIn() {
        // Without a login the cart loads empty, so the total is 0.00.
        ShoppingActivity cart = openCart();
        assertEquals("￥ 合计0.00", total(cart));
        cart.findViewById(R.id.txt_check).performClick();
        assertEquals("请先登录再操作", ShadowToast.getTextOfLatestToast());
        // A guest checkout shows the login prompt and starts the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteWorksOnACartFirstShownByALaterLoad() {
        Host.loggedIn("zhangsan", "123456");
        MainTabActivity main = Host.launch();
        // The token is replaced after launch but before the cart tab opens, so the cart's first
        // load fails and shows no store.
        DBManager.getInstance().setToken("expired");
        main.findViewById(R.id.radio_activities).performClick();
        final ShoppingActivity cart = (ShoppingActivity) Host.currentTab(main);
        Host.settle();
        assertFalse(Host.screen(cart).contains("正配自营"));
        // With nothing loaded, select-all followed by checkout starts no screen.
        cart.findViewById(R.id.txt_all_choose).performClick();
        cart.findViewById(R.id.txt_check).performClick();
        assertNull(shadowOf(cart).getNextStartedActivity());
        // Logging in again and posting LoginChangeEvent makes the cart load again, and the test
        // polls until the seeded total of 180.00 appears.
        Host.loggedIn("zhangsan", "123456");
        EventBus.getDefault().post(new LoginChangeEvent());
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total(cart).equals("￥ 合计180.00");
            }
        });
        cart.findViewById(R.id.image_action).performClick();
        Host.settle();
        assertNull(cartLine(1));
        assertNull(cartLine(3));
        assertEquals(0, cartLine(2).get("status").getAsInt());
    }

    /** Opens the cart tab of the launched app and lets its cart arrive. */
    static ShoppingActivity openCart() {
        MainTabActivity main = Host.launch();
        main.findViewById(R.id.radio_activities).performClick();
        ShoppingActivity cart = (ShoppingActivity) Host.currentTab(main);
        Host.settle();
        return cart;
    }

    /** The row of the store group on screen (the list's header is its first child). */
    static View storeRow(ShoppingActivity cart, int store) {
        ListView list = (ListView) cart.findViewById(R.id.listView);
        // Subtracting the first visible position turns the adapter position into a child index,
        // because getChildAt counts only rows on screen; the + 1 skips the header.
        return list.getChildAt(store + 1 - list.getFirstVisiblePosition());
    }

    /** The row of a store group's line on screen. */
    static View product(ShoppingActivity cart, int store, int line) {
        ListView inner = (ListView) storeRow(cart, store).findViewById(R.id.list_product);
        // Uses the same indexing inside the store's inner list.
        return inner.getChildAt(line + 1 - inner.getFirstVisiblePosition());
    }

    /** Taps a line's row, as its store's list passes the tap on, and lets the reply arrive. */
    static void tapProduct(ShoppingActivity cart, int store, int line) {
        ListView inner = (ListView) storeRow(cart, store).findViewById(R.id.list_product);
        // The position is line + 1 because the header holds adapter position 0.
        inner.performItemClick(product(cart, store, line), line + 1, 0);
        Host.settle();
    }

    private static CheckedTextView choose(View product) {
        return (CheckedTextView) product.findViewById(R.id.choose);
    }

    static String total(ShoppingActivity cart) {
        // Reads the static txt_price field of ShoppingActivity rather than a view of the cart
        // argument, so it reflects whichever view was last assigned to that field.
        return ShoppingActivity.txt_price.getText().toString();
    }

    /** Taps the quantity of store 2's line, types the number in the dialog and taps OK. */
    private static void pickNumber(ShoppingActivity cart, String number) {
        // Tapping the quantity opens a dialog, and the number goes into the editText nested in its
        // txt_num view.
        product(cart, 1, 0).findViewById(R.id.editText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_num).findViewById(R.id.editText)).setText(number);
        dialog.findViewById(R.id.txt_ok).performClick();
        Host.settle();
    }

    private JsonObject cartLine(long cartId) {
        // Returns null once the line is deleted, which the delete checks rely on.
        return backend.state().find("carts", "cart_id", cartId);
    }
}
