/*
 * Wraps the single nested ZpSuperCart object Gson reads from the "supercart" key; it stays null
 * when that key is absent, so check it before use.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpShoppingCar {

    @Expose(serialize = false)
    @SerializedName("supercart")
    private ZpSuperCart supercart;

	public ZpSuperCart getSupercart() {
		return supercart;
	}

	public void setSupercart(ZpSuperCart supercart) {
		this.supercart = supercart;
	}

	

	
	

	
}
