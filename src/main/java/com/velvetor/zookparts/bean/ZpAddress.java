/*
 * Maps one delivery address record from JSON through Gson, using the key in each @SerializedName.
 * Under an expose-only Gson the fields are read but never written. ca_id identifies the record,
 * province, city and county are numeric region ids with their display names alongside, and
 * areaname is a further name kept as served. The class itself does no joining or formatting of
 * these parts.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery address. Serializable because a picked address goes back to the order screens as an
 * Intent extra. isdefault 0 marks the default address.
 */
public class ZpAddress implements Serializable {
    /**
     * ca_id is an int, and an absent key leaves 0.
     */
    @Expose(serialize = false)
    @SerializedName("ca_id")
    private int ca_id;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("address")
    private String address;
    @Expose(serialize = false)
    @SerializedName("mobile")
    private String mobile;
    /**
     * tel is kept apart from mobile. Either one is null when its key is absent.
     */
    @Expose(serialize = false)
    @SerializedName("tel")
    private String tel;
    /**
     * Region ids are ints here, while Consignee keeps the same ids as longs.
     */
    @Expose(serialize = false)
    @SerializedName("province")
    private int province;
    @Expose(serialize = false)
    @SerializedName("city")
    private int city;
    @Expose(serialize = false)
    @SerializedName("county")
    private int county;
    @Expose(serialize = false)
    @SerializedName("province_name")
    private String province_name;
    @Expose(serialize = false)
    @SerializedName("city_name")
    private String city_name;
    @Expose(serialize = false)
    @SerializedName("county_name")
    private String county_name;
    /**
     * Any value other than 0 means not default. An absent key also deserializes to 0, and so reads
     * as the default.
     */
    @Expose(serialize = false)
    @SerializedName("isdefault")
    private int isdefault;
    /**
     * This class never combines areaname with the province, city or county names.
     */
    @Expose(serialize = false)
    @SerializedName("areaname")
    private String areaname;

    public int getCa_id() {
        return ca_id;
    }

    public void setCa_id(int ca_id) {
        this.ca_id = ca_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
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

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
