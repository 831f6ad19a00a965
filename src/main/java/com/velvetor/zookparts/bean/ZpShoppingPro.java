/*
 * Gson target for one JSON object with thirty-eight keys, from ids and image paths to several
 * prices, counts and ratios, plus a nested ZpStoreInfo under "storeinfo". Each field is marked
 * serialize = false, so under excludeFieldsWithoutExposeAnnotation it is read only. The getters
 * and setters just read and write their own field and never recompute one value from another.
 * Absent keys leave numbers at 0 or 0.0 and leave Strings and storeinfo at null.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpShoppingPro {

    /**
     * An int here while ZpStoreInfo keeps its own "store_id" as a String, so comparing the two
     * needs a conversion, for example 12 against "12".
     */
    @Expose(serialize = false)
    @SerializedName("store_id")
    private int store_id;
    @Expose(serialize = false)
    @SerializedName("adddate")
    private String adddate;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("cx_score")
    private double cx_score;
    /**
     * Read independently of price and current_price; nothing in this class relates the three.
     */
    @Expose(serialize = false)
    @SerializedName("limit_price")
    private double limit_price;
    @Expose(serialize = false)
    @SerializedName("prd_id")
    private int prd_id;
    /**
     * Three separate image strings read from "img_l", "img_m" and "img_s"; each is null on its own
     * if its key is missing.
     */
    @Expose(serialize = false)
    @SerializedName("img_l")
    private String img_l;
    @Expose(serialize = false)
    @SerializedName("img_m")
    private String img_m;
    @Expose(serialize = false)
    @SerializedName("img_s")
    private String img_s;
    @Expose(serialize = false)
    @SerializedName("pid")
    private int pid;
    @Expose(serialize = false)
    @SerializedName("mid")
    private int mid;
    
	/**
	 * cartnum and quantity come from different keys and are never synced here.
	 */
	@Expose(serialize = false)
    @SerializedName("cartnum")
    private int cartnum;
	
	@Expose(serialize = false)
    @SerializedName("cid")
    private int cid;
	
	@Expose(serialize = false)
    @SerializedName("discount")
    private double discount;
	
	@Expose(serialize = false)
    @SerializedName("p_no")
    private String p_no;
	
	@Expose(serialize = false)
    @SerializedName("p_type")
    private int p_type;
	
	@Expose(serialize = false)
    @SerializedName("prd_no")
    private String prd_no;
	
	@Expose(serialize = false)
    @SerializedName("shop_name")
    private String shop_name;
	
	@Expose(serialize = false)
    @SerializedName("producttype")
    private String producttype;
	
	/**
	 * price_type is a plain int read beside price; no code here switches on it, so its values
	 * carry only what the sender puts in them.
	 */
	@Expose(serialize = false)
    @SerializedName("price")
    private double price;

	@Expose(serialize = false)
    @SerializedName("price_type")
    private int price_type;
	
	@Expose(serialize = false)
    @SerializedName("minorder")
    private int minorder;
	
	
	/**
	 * setQuantity changes only this field; priceamount and amount keep the values Gson read, so
	 * after a local change they no longer match unless the caller sets them too.
	 */
	@Expose(serialize = false)
    @SerializedName("quantity")
    private int quantity;
	
	@Expose(serialize = false)
    @SerializedName("priceamount")
    private double priceamount;
	
	@Expose(serialize = false)
    @SerializedName("amount")
    private double amount;
	
	/**
	 * storagenum is stored as sent and not checked against quantity or cartnum.
	 */
	@Expose(serialize = false)
    @SerializedName("storagenum")
    private int storagenum;
	
	/**
	 * type, p_type and price_type are three unrelated ints, each filled from its own key.
	 */
	@Expose(serialize = false)
    @SerializedName("type")
    private int type;
	
	/**
	 * Nested object parsed with ZpStoreInfo's own mapping; it is null when the key is absent or
	 * holds null, and the getter hands back the same instance, so edits through it change this
	 * object.
	 */
	@Expose(serialize = false)
    @SerializedName("storeinfo")
    private ZpStoreInfo storeinfo;
	
	@Expose(serialize = false)
    @SerializedName("status")
    private int  status;
	
	/**
	 * Separate from prd_id, pid and cid; each of these is filled only from its own key.
	 */
	@Expose(serialize = false)
    @SerializedName("cart_id")
    private int cart_id;
	
	/**
	 * point_percent and current_point_percent are distinct keys, like price and current_price, and
	 * both are plain doubles with no range check.
	 */
	@Expose(serialize = false)
    @SerializedName("point_percent")
    private double point_percent;
	
	@Expose(serialize = false)
    @SerializedName("numper")
    private int numper;
	
	@Expose(serialize = false)
    @SerializedName("current_price")
    private double current_price;
	
	@Expose(serialize = false)
    @SerializedName("preday")
    private int preday;
	
	/**
	 * Same 0 default as the other ints, so a missing "sort" reads as 0.
	 */
	@Expose(serialize = false)
    @SerializedName("sort")
    private int sort;
	
	@Expose(serialize = false)
    @SerializedName("current_point_percent")
    private double current_point_percent;

	/**
	 * Limit fields are read as sent; this class enforces neither limit_count nor minorder on
	 * quantity, so setQuantity accepts any int.
	 */
	@Expose(serialize = false)
	@SerializedName("limit_count")
	private int limit_count;

	public int getLimit_count() {
		return limit_count;
	}

	public void setLimit_count(int limit_count) {
		this.limit_count = limit_count;
	}

	public double getLimit_price() {
		return limit_price;
	}

	public void setLimit_price(double limit_price) {
		this.limit_price = limit_price;
	}

	/**
	 * Declared after some methods, which changes nothing for Gson: it maps every field by
	 * reflection whatever its place in the class.
	 */
	@Expose(serialize = false)
	@SerializedName("store_pro_index")
	private int store_pro_index;

	public int getStore_pro_index() {
		return store_pro_index;
	}

	public void setStore_pro_index(int store_pro_index) {
		this.store_pro_index = store_pro_index;
	}

	public int getPrd_id() {
		return prd_id;
	}

	public void setPrd_id(int prd_id) {
		this.prd_id = prd_id;
	}

	public double getCurrent_point_percent() {
		return current_point_percent;
	}

	public void setCurrent_point_percent(double current_point_percent) {
		this.current_point_percent = current_point_percent;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getPreday() {
		return preday;
	}

	public void setPreday(int preday) {
		this.preday = preday;
	}

	public double getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(double current_price) {
		this.current_price = current_price;
	}

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	public int getNumper() {
		return numper;
	}

	public void setNumper(int numper) {
		this.numper = numper;
	}

	public double getPoint_percent() {
		return point_percent;
	}

	public void setPoint_percent(double point_percent) {
		this.point_percent = point_percent;
	}

	public String getP_no() {
		return p_no;
	}

	public void setP_no(String p_no) {
		this.p_no = p_no;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}


	public String getImg_s() {
		return img_s;
	}

	public void setImg_s(String img_s) {
		this.img_s = img_s;
	}

	public String getPrd_no() {
		return prd_no;
	}

	public void setPrd_no(String prd_no) {
		this.prd_no = prd_no;
	}

	public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

	public String getImg_l() {
        return img_l;
    }

    public void setImg_l(String img_l) {
        this.img_l = img_l;
    }

    public String getImg_m() {
        return img_m;
    }

    public void setImg_m(String img_m) {
        this.img_m = img_m;
    }

    public int getMinorder() {
        return minorder;
    }

    public void setMinorder(int minorder) {
        this.minorder = minorder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public double getPriceamount() {
        return priceamount;
    }

    public void setPriceamount(double priceamount) {
        this.priceamount = priceamount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

	public double getCx_score() {
		return cx_score;
	}

	public void setCx_score(double cx_score) {
		this.cx_score = cx_score;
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

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public int getPrice_type() {
		return price_type;
	}

	public void setPrice_type(int price_type) {
		this.price_type = price_type;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCartnum() {
		return cartnum;
	}

	public void setCartnum(int cartnum) {
		this.cartnum = cartnum;
	}

	public int getStoragenum() {
		return storagenum;
	}

	public void setStoragenum(int storagenum) {
		this.storagenum = storagenum;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public ZpStoreInfo getStoreinfo() {
		return storeinfo;
	}

	public void setStoreinfo(ZpStoreInfo storeinfo) {
		this.storeinfo = storeinfo;
	}

	public int getP_type() {
		return p_type;
	}

	public void setP_type(int p_type) {
		this.p_type = p_type;
	}
	

}
