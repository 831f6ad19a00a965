/*
 * Holds a user profile as read from JSON by Gson, with each field bound to the JSON key named in
 * its @SerializedName; the plain getters and setters let callers read or overwrite values after
 * parsing. Every field carries @Expose(serialize = false), so a Gson built with
 * excludeFieldsWithoutExposeAnnotation fills them when reading but leaves them all out when
 * writing, while a Gson without that setting ignores @Expose and handles them both ways. Int
 * fields are 0 and String fields null when their key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpProfile {
	@Expose(serialize = false)
	@SerializedName("areaname")
	private String areaname;
	
	
	/**
	 * Field, key and accessors all keep the snake_case name audit_remark, so callers use
	 * getAudit_remark and setAudit_remark.
	 */
	@Expose(serialize = false)
	@SerializedName("audit_remark")
	private String audit_remark;
	
	@Expose(serialize = false)
	@SerializedName("realname")
	private String realname;
	
	/**
	 * districtid, cityid and provinceid are ints, so an absent key reads as 0 and cannot be told
	 * apart from a real id of 0.
	 */
	@Expose(serialize = false)
	@SerializedName("districtid")
	private int districtid;
	@Expose(serialize = false)
	@SerializedName("cityid")
	private int cityid;
	/**
	 * Kept as a String rather than a number, so the level text is stored exactly as the JSON sends
	 * it.
	 */
	@Expose(serialize = false)
	@SerializedName("userlvl")
	private String userlvl;
	
	@Expose(serialize = false)
	@SerializedName("createuser")
	private int createuser;

	@Expose(serialize = false)
	@SerializedName("email")
	private String email;
	/**
	 * mid, cid and createuser come from separate int keys; this class keeps no link between them.
	 */
	@Expose(serialize = false)
	@SerializedName("mid")
	private int mid;
	@Expose(serialize = false)
	@SerializedName("plaque")
	private String plaque;
	@Expose(serialize = false)
	@SerializedName("cid")
	private int cid;
	@Expose(serialize = false)
	@SerializedName("provinceid")
	private int provinceid;
	@Expose(serialize = false)
	@SerializedName("address")
	private String address;
	@Expose(serialize = false)
	@SerializedName("licenceno")
	private String licenceno;
	/**
	 * Creation time stays as raw text; nothing here parses it, so callers needing a date must
	 * convert it themselves.
	 */
	@Expose(serialize = false)
	@SerializedName("createtime")
	private String createtime;
	/**
	 * Numeric status as sent; this class gives its values no meaning.
	 */
	@Expose(serialize = false)
	@SerializedName("status")
	private int status;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAudit_remark() {
		return audit_remark;
	}

	public void setAudit_remark(String audit_remark) {
		this.audit_remark = audit_remark;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getDistrictid() {
		return districtid;
	}

	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getUserlvl() {
		return userlvl;
	}

	public void setUserlvl(String userlvl) {
		this.userlvl = userlvl;
	}

	public int getCreateuser() {
		return createuser;
	}

	public void setCreateuser(int createuser) {
		this.createuser = createuser;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getPlaque() {
		return plaque;
	}

	public void setPlaque(String plaque) {
		this.plaque = plaque;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLicenceno() {
		return licenceno;
	}

	public void setLicenceno(String licenceno) {
		this.licenceno = licenceno;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
