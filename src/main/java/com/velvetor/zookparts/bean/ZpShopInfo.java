/*
 * Another Gson target for a JSON object, read only because every field is serialize = false under
 * excludeFieldsWithoutExposeAnnotation, and exposed through plain getters and setters. It shares
 * most keys with ZpShop, such as "sp_title", "sp_logo", "dfid" and "sp_notice", but adds
 * "df_com_name" and "sp_types" and has no int field other than dfid. It is also the type
 * ZpSingleShop nests under "shopinfo".
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpShopInfo {
    @Expose(serialize = false)
    @SerializedName("sp_title")
    private String sp_title;

    @Expose(serialize = false)
    @SerializedName("df_com_name")
    private String df_com_name;

    /**
     * The only numeric field; a missing key gives 0, and a JSON string that is not a number makes
     * Gson throw JsonSyntaxException.
     */
    @Expose(serialize = false)
    @SerializedName("dfid")
    private int dfid;

    @Expose(serialize = false)
    @SerializedName("sp_logo")
    private String sp_logo;

    @Expose(serialize = false)
    @SerializedName("sp_address")
    private String sp_address;

    @Expose(serialize = false)
    @SerializedName("sp_description_x")
    private String sp_description_x;
    @Expose(serialize = false)
    @SerializedName("sp_description_m")
    private String sp_description_m;
    @Expose(serialize = false)
    @SerializedName("sp_notice")
    private String sp_notice;
	@Expose(serialize = false)
    @SerializedName("sp_recommend_img")
    private String sp_recommend_img;
	/**
	 * Held as one String, not a list; Gson does no splitting, and a JSON array under this key
	 * would fail to parse.
	 */
	@Expose(serialize = false)
	@SerializedName("sp_types")
	private String sp_types;

	public String getSp_description_m() {
		return sp_description_m;
	}

	public void setSp_description_m(String sp_description_m) {
		this.sp_description_m = sp_description_m;
	}

	public String getSp_types() {
		return sp_types;
	}

	public void setSp_types(String sp_types) {
		this.sp_types = sp_types;
	}

	public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }

    public String getSp_title() {
        return sp_title;
    }

    public void setSp_title(String sp_title) {
        this.sp_title = sp_title;
    }

    public String getDf_com_name() {
        return df_com_name;
    }

    public void setDf_com_name(String df_com_name) {
        this.df_com_name = df_com_name;
    }

    public String getSp_logo() {
        return sp_logo;
    }

    public void setSp_logo(String sp_logo) {
        this.sp_logo = sp_logo;
    }

    public String getSp_address() {
        return sp_address;
    }

    public void setSp_address(String sp_address) {
        this.sp_address = sp_address;
    }

    public String getSp_description_x() {
        return sp_description_x;
    }

    public void setSp_description_x(String sp_description_x) {
        this.sp_description_x = sp_description_x;
    }

	public String getSp_notice() {
		return sp_notice;
	}

	public void setSp_notice(String sp_notice) {
		this.sp_notice = sp_notice;
	}

	public String getSp_recommend_img() {
		return sp_recommend_img;
	}

	public void setSp_recommend_img(String sp_recommend_img) {
		this.sp_recommend_img = sp_recommend_img;
	}
    
}
