/*
 * Carries a numeric cid, a websiteurl string and a nested ZpFinance record, all decoded by Gson
 * from one JSON object. It implements Serializable so an instance can also be written with Java
 * object serialization.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZpFPValues implements Serializable {

    @Expose(serialize = false)
    @SerializedName("cid")
    private long cid;
    @Expose(serialize = false)
    @SerializedName("websiteurl")
    private String websiteurl;
    /**
     * Java serialization of this object also writes this nested record. It therefore works only
     * because ZpFinance implements Serializable too, unless the field is null.
     */
    @Expose(serialize = false)
    @SerializedName("finance")
    private ZpFinance finance;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    public ZpFinance getFinance() {
        return finance;
    }

    public void setFinance(ZpFinance finance) {
        this.finance = finance;
    }
}
