package com.Test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of common/testcode: imagecode is a base64 image, like ZpMobileCode's pic.
 */
public class ZpImCode {
    @Expose(serialize = false)
    @SerializedName("imagecode")
    private String imagecode;

    public String getImagecode() {
        return imagecode;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }
}
