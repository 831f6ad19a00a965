/*
 * Gathers a product reply from JSON: a ZpBrandInfo under brandinfo, a ZpDetailPro under detailpro,
 * the favoryflag int, a ZpPage for paging, and lists of ZpComment and ZpCar. Each part is stored
 * as Gson read it. A part whose key is missing stays null, or 0 in the case of favoryflag.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpProductInfo {
    @Expose(serialize = false)
    @SerializedName("brandinfo")
    private ZpBrandInfo brandInfo;
    @Expose(serialize = false)
    @SerializedName("detailpro")
    private ZpDetailPro detailpro;

    public int getFavoryflag() {
        return favoryflag;
    }

    public void setFavoryflag(int favoryflag) {
        this.favoryflag = favoryflag;
    }

    @Expose(serialize = false)
    @SerializedName("favoryflag")
    private int favoryflag;


    /**
     * page reuses ZpPage, so its counts and flags come straight from the nested page object with
     * no checks.
     */
    @Expose(serialize = false)
    @SerializedName("page")
    private ZpPage page;


    public ZpPage getPage() {
        return page;
    }

    public void setPage(ZpPage page) {
        this.page = page;
    }

    @Expose(serialize = false)
    @SerializedName("comments")
    private ArrayList<ZpComment> comments;

    @Expose(serialize = false)
    @SerializedName("car_list")
    private ArrayList<ZpCar> car_list;

    public ArrayList<ZpCar> getCar_list() {
        return car_list;
    }

    public void setCar_list(ArrayList<ZpCar> car_list) {
        this.car_list = car_list;
    }

    public ZpBrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(ZpBrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public ZpDetailPro getDetailpro() {
        return detailpro;
    }

    public void setDetailpro(ZpDetailPro detailpro) {
        this.detailpro = detailpro;
    }

    public ArrayList<ZpComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ZpComment> comments) {
        this.comments = comments;
    }
}
