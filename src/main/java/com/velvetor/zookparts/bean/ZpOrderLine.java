/*
 * Maps one order line item from JSON: product identifiers, prices, quantities, image paths and
 * flags. Each field is bound by @SerializedName to a key with the same spelling. Gson sets the
 * fields by reflection, so the order of fields and accessors in the class has no effect on
 * parsing. Nothing is computed here, so amount and credit_amount are stored exactly as received,
 * with no check against price times quantity.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpOrderLine {
    @Expose(serialize = false)
    @SerializedName("backflag")
    private String backflag;

    public String getBackflag() {
        return backflag;
    }

    public void setBackflag(String backflag) {
        this.backflag = backflag;
    }

    public String getPrd_no() {
        return prd_no;
    }

    public void setPrd_no(String prd_no) {
        this.prd_no = prd_no;
    }

    @Expose(serialize = false)
    @SerializedName("prd_no")
    private String prd_no;
    @Expose(serialize = false)
    @SerializedName("sd_price")
    private double sd_price;

    public double getSd_price() {
        return sd_price;
    }

    public void setSd_price(double sd_price) {
        this.sd_price = sd_price;
    }

    public int getSd_qty() {
        return sd_qty;
    }

    public void setSd_qty(int sd_qty) {
        this.sd_qty = sd_qty;
    }

    @Expose(serialize = false)
    @SerializedName("sd_qty")
    private int sd_qty;

    @Expose(serialize = false)
    @SerializedName("prd_id")
    private int prd_id;

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }

    public int getEval() {
        return eval;
    }

    public void setEval(int eval) {
        this.eval = eval;
    }

    @Expose(serialize = false)
    @SerializedName("eval")
    private int eval;

    @Expose(serialize = false)
    @SerializedName("store_id")
    private int store_id;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    @Expose(serialize = false)
    @SerializedName("pcid")
    private int pcid;

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;

    public double getPoint_percent() {
        return point_percent;
    }

    public void setPoint_percent(double point_percent) {
        this.point_percent = point_percent;
    }

    @Expose(serialize = false)
    @SerializedName("point_percent")
    private double point_percent;

    public String getP_no() {
        return p_no;
    }

    public void setP_no(String p_no) {
        this.p_no = p_no;
    }

    @Expose(serialize = false)
    @SerializedName("p_no")
    private String p_no;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Expose(serialize = false)
    @SerializedName("type")
    private int type;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Expose(serialize = false)
    @SerializedName("cid")
    private int cid;

    public String getPacket_product() {
        return packet_product;
    }

    public void setPacket_product(String packet_product) {
        this.packet_product = packet_product;
    }

    @Expose(serialize = false)
    @SerializedName("packet_product")
    private String packet_product;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Expose(serialize = false)
    @SerializedName("amount")
    private double amount;

    public String getImg_s() {
        return img_s;
    }

    public void setImg_s(String img_s) {
        this.img_s = img_s;
    }

    @Expose(serialize = false)
    @SerializedName("img_s")
    private String img_s;


    public double getShop_price() {
        return shop_price;
    }

    public void setShop_price(double shop_price) {
        this.shop_price = shop_price;
    }

    @Expose(serialize = false)
    @SerializedName("shop_price")
    private double shop_price;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    @Expose(serialize = false)
    @SerializedName("oid")
    private int oid;

    public String getImg_m() {
        return img_m;
    }

    public void setImg_m(String img_m) {
        this.img_m = img_m;
    }

    @Expose(serialize = false)
    @SerializedName("img_m")
    private String img_m;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Expose(serialize = false)
    @SerializedName("name")
    private String name;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Expose(serialize = false)
    @SerializedName("quantity")
    private int quantity;


    @Expose(serialize = false)
    @SerializedName("credit_amount")
    private double credit_amount;


    public double getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(double credit_amount) {
        this.credit_amount = credit_amount;
    }

}
