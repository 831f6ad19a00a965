/*
 * Carries the id, name and mobile number of the member's business contact, read by Gson from the
 * matching JSON keys and exposed for deserialization only. Java serialization of this class works
 * because its fields are a long and Strings, which are themselves serializable.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Business contact of the member authentication (ZpAuthInfo "salesman"). Serializable because
 * ZpAuthInfo goes into a Bundle.
 */
public class Salesman implements Serializable {
    @Expose(serialize = false)
    @SerializedName("id")
    private long id;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("mobile")
    private String mobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
