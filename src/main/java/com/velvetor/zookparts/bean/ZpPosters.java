/*
 * Wraps the single poster object of a JSON reply in a ZpPoster field, which stays null when the
 * poster key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpPosters {

    @Expose(serialize = false)
    @SerializedName("poster")
    private ZpPoster zpPoster;

    public ZpPoster getZpPoster() {
        return zpPoster;
    }

    public void setZpPoster(ZpPoster zpPoster) {
        this.zpPoster = zpPoster;
    }


}
