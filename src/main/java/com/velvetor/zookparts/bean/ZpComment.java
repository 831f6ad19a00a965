/*
 * Maps one product review from JSON through Gson, with each field exposed for deserialization
 * only.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Product review: fenshu is the score, xinde the review text, name the reviewer.
 */
public class ZpComment {
    /**
     * The score is an int. An absent key leaves 0, which looks the same as a real score of 0.
     */
    @Expose(serialize = false)
    @SerializedName("fenshu")
    private int fenshu;
    /**
     * The text fields stay null when their keys are missing from the reply.
     */
    @Expose(serialize = false)
    @SerializedName("xinde")
    private String xinde;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;

    public int getFenshu() {
        return fenshu;
    }

    public void setFenshu(int fenshu) {
        this.fenshu = fenshu;
    }

    public String getXinde() {
        return xinde;
    }

    public void setXinde(String xinde) {
        this.xinde = xinde;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
