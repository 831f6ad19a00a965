/*
 * Holds the list that Gson reads from "favorys" as ZpCollection entries. ZpCollectionShop reads
 * the same key into ZpShop objects, so the caller picks whichever class matches the response.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpCollections {
    @SerializedName("favorys")
    @Expose(serialize = false)
    private ArrayList<ZpCollection> favorys;

    public ArrayList<ZpCollection> getFavorys() {
        return favorys;
    }

    public void setFavorys(ArrayList<ZpCollection> favorys) {
        this.favorys = favorys;
    }
}
