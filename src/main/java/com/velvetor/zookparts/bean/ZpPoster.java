/*
 * Maps one poster entry from JSON: text fields, image paths, a type number, a psid, a post date
 * and a list of ZpFloors read from the floors key. Values are only stored; nothing here interprets
 * type or resolves image paths.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpPoster {

    @Expose(serialize = false)
    @SerializedName("button_img")
    private String button_img;

    public String getButton_img() {
        return button_img;
    }

    public void setButton_img(String button_img) {
        this.button_img = button_img;
    }

    /**
     * The JSON key floors lands in the field zpFloors, because the annotation, not the field name,
     * sets the key. A missing key leaves the list null.
     */
    @Expose(serialize = false)
    @SerializedName("floors")
    private ArrayList<ZpFloors> zpFloors;

    public ArrayList<ZpFloors> getZpFloors() {
        return zpFloors;
    }

    public void setZpFloors(ArrayList<ZpFloors> zpFloors) {
        this.zpFloors = zpFloors;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Expose(serialize = false)
    @SerializedName("content")
    private String content;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Expose(serialize = false)
    @SerializedName("topic")
    private String topic;


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Expose(serialize = false)
    @SerializedName("img")
    private String img;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is read as an int, so a fractional or quoted non-numeric value makes Gson fail the
     * parse.
     */
    @Expose(serialize = false)
    @SerializedName("type")
    private int type;


    public int getPsid() {
        return psid;
    }

    public void setPsid(int psid) {
        this.psid = psid;
    }

    @Expose(serialize = false)
    @SerializedName("psid")
    private int psid;


    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    /**
     * post_date is kept as the raw string from the JSON; no date parsing or format check happens
     * here.
     */
    @Expose(serialize = false)
    @SerializedName("post_date")
    private String post_date;


}
