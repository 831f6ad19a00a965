/*
 * Carries the single auth_pro string read from JSON; it is only stored and returned, never parsed
 * or checked here.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpAuthContent {

    @Expose(serialize = false)
    @SerializedName("auth_pro")
    private String auth_pro;

    public String getAuth_pro() {
        return auth_pro;
    }

    public void setAuth_pro(String auth_pro) {
        this.auth_pro = auth_pro;
    }
}
