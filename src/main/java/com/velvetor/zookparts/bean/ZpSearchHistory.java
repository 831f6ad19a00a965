/*
 * Holds one saved search entry parsed from JSON: its keywords, a String id, an int mid and a
 * count. Because id is a String while mid is an int, the id text is kept exactly as sent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSearchHistory {
	@Expose(serialize = false)
	@SerializedName("id")
	private String id;
	
	@Expose(serialize = false)
	@SerializedName("keywords")
	private String keywords;
	
	@Expose(serialize = false)
	@SerializedName("mid")
	private int mid;
	
	/**
	 * Bound to the camelCase key searchNum, unlike the lowercase keys around it; the annotation
	 * must match the server's spelling exactly.
	 */
	@Expose(serialize = false)
	@SerializedName("searchNum")
	private int searchNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getSearchNum() {
		return searchNum;
	}

	public void setSearchNum(int searchNum) {
		this.searchNum = searchNum;
	}
	

}
