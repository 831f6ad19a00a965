/*
 * Wraps one ZpReturnOrder read from the JSON key orders as a single object; null when the key is
 * absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpReturnOrderDetail {
	@Expose(serialize = false)
	@SerializedName("orders")
	private ZpReturnOrder orders;

	public ZpReturnOrder getOrders() {
		return orders;
	}

	public void setOrders(ZpReturnOrder orders) {
		this.orders = orders;
	}

}
