/*
 * Holds the price breakdown of an order as Gson reads it from JSON, with one double per key and
 * plain getters and setters. Nothing here does arithmetic between the values. Every field is
 * marked @Expose(serialize = false), so a Gson built with excludeFieldsWithoutExposeAnnotation
 * reads these keys but writes none of them back.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpOrderDetails {
    /**
     * These fields have no access modifier, so code in the same package can read or change them
     * without going through the accessors. A key absent from the JSON leaves its field at 0.0.
     */
    @Expose(serialize = false)
    @SerializedName("dtotal")
    double dtotal;//总价格
    @Expose(serialize = false)
    @SerializedName("dyw")
    double dyw;//已完成返利
    @Expose(serialize = false)
    @SerializedName("dye")
    double dye;//可使用余额
    @Expose(serialize = false)
    @SerializedName("dzf")
    double dzf;//可使用代金券

    @Expose(serialize = false)
    @SerializedName("dmanjian")
    double dmanjian;//满减

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    /**
     * pay and getzf are bound only by their JSON keys; nothing in this class links them to the
     * other amounts.
     */
    @Expose(serialize = false)
    @SerializedName("pay")
    double pay;

    @Expose(serialize = false)
    @SerializedName("dyunfei")
    double dyunfei;//运费

    public double getGetzf() {
        return getzf;
    }

    public void setGetzf(double getzf) {
        this.getzf = getzf;
    }

    @Expose(serialize = false)
    @SerializedName("getzf")
    double getzf;

    public double getDyunfei() {
        return dyunfei;
    }

    public void setDyunfei(double dyunfei) {
        this.dyunfei = dyunfei;
    }

    public double getDtotal() {
        return dtotal;
    }

    public void setDtotal(double dtotal) {
        this.dtotal = dtotal;
    }

    public double getDyw() {
        return dyw;
    }

    public void setDyw(double dyw) {
        this.dyw = dyw;
    }

    public double getDye() {
        return dye;
    }

    public void setDye(double dye) {
        this.dye = dye;
    }

    public double getDzf() {
        return dzf;
    }

    public void setDzf(double dzf) {
        this.dzf = dzf;
    }

    public double getDmanjian() {
        return dmanjian;
    }

    public void setDmanjian(double dmanjian) {
        this.dmanjian = dmanjian;
    }
}
