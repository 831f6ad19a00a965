/*
 * Offers an app update in an AlertDialog that cannot be cancelled; either button finishes the host
 * Activity. show() builds the dialog with the new version number in the title. "立即更新" queues the
 * package URL with the system DownloadManager and saves the returned download id in
 * SharedPreferences. "退出" just finishes the Activity.
 */
package com.velvetor.zookparts.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.velvetor.zookparts.bean.ZpUpdata;

public class UpdataDialog {
    AlertDialog.Builder dialog;
    Activity context;
    ZpUpdata zpUpdata;

    public UpdataDialog(Activity c, ZpUpdata versionInfo) {
        dialog = new AlertDialog.Builder(c);
        this.context = c;
        zpUpdata = versionInfo;
    }

    public void show() {
        // show() always takes the forced path, so the user must update or leave.
        showForcibly();
    }

    // 弹出升级对话框，不更新则退出
    @SuppressWarnings("deprecation")
    private void showForcibly() {
        dialog.setMessage("是否更新");// 设置内容
        dialog.setTitle("检查到有新版本: V " + zpUpdata.getVersion_no());
        // With cancelable false, neither the back key nor an outside tap dismisses the dialog, so
        // one of the two buttons must be chosen.
        dialog.setCancelable(false);// 返回键和点击外部不能关闭

        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download is queued before the Activity finishes; the DownloadManager system
                // service continues it after this screen is gone.
                satrDownload(zpUpdata.getAndroid_url());
                Toast.makeText(context, "下载中...", Toast.LENGTH_LONG).show();
                context.finish();
            }
        });

        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        dialog.create().show();// 创建并显示
    }

    /**
     * 开始下载
     * @param url_loacl 安装包地址
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void satrDownload(String url_loacl) {
        // DownloadManager runs the transfer in a system service; the Request below only describes
        // it before enqueue.
        DownloadManager dManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url_loacl));
        try {
            // If the external directory cannot be used, this call throws. The error is printed,
            // and the request is queued without this destination.
            request.setDestinationInExternalPublicDir("/data", "zookParts.apk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setDescription("新版本下载");

        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The package MIME type lets the system treat the finished file as an installable package.
        request.setMimeType("application/vnd.android.package-archive");

        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        // enqueue returns the id DownloadManager uses for this download. It is written with
        // commit, a synchronous write, under "refernece" in the "downloadcomplete" preferences,
        // opened with mode 0.
        long refernece = dManager.enqueue(request);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", 0);
        sPreferences.edit().putLong("refernece", refernece).commit();

    }
}
