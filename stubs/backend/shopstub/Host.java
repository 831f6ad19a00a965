/*
 * Stand-in for the device that hosts the app: Robolectric plays Android, ShopBackend plays the
 * shop's REST backend. Written for this project; used by StartApp and by the tests.
 */
package shopstub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.LoadingActivity;
import com.velvetor.zookparts.dao.DBManager;
import com.velvetor.zookparts.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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
