/*
 * Holds one JSON response made of four lists: type menus, type attribute ids, listed products and
 * brands. Each @SerializedName maps a JSON key onto a field with a different name; for example,
 * typemenulist fills zpTypeMenus. Under a Gson instance that honors @Expose, every field is read
 * from input but never written to output.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 分型  实体类
 */
public class ZpTypeResult {
    /**
     * An absent key leaves the matching list null rather than empty, so any getter in this class
     * can return null.
     */
    @Expose(serialize = false)
    @SerializedName("typemenulist")
    private ArrayList<ZpTypeMenu> zpTypeMenus;

    @Expose(serialize = false)
    @SerializedName("type_attids")
    private ArrayList<ZpTypeAttids> zpTypeAttidses;

    @Expose(serialize = false)
    @SerializedName("productlist")
    private ArrayList<ZpListProduct> zpListProducts;

    @Expose(serialize = false)
    @SerializedName("brands")
    private ArrayList<ZpBrandInfo> zpBrandInfos;

    public ArrayList<ZpBrandInfo> getZpBrandInfos() {
        return zpBrandInfos;
    }

    public void setZpBrandInfos(ArrayList<ZpBrandInfo> zpBrandInfos) {
        this.zpBrandInfos = zpBrandInfos;
    }

    public ArrayList<ZpTypeMenu> getZpTypeMenus() {
        return zpTypeMenus;
    }

    public void setZpTypeMenus(ArrayList<ZpTypeMenu> zpTypeMenus) {
        this.zpTypeMenus = zpTypeMenus;
    }

    public ArrayList<ZpTypeAttids> getZpTypeAttidses() {
        return zpTypeAttidses;
    }

    public void setZpTypeAttidses(ArrayList<ZpTypeAttids> zpTypeAttidses) {
        this.zpTypeAttidses = zpTypeAttidses;
    }

    public ArrayList<ZpListProduct> getZpListProducts() {
        return zpListProducts;
    }

    public void setZpListProducts(ArrayList<ZpListProduct> zpListProducts) {
        this.zpListProducts = zpListProducts;
    }
}
