/*
 * Wraps a single ZpAddress parsed from the JSON "address" object, which stays null when that key
 * is missing.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpAddresss {

    @Expose(serialize = false)
    @SerializedName("address")
    private ZpAddress address;

    public ZpAddress getAddress() {
        return address;
    }

    public void setAddress(ZpAddress address) {
        this.address = address;
    }
}
