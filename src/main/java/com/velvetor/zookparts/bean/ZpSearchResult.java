/*
 * Groups the lists of one search response as Gson reads them: product brands and types, the
 * products themselves, product prices, and car brands and types. Each list field has a Java name
 * that differs from its JSON key, so only the @SerializedName value decides which key fills it.
 * Any list whose key is missing stays null rather than empty.
 */
package com.velvetor.zookparts.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZpSearchResult {
	/**
	 * Read from the key brands; renaming the Java field is harmless, but changing the annotation
	 * changes which key is read.
	 */
	@Expose(serialize = false)
	@SerializedName("brands")
	private ArrayList<ZpSearchProductBrand> hptSearchResultBrands;

	@Expose(serialize = false)
	@SerializedName("types")
	private ArrayList<ZpSearchProductType> hptSearchResultTypes;

	/**
	 * Read from the key products; each entry is a ZpSearchProduct.
	 */
	@Expose(serialize = false)
	@SerializedName("products")
	private ArrayList<ZpSearchProduct> hptSearchResults;

	/**
	 * Bound to the key productspirce exactly as spelled; the JSON must use this spelling for the
	 * list to be filled.
	 */
	@Expose(serialize = false)
	@SerializedName("productspirce")
	private ArrayList<ZpProductsPrice> zpProductsPrices;

	/**
	 * carbrands and cartypes fill ZpSearchBrand and ZpSearchType lists, kept apart from the brands
	 * and types lists above.
	 */
	@Expose(serialize = false)
	@SerializedName("carbrands")
	private ArrayList<ZpSearchBrand> zpSearchBrands;

	@Expose(serialize = false)
	@SerializedName("cartypes")
	private ArrayList<ZpSearchType> zpSearchTypes;

	public ArrayList<ZpSearchBrand> getZpSearchBrands() {
		return zpSearchBrands;
	}

	public void setZpSearchBrands(ArrayList<ZpSearchBrand> zpSearchBrands) {
		this.zpSearchBrands = zpSearchBrands;
	}

	public ArrayList<ZpSearchType> getZpSearchTypes() {
		return zpSearchTypes;
	}

	public void setZpSearchTypes(ArrayList<ZpSearchType> zpSearchTypes) {
		this.zpSearchTypes = zpSearchTypes;
	}

	public ArrayList<ZpProductsPrice> getZpProductsPrices() {
		return zpProductsPrices;
	}

	public void setZpProductsPrices(ArrayList<ZpProductsPrice> zpProductsPrices) {
		this.zpProductsPrices = zpProductsPrices;
	}

	public ArrayList<ZpSearchProduct> getHptSearchResults() {
		return hptSearchResults;
	}

	public void setHptSearchResults(ArrayList<ZpSearchProduct> hptSearchResults) {
		this.hptSearchResults = hptSearchResults;
	}

	public ArrayList<ZpSearchProductType> getHptSearchResultTypes() {
		return hptSearchResultTypes;
	}

	public void setHptSearchResultTypes(
			ArrayList<ZpSearchProductType> hptSearchResultTypes) {
		this.hptSearchResultTypes = hptSearchResultTypes;
	}

	public ArrayList<ZpSearchProductBrand> getHptSearchResultBrands() {
		return hptSearchResultBrands;
	}

	public void setHptSearchResultBrands(
			ArrayList<ZpSearchProductBrand> hptSearchResultBrands) {
		this.hptSearchResultBrands = hptSearchResultBrands;
	}
}
