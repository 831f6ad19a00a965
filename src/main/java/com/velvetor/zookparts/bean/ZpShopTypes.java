package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product category of a factory-direct shop (ZpSingleShop "shoptypes"). id is a product
 * type id, dfid the shop it belongs to.
 */
public class ZpShopTypes {

    @Expose(serialize = false)
    @SerializedName("id")
    private int id;

    @Expose(serialize = false)
    @SerializedName("name")
    private String name;

    @Expose(serialize = false)
    @SerializedName("dfid")
    private int dfid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }
}
