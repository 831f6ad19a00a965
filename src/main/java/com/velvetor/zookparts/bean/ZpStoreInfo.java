/*
 * Gson target nested in ZpShoppingPro under "storeinfo", holding four Strings ("df_name",
 * "store_id", "pid", "prd_nos"), an int "storenum" and a double "store_amount"; fields are read
 * only under excludeFieldsWithoutExposeAnnotation.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpStoreInfo {

	@Expose(serialize = false)
    @SerializedName("df_name")
    private String df_name;
	/**
	 * A String here, unlike the int store_id and pid of ZpShoppingPro; Gson stores a JSON number
	 * such as 12 as the text "12".
	 */
	@Expose(serialize = false)
    @SerializedName("store_id")
    private String store_id;
	
	@Expose(serialize = false)
    @SerializedName("pid")
    private String pid;
	
	@Expose(serialize = false)
    @SerializedName("prd_nos")
    private String prd_nos;
	
	@Expose(serialize = false)
    @SerializedName("storenum")
    private int storenum;
	
	/**
	 * Read as sent; nothing here sums it or checks it against storenum.
	 */
	@Expose(serialize = false)
    @SerializedName("store_amount")
    private double store_amount;

	public double getStore_amount() {
		return store_amount;
	}

	public void setStore_amount(double store_amount) {
		this.store_amount = store_amount;
	}

	public int getStorenum() {
		return storenum;
	}

	public void setStorenum(int storenum) {
		this.storenum = storenum;
	}

	public String getDf_name() {
		return df_name;
	}

	public void setDf_name(String df_name) {
		this.df_name = df_name;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPrd_nos() {
		return prd_nos;
	}

	public void setPrd_nos(String prd_nos) {
		this.prd_nos = prd_nos;
	}
	
	
	
	
	
	
	
	
	
}
