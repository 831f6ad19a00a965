/*
 * Holds the nested credential object of a ZpCharge. Gson fills the "object" string and the "wx"
 * and "alipay" sub-objects. Each sub-object is null when its key is absent, so a reader has to
 * null-check both getters.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCredential {
    @SerializedName("object")
    @Expose(serialize = false)
    private String object;

    public ZpWX getWx() {
        return wx;
    }

    public void setWx(ZpWX wx) {
        this.wx = wx;
    }

    @Expose(serialize = false)
    @SerializedName("wx")
    private ZpWX wx;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }


    public ZpAlipay getAlipay() {
        return alipay;
    }

    public void setAlipay(ZpAlipay alipay) {
        this.alipay = alipay;
    }

    @SerializedName("alipay")
    @Expose(serialize = false)
    private ZpAlipay alipay;
}
