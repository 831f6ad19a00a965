/*
 * Holds one entry of the list that ZpCollections reads under "favorys", as Gson maps it from JSON.
 * The entry has int ids, a name and shop name, a post date kept as raw text and three image paths.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCollection {
    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * productType is filled from the JSON key "type", while the getter and setter use the Java
     * name. Searching the code for "type" therefore finds only the annotation.
     */
    @SerializedName("type")
    @Expose(serialize = false)
    private int productType;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    @SerializedName("fid")
    @Expose
    private int fid;

    public String getP_no() {
        return p_no;
    }

    public void setP_no(String p_no) {
        this.p_no = p_no;
    }

    @SerializedName("p_no")
    @Expose(serialize = false)
    private String p_no;

    public String getName() {
        return name;
    }

    public void setName(String  name) {
        this.name = name;
    }

    @SerializedName("name")
    @Expose(serialize = false)
    private String name;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @SerializedName("pid")
    @Expose(serialize = false)
    private int pid;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    @SerializedName("mid")
    @Expose(serialize = false)
    private int mid;

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    /**
     * post_date stays a String because Gson does no date parsing here. Any formatting or
     * comparison has to parse it first.
     */
    @SerializedName("post_date")
    @Expose(serialize = false)
    private String post_date;
    /**
     * img_s, img_m and img_l each map to a key of the same name. Any one of them is null when its
     * key is absent.
     */
    @SerializedName("img_s")
    @Expose(serialize = false)
    private String img_s;

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    public String getImg_l() {
        return img_l;
    }

    public void setImg_l(String img_l) {
        this.img_l = img_l;
    }

    public String getImg_m() {
        return img_m;
    }

    public void setImg_m(String img_m) {
        this.img_m = img_m;
    }

    @SerializedName("img_l")
    @Expose(serialize = false)
    private String img_l;
    @SerializedName("img_m")
    @Expose(serialize = false)
    private String img_m;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    @SerializedName("shop_name")
    @Expose(serialize = false)
    private String shop_name;

}
