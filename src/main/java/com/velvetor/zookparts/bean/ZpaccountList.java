/*
 * Describes one entry of a membership card score record, as the class comment says, and Gson reads
 * it from JSON. Most fields are plain values with getters and setters, while getIs_frozen_str adds
 * a display label derived from is_frozen. Because that label comes from a method and not a field,
 * Gson never reads or writes it.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 会员卡积分详情
 */
public class ZpaccountList {

    @SerializedName("is_frozen")
    @Expose(serialize = false)
    private int is_frozen;
    /**
     * score_count is kept as a string while op_money is a double, so the two cannot be compared or
     * summed without a parse.
     */
    @SerializedName("score_count")
    @Expose(serialize = false)
    private String score_count;

    @SerializedName("oid")
    @Expose(serialize = false)
    private long oid;

    @SerializedName("op_money")
    @Expose(serialize = false)
    private double op_money;

    @SerializedName("log_type_name")
    @Expose(serialize = false)
    private String log_type_name;

    @SerializedName("post_date")
    @Expose(serialize = false)
    private String post_date;
    @SerializedName("score_time")
    @Expose(serialize = false)
    private String score_time;

    public int getIs_frozen() {
        return is_frozen;
    }

    public void setIs_frozen(int is_frozen) {
        this.is_frozen = is_frozen;
    }

    /**
     * Only the value 1 yields the frozen label. Any other number, such as 2 or the 0 that Gson
     * leaves when is_frozen is absent, yields the valid label.
     */
    public String getIs_frozen_str() {
        return is_frozen == 1 ? "冻结" : "有效";
    }

    public String getScore_count() {
        return score_count;
    }

    public void setScore_count(String score_count) {
        this.score_count = score_count;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public double getOp_money() {
        return op_money;
    }

    public void setOp_money(double op_money) {
        this.op_money = op_money;
    }

    public String getLog_type_name() {
        return log_type_name;
    }

    public void setLog_type_name(String log_type_name) {
        this.log_type_name = log_type_name;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getScore_time() {
        return score_time;
    }

    public void setScore_time(String score_time) {
        this.score_time = score_time;
    }

}
