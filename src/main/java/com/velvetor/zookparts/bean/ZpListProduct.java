/*
 * Holds one product entry of a list as Gson reads it from JSON. Each field is bound to its JSON
 * key by @SerializedName. When the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, @Expose(serialize = false) lets the values be read in but
 * keeps them out of any JSON written back. Gson fills the fields by reflection, so the getters and
 * setters serve the rest of the app and never run during parsing. Nothing is checked or derived,
 * and a key missing from the JSON leaves null in a String field and 0 in a numeric one.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 商品的bean 
 */
public class ZpListProduct {
	@Expose(serialize = false)  
	@SerializedName("name")  
	private String name;
	
	@Expose(serialize = false)  
	@SerializedName("bimg")  
	private String bimg;   //品牌图片
	
	@Expose(serialize = false)  
	@SerializedName("bname")  
	private String bname;  //品牌名称
	
	/**
	 * Read as an int, so a JSON value that is not a whole number, for example "12a" or 3.5, makes
	 * Gson fail the whole parse rather than just this field.
	 */
	@Expose(serialize = false)  
	@SerializedName("brand_id")  
	private int brand_id;    //品牌ID
	
	@Expose(serialize = false)  
	@SerializedName("fid")  
	private int fid;
	
	@Expose(serialize = false)  
	@SerializedName("df_name")  
	private String df_name;
	
	@Expose(serialize = false)  
	@SerializedName("origin")  
	private String origin;  //商品来源
	
	@Expose(serialize = false)  
	@SerializedName("store_id")  
	private int store_id;
	
	@Expose(serialize = false)  
	@SerializedName("pid")  
	private int pid;
	
	@Expose(serialize = false)  
	@SerializedName("type")  
	private int type;
	
	@Expose(serialize = false)  
	@SerializedName("p_no")  
	private String p_no;
	
	/**
	 * Kept as a String, so Gson stores the JSON value as text: a JSON number such as 5 comes
	 * through as "5", and any arithmetic needs a parse by the caller.
	 */
	@Expose(serialize = false)  
	@SerializedName("limit_count")  
	private String limit_count;
	
	@Expose(serialize = false)  
	@SerializedName("isnormal")  
	private int isnormal;
	
	@Expose(serialize = false)  
	@SerializedName("buys")  
	private int buys;
	
	@Expose(serialize = false)  
	@SerializedName("limit_price")  
	private String limit_price;
	
	@Expose(serialize = false)  
	@SerializedName("shop_name")  
	private String shop_name;  //店铺名称
	
	@Expose(serialize = false)  
	@SerializedName("img_s")  
	private String img_s;
	
	@Expose(serialize = false)  
	@SerializedName("srqty")  
	private int srqty;
	
	/**
	 * market_price_max and market_price_min are independent doubles. The class keeps no rule that
	 * the min is not above the max, and a missing key gives 0.0 in either.
	 */
	@Expose(serialize = false)  
	@SerializedName("market_price_max")  
	private double market_price_max;

	@Expose(serialize = false)  
	@SerializedName("product_third")  
	private String product_third;

	@Expose(serialize = false)  
	@SerializedName("product_sn")  
	private String product_sn;  
	
	@Expose(serialize = false)  
	@SerializedName("isoem")  
	private int isoem;
	
	/**
	 * A missing key gives 0, which cannot be told apart from a stock count the server sent as 0.
	 */
	@Expose(serialize = false)  
	@SerializedName("storage")  //库存
	private int storage;
	
	@Expose(serialize = false)  
	@SerializedName("market_price_min")  
	private double market_price_min;  
	
	/**
	 * Kept as raw text, so no date parsing happens here and the format is whatever the JSON
	 * carried.
	 */
	@Expose(serialize = false)  
	@SerializedName("post_date")  
	private String post_date;

	public String getDf_name() {
		return df_name;
	}

	public void setDf_name(String df_name) {
		this.df_name = df_name;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getBimg() {
		return bimg;
	}

	public void setBimg(String bimg) {
		this.bimg = bimg;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getP_no() {
		return p_no;
	}

	public void setP_no(String p_no) {
		this.p_no = p_no;
	}

	public String getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(String limit_count) {
		this.limit_count = limit_count;
	}

	public int getIsnormal() {
		return isnormal;
	}

	public void setIsnormal(int isnormal) {
		this.isnormal = isnormal;
	}

	public int getBuys() {
		return buys;
	}

	public void setBuys(int buys) {
		this.buys = buys;
	}

	public String getLimit_price() {
		return limit_price;
	}

	public void setLimit_price(String limit_price) {
		this.limit_price = limit_price;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getImg_s() {
		return img_s;
	}

	public void setImg_s(String img_s) {
		this.img_s = img_s;
	}

	public int getSrqty() {
		return srqty;
	}

	public void setSrqty(int srqty) {
		this.srqty = srqty;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getMarket_price_max() {
		return market_price_max;
	}

	public void setMarket_price_max(double market_price_max) {
		this.market_price_max = market_price_max;
	}

	public String getProduct_third() {
		return product_third;
	}

	public void setProduct_third(String product_third) {
		this.product_third = product_third;
	}

	public String getProduct_sn() {
		return product_sn;
	}

	public void setProduct_sn(String product_sn) {
		this.product_sn = product_sn;
	}

	public int getIsoem() {
		return isoem;
	}

	public void setIsoem(int isoem) {
		this.isoem = isoem;
	}

	public double getMarket_price_min() {
		return market_price_min;
	}

	public void setMarket_price_min(double market_price_min) {
		this.market_price_min = market_price_min;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public int getStorage() {
		return storage;
	}

	public void setStorage(int storage) {
		this.storage = storage;
	}

	
}
