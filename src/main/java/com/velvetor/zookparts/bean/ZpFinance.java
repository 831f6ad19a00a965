/*
 * Holds one flat record of string and numeric fields decoded by Gson from JSON, one field per
 * snake_case key. Every field is marked @Expose(serialize = false). With a Gson built by
 * excludeFieldsWithoutExposeAnnotation, the values are read in but left out when the object is
 * written back to JSON; without that builder option the annotation has no effect. Apart from plain
 * accessors, the only derived value is getCounty_Str, which joins the three region-name strings.
 * The class is Serializable so it can travel inside ZpFPValues through Java serialization.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZpFinance implements Serializable {

    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("mid")
    private int mid;
    /**
     * Declared as a long rather than a boolean, so the JSON must carry a number here. A true/false
     * literal makes Gson fail with a JsonSyntaxException, and the same holds for invoice_type
     * below.
     */
    @Expose(serialize = false)
    @SerializedName("is_taxpayer")
    private long is_taxpayer;
    @Expose(serialize = false)
    @SerializedName("invoice_type")
    private long invoice_type;
    @Expose(serialize = false)
    @SerializedName("company_name")
    private String company_name;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("company_addr")
    private String company_addr;
    /**
     * Phone numbers are kept as strings, which preserves leading zeros and a leading plus sign
     * that a numeric type would drop; the same applies to mobile and recipient_mobile.
     */
    @Expose(serialize = false)
    @SerializedName("company_tel")
    private String company_tel;
    @Expose(serialize = false)
    @SerializedName("mobile")
    private String mobile;
    /**
     * The image fields are plain strings. This class neither loads nor checks them, and stores
     * whatever text the JSON holds.
     */
    @Expose(serialize = false)
    @SerializedName("bank_account_img")
    private String bank_account_img;
    @Expose(serialize = false)
    @SerializedName("licenseno_img")
    private String licenseno_img;
    @Expose(serialize = false)
    @SerializedName("recipient_addr")
    private String recipient_addr;
    @Expose(serialize = false)
    @SerializedName("invoice_recipient")
    private String invoice_recipient;
    /**
     * The recipient region codes are ints and are separate from the province_name, city_name and
     * county_name strings. No setter links the two forms, so changing one never updates the other.
     */
    @Expose(serialize = false)
    @SerializedName("recipient_district")
    private int recipient_district;
    @Expose(serialize = false)
    @SerializedName("recipient_mobile")
    private String recipient_mobile;
    @Expose(serialize = false)
    @SerializedName("remark")
    private String remark;
    @Expose(serialize = false)
    @SerializedName("kh_bank")
    private String kh_bank;
    @Expose(serialize = false)
    @SerializedName("kh_account")
    private String kh_account;
    /**
     * Kept as a String, so leading zeros or letters in the JSON value survive unchanged.
     */
    @Expose(serialize = false)
    @SerializedName("taxpayer_num")
    private String taxpayer_num;
    @Expose(serialize = false)
    @SerializedName("tax_license_img")
    private String tax_license_img;
    @Expose(serialize = false)
    @SerializedName("legal_name")
    private String legal_name;
    @Expose(serialize = false)
    @SerializedName("legal_img")
    private String legal_img;
    @Expose(serialize = false)
    @SerializedName("legal_card")
    private String legal_card;
    /**
     * These three name strings are the only inputs to getCounty_Str. If any of them is null, the
     * word null appears in that method's result.
     */
    @Expose(serialize = false)
    @SerializedName("county_name")
    private String county_name;
    @Expose(serialize = false)
    @SerializedName("city_name")
    private String city_name;
    @Expose(serialize = false)
    @SerializedName("province_name")
    private String province_name;
    @Expose(serialize = false)
    @SerializedName("recipient_province")
    private int recipient_province;
    @Expose(serialize = false)
    @SerializedName("recipient_city")
    private int recipient_city;
    @Expose(serialize = false)
    @SerializedName("taxpayer_cert_img")
    private String taxpayer_cert_img;
    @Expose(serialize = false)
    @SerializedName("recipient_email")
    private String recipient_email;
    @Expose(serialize = false)
    @SerializedName("organizer_img")
    private String organizer_img;
    @Expose(serialize = false)
    @SerializedName("fp_title")
    private String fp_title;
    /**
     * This is an int flag, not a boolean. When the key is missing Gson leaves it at 0, which is
     * the same value as an explicit 0 from the server.
     */
    @Expose(serialize = false)
    @SerializedName("has_audit")
    private int has_audit;

    /**
     * Accessor names follow the JSON key spelling, for example getOrganizer_img. Gson reads and
     * writes the fields directly and never calls these methods.
     */
    public String getOrganizer_img() {
        return organizer_img;
    }

    public void setOrganizer_img(String organizer_img) {
        this.organizer_img = organizer_img;
    }

    public String getTaxpayer_cert_img() {
        return taxpayer_cert_img;
    }

    public void setTaxpayer_cert_img(String taxpayer_cert_img) {
        this.taxpayer_cert_img = taxpayer_cert_img;
    }

    public String getRecipient_addr() {
        return recipient_addr;
    }

    public void setRecipient_addr(String recipient_addr) {
        this.recipient_addr = recipient_addr;
    }

    public String getInvoice_recipient() {
        return invoice_recipient;
    }

    public void setInvoice_recipient(String invoice_recipient) {
        this.invoice_recipient = invoice_recipient;
    }

    public int getRecipient_district() {
        return recipient_district;
    }

    public void setRecipient_district(int recipient_district) {
        this.recipient_district = recipient_district;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getFp_title() {
        return fp_title;
    }

    public void setFp_title(String fp_title) {
        this.fp_title = fp_title;
    }

    public String getKh_account() {
        return kh_account;
    }

    public void setKh_account(String kh_account) {
        this.kh_account = kh_account;
    }

    public String getTaxpayer_num() {
        return taxpayer_num;
    }

    public void setTaxpayer_num(String taxpayer_num) {
        this.taxpayer_num = taxpayer_num;
    }

    public int getRecipient_province() {
        return recipient_province;
    }

    public void setRecipient_province(int recipient_province) {
        this.recipient_province = recipient_province;
    }

    public String getLicenseno_img() {
        return licenseno_img;
    }

    public void setLicenseno_img(String licenseno_img) {
        this.licenseno_img = licenseno_img;
    }

    public long getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(long invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getTax_license_img() {
        return tax_license_img;
    }

    public void setTax_license_img(String tax_license_img) {
        this.tax_license_img = tax_license_img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBank_account_img() {
        return bank_account_img;
    }

    public void setBank_account_img(String bank_account_img) {
        this.bank_account_img = bank_account_img;
    }

    public int getRecipient_city() {
        return recipient_city;
    }

    public void setRecipient_city(int recipient_city) {
        this.recipient_city = recipient_city;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public void setCompany_addr(String company_addr) {
        this.company_addr = company_addr;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHas_audit() {
        return has_audit;
    }

    public void setHas_audit(int has_audit) {
        this.has_audit = has_audit;
    }

    public String getRecipient_email() {
        return recipient_email;
    }

    public void setRecipient_email(String recipient_email) {
        this.recipient_email = recipient_email;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getKh_bank() {
        return kh_bank;
    }

    public void setKh_bank(String kh_bank) {
        this.kh_bank = kh_bank;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLegal_name() {
        return legal_name;
    }

    public void setLegal_name(String legal_name) {
        this.legal_name = legal_name;
    }

    public String getLegal_card() {
        return legal_card;
    }

    public void setLegal_card(String legal_card) {
        this.legal_card = legal_card;
    }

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
     * Returns the raw long exactly as parsed. Nothing in this class turns it into a boolean, so
     * callers compare the number themselves.
     */
    public long getIs_taxpayer() {
        return is_taxpayer;
    }

    public void setIs_taxpayer(long is_taxpayer) {
        this.is_taxpayer = is_taxpayer;
    }

    public String getLegal_img() {
        return legal_img;
    }

    public void setLegal_img(String legal_img) {
        this.legal_img = legal_img;
    }

    /**
     * Concatenates the province, city and county names with no separator. For example, province
     * "P", city "C" and county "D" give "PCD". Java string concatenation turns a null field into
     * the text "null", so a missing county_name gives "PCnull".
     */
    public String getCounty_Str() {
        return province_name + city_name + county_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
