/*
 * Carries the list that Gson parses from the JSON key "area" into ZpCity objects. The field is
 * null, not an empty list, when the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpCityData {
    @SerializedName("area")
    @Expose(serialize = false)
    private ArrayList<ZpCity> zpCities;

    public ArrayList<ZpCity> getZpCities() {
        return zpCities;
    }

    public void setZpCities(ArrayList<ZpCity> zpCities) {
        this.zpCities = zpCities;
    }
}
