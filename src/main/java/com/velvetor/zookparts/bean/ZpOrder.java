/*
 * Holds one order as Gson reads it from JSON, each field bound to its JSON key by @SerializedName.
 * It covers delivery address parts, payment amounts, status codes, timestamps and the nested order
 * lines in orderlines. With a Gson instance that honours expose annotations, @Expose(serialize =
 * false) lets every field be read but none written back. Gson fills the fields directly, so the
 * getters and setters serve the rest of the app and hold no logic. No amount is derived from
 * another and no status is checked.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的订单的bean类
 */
public class ZpOrder {

	//orderinfo
	@Expose(serialize = false)
	@SerializedName("d_city_name")
	private String d_city_name;
	/**
	 * Phone numbers stay Strings, so leading zeros and symbols in the JSON text are kept as given.
	 */
	@Expose(serialize = false)
	@SerializedName("d_tel")
	private String d_tel;
	/**
	 * Money fields are doubles. Gson reads JSON numbers like 12.5 and also numeric strings like
	 * "12.5", while text that is not a number fails the whole parse. The class never derives one
	 * amount from another, so has_pay, actual_pay, sum_price and the rest each hold only what the
	 * JSON carried.
	 */
	@Expose(serialize = false)
	@SerializedName("has_pay")
	private double has_pay;
	@Expose(serialize = false)
	@SerializedName("del_type_cost")
	private double del_type_cost;
	@Expose(serialize = false)
	@SerializedName("auditing_operator")
	private int auditing_operator;
	@Expose(serialize = false)
	@SerializedName("d_mobile")
	private String d_mobile;
	/**
	 * Status values such as this one are plain ints with no range check. A missing key reads as 0,
	 * which cannot be told apart from a status the server sent as 0.
	 */
	@Expose(serialize = false)
	@SerializedName("por_state")
	private int por_state;
	@Expose(serialize = false)
	@SerializedName("shopid")
	private int shopid;
	@Expose(serialize = false)
	@SerializedName("sta_check_status")
	private int sta_check_status;
	@Expose(serialize = false)
	@SerializedName("pay_type")
	private int pay_type;
	@Expose(serialize = false)
	@SerializedName("priority")
	private int priority;
	@Expose(serialize = false)
	@SerializedName("d_province_name")
	private String d_province_name;
	@Expose(serialize = false)
	@SerializedName("handle_status")
	private int handle_status;
	/**
	 * Times such as approvetime, pay_time, post_date, auditing_date and checkrevtime are kept as
	 * raw text, and nothing here parses or compares them.
	 */
	@Expose(serialize = false)
	@SerializedName("approvetime")
	private String approvetime;
	@Expose(serialize = false)
	@SerializedName("pay_credit")
	private double pay_credit;
	@Expose(serialize = false)
	@SerializedName("por_type")
	private int por_type;
	@Expose(serialize = false)
	@SerializedName("set_id")
	private int set_id;
	
	/**
	 * Gson builds a fresh ZpOrderLine for each element of the JSON array. A missing key leaves the
	 * list null, while an empty array gives an empty list.
	 */
	@Expose(serialize = false)
	@SerializedName("orderlines")
	private ArrayList<ZpOrderLine> orderlines;
	@Expose(serialize = false)
	@SerializedName("approve")
	private int approve;
	@Expose(serialize = false)
	@SerializedName("score_pay")
	private double score_pay;
	@Expose(serialize = false)
	@SerializedName("d_name")
	private String d_name;
	@Expose(serialize = false)
	@SerializedName("store_id")
	private int store_id;
	@Expose(serialize = false)
	@SerializedName("actual_pay")
	private double actual_pay;
	@Expose(serialize = false)
	@SerializedName("pay_time")
	private String pay_time;
	@Expose(serialize = false)
	@SerializedName("sta_send_status")
	private int sta_send_status;
	
