/*
 * Maps a brand record from JSON through Gson: a numeric id, a display name and a logo, all exposed
 * for reading only.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Machine brand from common/getCarBrand; logo is a full image URL.
 */
public class ZpBrand {
    /**
     * The id is a long, and an absent key leaves 0.
     */
    @Expose(serialize = false)
    @SerializedName("id")
    private long id;
    @Expose(serialize = false)
    @SerializedName("brand_name")
    private String brand_name;
    /**
     * The logo is used exactly as served. Unlike the path fields, no prefix is added to it.
     */
    @Expose(serialize = false)
    @SerializedName("logo")
    private String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
