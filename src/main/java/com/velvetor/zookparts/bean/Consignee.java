/*
 * Holds the delivery address of a member authentication reply, filled by Gson from the JSON keys
 * named in each @SerializedName. Every field is @Expose(serialize = false), so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads them but never writes them out. Regions arrive both
 * as numeric ids and as display names, and getPCC joins the names.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery address of the member authentication (ZpAuthInfo "consignee"). Serializable because
 * ZpAuthInfo goes into a Bundle.
 */
public class Consignee implements Serializable {
    @Expose(serialize = false)
    @SerializedName("address")
    private String address;
    /**
     * The province, city and county ids are longs. A key missing from the JSON leaves 0.
     */
    @Expose(serialize = false)
    @SerializedName("province")
    private long province;
    @Expose(serialize = false)
    @SerializedName("city")
    private long city;
    @Expose(serialize = false)
    @SerializedName("county")
    private long county;
    /**
     * The three names stay null when their keys are missing.
     */
    @Expose(serialize = false)
    @SerializedName("province_name")
    private String province_name;
    @Expose(serialize = false)
    @SerializedName("city_name")
    private String city_name;
    @Expose(serialize = false)
    @SerializedName("county_name")
    private String county_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getProvince() {
        return province;
    }

    public void setProvince(long province) {
        this.province = province;
    }

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public long getCounty() {
        return county;
    }

    public void setCounty(long county) {
        this.county = county;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    /**
     * The three region names joined with no separator, as Profile.getPCC.
     */
    public String getPCC() {
        // For "A", "B" and "C" this returns "ABC". A null name appears as the text "null" because
        // string concatenation renders null that way.
        return province_name + city_name + county_name;
    }
}
