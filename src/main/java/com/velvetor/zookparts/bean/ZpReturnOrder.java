/*
 * Holds one returned order as Gson reads it from JSON: a price total, two int ids, the operate
 * date and state as raw strings, a remark and the order's lines. All fields are filled on reading
 * and dropped on writing when Gson filters by @Expose. Absent numbers read as 0 or 0.0, absent
 * strings and the list as null.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpReturnOrder {
	/**
	 * A double, so sums of decimal prices can carry binary rounding; for example 0.1 + 0.2 is held
	 * as 0.30000000000000004.
	 */
	@Expose(serialize = false)
	@SerializedName("price_sum")
	private double price_sum;
	
	@Expose(serialize = false)
	@SerializedName("se_oid")
	private int se_oid;
	
	/**
	 * Date text is kept unparsed.
	 */
	@Expose(serialize = false)
	@SerializedName("se_operate_date")
	private String se_operate_date;
	
	@Expose(serialize = false)
	@SerializedName("remark")
	private String remark;
	
	@Expose(serialize = false)
	@SerializedName("state")
	private String state;
	
	
	@Expose(serialize = false)
	@SerializedName("se_id")
	private int se_id;
	
	 /**
	  * Null rather than empty when the key is missing, so callers must check before iterating.
	  */
	 @Expose(serialize = false)
	 @SerializedName("orderlines")
	private ArrayList<ZpOrderLine> orderlines;
	 

	public double getPrice_sum() {
		return price_sum;
	}

	public void setPrice_sum(double price_sum) {
		this.price_sum = price_sum;
	}

	public int getSe_oid() {
		return se_oid;
	}

	public void setSe_oid(int se_oid) {
		this.se_oid = se_oid;
	}

	public String getSe_operate_date() {
		return se_operate_date;
	}

	public void setSe_operate_date(String se_operate_date) {
		this.se_operate_date = se_operate_date;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getSe_id() {
		return se_id;
	}

	public void setSe_id(int se_id) {
		this.se_id = se_id;
	}

	public ArrayList<ZpOrderLine> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(ArrayList<ZpOrderLine> orderlines) {
		this.orderlines = orderlines;
	}
}
