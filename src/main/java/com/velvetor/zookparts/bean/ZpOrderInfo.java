/*
 * Maps an order-related JSON reply. It holds scalar amounts and flags, nested ZpFinance,
 * ZpSuperCart and ZpMemberLevel objects, and lists of coupons, pay methods, deliveries and
 * addresses. Gson fills each field from the key named in its @SerializedName, and the class only
 * stores and returns what was read. Every field is deserialize-only under an @Expose-filtering
 * Gson, so writing an instance with such a Gson gives an empty JSON object.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpOrderInfo {
    @Expose(serialize = false)
    @SerializedName("oid")
    private int oid;

    @Expose(serialize = false)
    @SerializedName("pay_score_rate")
    private double pay_score_rate;

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public double getPay_score_rate() {
        return pay_score_rate;
    }

    public void setPay_score_rate(double pay_score_rate) {
        this.pay_score_rate = pay_score_rate;
    }

    @Expose(serialize = false)
    @SerializedName("freight")
    private double freight;


    @Expose(serialize = false)
    @SerializedName("finances")
    private ZpFinance finances;

    @Expose(serialize = false)
    @SerializedName("supercart")
    private ZpSuperCart supercart;

    @Expose(serialize = false)
    @SerializedName("totalscore")
    private double totalScore;

    @Expose(serialize = false)
    @SerializedName("sys_invoice_flag")
    private int sys_invoice_flag;

    @Expose(serialize = false)
    @SerializedName("cardpay")
    private double cardpay;

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public ZpFinance getFinances() {
        return finances;
    }

    public void setFinances(ZpFinance finances) {
        this.finances = finances;
    }

    public ZpSuperCart getSupercart() {
        return supercart;
    }

    public void setSupercart(ZpSuperCart supercart) {
        this.supercart = supercart;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getSys_invoice_flag() {
        return sys_invoice_flag;
    }

    public void setSys_invoice_flag(int sys_invoice_flag) {
        this.sys_invoice_flag = sys_invoice_flag;
    }

    public double getCardpay() {
        return cardpay;
    }

    public void setCardpay(double cardpay) {
        this.cardpay = cardpay;
    }

    @Expose(serialize = false)
    @SerializedName("my_coupons")
    private ArrayList<ZpCoupon> my_coupons;

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public ArrayList<ZpCoupon> getMy_coupons() {
        return my_coupons;
    }

    public void setMy_coupons(ArrayList<ZpCoupon> my_coupons) {
        this.my_coupons = my_coupons;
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

    @Expose(serialize = false)
    @SerializedName("deliverys")
    private ArrayList<ZpDelivery> deliverys;

    public ArrayList<ZpDelivery> getDeliverys() {
        return deliverys;
    }

    public void setDeliverys(ArrayList<ZpDelivery> deliverys) {
        this.deliverys = deliverys;
    }

    @Expose(serialize = false)
    @SerializedName("coupons")
    private ArrayList<ZpCoupon> coupons;

    public ArrayList<ZpCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<ZpCoupon> coupons) {
        this.coupons = coupons;
    }

    @Expose(serialize = false)
    @SerializedName("user_type")
    private int user_type;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Expose(serialize = false)
    @SerializedName("member_level")
    private ZpMemberLevel member_level;

    public ZpMemberLevel getMember_level() {
        return member_level;
    }

    public void setMember_level(ZpMemberLevel member_level) {
        this.member_level = member_level;
    }

    @Expose(serialize = false)
    @SerializedName("consignees")
    private ArrayList<ZpAddress> consignees;
    public ArrayList<ZpAddress> getConsignees() {
        return consignees;
    }

    public void setConsignees(ArrayList<ZpAddress> consignees) {
        this.consignees = consignees;
    }

    @Expose(serialize = false)
    @SerializedName("cxscoreratio")
    private double cxscoreratio;

    public double getCxscoreratio() {
        return cxscoreratio;
    }

    public void setCxscoreratio(double cxscoreratio) {
        this.cxscoreratio = cxscoreratio;
    }
}
