/*
 * Holds one attribute value entry parsed from JSON: its own id, the att_id and type_id it belongs
 * to, an is_search flag and the value text. It is Serializable, and every field is an int or a
 * String.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZpAttrValues implements Serializable {

    @Expose(serialize = false)
    @SerializedName("value_type")
    private String value_type;
    @Expose(serialize = false)
    @SerializedName("is_search")
    private int is_search;
    @Expose(serialize = false)
    @SerializedName("id")
    private int id;
    @Expose(serialize = false)
    @SerializedName("att_id")
    private int att_id;
    @Expose(serialize = false)
    @SerializedName("type_id")
    private int type_id;
    @Expose(serialize = false)
    @SerializedName("value")
    private String value;

    public String getValue_type() {
        return value_type;
    }

    /**
     * The only constructor takes an id and a value and leaves the other fields at 0 or null, so
     * code can build an entry by hand. There is no no-argument constructor, so Gson creates parsed
     * instances without running this one, and only JSON keys set the fields.
     */
    public ZpAttrValues(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public void setValue_type(String value_type) {
        this.value_type = value_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIs_search() {
        return is_search;
    }

    public void setIs_search(int is_search) {
        this.is_search = is_search;
    }

    public int getAtt_id() {
        return att_id;
    }

    public void setAtt_id(int att_id) {
        this.att_id = att_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
