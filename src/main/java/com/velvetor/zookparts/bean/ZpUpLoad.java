/*
 * Receives a filename and a website string from JSON through Gson. Both stay null if their keys
 * are missing, and both are left out of output when @Expose is honored.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpUpLoad {
    @SerializedName("filename")
    @Expose(serialize = false)
    private String filename;

    @SerializedName("website")
    @Expose(serialize = false)
    private String website;


    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
