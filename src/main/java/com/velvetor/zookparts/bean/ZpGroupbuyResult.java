/*
 * Wraps one response parsed by Gson: the groupbuys array becomes a list of ZpGroupbuy, pc holds a
 * ZpPage object and websiteurl holds a plain string. Gson fills the three fields independently, so
 * a response without groupbuys leaves that list null while the other fields may still be set.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpGroupbuyResult {

    @Expose(serialize = false)
    @SerializedName("websiteurl")
    private String websiteurl;
    @Expose(serialize = false)
    @SerializedName("pc")
    private ZpPage pc;

    @Expose(serialize = false)
    @SerializedName("groupbuys")
    private ArrayList<ZpGroupbuy> groupbuys;

    public ArrayList<ZpGroupbuy> getGroupbuys() {
        return groupbuys;
    }

    public void setGroupbuys(ArrayList<ZpGroupbuy> groupbuys) {
        this.groupbuys = groupbuys;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    public ZpPage getPc() {
        return pc;
    }

    public void setPc(ZpPage pc) {
        this.pc = pc;
    }

}
