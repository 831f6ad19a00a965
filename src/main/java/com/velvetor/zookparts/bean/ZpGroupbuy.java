/*
 * Holds one offer record decoded by Gson. It contains product ids, names and images, a group price
 * and an older price, purchase counts, and start and end values in three forms. Those forms are
 * the strings starttime, endtime and creattime, the ints begin, end, laststart and lastend, and
 * the long endMillisec. Field declarations are mixed in among the accessors, which does not matter
 * to Gson because it collects every field of the class by reflection wherever it is declared. No
 * method computes anything; each accessor reads or writes one field.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 团购
 */
public class ZpGroupbuy {
    @Expose(serialize = false)
    @SerializedName("active_type")
    private int active_type;
    @Expose(serialize = false)
    @SerializedName("actstatus")
    private int actstatus;
    /**
     * The int start and end values are kept apart from the string times and from endMillisec. No
     * code here keeps these forms consistent with one another.
     */
    @Expose(serialize = false)
    @SerializedName("lastend")
    private int lastend;
    @Expose(serialize = false)
    @SerializedName("laststart")
    private int laststart;
    @Expose(serialize = false)
    @SerializedName("leave")
    private int leave;
    @Expose(serialize = false)
    @SerializedName("description")
    private String description;
    @Expose(serialize = false)
    @SerializedName("level_id")
    private int level_id;
    /**
     * Like the other int counts, maxbuy is 0 when its key is absent. This class does not check
     * buynum against maxbuy.
     */
    @Expose(serialize = false)
    @SerializedName("maxbuy")
    private int maxbuy;
    /**
     * Both price fields, old_prices and groupprice, are doubles and are stored as parsed. Nothing
     * here compares them or derives a discount.
     */
    @Expose(serialize = false)
    @SerializedName("old_prices")
    private double old_prices;

    @Expose(serialize = false)
    @SerializedName("endmillisec")
    private long endMillisec;

    @Expose(serialize = false)
    @SerializedName("buynum")
    private int buynum;

    public int getActstatus() {
        return actstatus;
    }

    public int getLastend() {
        return lastend;
    }

    public int getLaststart() {
        return laststart;
    }

    public void setActstatus(int actstatus) {
        this.actstatus = actstatus;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastend(int lastend) {
        this.lastend = lastend;
    }

    public void setLaststart(int laststart) {
        this.laststart = laststart;
    }

    /**
     * Returns the raw long exactly as parsed. Nothing here compares it with the current clock.
     */
    public long getEndMillisec() {
        return endMillisec;
    }

    public void setEndMillisec(long endMillisec) {
        this.endMillisec = endMillisec;
    }

    /**
     * The end time is kept as unparsed text. Gson also accepts a numeric JSON value here and
     * stores it as its text form, so callers that need a date must parse the string themselves.
     */
    @Expose(serialize = false)
    @SerializedName("endtime")
    private String endtime;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * An int, not a boolean, so only a numeric JSON value parses into it.
     */
    @Expose(serialize = false)
    @SerializedName("isup")
    private int isup;

    public int getIsup() {
        return isup;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    public int getBuynum() {
        return buynum;
    }

    public void setBuynum(int buynum) {
        this.buynum = buynum;
    }

    public double getOld_prices() {
        return old_prices;
    }

    public void setOld_prices(double old_prices) {
        this.old_prices = old_prices;
    }

    @Expose(serialize = false)
    @SerializedName("prd_id")
    private int prd_id;

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }

    @Expose(serialize = false)
    @SerializedName("starttime")
    private String starttime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    public void setMaxbuy(int maxbuy) {
        this.maxbuy = maxbuy;
    }

    /**
     * gbid, pid, prd_id and level_id are independent ids. Gson fills each one from its own key,
     * and nothing here checks that they refer to one another.
     */
    @Expose(serialize = false)
    @SerializedName("gbid")
    private int gbid;
    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;
    @Expose(serialize = false)
    @SerializedName("p_no")
    private String p_no;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("img_s")
    private String img_s;
    @Expose(serialize = false)
    @SerializedName("begin")
    private int begin;
    @Expose(serialize = false)
    @SerializedName("end")
    private int end;
    @Expose(serialize = false)
    @SerializedName("creattime")
    private String creattime;
    @Expose(serialize = false)
    @SerializedName("ad_img")
    private String ad_img;
    @Expose(serialize = false)
    @SerializedName("groupprice")
    private double groupprice;


    public int getGbid() {
        return gbid;
    }

    public void setGbid(int gbid) {
        this.gbid = gbid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getP_no() {
        return p_no;
    }

    public void setP_no(String p_no) {
        this.p_no = p_no;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    public int getActive_type() {
        return active_type;
    }

    public void setActive_type(int active_type) {
        this.active_type = active_type;
    }

    public double getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(double groupprice) {
        this.groupprice = groupprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

}
