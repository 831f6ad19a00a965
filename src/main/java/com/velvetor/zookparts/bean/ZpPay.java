/*
 * Describes one payment option read from JSON: its name, its pyid number and a description.
 * Instances fill the pays lists of ZpOrderInfo and ZpOrderTGInfo.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpPay {

    @Expose(serialize = false)
    @SerializedName("name")
    private  String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPyid() {
        return pyid;
    }

    public void setPyid(int pyid) {
        this.pyid = pyid;
    }

    @Expose(serialize = false)
    @SerializedName("pyid")
    private  int  pyid;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Expose(serialize = false)
    @SerializedName("description")
    private  String  description;
}
