/*
 * Gson model of one node in the product type tree: an id, a name and a type code, with the node's
 * sub-types nested as further ZpSort objects under the children key, so the tree can be any depth.
 * Under a Gson built to honour @Expose, every field is read from JSON but left out of serialized
 * output.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Product type from common/productType, with its sub-types under "children".
 */
public class ZpSort {
    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("type_code")
    private String type_code;
    /**
     * Gson leaves this null when a node has no children key, so code walking the tree must check
     * for null before iterating.
     */
    @Expose(serialize = false)
    @SerializedName("children")
    private ArrayList<ZpSort> zpSort;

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

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public ArrayList<ZpSort> getZpSort() {
        return zpSort;
    }

    public void setZpSort(ArrayList<ZpSort> zpSort) {
        this.zpSort = zpSort;
    }
}
