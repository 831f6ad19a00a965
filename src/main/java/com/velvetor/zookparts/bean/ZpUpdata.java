/*
 * Gson model of the app version check reply: an update flag, the version number string and the
 * Android download URL. Under @Expose all three are read but never serialized.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of mobile/getAppVersion. updateFlag 0 means no update; android_url is the download link.
 */
public class ZpUpdata {
    /**
     * A missing updateFlag reads as 0, the same as no update, so a reply without the key never
     * triggers an update.
     */
    @Expose(serialize = false)
    @SerializedName("updateFlag")
    private int updateFlag;
    @Expose(serialize = false)
    @SerializedName("version_no")
    private String version_no;
    @Expose(serialize = false)
    @SerializedName("android_url")
    private String android_url;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
