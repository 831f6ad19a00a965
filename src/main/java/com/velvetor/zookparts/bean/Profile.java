/*
 * Holds a member's business registration profile parsed from JSON. It has the name and
 * registration numbers, the address as both numeric region ids and region names, contact details
 * and an audit remark. Apart from getPCC, which joins the three region names into one string,
 * every method reads or writes one field.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {

    @Expose(serialize = false)
    @SerializedName("realname")
    private String realname; //经营客户全称,超市称呼等，
    @Expose(serialize = false)
    @SerializedName("licenceno")
    private String licenceno; //执照编号
    @Expose(serialize = false)
    @SerializedName("taxcode")
    private String taxcode; //纳税编号
    @Expose(serialize = false)
    @SerializedName("organizerno")
    private String organizerno; //机构代码证编号
    /**
     * The region ids are long values, while the matching names are separate text fields. Nothing
     * here keeps the ids and the names consistent with each other.
     */
    @Expose(serialize = false)
    @SerializedName("provinceid")
    private long provinceid; //企业地址-省
    @Expose(serialize = false)
    @SerializedName("cityid")
    private long cityid;  //企业地址-市
    @Expose(serialize = false)
    @SerializedName("districtid")
    private long districtid; //企业地址-区
    @Expose(serialize = false)
    @SerializedName("address")
    private String address; //邮寄或联系地址
    @Expose(serialize = false)
    @SerializedName("email")
    private String email; //联系邮箱
    @Expose(serialize = false)
    @SerializedName("province_name")
    private String province_name;

    /**
     * Joins the province, city and county names with no separator, so "A", "B" and "C" give "ABC".
     * String concatenation turns a null part into the text "null", so a missing city name gives
     * "AnullC".
     */
    public String getPCC(){return province_name+city_name+county_name;}

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    /**
     * These fields are declared after the accessors that use them. Field order has no effect in
     * Java or on Gson's key mapping.
     */
    @Expose(serialize = false)
    @SerializedName("audit_remark")
    private String audit_remark;
    @Expose(serialize = false)
    @SerializedName("city_name")
    private String city_name;
    @Expose(serialize = false)
    @SerializedName("county_name")
    private String county_name ;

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

    public String getLicenceno() {
        return licenceno;
    }

    public void setLicenceno(String licenceno) {
        this.licenceno = licenceno;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public String getOrganizerno() {
        return organizerno;
    }

    public void setOrganizerno(String organizerno) {
        this.organizerno = organizerno;
    }

    public long getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(long provinceid) {
        this.provinceid = provinceid;
    }

    public long getCityid() {
        return cityid;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public long getDistrictid() {
        return districtid;
    }

    public void setDistrictid(long districtid) {
        this.districtid = districtid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
