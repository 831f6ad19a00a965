/*
 * Holds a member's level and account data as Gson reads it from JSON, mapping each key through
 * @SerializedName. When expose annotations are honoured, the values are read but not written back.
 * The accessors just pass values through, with nothing computed or checked.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 我的会员等级bean类
 */
public class ZpMemberLevel {
	@Expose(serialize = false)  
	@SerializedName("active_date")  
	private String active_date;
	
	@Expose(serialize = false)  
	@SerializedName("mlid")  
	private int mlid;
	
	/**
	 * Held as an int, so a fractional JSON value such as 9.5 cannot be read into it and Gson fails
	 * the whole parse, while a whole number like 95 reads as given.
	 */
	@Expose(serialize = false)  
	@SerializedName("discount")  
	private int discount;
	
	@Expose(serialize = false)  
	@SerializedName("current_credit")  
	private int current_credit;
	
	@Expose(serialize = false)  
	@SerializedName("credit_rate")  
	private int credit_rate;
	
	/**
	 * Kept as text, so whatever status token the JSON holds, number or string, arrives as a
	 * String.
	 */
	@Expose(serialize = false)  
	@SerializedName("mc_status")  
	private String mc_status;
	
	/**
	 * balance is the only double in this class; the other numeric fields are ints and reject
	 * fractional values the same way discount does.
	 */
	@Expose(serialize = false)  
	@SerializedName("balance")  
	private double balance;
	
	@Expose(serialize = false)  
	@SerializedName("level_name")  
	private String level_name;
	
	@Expose(serialize = false)  
	@SerializedName("mcno")  
	private String mcno;
	
	/**
	 * A missing mid, mlid or mcid reads as 0, because nothing here marks a field as required.
	 */
	@Expose(serialize = false)  
	@SerializedName("mid")  
	private int mid;
	
	@Expose(serialize = false)  
	@SerializedName("pre_amount")  
	private int pre_amount;
	
	@Expose(serialize = false)  
	@SerializedName("mcid")  
	private int mcid;
	
	/**
	 * active_date and post_date stay unparsed strings.
	 */
	@Expose(serialize = false)  
	@SerializedName("post_date")  
	private String post_date;

	public String getActive_date() {
		return active_date;
	}

	public void setActive_date(String active_date) {
		this.active_date = active_date;
	}

	public int getMlid() {
		return mlid;
	}

	public void setMlid(int mlid) {
		this.mlid = mlid;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getCurrent_credit() {
		return current_credit;
	}

	public void setCurrent_credit(int current_credit) {
		this.current_credit = current_credit;
	}

	public int getCredit_rate() {
		return credit_rate;
	}

	public void setCredit_rate(int credit_rate) {
		this.credit_rate = credit_rate;
	}

	public String getMc_status() {
		return mc_status;
	}

	public void setMc_status(String mc_status) {
		this.mc_status = mc_status;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getMcno() {
		return mcno;
	}

	public void setMcno(String mcno) {
		this.mcno = mcno;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPre_amount() {
		return pre_amount;
	}

	public void setPre_amount(int pre_amount) {
		this.pre_amount = pre_amount;
	}

	public int getMcid() {
		return mcid;
	}

	public void setMcid(int mcid) {
		this.mcid = mcid;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}


}
