/*
 * Reads the single ordercount number from JSON; a missing key leaves 0, which looks the same as a
 * real count of zero.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpOrderListCount {

    @Expose(serialize = false)
    @SerializedName("ordercount")
    private int ordercount;

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }
}
