/*
 * Carries the single integer caId read from the JSON result; a missing key leaves it at 0.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpAddAddressRst {

    @Expose(serialize = false)
    @SerializedName("caId")
    private int caId;

    public int getCaId() {
        return caId;
    }

    public void setCaId(int caId) {
        this.caId = caId;
    }
}
