/*
 * Maps a price entry from JSON with three double prices, fid and pid ints and a small image path.
 * No price is compared with or computed from another.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpProductsPrice {
    @Expose(serialize = false)
    @SerializedName("limit_price")
    private  double  limit_price;

    public double getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(double limit_price) {
        this.limit_price = limit_price;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    @Expose(serialize = false)
    @SerializedName("fid")
    private  int  fid;

    @Expose(serialize = false)
    @SerializedName("img_s")
    private  String  img_s;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Expose(serialize = false)
    @SerializedName("price")
    private  double  price;

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    @Expose(serialize = false)
    @SerializedName("current_price")
    private  double  current_price;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;

}
