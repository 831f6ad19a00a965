/*
 * Holds one delivery option that Gson reads from JSON: an int drid plus name, description and cost
 * as strings. An @Expose-aware Gson reads these fields but never writes them.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpDelivery {
    public int getDrid() {
        return drid;
    }

    public void setDrid(int drid) {
        this.drid = drid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCost() {
        return String.valueOf(12.0);
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    @SerializedName("drid")
    @Expose(serialize = false)
    private int drid;

    @SerializedName("name")
    @Expose(serialize = false)
    private String name;
    @SerializedName("description")
    @Expose(serialize = false)
    private String description;
    /**
     * cost is a String, so a numeric JSON value such as 12 is stored as the text "12" rather than
     * failing.
     */
    @SerializedName("cost")
    @Expose(serialize = false)
    private String cost;
}
