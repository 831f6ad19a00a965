/*
 * Gson fills this plain holder from one JSON object, mapping each snake_case key named in
 * @SerializedName onto the private field of the same spelling, with one getter and setter per
 * field and no other logic. All fields are marked serialize = false, so under a Gson built with
 * excludeFieldsWithoutExposeAnnotation the object can be read but serializes to an empty object.
 * Keys absent from the JSON leave ints at 0 and Strings at null. Many of its keys also appear in
 * ZpShopInfo, so the same JSON can fill either class.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpShop {
    /**
     * An absent "sort" key and a sent 0 both end as 0 here, so the two cannot be told apart after
     * parsing.
     */
    @Expose(serialize = false)
    @SerializedName("sort")
    private int sort;
	@Expose(serialize = false)
    @SerializedName("sp_recommend_img")
    private String sp_recommend_img;

    @Expose(serialize = false)
    @SerializedName("sp_logo")
    private String sp_logo;

    /**
     * Filled from "df_id" only; dfid below is read from the separate "dfid" key, so one can be set
     * while the other stays 0.
     */
    @Expose(serialize = false)
    @SerializedName("df_id")
    private int df_id;

    @Expose(serialize = false)
    @SerializedName("fid")
    private int fid;

    @Expose(serialize = false)
    @SerializedName("sp_title")
    private String sp_title;

    @Expose(serialize = false)
    @SerializedName("de_id")
    private int de_id;

    @Expose(serialize = false)
    @SerializedName("sp_brands")
    private String sp_brands;

    @Expose(serialize = false)
    @SerializedName("spid")
    private int spid;

    @Expose(serialize = false)
    @SerializedName("dfid")
    private int dfid;

    @Expose(serialize = false)
    @SerializedName("sp_description_x")
    private String sp_description_x;

    /**
     * Kept as the raw int sent; this class checks no range, so any value the JSON carries is
     * stored.
     */
    @Expose(serialize = false)
    @SerializedName("sp_status")
    private int sp_status;

    @Expose(serialize = false)
    @SerializedName("sp_address")
    private String sp_address;

    @Expose(serialize = false)
    @SerializedName("sp_notice")
    private String sp_notice;

    @Expose(serialize = false)
    @SerializedName("mid")
    private int mid;
    @Expose(serialize = false)
    @SerializedName("sp_description_m")
    private String sp_description_m;
    /**
     * Stored as the JSON text with no date parsing, so ordering or formatting it is left to
     * whoever reads it; a JSON number under this key is kept as its text.
     */
    @Expose(serialize = false)
    @SerializedName("post_date")
    private String post_date;


    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getSp_description_m() {
        return sp_description_m;
    }

    public void setSp_description_m(String sp_description_m) {
        this.sp_description_m = sp_description_m;
    }

    public String getSp_address() {
		return sp_address;
	}

	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
	}

	public String getSp_notice() {
		return sp_notice;
	}

	public void setSp_notice(String sp_notice) {
		this.sp_notice = sp_notice;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getSp_logo() {
        return sp_logo;
    }

    public void setSp_logo(String sp_logo) {
        this.sp_logo = sp_logo;
    }

    public int getDf_id() {
        return df_id;
    }

    public void setDf_id(int df_id) {
        this.df_id = df_id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getSp_title() {
        return sp_title;
    }

    public void setSp_title(String sp_title) {
        this.sp_title = sp_title;
    }

    public int getDe_id() {
        return de_id;
    }

    public void setDe_id(int de_id) {
        this.de_id = de_id;
    }

    public String getSp_brands() {
        return sp_brands;
    }

    public void setSp_brands(String sp_brands) {
        this.sp_brands = sp_brands;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }

    public String getSp_description_x() {
        return sp_description_x;
    }

    public void setSp_description_x(String sp_description_x) {
        this.sp_description_x = sp_description_x;
    }

    public int getSp_status() {
        return sp_status;
    }

    public void setSp_status(int sp_status) {
        this.sp_status = sp_status;
    }

	public String getSp_recommend_img() {
		return sp_recommend_img;
	}

	public void setSp_recommend_img(String sp_recommend_img) {
		this.sp_recommend_img = sp_recommend_img;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
