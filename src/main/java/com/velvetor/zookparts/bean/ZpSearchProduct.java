/*
 * Holds one product row from a search response as Gson reads it from JSON: names, part numbers,
 * brand, direction, car and shop details and a price range. Each field is bound to its own key,
 * and the keys mix camelCase such as priceMin with lowercase and snake_case such as carname and
 * df_name, so each annotation must match the server's key exactly. Numbers absent from the JSON
 * read as 0 or 0.0 and strings as null. ZpSearchResult holds a list of these under products, and
 * callers read values through the getters.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSearchProduct {

	/**
	 * Lower end of the price range paired with priceMax; both are stored as given, with no
	 * ordering enforced between them.
	 */
	@Expose(serialize = false)
	@SerializedName("priceMin")
	private double priceMin;

	@Expose(serialize = false)
	@SerializedName("name")
	private String name;

	/**
	 * Car list as one string; carListStr is read from a separate key and filled on its own.
	 */
	@Expose(serialize = false)
	@SerializedName("carList")
	private String carList;

	/**
	 * An int id distinct from pid; the two come from different keys and are not tied together
	 * here.
	 */
	@Expose(serialize = false)
	@SerializedName("carproductId")
	private int carproductId;

	@Expose(serialize = false)
	@SerializedName("marketDesc")
	private String marketDesc;

	@Expose(serialize = false)
	@SerializedName("keywords")
	private String keywords;

	@Expose(serialize = false)
	@SerializedName("directId")
	private int directId;

	@Expose(serialize = false)
	@SerializedName("carname")
	private String carname;

	@Expose(serialize = false)
	@SerializedName("pid")
	private int pid;

	/**
	 * Part number kept as a String, so leading zeros or letters in the JSON text survive
	 * unchanged.
	 */
	@Expose(serialize = false)
	@SerializedName("pno")
	private String pno;

	@Expose(serialize = false)
	@SerializedName("cid")
	private int cid;

	@Expose(serialize = false)
	@SerializedName("brandId")
	private int brandId;

	@Expose(serialize = false)
	@SerializedName("brandName")
	private String brandName;

	/**
	 * type is numeric, while typecode and typeName are strings read from their own keys.
	 */
	@Expose(serialize = false)
	@SerializedName("type")
	private int type;

	/**
	 * A String, unlike the int ids here, so its text is kept exactly as sent.
	 */
	@Expose(serialize = false)
	@SerializedName("cartypeid")
	private String cartypeid;

	/**
	 * Int flag stored as sent; this class gives its values no meaning.
	 */
	@Expose(serialize = false)
	@SerializedName("alive")
	private int alive;

	@Expose(serialize = false)
	@SerializedName("brandEName")
	private String brandEName;
	/**
	 * Quantity as an int; an absent key reads as 0.
	 */
	@Expose(serialize = false)
	@SerializedName("srqty")
	private int srqty;

	@Expose(serialize = false)
	@SerializedName("directName")
	private String directName;
	
	@Expose(serialize = false)
	@SerializedName("shopName")
	private String shopName;
	/**
	 * Upper end of the price range; 0.0 when absent.
	 */
	@Expose(serialize = false)
	@SerializedName("priceMax")
	private double priceMax;
	/**
	 * Field, key and accessors all use the spelling orign; they must stay in step with the JSON
	 * key.
	 */
	@Expose(serialize = false)
	@SerializedName("orign")
	private String orign;

	@Expose(serialize = false)
	@SerializedName("typecode")
	private String typecode;

	@Expose(serialize = false)
	@SerializedName("oem")
	private String oem;
	
	@Expose(serialize = false)
	@SerializedName("carListStr")
	private String carListStr;
	
	@Expose(serialize = false)
	@SerializedName("shortDesc")
	private String shortDesc;
	
	
	/**
	 * A String rather than a boolean, so whatever text the JSON sends is kept as is.
	 */
	@Expose(serialize = false)
	@SerializedName("isnormal")
	private String isnormal;
	
	@Expose(serialize = false)
	@SerializedName("otherNames")
	private String otherNames;
	
	@Expose(serialize = false)
	@SerializedName("typeName")
	private String typeName;
	
	@Expose(serialize = false)
	@SerializedName("ycode")
	private String ycode;

	/**
	 * Snake_case key df_name, mirrored in the field and its accessor names.
	 */
	@Expose(serialize = false)
	@SerializedName("df_name")
	private String df_name;

	public String getDf_name() {
		return df_name;
	}

	public void setDf_name(String df_name) {
		this.df_name = df_name;
	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getDirectName() {
		return directName;
	}

	public void setDirectName(String directName) {
		this.directName = directName;
	}

	public String getBrandEName() {
		return brandEName;
	}

	public void setBrandEName(String brandEName) {
		this.brandEName = brandEName;
	}

	public int getAlive() {
		return alive;
	}

	public void setAlive(int alive) {
		this.alive = alive;
	}

	public String getCartypeid() {
		return cartypeid;
	}

	public void setCartypeid(String cartypeid) {
		this.cartypeid = cartypeid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public double getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(double priceMin) {
		this.priceMin = priceMin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCarList() {
		return carList;
	}

	public void setCarList(String carList) {
		this.carList = carList;
	}

	public int getCarproductId() {
		return carproductId;
	}

	public void setCarproductId(int carproductId) {
		this.carproductId = carproductId;
	}

	public String getMarketDesc() {
		return marketDesc;
	}

	public void setMarketDesc(String marketDesc) {
		this.marketDesc = marketDesc;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getDirectId() {
		return directId;
	}

	public void setDirectId(int directId) {
		this.directId = directId;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getPno() {
		return pno;
	}

	public void setPno(String pno) {
		this.pno = pno;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getIsnormal() {
		return isnormal;
	}

	public void setIsnormal(String isnormal) {
		this.isnormal = isnormal;
	}

	public String getOtherNames() {
		return otherNames;
	}

	public void setOtherNames(String otherNames) {
		this.otherNames = otherNames;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getYcode() {
		return ycode;
	}

	public void setYcode(String ycode) {
		this.ycode = ycode;
	}

	public int getSrqty() {
		return srqty;
	}

	public void setSrqty(int srqty) {
		this.srqty = srqty;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public double getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(double priceMax) {
		this.priceMax = priceMax;
	}

	public String getOrign() {
		return orign;
	}

	public void setOrign(String orign) {
		this.orign = orign;
	}
	

	public String getCarListStr() {
		return carListStr;
	}

	public void setCarListStr(String carListStr) {
		this.carListStr = carListStr;
	}

}
