/*
 * Gson target for a JSON object of thirteen keys: eight ints, among them "used", "type",
 * "minamount" and "cost", and five Strings, three of them date-like plus "no" and "note". All
 * fields are read only under excludeFieldsWithoutExposeAnnotation, and the class adds no checks or
 * conversions of its own.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpStoreCard {

	/**
	 * An int, not a boolean: a JSON true or false here makes Gson throw JsonSyntaxException.
	 */
	@Expose(serialize = false)
	@SerializedName("used")
	private int used;

	@Expose(serialize = false)
	@SerializedName("type")
	private int type;

	@Expose(serialize = false)
	@SerializedName("mid")
	private int mid;

	@Expose(serialize = false)
	@SerializedName("alive_date")
	private String alive_date;

	@Expose(serialize = false)
	@SerializedName("store_id")
	private int store_id;

	@Expose(serialize = false)
	@SerializedName("cid")
	private int cid;

	/**
	 * minamount and cost are ints, so a JSON value such as 9.5 cannot be read into them and Gson
	 * throws, while 9.0 parses as 9.
	 */
	@Expose(serialize = false)
	@SerializedName("minamount")
	private int minamount;

	@Expose(serialize = false)
	@SerializedName("cost")
	private int cost;

	/**
	 * The date fields are kept as raw Strings; nothing here parses or compares them, so an expired
	 * card is not detected by this class.
	 */
	@Expose(serialize = false)
	@SerializedName("expiration_date")
	private String expiration_date;

	@Expose(serialize = false)
	@SerializedName("no")
	private String no;

	@Expose(serialize = false)
	@SerializedName("userid")
	private int userid;

	@Expose(serialize = false)
	@SerializedName("create_date")
	private String create_date;

	@Expose(serialize = false)
	@SerializedName("note")
	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getExpiration_date() {
		return expiration_date;
	}

	public void setExpiration_date(String expiration_date) {
		this.expiration_date = expiration_date;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public String getAlive_date() {
		return alive_date;
	}

	public void setAlive_date(String alive_date) {
		this.alive_date = alive_date;
	}

	public int getMinamount() {
		return minamount;
	}

	public void setMinamount(int minamount) {
		this.minamount = minamount;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getUsed() {
		return used;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

}
