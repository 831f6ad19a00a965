/*
 * Gson model of one station message: id, title, content, post date and read flag, all read from
 * JSON and, under a Gson that honours @Expose, never written back out.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One station message of the member (ZpStationMsgs "stationmsg"). isread is 0 while unread and 1
 * once read.
 */
public class ZpStationMsg {

    @Expose(serialize = false)
    @SerializedName("smid")
    private int smid;

    @Expose(serialize = false)
    @SerializedName("title")
    private String title;

    @Expose(serialize = false)
    @SerializedName("content")
    private String content;

    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @Expose(serialize = false)
    @SerializedName("post_date")
    private String post_date;

    /**
     * Gson leaves 0 when the isread key is missing, so such a message counts as unread. The login
     * test in AccountTest counts the unread badge with the same isread == 0 rule.
     */
    @Expose(serialize = false)
    @SerializedName("isread")
    private int isread;

    public int getSmid() {
        return smid;
    }

    public void setSmid(int smid) {
        this.smid = smid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
