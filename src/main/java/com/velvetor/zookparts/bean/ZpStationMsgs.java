/*
 * Reads a list of ZpStationMsg objects from the "stationmsg" key; the field is null, not empty,
 * when the key is missing, and the getter returns that same list.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpStationMsgs {
	@Expose(serialize = false)
    @SerializedName("stationmsg")
    private ArrayList<ZpStationMsg> stationmsg;

	public ArrayList<ZpStationMsg> getStationmsg() {
		return stationmsg;
	}

	public void setStationmsg(ArrayList<ZpStationMsg> stationmsg) {
		this.stationmsg = stationmsg;
	}

}
