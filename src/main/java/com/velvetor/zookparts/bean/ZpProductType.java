package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the flat product type table from common/productTypeAll; parentid links the levels.
 */
public class ZpProductType {
    @Expose(serialize = false)
    @SerializedName("id")
    private long id;
    @Expose(serialize = false)
    @SerializedName("parentid")
    private long parentid;
    @Expose(serialize = false)
    @SerializedName("name")
    private String name;
    @Expose(serialize = false)
    @SerializedName("typecode")
    private String typecode;
    /**
     * Depth below the picked top type. Not in the reply: SearchClassifyActivity sets it.
     */
    private long level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }
}
