/*
 * Builds the process-wide services in onCreate and keeps a list of open activities. The static
 * fields are filled only there, so getInstance, addRequest, cancelAllRequest and getAppVersionInfo
 * depend on onCreate having run first; before that they hit null. Activities join and leave the
 * list through addActivity and removeActivity, which BaseActivity calls from its own lifecycle.
 */
package com.velvetor.zookparts;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvetor.zookparts.dao.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the shared pieces once: preferences (DBManager), the image loader and the Volley queue
 * that ServerUtils' requests are added to. Keeps the open activities for finishAllActivity.
 */
public class ZpApplication extends Application {

    private static ZpApplication instance;

    private static RequestQueue requestQueue;

    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBManager.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        requestQueue = Volley.newRequestQueue(this);
    }

    public static ZpApplication getInstance() {
        return instance;
    }

    /**
     * A request's tag is what cancelAllRequest later matches against; BaseActivity tags each
     * request with the activity itself.
     */
    public static void addRequest(Request request) {
        requestQueue.add(request);
    }

    public static void cancelAllRequest(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public static PackageInfo getAppVersionInfo() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager does not find this app's own package.
            return null;
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so that removeActivity calls on the list cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Cleared here as well; later removeActivity calls for these activities find nothing to
        // remove, which ArrayList.remove allows.
        activities.clear();
    }
}
