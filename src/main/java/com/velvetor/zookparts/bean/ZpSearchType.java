/*
 * Pairs a display name with a type code, both Strings, read by Gson from the "name" and
 * "type_code" keys or set through the constructor.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSearchType {
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("type_code")
    private String type_code;

    public ZpSearchType() {
    }

    /**
     * Both arguments are Strings, so passing them in the wrong order still compiles. The name must
     * come first.
     */
    public ZpSearchType(String name, String type_code) {
        this.name = name;
        this.type_code = type_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }
}
