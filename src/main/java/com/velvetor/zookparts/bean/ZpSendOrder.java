/*
 * Holds one JSON reply read by Gson: a boolean from "result", a nested ZpOrderInfo from
 * "orderinfo" and a double from "surplus". Every field sets serialize = false, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation reads them in but writes none back out. Absent keys
 * leave false, null and 0.0.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSendOrder {
	 	@Expose(serialize = false)
	    @SerializedName("result")
	    private boolean result;
	 	@Expose(serialize = false)
	    @SerializedName("orderinfo")
	    private ZpOrderInfo orderinfo;
	    @Expose(serialize = false)
	    @SerializedName("surplus")
	    private double surplus;
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public ZpOrderInfo getOrderinfo() {
		return orderinfo;
	}
	public void setOrderinfo(ZpOrderInfo orderinfo) {
		this.orderinfo = orderinfo;
	}
	public double getSurplus() {
		return surplus;
	}
	public void setSurplus(double surplus) {
		this.surplus = surplus;
	}
	

}
