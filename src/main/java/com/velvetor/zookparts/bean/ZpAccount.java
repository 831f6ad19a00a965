/*
 * Holds three account figures parsed from JSON under the keys usedscore, balance and cardcunt,
 * read back through plain getters and setters.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZpAccount {

    @Expose(serialize = false)
    @SerializedName("usedscore")
    private double usedscore;
    /**
     * Stored as a double, so decimal amounts from the JSON carry binary floating-point rounding;
     * for example, 0.1 is not held exactly.
     */
    @Expose(serialize = false)
    @SerializedName("balance")
    private double balance;
    @Expose(serialize = false)
    @SerializedName("cardcunt")
    private int cardcunt;

    public double getUsedscore() {
        return usedscore;
    }

    public void setUsedscore(double usedscore) {
        this.usedscore = usedscore;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCardcunt() {
        return cardcunt;
    }

    public void setCardcunt(int cardcunt) {
        this.cardcunt = cardcunt;
    }
}
