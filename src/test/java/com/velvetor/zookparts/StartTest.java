/*
 * Robolectric tests that launch the main tab screen through the Host helpers and check two things:
 * what the home tab shows from the stub backend's data, and when the update dialog appears.
 * Host.waitFor is given a Callable that turns non-null or true once the awaited state is there,
 * and the tests then assert on its result.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvetor.zookparts.activity.HomeActivity;
import com.velvetor.zookparts.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import shopstub.Host;
import shopstub.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ShopBackend backend;

    @Before
    public void setUp() {
        // Kept so assertions compare the screen with the backend's own records rather than
        // literals, and so a test can change the data it serves.
        backend = Host.backend();
    }

    @Test
    public void launcherOpensHomeTabWithServedAdvertsAndProducts() {
        MainTabActivity main = Host.launch();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
        final Activity home = Host.currentTab(main);
        assertTrue(home instanceof HomeActivity);
        final GridView hot = (GridView) home.findViewById(R.id.gird_hot);
        // The grid adapter is set only once the served data arrives; asserting earlier would hit a
        // null adapter.
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hot.getAdapter() != null;
            }
        });
        // three adverts in the data file, repeated twelve times by the banner adapter
        assertEquals(36, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(4, hot.getAdapter().getCount());
        TextView name = (TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.txt_name);
        // Row 0 of the hot grid is expected to be product 1005, so its shop name must match that
        // record.
        assertEquals(backend.state().find("products", "pid", 1005).get("shop_name").getAsString(),
                name.getText().toString());
        assertEquals("机油滤清器", ((TextView) home.findViewById(R.id.txt_search)).getHint().toString());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheServedVersionIsNewer() {
        Host.launch();
        AlertDialog dialog = Host.waitFor(new Callable<AlertDialog>() {
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        assertTrue(dialog.isShowing());
        dialog.onBackPressed(); // the update is forced: back does not close it
        assertTrue(dialog.isShowing());

        // closed before the check's reply arrives: no dialog on its window
        ShadowAlertDialog.reset();
        // Finished right after resuming, so the version check's reply comes after the window is
        // gone; the null assertion below proves nothing was shown on it.
        Robolectric.buildActivity(MainTabActivity.class).create().start().resume().get().finish();
        Host.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The test expects no dialog after this change, so a served "1.0" must not count as newer
        // than the installed version.
        backend.state().data().getAsJsonObject("app_version").addProperty("version_no", "1.0");
        Host.launch();
        Host.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
