/*
 * Wraps the single integer favorycount from a JSON response. Gson leaves it at 0 when the key is
 * absent, so a zero cannot be told apart from a missing value.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//关注数
public class ZpFavoryCount {


    @Expose(serialize = false)
    @SerializedName("favorycount")
    private int favorycount;

    public int getFavorycount() {
        return favorycount;
    }

    public void setFavorycount(int favorycount) {
        this.favorycount = favorycount;
    }
}
