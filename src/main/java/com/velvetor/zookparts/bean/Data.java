/*
 * Holds account summary values read from a JSON response: integer status codes and counts, plus
 * text fields for the account's identity and contact details. Each field is tied to its JSON key
 * by @SerializedName. Each field is reached through a plain getter and setter pair that neither
 * checks nor converts the value.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose(serialize = false)

    @SerializedName("finance_status")
    private int finance_status;
    @Expose(serialize = false)
    @SerializedName("level_name")
    private String level_name;
    @Expose(serialize = false)
    @SerializedName("authstatus")
    private int authstatus;
    @Expose(serialize = false)
    @SerializedName("stationMsgCount")
    private int stationMsgCount;
    /**
     * Gson only assigns the keys it finds. Integer fields missing from the JSON keep the default
     * 0, and missing text fields stay null.
     */
    @Expose(serialize = false)
    @SerializedName("payordercount")
    private int payordercount;
    @Expose(serialize = false)
    @SerializedName("signordercount")
    private int signordercount;
    @Expose(serialize = false)
    @SerializedName("favorycount")
    private int favorycount;
    /**
     * Kept as a String, and nothing here converts it to a number.
     */
    @Expose(serialize = false)
    @SerializedName("mid")
    private String  mid;

    @Expose(serialize = false)
    @SerializedName("account")
    private String account;  //用户账户
    @Expose(serialize = false)
    @SerializedName("email")
    private String email;   //所属邮箱
    @Expose(serialize = false)
    @SerializedName("nick_name")
    private String nick_name;   //昵称
    @Expose(serialize = false)
    @SerializedName("mobile")
    private String mobile;   //所属手机
    @Expose(serialize = false)
    @SerializedName("last_login_date")
    private String last_login_date    ;   //上次登陆时间

    /**
     * Setters store the value as given, so code can build or adjust an instance by hand without
     * going through JSON.
     */
    public int getFinance_status() {
        return finance_status;
    }

    public void setFinance_status(int finance_status) {
        this.finance_status = finance_status;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public int getPayordercount() {
        return payordercount;
    }

    public void setPayordercount(int payordercount) {
        this.payordercount = payordercount;
    }

    public int getSignordercount() {
        return signordercount;
    }

    public void setSignordercount(int signordercount) {
        this.signordercount = signordercount;
    }

    public int getFavorycount() {
        return favorycount;
    }

    public void setFavorycount(int favorycount) {
        this.favorycount = favorycount;
    }

    public int getStationMsgCount() {
        return stationMsgCount;
    }

    public void setStationMsgCount(int stationMsgCount) {
        this.stationMsgCount = stationMsgCount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLast_login_date() {
        return last_login_date;
    }

    public void setLast_login_date(String last_login_date) {
        this.last_login_date = last_login_date;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }
}
