/*
 * Reads a single int from the "stationmsgcount" key through Gson; an absent key leaves 0, the same
 * as a sent zero.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpStationMsgcount {
	@Expose(serialize = false)
    @SerializedName("stationmsgcount")
    private int stationmsgcount;

	public int getStationmsgcount() {
		return stationmsgcount;
	}

	public void setStationmsgcount(int stationmsgcount) {
		this.stationmsgcount = stationmsgcount;
	}

}
