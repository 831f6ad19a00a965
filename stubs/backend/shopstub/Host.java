/*
 * Stand-in for the device that hosts the app: Robolectric plays Android, ShopBackend plays the
 * shop's REST backend. Written for this project; used by StartApp and by the tests.
 */
package shopstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.velvetor.zookparts.R;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.activity.MineActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class Host {

    private static ShopBackend backend;

    /** Starts a fresh backend stand-in (stopping an earlier one) and points the app at it. */
    public static ShopBackend backend() {
        if (backend != null) {
            backend.stop();
        }
        backend = ShopBackend.start(0);
        System.setProperty("zookparts.api", backend.baseUrl());
        return backend;
    }

    /** Logs the member in as LoginActivity leaves it: user, password and a token the backend handed out. */
    public static void loggedIn(String user, String pwd) {
        ShopState state = backend.state();
        synchronized (state) {
            DBManager.getInstance().setToken(state.newToken(state.memberByLogin(user)));
        }
        DBManager.getInstance().setUser(user);
        DBManager.getInstance().setPwd(pwd);
    }

    /** Starts the launcher activity and follows it into MainTabActivity. */
    public static MainTabActivity launch() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    /** Opens the current tab's screen: under Robolectric a tab's Intent is recorded, not started. */
    public static Activity currentTab(MainTabActivity main) {
        TabHost tabHost = main.getTabHost();
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks the Mine tab and opens its screen as the tab host does, with its replies delivered. */
    public static ActivityController<MineActivity> mineTab(MainTabActivity main) {
        ((RadioButton) main.findViewById(R.id.radio_mine)).setChecked(true);
        Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, intent).setup();
        settle();
        return mine;
    }

    /** The Intent the activity started last, which must be for the given class. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the activity started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Lets the replies arrive, opens the screen the activity started last (of the given class), lets its replies arrive. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        settle();
        T screen = next(from, type);
        settle();
        return screen;
    }

    /** Taps a view of the activity and follows it to the screen the tap started (of the given class). */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return follow(from, type);
    }

    /** Types the text into an edit field of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** A list's own rows: its adapter without the header and footer rows. */
    public static ListAdapter rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The view a list shows for its row (header and footer rows not counted). */
    public static View row(AdapterView<?> list, int position) {
        return rows(list).getView(position, null, list);
    }

    /** Opens the area picker from a view of the form and taps the named area of each level in turn. */
    public static void pickArea(Activity form, int id, String... titles) {
        form.findViewById(id).performClick();
        settle();
        for (String title : titles) {
            tapArea(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), title);
        }
    }

    /** Taps the named row of a level of the area picker and lets the next level arrive. */
    public static void tapArea(PopupWindow level, String title) {
        ListView list = (ListView) level.getContentView().findViewById(R.id.lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name);
            if (name.getText().toString().equals(title)) {
                name.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(title + " not offered");
    }

    /** Runs the main looper for a second of real time, long enough for background work such as Picasso's to hand over. */
    public static void idleASecond() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (10 s at most). */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app's Volley queue holds no request (replies delivered). */
    public static void settle() {
        final RequestQueue queue;
        try {
            Field field = ZpApplication.class.getDeclaredField("requestQueue");
            field.setAccessible(true);
            queue = (RequestQueue) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                final int[] pending = {0};
                queue.cancelAll(new RequestQueue.RequestFilter() {
                    public boolean apply(Request<?> request) {
                        pending[0]++;
                        return false;
                    }
                });
                return pending[0] == 0;
            }
        });
    }

    /** What a screen shows: the texts of its visible views, list and grid rows, banner pages. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), out, "");
        return out.toString();
    }

    private static void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(indent).append(text.getText()).append('\n');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.append(indent).append('[').append(text.getHint()).append("]\n");
            }
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append(indent).append("(banner of ").append(((ViewPager) view).getAdapter().getCount())
                    .append(" pages)\n");
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(indent).append("- row ").append(i).append('\n');
                dump(list.getAdapter().getView(i, null, list), out, indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, indent);
            }
        }
    }
}
