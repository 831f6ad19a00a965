/*
 * Gson target that bundles a nested ZpShopInfo, a boolean and a count under "favory" and
 * "favorycount", a list of ZpShopTypes and a String from "defaultsearch"; all fields are read only
 * under excludeFieldsWithoutExposeAnnotation.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpSingleShop {
	/**
	 * The Java name differs from the JSON key "shopinfo" and only the annotation ties them, so
	 * renaming the field is harmless but editing the annotation leaves it null.
	 */
	@Expose(serialize = false)
	@SerializedName("shopinfo")
	private ZpShopInfo zpShopInfo;

	@Expose(serialize = false)
	@SerializedName("favory")
	private boolean favory;

	@Expose(serialize = false)
	@SerializedName("favorycount")
	private int favoryCount;

	/**
	 * Null when the key is absent, not an empty list; the getter returns this same list, so
	 * callers' changes show up here.
	 */
	@Expose(serialize = false)
	@SerializedName("shoptypes")
	private ArrayList<ZpShopTypes> shoptypes;

	@Expose(serialize = false)
	@SerializedName("defaultsearch")
	private String defaultsearch;

	public String getDefaultsearch() {
		return defaultsearch;
	}

	public void setDefaultsearch(String defaultsearch) {
		this.defaultsearch = defaultsearch;
	}

	public ZpShopInfo getZpShopInfo() {
		return zpShopInfo;
	}

	public void setZpShopInfo(ZpShopInfo zpShopInfo) {
		this.zpShopInfo = zpShopInfo;
	}

	public boolean isFavory() {
		return favory;
	}

	public void setFavory(boolean favory) {
		this.favory = favory;
	}

	public int getFavoryCount() {
		return favoryCount;
	}

	public void setFavoryCount(int favoryCount) {
		this.favoryCount = favoryCount;
	}

	public ArrayList<ZpShopTypes> getShoptypes() {
		return shoptypes;
	}

	public void setShoptypes(ArrayList<ZpShopTypes> shoptypes) {
		this.shoptypes = shoptypes;
	}
}
