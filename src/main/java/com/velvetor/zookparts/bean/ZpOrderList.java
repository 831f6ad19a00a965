/*
 * Wraps the orderlist array of a JSON reply. The list is null when the key is missing and empty
 * when the array is [].
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpOrderList {
    @Expose(serialize = false)
    @SerializedName("orderlist")
    private ArrayList<ZpOrder> orderlist;

    public ArrayList<ZpOrder> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(ArrayList<ZpOrder> orderlist) {
        this.orderlist = orderlist;
    }

}
