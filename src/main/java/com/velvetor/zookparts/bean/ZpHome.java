/*
 * Holds what Gson decodes from one JSON object: a defaultsearch string, a list of ZpAdv, three
 * separate ZpProduct lists and a list of ZpPoster. Each list is built only when its key is
 * present, so any of them may be null, and each getter returns the stored list itself rather than
 * a copy.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页
 */
public class ZpHome {

    @Expose(serialize = false)
    @SerializedName("defaultsearch")
    private String defaultsearch;
    @Expose(serialize = false)
    @SerializedName("advs")
    private ArrayList<ZpAdv> advs;
    /**
     * The three product lists differ only in their JSON key. The digits in recproducts4,
     * recproducts5 and recproducts6 are just part of the key names, and nothing here ties them to
     * list sizes.
     */
    @Expose(serialize = false)
    @SerializedName("recproducts4")
    private ArrayList<ZpProduct> recproducts4;
    @Expose(serialize = false)
    @SerializedName("recproducts5")
    private ArrayList<ZpProduct> recproducts5;
    @Expose(serialize = false)
    @SerializedName("recproducts6")
    private ArrayList<ZpProduct> recproducts6;
    @Expose(serialize = false)
    @SerializedName("posters")
    private ArrayList<ZpPoster> zpPosters;

    public String getDefaultsearch() {
        return defaultsearch;
    }

    public void setDefaultsearch(String defaultsearch) {
        this.defaultsearch = defaultsearch;
    }

    public ArrayList<ZpPoster> getZpPosters() {
        return zpPosters;
    }

    public void setZpPosters(ArrayList<ZpPoster> zpPosters) {
        this.zpPosters = zpPosters;
    }

    public ArrayList<ZpProduct> getRecproducts4() {
        return recproducts4;
    }

    public void setRecproducts4(ArrayList<ZpProduct> recproducts4) {
        this.recproducts4 = recproducts4;
    }

    public ArrayList<ZpProduct> getRecproducts5() {
        return recproducts5;
    }

    public void setRecproducts5(ArrayList<ZpProduct> recproducts5) {
        this.recproducts5 = recproducts5;
    }

    public ArrayList<ZpProduct> getRecproducts6() {
        return recproducts6;
    }

    public void setRecproducts6(ArrayList<ZpProduct> recproducts6) {
        this.recproducts6 = recproducts6;
    }

    public ArrayList<ZpAdv> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<ZpAdv> advs) {
        this.advs = advs;
    }

}
