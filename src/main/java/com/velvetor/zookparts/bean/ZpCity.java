/*
 * Maps one region entry from JSON through Gson: an int id and its title, exposed for reading only.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One region (province, city or county) of ZpCityData's "area" list.
 */
public class ZpCity {
    /**
     * An absent id key leaves 0, which cannot be told apart from a real id of 0.
     */
    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
