/*
 * Holds one coupon record that Gson fills from JSON. When Gson honors @Expose, every field is read
 * but never written. The dates stay raw strings, the ids and flags are ints, and cost is a double.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCoupon {
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @SerializedName("userid")
    @Expose(serialize = false)
    private int userid;

    public  String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String  create_date) {
        this.create_date = create_date;
    }

    @SerializedName("create_date")
    @Expose(serialize = false)
    private String create_date;

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    /**
     * used is an int, not a boolean. Gson reads a JSON number such as 0 or 1 here, but a JSON true
     * or false throws JsonSyntaxException.
     */
    @SerializedName("used")
    @Expose(serialize = false)
    private int used;
    public String getNo() {
        return no;
    }

    public void setNo(String  no) {
        this.no = no;
    }

    /**
     * no is a String, so a numeric JSON value such as 123 is kept as the text "123" rather than
     * being rejected.
     */
    @SerializedName("no")
    @Expose(serialize = false)
    private String no;

    public int getMinamount() {
        return minamount;
    }

    public void setMinamount(int minamount) {
        this.minamount = minamount;
    }

    /**
     * minamount is an int while cost is a double. A fractional minimum such as 99.5 in the JSON
     * fails to parse here, whereas cost accepts it.
     */
    @SerializedName("minamount")
    @Expose(serialize = false)
    private int minamount;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    @SerializedName("mid")
    @Expose(serialize = false)
    private int mid;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @SerializedName("cid")
    @Expose(serialize = false)
    private int cid;

    public String  getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String  expiration_date) {
        this.expiration_date = expiration_date;
    }
    /**
     * expiration_date and alive_date are kept as unparsed strings, so any comparison between them
     * has to parse them first.
     */
    @SerializedName("expiration_date")
    @Expose(serialize = false)
    private String expiration_date;

    public String  getAlive_date() {
        return alive_date;
    }

    public void setAlive_date(String  alive_date) {
        this.alive_date = alive_date;
    }

    @SerializedName("alive_date")
    @Expose(serialize = false)
    private String alive_date;


    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    @SerializedName("cost")
    @Expose(serialize = false)
    private double cost;
}
