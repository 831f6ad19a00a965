/*
 * Pairs a long id with a name, read by Gson from the "id" and "name" keys or set through the
 * two-argument constructor.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpSearchProductType {
    @Expose(serialize = false)
    @SerializedName("id")
    private long id;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;

    public ZpSearchProductType() {
    }

    /**
     * The id comes first, then the name. An int passed as the id widens to long.
     */
    public ZpSearchProductType(long id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
