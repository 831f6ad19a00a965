/*
 * Wraps the single registagreement string from a JSON response; Gson fills it on reading, and it
 * stays null when the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpRegistAgreement {
	@Expose(serialize = false)
	@SerializedName("registagreement")
	private String registagreement;

	public String getRegistagreement() {
		return registagreement;
	}

	public void setRegistagreement(String registagreement) {
		this.registagreement = registagreement;
	}

}
