/*
 * Wraps the array under the JSON key list as ZpSearchSelectConutListItem entries; it stays null
 * when the key is missing.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpSearchSelectConutList {

	@Expose(serialize = false)
	@SerializedName("list")
	private ArrayList<ZpSearchSelectConutListItem> list;

	public ArrayList<ZpSearchSelectConutListItem> getList() {
		return list;
	}

	public void setList(ArrayList<ZpSearchSelectConutListItem> list) {
		this.list = list;
	}

}
