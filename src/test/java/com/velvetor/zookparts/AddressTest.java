/*
 * Drives the address screens under Robolectric against a stub shop backend, and checks each user
 * action both on screen and in the backend's stored address records. Each test logs in, then opens
 * the address list through the Mine tab or builds the form or picker directly. It performs clicks
 * and calls Host.settle so pending replies arrive before it asserts on toasts, list counts and
 * stored fields. Failure cases swap an endpoint for one that throws a Refusal, stop the backend or
 * replace the stored token, then check that nothing was saved and no screen closed.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.velvetor.zookparts.activity.AddAddressActivity;
import com.velvetor.zookparts.activity.AddressManageActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.activity.ReceivingAddressActivity;
import com.velvetor.zookparts.dao.DBManager;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopstub.Host;
import shopstub.Refusal;
import shopstub.ShopBackend;
import shopstub.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopstub.Host.mineTab;
import static shopstub.Host.pickArea;
import static shopstub.Host.tapArea;
import static shopstub.Host.text;
import static shopstub.Host.type;

/**
 * Address management and the address form with its region picker (issue 6, job 5). zhangsan has address 1 (江苏省南京市
 * 玄武区, the default) and address 2 (浙江省杭州市西湖区).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AddressTest {

    /**
     * Kept so tests can override endpoints and read stored address records by id through
     * address().
     */
    private ShopBackend backend;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with the seeded account logged in and its two
        // addresses expected by the assertions.
        backend = Host.backend();
        Host.loggedIn("zhangsan", "123456");
    }

    @Test
    public void addressListSetsTheDefaultAndDeletes() {
        // The controller is kept, not just the activity, so the screen can be destroyed later and
        // its EventBus registration checked.
        ActivityController<AddressManageActivity> closed = manage();
        Activity manage = closed.get();
        String screen = Host.screen(manage);
        // The regex pins the order: address 1 with the default tag comes before address 2 with its
        // set-default link. (?s) lets .* span line breaks.
        assertTrue(screen, screen.matches("(?s).*地址管理.*江苏省南京市玄武区中山路100号.*默认地址.*浙江省杭州市西湖区文三路200号.*设为默认地址.*"));

        // A successful default change ends with the success toast and the list screen finishing,
        // as the next asserts expect.
        row(manage, 1).findViewById(R.id.txt_set).performClick();
        Host.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(manage.isFinishing());
        assertEquals(1, address(1).get("isdefault").getAsInt());
        assertEquals(0, address(2).get("isdefault").getAsInt());
        // Destroying the finished screen must also remove it from the default EventBus.
        closed.destroy();
        assertFalse(EventBus.getDefault().isRegistered(manage));

        // A second list screen is opened because the first one finished after the default change.
        manage = openManage();
        row(manage, 1).findViewById(R.id.txt_delete).performClick();
        Host.settle();
        // Subtracting 2 leaves only address rows (the header is one of the two extra entries), so
        // 1 means a single address remains.
        assertEquals(1, ((ListView) manage.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        assertEquals(null, address(2));
        assertEquals(0, address(1).get("isdefault").getAsInt());
    }

    @Test
    public void refusedDefaultOrDeleteLeavesBothAddressListsAsTheyAre() {
        // Both write endpoints now refuse with the token-failure text, so every tap below must end
        // in that toast with no change stored.
        backend.endpoint("mobile/setDefaultAddress", call -> {
            throw new Refusal(ShopState.TOKEN_FAILURE);
        });
        backend.endpoint("mobile/delAddress", call -> {
            throw new Refusal(ShopState.TOKEN_FAILURE);
        });
        // The picker screen is opened with type 1 in its intent, and the same row buttons as on
        // the manage list are expected on it.
        Activity pick = Robolectric.buildActivity(ReceivingAddressActivity.class, new Intent().putExtra("type", 1))
                .setup().get();
        // The same checks run on both list screens. Settling first lets each screen's addresses
        // arrive before any row is tapped.
        for (Activity list : new Activity[]{openManage(), pick}) {
            Host.settle();
            row(list, 1).findViewById(R.id.txt_set).performClick();
            Host.settle();
            assertEquals(ShopState.TOKEN_FAILURE, ShadowToast.getTextOfLatestToast());
            // Unlike a successful default change, a refused one leaves the screen open.
            assertFalse(list.isFinishing());
            row(list, 1).findViewById(R.id.txt_delete).performClick();
            Host.settle();
            assertEquals(ShopState.TOKEN_FAILURE, ShadowToast.getTextOfLatestToast());
            // Both addresses are still listed, so the refused delete did not drop the row from the
            // screen.
            assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        }
    }

    @Test
    public void newAddressTakesThePickedRegionAndTheListReloads() {
        final Activity manage = openManage();
        manage.findViewById(R.id.txt_addAddress).performClick();
        // The form is built from the intent the list screen started, so it receives whatever
        // extras the add button passes.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("新建收货地址", text(form, R.id.title_text));
        type(form, R.id.txt_name, "王五");
        // pickArea walks the province, city and district popups in turn. The field then shows the
        // three names joined.
        pickArea(form, R.id.txt_city, "江苏省", "南京市", "鼓楼区");
        assertEquals("江苏省南京市鼓楼区", text(form, R.id.txt_city));
        type(form, R.id.txt_address, "中央路8号");
        type(form, R.id.txt_mobile, "13900000009");
        form.findViewById(R.id.txt_save).performClick();
        Host.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject added = address(3);
        assertEquals("王五", added.get("name").getAsString());
        // The region is stored as numeric ids rather than names; for this pick the expected ids
        // are 1, 101 and 10102.
        assertEquals(1, added.get("province").getAsInt());
        assertEquals(101, added.get("city").getAsInt());
        assertEquals(10102, added.get("county").getAsInt());
        assertEquals(1, added.get("isdefault").getAsInt());
        // The list reloads asynchronously, so the test polls the manage screen until the new
        // street shows instead of asserting once.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Host.screen(manage).contains("江苏省南京市鼓楼区中央路8号");
            }
        });
    }

    @Test
    public void editedAddressKeepsItsRegionUnlessOneIsPicked() {
        Activity manage = openManage();
        row(manage, 1).findViewById(R.id.txt_edit).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        // The caid extra shows that row index 1 is address 2.
        assertEquals(2, edit.getIntExtra("caid", 0));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        // Settling lets the edit form load address 2 before its fields are read.
        Host.settle();
        assertEquals("修改收货地址", text(form, R.id.title_text));
        assertEquals("浙江省杭州市西湖区", text(form, R.id.txt_city));
        assertEquals("文三路200号", text(form, R.id.txt_address));
        // A blank name must block the save with a toast and keep the form open.
        type(form, R.id.txt_name, "");
        form.findViewById(R.id.txt_save).performClick();
        Host.settle();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        type(form, R.id.txt_name, "张三");
        type(form, R.id.txt_mobile, "13900000002");
        form.findViewById(R.id.txt_save).performClick();
        Host.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", address(2).get("mobile").getAsString());
        // No region was picked, so the saved county keeps address 2's loaded value, 20101.
        assertEquals(20101, address(2).get("county").getAsInt());
    }

    @Test
    public void editFormSavesNothingBeforeItsAddressArrives() {
        // The address load fails in two ways, first refused and then with the backend stopped. In
        // neither case may save store anything or close the form.
        backend.endpoint("mobile/getConsigneeAddress", call -> {
            throw new Refusal(ShopState.TOKEN_FAILURE);
        });
        Intent edit = new Intent().putExtra("caid", 2);
        AddAddressActivity refused = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        Host.settle();
        refused.findViewById(R.id.txt_save).performClick();
        Host.settle();
        backend.stop();
        AddAddressActivity failed = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        Host.settle();
        failed.findViewById(R.id.txt_save).performClick();
        Host.settle();
        assertFalse(refused.isFinishing());
        assertFalse(failed.isFinishing());
        // The stored street is unchanged, so neither form sent an update.
        assertEquals("文三路200号", address(2).get("address").getAsString());
    }

    @Test
    public void formChecksNameRegionStreetAndMobileInTurn() {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The count is taken first so the final check proves no failed check let a save through.
        int before = backend.state().list("addresses").size();
        // The checks run on the tap itself, so each toast is read without settling. Each save with
        // the next field missing shows that field's prompt, in the order name, region, street,
        // mobile.
        form.findViewById(R.id.txt_save).performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.txt_name, "王五");
        form.findViewById(R.id.txt_save).performClick();
        assertEquals("请填写所在地区", ShadowToast.getTextOfLatestToast());
        pickArea(form, R.id.txt_city, "浙江省", "杭州市", "西湖区");
        form.findViewById(R.id.txt_save).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.txt_address, "文二路1号");
        form.findViewById(R.id.txt_save).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(before, backend.state().list("addresses").size());

        // the login has expired: the list screens stay empty and the form stays open
        DBManager.getInstance().setToken("expired");
        // Both lists are built after the token is replaced, so their loads use the expired login
        // and must not show address 1's street.
        Activity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        Activity pick = Robolectric.buildActivity(ReceivingAddressActivity.class).setup().get();
        // All four fields are now filled, so only the expired login can stop this save.
        type(form, R.id.txt_mobile, "13900000009");
        form.findViewById(R.id.txt_save).performClick();
        Host.settle();
        assertFalse(form.isFinishing());
        assertEquals(before, backend.state().list("addresses").size());
        assertFalse(Host.screen(manage).contains("中山路100号"));
        assertFalse(Host.screen(pick).contains("中山路100号"));
    }

    @Test
    public void goingBackToPickAnotherProvinceStoresThatProvince() {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Tapping the region field opens the province popup.
        form.findViewById(R.id.txt_city).performClick();
        Host.settle();
        // The province popup is kept because the back button on the city popup returns to it, and
        // a second province tap there must replace the first.
        PopupWindow provinces = latestPopup();
        tapArea(provinces, "江苏省");
        latestPopup().getContentView().findViewById(R.id.img_back).performClick();
        tapArea(provinces, "浙江省");
        tapArea(latestPopup(), "杭州市");
        tapArea(latestPopup(), "西湖区");
        assertEquals("浙江省杭州市西湖区", text(form, R.id.txt_city));
        type(form, R.id.txt_name, "王五");
        type(form, R.id.txt_address, "文二路1号");
        type(form, R.id.txt_mobile, "13900000009");
        form.findViewById(R.id.txt_save).performClick();
        Host.settle();
        JsonObject added = address(3);
        // These are the ids expected for 浙江省, not for the province tapped first.
        assertEquals(2, added.get("province").getAsInt());
        assertEquals(201, added.get("city").getAsInt());
        assertEquals(20101, added.get("county").getAsInt());
    }

    /** Mine tab → "地址管理", with its list loaded. */
    private static Activity openManage() {
        return manage().get();
    }

    /**
     * Launches the app, taps Mine's address entry and builds the list from the intent that tap
     * started. Settling lets the list arrive, and the controller is returned so callers can
     * destroy the screen.
     */
    private static ActivityController<AddressManageActivity> manage() {
        MineActivity mine = mineTab(Host.launch()).get();
        mine.findViewById(R.id.address).performClick();
        ActivityController<AddressManageActivity> manage = Robolectric.buildActivity(AddressManageActivity.class,
                Host.started(mine, AddressManageActivity.class)).setup();
        Host.settle();
        return manage;
    }

    /** The address row on screen (the list's header is its first child). */
    private static View row(Activity list, int index) {
        // index + 1 skips the header. getChildAt counts from the first child on screen, so this
        // assumes the list is at the top.
        return ((ListView) list.findViewById(R.id.listView)).getChildAt(index + 1);
    }

    private static PopupWindow latestPopup() {
        // Returns the most recent popup window shown in the app, used to follow the region picker
        // from level to level.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject address(long caId) {
        // Returns null once the record is deleted, which the delete checks rely on.
        return backend.state().find("addresses", "ca_id", caId);
    }
}
