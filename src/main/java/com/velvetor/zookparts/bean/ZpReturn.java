/*
 * Wraps the JSON array under orderlines as ZpOrderLine items; the getter returns the stored list
 * itself, and it is null when the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpReturn {
	@Expose(serialize = false)
	@SerializedName("orderlines")
	private ArrayList<ZpOrderLine> orderlines;

	public ArrayList<ZpOrderLine> getOrderlines() {
		return orderlines;
	}

	public void setOrderlines(ArrayList<ZpOrderLine> orderlines) {
		this.orderlines = orderlines;
	}

}
