/*
 * Holds the JSON response for one purchase list, as the class comment names it: three lists of
 * nested beans, several amounts as doubles, a group of give strings and three integer counts. Gson
 * fills each field from the key in its @SerializedName. Every field is marked @Expose(serialize =
 * false), so when Gson is built to honor @Expose the data is read from JSON but left out when the
 * object is written back. The class computes nothing itself: each getter returns the stored value
 * and each setter replaces it.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 进货单
 */
public class ZpSuperCart {

    /**
     * When the products key is missing from the JSON, Gson leaves this list null, so callers must
     * check it before iterating. The same holds for storecards and storeinfo.
     */
    @SerializedName("products")
    @Expose(serialize = false)
    private ArrayList<ZpShoppingPro> products;

    @SerializedName("storecards")
    @Expose(serialize = false)
    private ArrayList<ZpStoreCard> storecards;

    @SerializedName("storeinfo")
    @Expose(serialize = false)
    private ArrayList<ZpStoreInfo> storeinfo;

    /**
     * The seven double amounts below stay 0.0 when their keys are absent, so a zero can mean
     * either a real zero or no value sent.
     */
    @SerializedName("total_cx_score")
    @Expose(serialize = false)
    private double total_cx_score;
    @SerializedName("cost_percent")
    @Expose(serialize = false)
    private double cost_percent;
    @SerializedName("last_total")
    @Expose(serialize = false)
    private double last_total;
    @SerializedName("initscore")
    @Expose(serialize = false)
    private double initscore;

    @SerializedName("savetotal")
    @Expose(serialize = false)
    private double savetotal;

    @SerializedName("total")
    @Expose(serialize = false)
    private double total;
    @SerializedName("pricetotal")
    @Expose(serialize = false)
    private double pricetotal;

    /**
     * The give fields, including givegmoney, are kept as strings, so any arithmetic on them needs
     * a parse by the caller. Each stays null when its key is absent.
     */
    @SerializedName("givest")
    @Expose(serialize = false)
    private String givest;

    @SerializedName("givetype")
    @Expose(serialize = false)
    private String givetype;

    @SerializedName("givegname")
    @Expose(serialize = false)
    private String givegname;

    @SerializedName("givegmoney")
    @Expose(serialize = false)
    private String givegmoney;

    @SerializedName("giveimg")
    @Expose(serialize = false)
    private String giveimg;
    @SerializedName("give")
    @Expose(serialize = false)
    private String give;

    /**
     * The three counts default to 0 when their keys are missing, and nothing in this class keeps
     * them in step with the size of products.
     */
    @SerializedName("sum_product_quantity")
    @Expose(serialize = false)
    private int sum_product_quantity;
    @SerializedName("order_quantity")
    @Expose(serialize = false)
    private int order_quantity;
    @SerializedName("sum_quantity")
    @Expose(serialize = false)
    private int sum_quantity;

    public double getInitscore() {
        return initscore;
    }

    public void setInitscore(double initscore) {
        this.initscore = initscore;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getSavetotal() {
        return savetotal;
    }

    public void setSavetotal(double savetotal) {
        this.savetotal = savetotal;
    }

    public int getSum_product_quantity() {
        return sum_product_quantity;
    }

    public void setSum_product_quantity(int sum_product_quantity) {
        this.sum_product_quantity = sum_product_quantity;
    }

    public int getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(int order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public int getSum_quantity() {
        return sum_quantity;
    }

    public void setSum_quantity(int sum_quantity) {
        this.sum_quantity = sum_quantity;
    }

    public double getLast_total() {
        return last_total;
    }

    public void setLast_total(double last_total) {
        this.last_total = last_total;
    }

    public double getPricetotal() {
        return pricetotal;
    }

    public void setPricetotal(double pricetotal) {
        this.pricetotal = pricetotal;
    }

    public double getTotal_cx_score() {
        return total_cx_score;
    }

    public void setTotal_cx_score(double total_cx_score) {
        this.total_cx_score = total_cx_score;
    }

    public double getCost_percent() {
        return cost_percent;
    }

    public void setCost_percent(double cost_percent) {
        this.cost_percent = cost_percent;
    }

    /**
     * Returns the list object itself rather than a copy, so adding or removing items through it
     * changes this cart's contents.
     */
    public ArrayList<ZpShoppingPro> getProducts() {
        return products;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getProducts.
     */
    public void setProducts(ArrayList<ZpShoppingPro> products) {
        this.products = products;
    }

    public ArrayList<ZpStoreCard> getStorecards() {
        return storecards;
    }

    public void setStorecards(ArrayList<ZpStoreCard> storecards) {
        this.storecards = storecards;
    }

    public ArrayList<ZpStoreInfo> getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(ArrayList<ZpStoreInfo> storeinfo) {
        this.storeinfo = storeinfo;
    }

    public String getGivest() {
        return givest;
    }

    public void setGivest(String givest) {
        this.givest = givest;
    }

    public String getGiveimg() {
        return giveimg;
    }

    public void setGiveimg(String giveimg) {
        this.giveimg = giveimg;
    }

    public String getGivetype() {
        return givetype;
    }

    public void setGivetype(String givetype) {
        this.givetype = givetype;
    }

    public String getGivegname() {
        return givegname;
    }

    public void setGivegname(String givegname) {
        this.givegname = givegname;
    }

    public String getGivegmoney() {
        return givegmoney;
    }

    public void setGivegmoney(String givegmoney) {
        this.givegmoney = givegmoney;
    }
}
