/*
 * Maps a JSON reply holding two price strings and lists of ZpShoppingPro items, ZpAddress entries
 * and ZpPay methods. All fields are deserialize-only under an @Expose-filtering Gson.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpOrderTGInfo {
    @Expose(serialize = false)
    @SerializedName("actualpay")
    String actualpay;

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getActualpay() {
        return actualpay;
    }

    public void setActualpay(String actualpay) {
        this.actualpay = actualpay;
    }

    @Expose(serialize = false)
    @SerializedName("sumprice")
    String sumprice;

    @Expose(serialize = false)
    @SerializedName("pros")
    private ArrayList<ZpShoppingPro> pros;

    public ArrayList<ZpShoppingPro> getPros() {
        return pros;
    }

    public void setPros(ArrayList<ZpShoppingPro> pros) {
        this.pros = pros;
    }

    @Expose(serialize = false)
    @SerializedName("consigns")
    private ArrayList<ZpAddress> consigns;

    public ArrayList<ZpAddress> getConsigns() {
        return consigns;
    }

    public void setConsigns(ArrayList<ZpAddress> consigns) {
        this.consigns = consigns;
    }


    @Expose(serialize = false)
    @SerializedName("pays")
    private ArrayList<ZpPay> pays;

    public ArrayList<ZpPay> getPays() {
        return pays;
    }

    public void setPays(ArrayList<ZpPay> pays) {
        this.pays = pays;
    }
}
