/*
 * Holds paging state as sent in JSON: counts, the current page number, button range values and the
 * first, last, next and fornt flags. No field is derived from another here, so the values are only
 * as consistent as the JSON; for example, pageNo 3 with pageCount 3 and next true is stored
 * unchanged. Gson binds by field, so the isX and getX accessor names play no part in parsing.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpPage {
    @Expose(serialize = false)
    @SerializedName("pageCount")
    private int pageCount;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    @Expose(serialize = false)
    @SerializedName("last")
    private boolean last;

    @Expose(serialize = false)
    @SerializedName("next")
    private boolean next;

    @Expose(serialize = false)
    @SerializedName("pageSize")
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Expose(serialize = false)
    @SerializedName("rowCount")
    private int rowCount;

    @Expose(serialize = false)
    @SerializedName("allCount")
    private int allCount;

    @Expose(serialize = false)
    @SerializedName("forntNum")
    private int forntNum;

    @Expose(serialize = false)
    @SerializedName("pageNo")
    private int pageNo;

    @Expose(serialize = false)
    @SerializedName("fornt")
    private boolean fornt;

    /**
     * pageButEnd and pageButBin arrive as separate ints and are not checked against each other or
     * against pageCount.
     */
    @Expose(serialize = false)
    @SerializedName("pageButEnd")
    private int pageButEnd;
    @Expose(serialize = false)
    @SerializedName("pageButBin")
    private int pageButBin;

    @Expose(serialize = false)
    @SerializedName("first")
    private boolean first;


    @Expose(serialize = false)
    @SerializedName("nextNum")
    private int nextNum;


    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getForntNum() {
        return forntNum;
    }

    public void setForntNum(int forntNum) {
        this.forntNum = forntNum;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isFornt() {
        return fornt;
    }

    public void setFornt(boolean fornt) {
        this.fornt = fornt;
    }

    public int getPageButEnd() {
        return pageButEnd;
    }

    public void setPageButEnd(int pageButEnd) {
        this.pageButEnd = pageButEnd;
    }

    public int getPageButBin() {
        return pageButBin;
    }

    public void setPageButBin(int pageButBin) {
        this.pageButBin = pageButBin;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getNextNum() {
        return nextNum;
    }

    public void setNextNum(int nextNum) {
        this.nextNum = nextNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
