/*
 * Holds a member's finance and tax registration details as parsed from JSON. These cover bank
 * account fields, legal representative fields, taxpayer flags and numbers, and strings for scanned
 * certificate images. Values come in through Gson by their @SerializedName keys and are read back
 * through the getters. The @Expose(serialize = false) markers keep them out of JSON written from
 * this object by a Gson that honors @Expose.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can pass through Java serialization, and every field is a
 * long or a String, so nothing more is needed for that. No serialVersionUID is declared, so Java
 * derives one from the class shape. Adding or removing a field therefore makes older serialized
 * copies unreadable.
 */
public class Finance implements Serializable{

    @Expose(serialize = false)
    @SerializedName("id")
    private long id; //会员资金id
    /**
     * Stored as a long even though its comment describes a yes/no property. Nothing here limits it
     * to particular values, so any check must compare numbers.
     */
    @Expose(serialize = false)
    @SerializedName("is_taxpayer")
    private long is_taxpayer  ; //是否为一般纳税人
      @Expose(serialize = false)

    @SerializedName("kh_account")
    private String kh_account ; //开户账号
    @Expose(serialize = false)

    @SerializedName("kh_bank")
    private String kh_bank ; //开户银行
    @Expose(serialize = false)

    @SerializedName("legal_card")
    private String legal_card ; //法人身份证
    @Expose(serialize = false)

    @SerializedName("legal_name")
    private String legal_name ; //法人姓名
    @Expose(serialize = false)

    @SerializedName("name")
    private String name ;
    @Expose(serialize = false)

    @SerializedName("mobile")
    private String mobile ;
    @Expose(serialize = false)

    @SerializedName("taxpayer_num")
    private String taxpayer_num ; //纳税人识别号
    @Expose(serialize = false)

    @SerializedName("legal_img")
    private String  legal_imgs ; //法人身份证图片

    /**
     * The image fields hold plain strings, and nothing here loads or checks what they point to.
     */
    @Expose(serialize = false)
    @SerializedName("licenseno_img")
    private String licenseno_img; //营业执照扫描件url

    @Expose(serialize = false)
    @SerializedName("organizer_img")
    private String  organizer_img ; //机构代码证扫描件url

    @Expose(serialize = false)
    @SerializedName("tax_license_img")
    private String  tax_license_img ; //税务登记证扫描件url

    @Expose(serialize = false)
    @SerializedName("taxpayer_cert_img")
    private String  taxpayer_cert_img ; //一般纳税人证明文件




    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getIs_taxpayer() {
        return is_taxpayer;
    }

    public void setIs_taxpayer(long is_taxpayer) {
        this.is_taxpayer = is_taxpayer;
    }

    public String getTaxpayer_num() {
        return taxpayer_num;
    }

    public void setTaxpayer_num(String taxpayer_num) {
        this.taxpayer_num = taxpayer_num;
    }

    public String getKh_bank() {
        return kh_bank;
    }

    public void setKh_bank(String kh_bank) {
        this.kh_bank = kh_bank;
    }

    public String getKh_account() {
        return kh_account;
    }

    public void setKh_account(String kh_account) {
        this.kh_account = kh_account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLicenseno_img() {
        return licenseno_img;
    }

    public void setLicenseno_img(String licenseno_img) {
        this.licenseno_img = licenseno_img;
    }

    public String getOrganizer_img() {
        return organizer_img;
    }

    public void setOrganizer_img(String organizer_img) {
        this.organizer_img = organizer_img;
    }

    public String getTax_license_img() {
        return tax_license_img;
    }

    public void setTax_license_img(String tax_license_img) {
        this.tax_license_img = tax_license_img;
    }

    public String getTaxpayer_cert_img() {
        return taxpayer_cert_img;
    }

    public void setTaxpayer_cert_img(String taxpayer_cert_img) {
        this.taxpayer_cert_img = taxpayer_cert_img;
    }

    public String getLegal_imgs() {
        return legal_imgs;
    }

    public void setLegal_imgs(String legal_imgs) {
        this.legal_imgs = legal_imgs;
    }
}
