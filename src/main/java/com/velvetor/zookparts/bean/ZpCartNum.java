/*
 * Reads the lowercase JSON key cartnum into the field cartNum as a long; @SerializedName bridges
 * the difference in case.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCartNum {

    @Expose(serialize = false)
    @SerializedName("cartnum")
    private long cartNum;

    public long getCartNum() {
        return cartNum;
    }

    public void setCartNum(long cartNum) {
        this.cartNum = cartNum;
    }
}
