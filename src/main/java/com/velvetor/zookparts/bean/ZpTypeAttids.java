/*
 * Gson model of one filterable attribute of a product type: its display name and its allowed
 * values, each a ZpAttrValues read from the values key. Fields are only read, never serialized,
 * when Gson honours @Expose.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A filterable attribute of a product type, with its values under "values".
 */
public class ZpTypeAttids {
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("values")
    private ArrayList<ZpAttrValues> zpAttrValues;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ZpAttrValues> getZpAttrValues() {
        return zpAttrValues;
    }

    public void setZpAttrValues(ArrayList<ZpAttrValues> zpAttrValues) {
        this.zpAttrValues = zpAttrValues;
    }
}
