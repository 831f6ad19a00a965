package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the operations that return no data of their own, and of every failed request.
 * status is kept as text: callers compare it with "0" and "1". oid is the order created by a
 * group buy or flash sale, read back with getLongExtra("oid", -1).
 */
public class ZpMessage {
    @Expose(serialize = false)
    @SerializedName("message")
    private String message;
    @Expose(serialize = false)
    @SerializedName("status")
    private String status;
    @Expose(serialize = false)
    @SerializedName("oid")
    private long oid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }
}
