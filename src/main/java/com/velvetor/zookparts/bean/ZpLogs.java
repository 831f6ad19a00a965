/*
 * Wraps the logs array of a JSON response so that Gson reads it into a list of ZpSearchHistory;
 * the list is null when the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 搜索历史的bean类
 */
public class ZpLogs {
	@Expose(serialize = false)  
	@SerializedName("logs")  
	private ArrayList<ZpSearchHistory> logs;

	public ArrayList<ZpSearchHistory> getLogs() {
		return logs;
	}

	public void setLogs(ArrayList<ZpSearchHistory> logs) {
		this.logs = logs;
	}
}
