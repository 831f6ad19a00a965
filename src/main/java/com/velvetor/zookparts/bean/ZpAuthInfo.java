/*
 * Gathers an account's authentication data from one JSON object. It holds a status code, a website
 * string, the ca_id value, and nested Profile, Finance, Consignee and Salesman objects that Gson
 * builds from their own keys. A nested key missing from the JSON leaves its field null, so callers
 * must check it before reading through it.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes the nested objects. Profile and Finance
 * implement Serializable. The Consignee and Salesman values must be serializable too, or writing
 * throws NotSerializableException.
 */
public class ZpAuthInfo implements Serializable {
    @Expose(serialize = false)
    @SerializedName("websiteurl")
    private String websiteurl;
    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    @Expose(serialize = false)
    @SerializedName("authstatus")
    private int authstatus;
    @Expose(serialize = false)
    @SerializedName("profile")
    private Profile profile;
    @Expose(serialize = false)
    @SerializedName("finance")
    private Finance finance;
    @Expose(serialize = false)
    @SerializedName("consignee")
    private Consignee consignee;
    @Expose(serialize = false)
    @SerializedName("salesman")
    private Salesman salesman;
    @Expose(serialize = false)
    @SerializedName("ca_id")
    private long ca_id;

    public long getCa_id() {
        return ca_id;
    }

    public void setCa_id(long ca_id) {
        this.ca_id = ca_id;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Finance getFinance() {
        return finance;
    }

    public void setFinance(Finance finance) {
        this.finance = finance;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        this.salesman = salesman;
    }
}
