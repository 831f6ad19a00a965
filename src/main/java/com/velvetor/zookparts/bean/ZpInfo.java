/*
 * Pairs a nested ZpProfile with a single nested ZpAddress, both decoded by Gson from the profile
 * and consignees keys of one JSON object.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 个人信息
 */
public class ZpInfo {

    @Expose(serialize = false)
    @SerializedName("profile")
    private ZpProfile profile;

    public ZpProfile getProfile() {
        return profile;
    }

    public void setProfile(ZpProfile profile) {
        this.profile = profile;
    }

    /**
     * Declared as one ZpAddress rather than a list, so the JSON value for consignees must be an
     * object. An array there makes Gson fail with a JsonSyntaxException.
     */
    @Expose(serialize = false)
    @SerializedName("consignees")
    private ZpAddress consignees;


    public ZpAddress getConsignees() {
        return consignees;
    }

    public void setConsignees(ZpAddress consignees) {
        this.consignees = consignees;
    }

}
