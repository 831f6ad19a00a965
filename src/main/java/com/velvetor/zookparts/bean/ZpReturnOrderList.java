/*
 * Wraps the array under the JSON key orders as ZpReturnOrder items, the key ZpReturnOrderDetail
 * reads as one object; null when absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpReturnOrderList {
	@Expose(serialize = false)
	@SerializedName("orders")
	private ArrayList<ZpReturnOrder> orders;

	public ArrayList<ZpReturnOrder> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<ZpReturnOrder> orders) {
		this.orders = orders;
	}

}
