/*
 * Maps a product record from JSON through Gson: a numeric pid, name, shop name, image file name
 * and two prices, all exposed for reading only. Because the prices are Strings, no double rounding
 * touches them, but any arithmetic on them first needs parsing.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Product cell of the home and self-run pages. Both prices are kept as served text, so "12.50"
 * shows as "12.50"; an empty limit_price means there is no limited price.
 */
public class ZpProduct {
    /**
     * pid is an int, and an absent key leaves 0.
     */
    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("shop_name")
    private String shop_name;
    /**
     * img_s is an image file name as served. This class adds no host or path to it.
     */
    @Expose(serialize = false)
    @SerializedName("img_s")
    private String img_s;
    @Expose(serialize = false)
    @SerializedName("price")
    private String price;
    /**
     * An absent limit_price key leaves the field null rather than empty text.
     */
    @Expose(serialize = false)
    @SerializedName("limit_price")
    private String limit_price;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(String limit_price) {
        this.limit_price = limit_price;
    }
}
