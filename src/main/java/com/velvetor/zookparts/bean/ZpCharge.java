/*
 * Holds one charge record that Gson fills from a JSON response, with each field tied to its JSON
 * key by @SerializedName. Every field carries @Expose(serialize = false), so a Gson built with
 * excludeFieldsWithoutExposeAnnotation() reads all of them but writes none back out. The accessors
 * are plain getters and setters with no checks or derived values. The nested "credential" and
 * "refunds" objects are parsed into ZpCredential and ZpRefunds in the same Gson pass. ZpCharges
 * wraps one instance of this class under the key "charge".
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpCharge {
    @Expose(serialize = false)
    @SerializedName("id")
    private String id;
    /**
     * created is a long, so Gson accepts a whole JSON number such as 1500000000 but throws
     * JsonSyntaxException on a fractional one like 1.5. An absent key leaves 0.
     */
    @SerializedName("created")
    @Expose(serialize = false)
    private long created;
    @Expose(serialize = false)
    @SerializedName("currency")
    private String currency;
    /**
     * amount, amountRefunded and amountSettle are doubles, so a JSON integer such as 100 arrives
     * as 100.0. An absent key leaves 0.0, which reads the same as a real zero.
     */
    @Expose(serialize = false)
    @SerializedName("amount")
    private double amount;
    @Expose(serialize = false)
    @SerializedName("description")
    private String description;
    @Expose(serialize = false)
    @SerializedName("amountRefunded")
    private double amountRefunded;
    @Expose(serialize = false)
    @SerializedName("object")
    private String object;
    @Expose(serialize = false)
    @SerializedName("app")
    private String app;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Expose(serialize = false)
    @SerializedName("body")
    private String body;

    @Expose(serialize = false)
    @SerializedName("subject")
    private String subject;

    @Expose(serialize = false)
    @SerializedName("failureMsg")
    private String failureMsg;

    public String getFailureMsg() {
        return failureMsg;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public int getTimeSettle() {
        return timeSettle;
    }

    public void setTimeSettle(int timeSettle) {
        this.timeSettle = timeSettle;
    }

    /**
     * timeSettle is an int while created and timeExpire are longs. A JSON number above 2147483647
     * throws JsonSyntaxException here instead of wrapping around.
     */
    @SerializedName("timeSettle")
    @Expose(serialize = false)
    private int timeSettle;

    public String  getCurrency() {
        return currency;
    }

    public void setCurrency(String  currency) {
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }
    /**
     * paid, refunded and livemode are primitive booleans, so a JSON object that lacks one of these
     * keys reads as false rather than null.
     */
    @Expose(serialize = false)
    @SerializedName("paid")
    private boolean paid;
    @Expose(serialize = false)
    @SerializedName("refunded")
    private boolean refunded;

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAmountRefunded() {
        return amountRefunded;
    }

    public void setAmountRefunded(double amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public boolean isLivemode() {
        return livemode;
    }

    public void setLivemode(boolean livemode) {
        this.livemode = livemode;
    }

    public double getAmountSettle() {
        return amountSettle;
    }

    public void setAmountSettle(double amountSettle) {
        this.amountSettle = amountSettle;
    }

    @Expose(serialize = false)
    @SerializedName("livemode")
    private boolean livemode;
    @Expose(serialize = false)
    @SerializedName("amountSettle")
    private double amountSettle;

    public String getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    @Expose(serialize = false)
    @SerializedName("failureCode")
    private String failureCode;
    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public ZpCredential getCredential() {
        return credential;
    }

    public void setCredential(ZpCredential credential) {
        this.credential = credential;
    }

    /**
     * Gson parses the nested "credential" object into ZpCredential under the same exposure rules.
     * An absent or null key leaves this field null, so a caller of getCredential has to null-check
     * the result.
     */
    @SerializedName("credential")
    @Expose(serialize = false)
    private ZpCredential credential;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String  orderNo) {
        this.orderNo = orderNo;
    }

    public long getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(long timeExpire) {
        this.timeExpire = timeExpire;
    }

    public ZpRefunds getRefunds() {
        return refunds;
    }

    public void setRefunds(ZpRefunds refunds) {
        this.refunds = refunds;
    }

    /**
     * refunds is null when the key is absent, just like credential.
     */
    @SerializedName("refunds")
    @Expose(serialize = false)
    private ZpRefunds refunds;
    @Expose(serialize = false)
    @SerializedName("orderNo")
    private String orderNo;
    @Expose(serialize = false)
    @SerializedName("timeExpire")
    private long timeExpire;

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * timePaid is a double although timeExpire is a long. A whole number up to 2^53 is still held
     * exactly, and an absent key leaves 0.0.
     */
    @Expose(serialize = false)
    @SerializedName("timePaid")
    private double timePaid;

    public double getTimePaid() {
        return timePaid;
    }

    public void setTimePaid(double timePaid) {
        this.timePaid = timePaid;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    @Expose(serialize = false)
    @SerializedName("transactionNo")
    private String transactionNo;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * channel is filled from the JSON key "title", not "channel", so getChannel returns whatever
     * the response sends under "title". Renaming either the field or the key without the other
     * drops the value silently.
     */
    @Expose(serialize = false)
    @SerializedName("title")
    private String channel;

    @Expose(serialize = false)
    @SerializedName("clientIp")
    private String clientIp;

}
