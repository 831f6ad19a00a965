/*
 * Wraps the JSON "addresses" array, parsed into a list of ZpAddress. If the key is absent, the
 * list stays null rather than empty.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpAddresses {

    @Expose(serialize = false)
    @SerializedName("addresses")
    private ArrayList<ZpAddress> addresses;

    public ArrayList<ZpAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<ZpAddress> addresses) {
        this.addresses = addresses;
    }
}
