/*
 * Wraps the cards array of a JSON response so that Gson reads it into a list of ZpCoupon; the list
 * stays null if the key is absent.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class ZpMineCoupons {
	@Expose(serialize = false)  
	@SerializedName("cards")  
	private ArrayList<ZpCoupon> cards;

	public ArrayList<ZpCoupon> getCards() {
		return cards;
	}

	public void setCards(ArrayList<ZpCoupon> cards) {
		this.cards = cards;
	}
}