	@Expose(serialize = false)
	@SerializedName("wl_state")
	private int wl_state;
	@Expose(serialize = false)
	@SerializedName("post_date")
	private String post_date;
	@Expose(serialize = false)
	@SerializedName("preferential_money")
	private double preferential_money;
	/**
	 * Like pay_type and por_type, this is a plain int code whose meanings are not defined in this
	 * class.
	 */
	@Expose(serialize = false)
	@SerializedName("delivery_type")
	private int delivery_type;
	@Expose(serialize = false)
	@SerializedName("total_credit")
	private double total_credit;
	@Expose(serialize = false)
	@SerializedName("improve_cost")
	private double improve_cost;
	@Expose(serialize = false)
	@SerializedName("pay_status")
	private int pay_status;
	/**
	 * A String, so whatever the JSON holds is passed through without lookup.
	 */
	@Expose(serialize = false)
	@SerializedName("creator")
	private String creator;
	@Expose(serialize = false)
	@SerializedName("balance_pay")
	private double balance_pay;
	@Expose(serialize = false)
	@SerializedName("istoking")
	private int istoking;
	/**
	 * oid is an int, so an order number past the int range, such as 3000000000, makes Gson fail
	 * rather than wrap.
	 */
	@Expose(serialize = false)
	@SerializedName("oid")
	private int oid;
	@Expose(serialize = false)
	@SerializedName("name")
	private String name;
	/**
	 * An int rather than a boolean, so Gson reads 0 or 1 and fails on a JSON true or false.
	 */
	@Expose(serialize = false)
	@SerializedName("is_over_7day")
	private int is_over_7day;
	@Expose(serialize = false)
	@SerializedName("d_county_name")
	private String d_county_name;
	/**
	 * An int, so a fractional percentage like 0.6 in the JSON makes Gson fail the parse; only
	 * whole numbers read.
	 */
	@Expose(serialize = false)
	@SerializedName("pay_type_cost_percnet")
	private int pay_type_cost_percnet;
	/**
	 * Kept as the text sent, with no address format checked.
	 */
	@Expose(serialize = false)
	@SerializedName("ip")
	private String ip;
	@Expose(serialize = false)
	@SerializedName("sum_price")
	private double sum_price;
	@Expose(serialize = false)  
	@SerializedName("orderstatus")  
	private String orderstatus;  
	
	@Expose(serialize = false)
	@SerializedName("invoice_flag")
	private int invoice_flag;
	/**
	 * d_city, d_county and d_province are int codes read alongside the d_*_name strings. Nothing
	 * ties a code to its name, so setting one leaves the other as it was.
	 */
	@Expose(serialize = false)
	@SerializedName("d_city")
	private int d_city;
	@Expose(serialize = false)
	@SerializedName("auditing_date")
	private String auditing_date;
	/**
	 * mid, store_id and shopid are separate ints, and the class does not check that they agree
	 * with each other.
	 */
	@Expose(serialize = false)
	@SerializedName("mid")
	private int mid;
	@Expose(serialize = false)
	@SerializedName("d_county")
	private int d_county;
	@Expose(serialize = false)
	@SerializedName("d_province")
	private int d_province;
	
	@Expose(serialize = false)
	@SerializedName("checkrevtime")
	private String checkrevtime;
	/**
	 * A String, so a JSON number or boolean here arrives as its text, for example true as "true".
	 */
	@Expose(serialize = false)
	@SerializedName("backflag")
	private String backflag;

	/**
	 * Each accessor below reads or writes its field directly, with no conversion, default or
	 * validation.
	 */
	public String getD_city_name() {
		return d_city_name;
	}

	public void setD_city_name(String d_city_name) {
		this.d_city_name = d_city_name;
	}

	public String getD_tel() {
		return d_tel;
	}

	public void setD_tel(String d_tel) {
		this.d_tel = d_tel;
	}

	public double getHas_pay() {
		return has_pay;
	}

	public void setHas_pay(double has_pay) {
		this.has_pay = has_pay;
	}

	public double getDel_type_cost() {
		return del_type_cost;
	}

	public void setDel_type_cost(double del_type_cost) {
		this.del_type_cost = del_type_cost;
	}

	public int getAuditing_operator() {
		return auditing_operator;
	}

	public void setAuditing_operator(int auditing_operator) {
		this.auditing_operator = auditing_operator;
	}

	public String getD_mobile() {
		return d_mobile;
	}

	public void setD_mobile(String d_mobile) {
		this.d_mobile = d_mobile;
	}

	public int getPor_state() {
		return por_state;
	}

