/*
 * Holds one car type option parsed from JSON: an integer id plus a name string and a value string,
 * each read and written through a plain accessor pair.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCarType {

    /**
     * Missing keys leave id at 0 and the strings null, so an id of 0 may mean the key was absent.
     */
    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("car_type_name")
    private String car_type_name;
    @Expose(serialize = false)
    @SerializedName("car_type_value")
    private String car_type_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getCar_type_value() {
        return car_type_value;
    }

    public void setCar_type_value(String car_type_value) {
        this.car_type_value = car_type_value;
    }
}
