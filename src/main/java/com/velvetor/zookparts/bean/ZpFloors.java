/*
 * Describes one section of a listing as parsed by Gson: a few text and image strings, several
 * integer ids, a sort value, and two nested lists of ZpProduct and ZpShop entries. A field is
 * filled only when its key appears in the JSON, so an absent list stays null rather than becoming
 * empty.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页自营楼层
 */
public class ZpFloors {

    @Expose(serialize = false)
    @SerializedName("floor_name")
    private String floor_name;
    @Expose(serialize = false)
    @SerializedName("title")
    private String title;
    @Expose(serialize = false)
    @SerializedName("spf_id")
    private int spf_id;
    @Expose(serialize = false)
    @SerializedName("adv_img")
    private String adv_img;
    @Expose(serialize = false)
    @SerializedName("df_id")
    private int df_id;
    @Expose(serialize = false)
    @SerializedName("pspid")
    private int pspid;
    @Expose(serialize = false)
    @SerializedName("psid")
    private int psid;
    /**
     * For this key Gson builds a new ArrayList holding one ZpProduct per array element. An empty
     * JSON array gives an empty list, and a missing key leaves the field null; shops behaves the
     * same way.
     */
    @Expose(serialize = false)
    @SerializedName("products")
    private ArrayList<ZpProduct> products;
    @Expose(serialize = false)
    @SerializedName("shops")
    private ArrayList<ZpShop> shops;
    /**
     * This value is only stored. Nothing in this class orders floors by it, so any ordering has to
     * be applied where the list of floors is held.
     */
    @Expose(serialize = false)
    @SerializedName("sort")
    private int sort;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPspid() {
        return pspid;
    }

    public void setPspid(int pspid) {
        this.pspid = pspid;
    }

    public int getPsid() {
        return psid;
    }

    public void setPsid(int psid) {
        this.psid = psid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<ZpShop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<ZpShop> shops) {
        this.shops = shops;
    }

    public int getDf_id() {
        return df_id;
    }

    public void setDf_id(int df_id) {
        this.df_id = df_id;
    }

    public String getAdv_img() {
        return adv_img;
    }

    public void setAdv_img(String adv_img) {
        this.adv_img = adv_img;
    }

    public ArrayList<ZpProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ZpProduct> products) {
        this.products = products;
    }

    public int getSpf_id() {
        return spf_id;
    }

    public void setSpf_id(int spf_id) {
        this.spf_id = spf_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
