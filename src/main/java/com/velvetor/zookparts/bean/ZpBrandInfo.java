/*
 * Pairs an int id with a name, filled either by Gson from the "id" and "name" keys or directly
 * through the two-argument constructor.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpBrandInfo {
    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;

    /**
     * Gives Gson a no-argument constructor to call. The fields keep 0 and null for keys that are
     * absent.
     */
    public ZpBrandInfo() {
    }

    public ZpBrandInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
