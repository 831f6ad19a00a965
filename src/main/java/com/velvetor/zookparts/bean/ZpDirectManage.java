/*
 * Holds three lists that Gson reads from one JSON object under the keys advs, floors and hotbrand.
 * The class has no logic of its own: callers read and replace each list through a plain getter and
 * setter.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页自营广告
 */
public class ZpDirectManage {

    /**
     * Gson can create instances through this no-argument constructor. No field has an initializer,
     * so each list stays null until its key appears in the JSON or a setter runs.
     */
    public ZpDirectManage() {
    }

    @Expose(serialize = false)
    @SerializedName("advs")
    private ArrayList<ZpAdv> advs;
    @Expose(serialize = false)
    @SerializedName("floors")
    private ArrayList<ZpFloors> floors;
    @Expose(serialize = false)
    @SerializedName("hotbrand")
    private ArrayList<ZpBrandInfo> hotbrand;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public ArrayList<ZpAdv> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<ZpAdv> advs) {
        this.advs = advs;
    }

    public ArrayList<ZpFloors> getFloors() {
        return floors;
    }

    public void setFloors(ArrayList<ZpFloors> floors) {
        this.floors = floors;
    }

    public ArrayList<ZpBrandInfo> getHotbrand() {
        return hotbrand;
    }

    public void setHotbrand(ArrayList<ZpBrandInfo> hotbrand) {
        this.hotbrand = hotbrand;
    }
}