	public void setPor_state(int por_state) {
		this.por_state = por_state;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getSta_check_status() {
		return sta_check_status;
	}

	public void setSta_check_status(int sta_check_status) {
		this.sta_check_status = sta_check_status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getD_province_name() {
		return d_province_name;
	}

	public void setD_province_name(String d_province_name) {
		this.d_province_name = d_province_name;
	}

	public int getHandle_status() {
		return handle_status;
	}

	public void setHandle_status(int handle_status) {
		this.handle_status = handle_status;
	}

	public String getApprovetime() {
		return approvetime;
	}

	public void setApprovetime(String approvetime) {
		this.approvetime = approvetime;
	}

	public double getPay_credit() {
		return pay_credit;
	}

	public void setPay_credit(double pay_credit) {
		this.pay_credit = pay_credit;
	}

	public int getPor_type() {
		return por_type;
	}

	public void setPor_type(int por_type) {
		this.por_type = por_type;
	}

	public int getSet_id() {
		return set_id;
	}

	public void setSet_id(int set_id) {
		this.set_id = set_id;
	}

	/**
	 * Returns the held list itself, so adding or removing lines through it changes this order; it
	 * may be null when the JSON had no orderlines key.
	 */
	public ArrayList<ZpOrderLine> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(ArrayList<ZpOrderLine> orderlines) {
		this.orderlines = orderlines;
	}

	public int getApprove() {
		return approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}

	public double getScore_pay() {
		return score_pay;
	}

	public void setScore_pay(double score_pay) {
		this.score_pay = score_pay;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public double getActual_pay() {
		return actual_pay;
	}

	public void setActual_pay(double actual_pay) {
		this.actual_pay = actual_pay;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public int getSta_send_status() {
		return sta_send_status;
	}

	public void setSta_send_status(int sta_send_status) {
		this.sta_send_status = sta_send_status;
	}

	public int getWl_state() {
		return wl_state;
	}

	public void setWl_state(int wl_state) {
		this.wl_state = wl_state;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public double getPreferential_money() {
		return preferential_money;
	}

	public void setPreferential_money(double preferential_money) {
		this.preferential_money = preferential_money;
	}

	public int getDelivery_type() {
		return delivery_type;
	}

	public void setDelivery_type(int delivery_type) {
		this.delivery_type = delivery_type;
	}

	public double getTotal_credit() {
		return total_credit;
	}

	public void setTotal_credit(double total_credit) {
		this.total_credit = total_credit;
	}

	public double getImprove_cost() {
		return improve_cost;
	}

	public void setImprove_cost(double improve_cost) {
		this.improve_cost = improve_cost;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public double getBalance_pay() {
		return balance_pay;
	}

	public void setBalance_pay(double balance_pay) {
		this.balance_pay = balance_pay;
	}

	public int getIstoking() {
		return istoking;
	}

	public void setIstoking(int istoking) {
		this.istoking = istoking;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIs_over_7day() {
		return is_over_7day;
	}

	public void setIs_over_7day(int is_over_7day) {
		this.is_over_7day = is_over_7day;
	}

	public String getD_county_name() {
		return d_county_name;
	}

	public void setD_county_name(String d_county_name) {
		this.d_county_name = d_county_name;
	}

	public int getPay_type_cost_percnet() {
		return pay_type_cost_percnet;
	}

	public void setPay_type_cost_percnet(int pay_type_cost_percnet) {
		this.pay_type_cost_percnet = pay_type_cost_percnet;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public double getSum_price() {
		return sum_price;
	}

	public void setSum_price(double sum_price) {
		this.sum_price = sum_price;
	}

	public int getInvoice_flag() {
		return invoice_flag;
	}

	public void setInvoice_flag(int invoice_flag) {
		this.invoice_flag = invoice_flag;
	}

	public int getD_city() {
		return d_city;
	}

	public void setD_city(int d_city) {
		this.d_city = d_city;
	}

	public String getAuditing_date() {
		return auditing_date;
	}

	public void setAuditing_date(String auditing_date) {
		this.auditing_date = auditing_date;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getD_county() {
		return d_county;
	}

	public void setD_county(int d_county) {
		this.d_county = d_county;
	}

	public int getD_province() {
		return d_province;
	}

	public void setD_province(int d_province) {
		this.d_province = d_province;
	}

	public String getCheckrevtime() {
		return checkrevtime;
	}

	public void setCheckrevtime(String checkrevtime) {
		this.checkrevtime = checkrevtime;
	}

	/**
	 * Named getOrderStatus although the field is orderstatus; callers must use this name, since no
	 * getOrderstatus exists.
	 */
	public String getOrderStatus() {
		return orderstatus;
	}

	public void setOrderStatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getBackflag() {
		return backflag;
	}

	public void setBackflag(String backflag) {
		this.backflag = backflag;
	}

}
