/*
 * Holds the lists of one response parsed from JSON: recommended products, new recommendations,
 * advertisements and floors. recproducts and newrecom are both ZpProduct lists read from separate
 * keys, while advs and floors fill fields named zpAdvs and zpFloorses, so the annotation, not the
 * field name, decides the key. Any list whose key is missing stays null.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpSelfManager {
	@Expose(serialize = false)
	@SerializedName("recproducts")
	private ArrayList<ZpProduct> recproducts;
	
	@Expose(serialize = false)
	@SerializedName("newrecom")
	private ArrayList<ZpProduct> newrecom;
	
	@Expose(serialize = false)
	@SerializedName("advs")
	private ArrayList<ZpAdv> zpAdvs;
	
	@Expose(serialize = false)
	@SerializedName("floors")
	private ArrayList<ZpFloors>  zpFloorses;

	public ArrayList<ZpAdv> getZpAdvs() {
		return zpAdvs;
	}

	public void setZpAdvs(ArrayList<ZpAdv> zpAdvs) {
		this.zpAdvs = zpAdvs;
	}

	public ArrayList<ZpFloors> getZpFloorses() {
		return zpFloorses;
	}

	public void setZpFloorses(ArrayList<ZpFloors> zpFloorses) {
		this.zpFloorses = zpFloorses;
	}

	public ArrayList<ZpProduct> getRecproducts() {
		return recproducts;
	}

	public void setRecproducts(ArrayList<ZpProduct> recproducts) {
		this.recproducts = recproducts;
	}

	public ArrayList<ZpProduct> getNewrecom() {
		return newrecom;
	}

	public void setNewrecom(ArrayList<ZpProduct> newrecom) {
		this.newrecom = newrecom;
	}

}
