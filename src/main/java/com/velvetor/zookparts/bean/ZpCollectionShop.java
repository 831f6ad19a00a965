/*
 * Holds the list that Gson reads from the JSON key "favorys" as ZpShop objects. An @Expose-aware
 * Gson reads the list but never writes it, and it is null when the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpCollectionShop {

    @SerializedName("favorys")
    @Expose(serialize = false)
    private ArrayList<ZpShop> favorys;

    public ArrayList<ZpShop> getFavorys() {
        return favorys;
    }

    public void setFavorys(ArrayList<ZpShop> favorys) {
        this.favorys = favorys;
    }
}
