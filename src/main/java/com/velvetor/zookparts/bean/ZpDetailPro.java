/*
 * Holds the full record of one product as Gson reads it from JSON. The record mixes text fields,
 * int ids and counters, doubles, and a list of ZpImage entries under "imgs". Every field carries
 * @Expose(serialize = false), so a Gson that honors @Expose reads all of them and writes none
 * back. The getters and setters add no checks or derived values, so callers see exactly what the
 * JSON sent, or the Java default when a key is missing.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpDetailPro {

    public String getDetail_desc_url() {
        return detail_desc_url;
    }

    public void setDetail_desc_url(String detail_desc_url) {
        this.detail_desc_url = detail_desc_url;
    }

    /**
     * detail_desc_url and detail_desc are separate plain strings. Nothing here fetches the URL or
     * keeps the two in step, so either one may be null while the other is set.
     */
    @SerializedName("detail_desc_url")
    @Expose(serialize = false)
    private String detail_desc_url;

    public String getNetvol() {
        return netvol;
    }

    public void setNetvol(String netvol) {
        this.netvol = netvol;
    }

    /**
     * netvol and weight are Strings while volume is a double. A numeric JSON value for netvol or
     * weight is kept as text, so 1.5 becomes "1.5".
     */
    @SerializedName("netvol")
    @Expose(serialize = false)
    private String netvol;

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    @SerializedName("short_desc")
    @Expose(serialize = false)
    private String short_desc;

    public String getCom_note() {
        return com_note;
    }

    public void setCom_note(String com_note) {
        this.com_note = com_note;
    }

    @SerializedName("com_note")
    @Expose(serialize = false)
    private String com_note;

    /**
     * imgs is null, not empty, when the key is absent or null. Gson fills each element as a
     * ZpImage using that class's own mapping.
     */
    @SerializedName("imgs")
    @Expose(serialize = false)
    private ArrayList<ZpImage> imgs;

    public ArrayList<ZpImage> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ZpImage> imgs) {
        this.imgs = imgs;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @SerializedName("weight")
    @Expose(serialize = false)
    private String weight;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @SerializedName("model")
    @Expose(serialize = false)
    private String model;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * volume is a double, so a JSON integer such as 3 arrives as 3.0. An absent key leaves 0.0,
     * which reads the same as a real zero.
     */
    @SerializedName("volume")
    @Expose(serialize = false)
    private double volume;
    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    @SerializedName("product_sn")
    @Expose(serialize = false)
    private String product_sn;

    public double getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(double limit_price) {
        this.limit_price = limit_price;
    }

    /**
     * limit_price, like the other doubles here, cannot tell an absent key from an explicit 0.
     * Nothing in this object records which case occurred.
     */
    @SerializedName("limit_price")
    @Expose(serialize = false)
    private double limit_price;



    public String getProduct_third() {
        return product_third;
    }

    public void setProduct_third(String product_third) {
        this.product_third = product_third;
    }

    @SerializedName("product_third")
    @Expose(serialize = false)
    private String product_third;


    public double getCurrent_point_percent() {
        return current_point_percent;
    }

    public void setCurrent_point_percent(double current_point_percent) {
        this.current_point_percent = current_point_percent;
    }
    /**
     * current_point_percent and point_percent are stored as the raw doubles the JSON holds. No
     * getter scales or clamps them, so a 5 in the JSON stays 5.0.
     */
    @SerializedName("current_point_percent")
    @Expose(serialize = false)
    private double current_point_percent;

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }
    /**
     * prd_id is an int, while prd_no and p_no are strings filled from their own keys. Setting one
     * of the three never updates another.
     */
    @SerializedName("prd_id")
    @Expose(serialize = false)
    private int prd_id;

    public String getIsgift() {
        return isgift;
    }

    public void setIsgift(String isgift) {
        this.isgift = isgift;
    }

    /**
     * isgift is a String rather than a boolean. A JSON true is stored as "true" and a number 1 as
     * "1", so any check on it compares text, and those two inputs give different strings.
     */
    @SerializedName("isgift")
    @Expose(serialize = false)
    private String isgift;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @SerializedName("sort")
    @Expose(serialize = false)
    private int sort;

    public int getPreday() {
        return preday;
    }

    public void setPreday(int preday) {
        this.preday = preday;
    }
    /**
     * preday and the other int fields, such as sort, click, minorder and buys, accept whole JSON
     * numbers and numeric strings like "3". A fractional value such as 2.5 throws
     * JsonSyntaxException and aborts parsing of the whole object.
     */
    @SerializedName("preday")
    @Expose(serialize = false)
    private int preday;


    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }
    /**
     * current_price and price are filled independently from their own keys. Nothing here picks one
     * over the other, so any choice between them is made by the caller.
     */
    @SerializedName("current_price")
    @Expose(serialize = false)
    private double current_price;

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    @SerializedName("click")
    @Expose(serialize = false)
    private int click;


    public double getPoint_percent() {
        return point_percent;
    }

    public void setPoint_percent(double point_percent) {
        this.point_percent = point_percent;
    }

    @SerializedName("point_percent")
    @Expose(serialize = false)
    private double point_percent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is read from the key "type", the same key that ZpCollection maps to productType.
     */
    @SerializedName("type")
    @Expose(serialize = false)
    private int type;

    public String getP_no() {
        return p_no;
    }

    public void setP_no(String p_no) {
        this.p_no = p_no;
    }
    @SerializedName("p_no")
    @Expose(serialize = false)
    private String p_no;

    public int getAlive() {
        return alive;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }
    /**
     * alive is an int, so a JSON boolean here throws JsonSyntaxException. The 0 left by an absent
     * key cannot be told apart from a 0 that was actually sent.
     */
    @SerializedName("alive")
    @Expose(serialize = false)
    private int alive;

    public String getPrd_no() {
        return prd_no;
    }

    public void setPrd_no(String prd_no) {
        this.prd_no = prd_no;
    }
    @SerializedName("prd_no")
    @Expose(serialize = false)
    private String prd_no;

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }


    /**
     * Only img_s is mapped here. If the JSON also sends img_m or img_l, which ZpCollection maps,
     * Gson drops them for this class.
     */
    @SerializedName("img_s")
    @Expose(serialize = false)
    private String img_s;

    public int getMinorder() {
        return minorder;
    }

    public void setMinorder(int minorder) {
        this.minorder = minorder;
    }
    @SerializedName("minorder")
    @Expose(serialize = false)
    private int minorder;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    @SerializedName("name")
    @Expose(serialize = false)
    private String name;

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }
    /**
     * attr4 and attr3 are plain strings mapped to keys of the same name. No other attr field
     * exists, so any other attr key in the JSON is dropped.
     */
    @SerializedName("attr4")
    @Expose(serialize = false)
    private String attr4;

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }
    @SerializedName("attr3")
    @Expose(serialize = false)
    private String attr3;

    public int getSn_man() {
        return sn_man;
    }

    public void setSn_man(int sn_man) {
        this.sn_man = sn_man;
    }

    @SerializedName("sn_man")
    @Expose(serialize = false)
    private int sn_man;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }
    /**
     * brand_id, store_id, pid and cid are int ids. An absent key gives 0, so 0 is what a caller
     * sees for a missing id.
     */
    @SerializedName("brand_id")
    @Expose(serialize = false)
    private int brand_id;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @SerializedName("origin")
    @Expose(serialize = false)
    private String origin;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    @SerializedName("store_id")
    @Expose(serialize = false)
    private int store_id;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @SerializedName("pid")
    @Expose(serialize = false)
    private int pid;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @SerializedName("cid")
    @Expose(serialize = false)
    private int cid;

    public int getBuys() {
        return buys;
    }

    public void setBuys(int buys) {
        this.buys = buys;
    }

    @SerializedName("buys")
    @Expose(serialize = false)
    private int buys;

    public int getIsnormal() {
        return isnormal;
    }

    public void setIsnormal(int isnormal) {
        this.isnormal = isnormal;
    }

    /**
     * isnormal is an int, not a boolean. A JSON 0 or 1 parses, but true or false throws
     * JsonSyntaxException.
     */
    @SerializedName("isnormal")
    @Expose(serialize = false)
    private int isnormal;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * discount is a raw double. Nothing here applies it to price or checks its range.
     */
    @SerializedName("discount")
    @Expose(serialize = false)
    private double discount;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    @SerializedName("shop_name")
    @Expose(serialize = false)
    private String shop_name;

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    /**
     * price_type is a bare int, and this class attaches no meaning to its values.
     */
    @SerializedName("price_type")
    @Expose(serialize = false)
    private int price_type;

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    @SerializedName("detail_desc")
    @Expose(serialize = false)
    private String detail_desc;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @SerializedName("price")
    @Expose(serialize = false)
    private double price;

    public double getMarket_price_max() {
        return market_price_max;
    }

    public void setMarket_price_max(double market_price_max) {
        this.market_price_max = market_price_max;
    }

    /**
     * market_price_max and market_price_min are read independently, and nothing checks that the
     * minimum does not exceed the maximum.
     */
    @SerializedName("market_price_max")
    @Expose(serialize = false)
    private double market_price_max;

    public int getStoragenum() {
        return storagenum;
    }

    public void setStoragenum(int storagenum) {
        this.storagenum = storagenum;
    }

    /**
     * storagenum and storage are separate int fields filled from separate keys. Neither one is
     * derived from the other.
     */
    @SerializedName("storagenum")
    @Expose(serialize = false)
    private int storagenum;


    public double getMarket_price_min() {
        return market_price_min;
    }

    public void setMarket_price_min(double market_price_min) {
        this.market_price_min = market_price_min;
    }

    @SerializedName("market_price_min")
    @Expose(serialize = false)
    private double market_price_min;

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    @SerializedName("storage")
    @Expose(serialize = false)
    private int storage;


    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    /**
     * post_date is kept as the raw string from the JSON, as in ZpCollection, with no date parsing.
     */
    @SerializedName("post_date")
    @Expose(serialize = false)
    private String post_date;
}
