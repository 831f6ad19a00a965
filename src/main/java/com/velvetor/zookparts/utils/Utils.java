package com.velvetor.zookparts.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.velvetor.zookparts.dao.DBManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by the screens: network state, phone number check, md5, dp conversion,
 * picked image paths, Picasso previews and list heights.
 */
public class Utils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1\\d{10}");
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes of str.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts dp to px with the density stored in DBManager. Until a density is stored (0), the
     * system resources' density is used.
     */
    public static int dp2px(int dp) {
        float density = DBManager.getInstance().getScreenDensity();
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return (int) (dp * density + 0.5f);
    }

    /**
     * File path of a picked image. A file Uri gives its path; a content Uri (gallery) is looked up
     * in the media store.
     */
    public static String getImagePath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Shows a local image file in iv, scaled to the view.
     */
    public static void shwoPicasso(ImageView iv, String localPath, Context context) {
        Picasso.with(context).load(new File(localPath)).fit().centerCrop().into(iv);
    }

    /**
     * Shows an image from url in iv, scaled to the view.
     */
    public static void shwoNetPicasso(ImageView iv, String url, Context context) {
        Picasso.with(context).load(url).fit().centerCrop().into(iv);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row. Call it
     * after setAdapter.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
