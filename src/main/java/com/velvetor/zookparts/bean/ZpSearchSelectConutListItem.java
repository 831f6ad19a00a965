/*
 * Holds one selectable entry of a search filter list, read from JSON by Gson and also Serializable
 * for Java serialization. Because a no-arg constructor exists, Gson builds instances through it
 * and the field initializers run, so string fields start as "" and ids as 0 until the JSON
 * supplies a value.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZpSearchSelectConutListItem implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public ZpSearchSelectConutListItem() {
		super();
	}

	/**
	 * Field names name and id differ from the keys select_str and select_id; the annotation
	 * decides which key is read.
	 */
	@Expose(serialize = false)
	@SerializedName("select_str")
	private String name = "";

	@Expose(serialize = false)
	@SerializedName("select_id")
	private long id = 0;

	@Expose(serialize = false)
	@SerializedName("logo")
	private String logo = "";

	@Expose(serialize = false)
	@SerializedName("car_type_value")
	private String car_type_value = "";
	@Expose(serialize = false)
	@SerializedName("typecode")
	private String typecode = "";

	/**
	 * is_select is an int and select a long, read from distinct keys; nothing here keeps them
	 * consistent.
	 */
	@Expose(serialize = false)
	@SerializedName("is_select")
	private int is_select;

	@Expose(serialize = false)
	@SerializedName("select")
	private long select = 0;

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public long getSelect() {
		return select;
	}

	public void setSelect(long select) {
		this.select = select;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIs_select() {
		return is_select;
	}

	public void setIs_select(int is_select) {
		this.is_select = is_select;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCar_type_value() {
		return car_type_value;
	}

	public void setCar_type_value(String car_type_value) {
		this.car_type_value = car_type_value;
	}

}
