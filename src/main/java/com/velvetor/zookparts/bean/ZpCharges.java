/*
 * Wraps the single ZpCharge that Gson reads from the "charge" key. The field is null when the key
 * is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCharges {
    @SerializedName("charge")
    @Expose(serialize = false)
    private ZpCharge charge;

    public ZpCharge getCharge() {
        return charge;
    }

    public void setCharge(ZpCharge charge) {
        this.charge = charge;
    }
}
