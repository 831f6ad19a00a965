/*
 * Groups an iscomment flag with an optional ZpComment and the ZpOrderLine it relates to, all
 * decoded by Gson from one JSON object.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpIsComment {

    @Expose(serialize = false)
    @SerializedName("comment")
    private ZpComment comment;
    /**
     * A primitive boolean, so a missing key reads as false. Gson rejects a number here, so the
     * JSON must carry true or false.
     */
    @Expose(serialize = false)
    @SerializedName("iscomment")
    private boolean iscomment;
    @Expose(serialize = false)
    @SerializedName("product")
    private ZpOrderLine product;

    public ZpComment getComment() {
        return comment;
    }

    public void setComment(ZpComment comment) {
        this.comment = comment;
    }

    /**
     * Named iscomment() instead of isIscomment(). Gson reads the field directly, so the method
     * name has no effect on parsing.
     */
    public boolean iscomment() {
        return iscomment;
    }

    public void setIscomment(boolean iscomment) {
        this.iscomment = iscomment;
    }

    public ZpOrderLine getProduct() {
        return product;
    }

    public void setProduct(ZpOrderLine product) {
        this.product = product;
    }
}
