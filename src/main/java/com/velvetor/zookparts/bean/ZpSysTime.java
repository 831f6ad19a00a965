/*
 * Carries a single systime value that Gson reads from JSON into a long, which stays 0 when the key
 * is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSysTime {
    @Expose(serialize = false)
    @SerializedName("systime")
    private long systime;

    public long getSystime() {
        return systime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }

}
