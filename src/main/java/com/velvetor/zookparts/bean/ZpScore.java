/*
 * Holds a score value and its explanatory text from JSON. usedscore is a double, so it may hold
 * fractions and reads 0.0 when absent; scoreexplain is null when absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpScore {
	@Expose(serialize = false)
	@SerializedName("usedscore")
	private double usedscore;
	
	@Expose(serialize = false)
	@SerializedName("scoreexplain")
	private String scoreexplain;

	public double getUsedscore() {
		return usedscore;
	}

	public void setUsedscore(double usedscore) {
		this.usedscore = usedscore;
	}

	public String getScoreexplain() {
		return scoreexplain;
	}

	public void setScoreexplain(String scoreexplain) {
		this.scoreexplain = scoreexplain;
	}

}
