/*
 * Pairs a long id with a brand_name, either read by Gson from the "id" and "brand_name" keys or
 * built directly through the constructor.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSearchBrand {
    @Expose(serialize = false)
    @SerializedName("id")
    private long id;
    @Expose(serialize = false)
    @SerializedName("brand_name")
    private String brand_name;

    public ZpSearchBrand() {
    }

    /**
     * This constructor takes the name before the id, unlike ZpBrandInfo and ZpSearchProductType.
     */
    public ZpSearchBrand(String brand_name, long id) {
        this.brand_name = brand_name;
        this.id = id;
    }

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
}
