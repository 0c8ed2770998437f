/*
 * Serializable holder of a product's display and link data as public strings. The no-argument
 * constructor leaves every field null. The eight-argument constructor fills the fields in the
 * order pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice. The
 * nine-argument one chains to it and then also sets showCheckout.
 */
package com.zalnotra.msg.module.selectproducts.base;

import java.io.Serializable;

public class BaseProduct implements Serializable {
	/**
	 * iconUrl
	 */
	public String pic;
	/**
	 * The row view holder shows title as the item description, next to price and the image loaded
	 * from pic.
	 */
	public String title;
	/**
	 * product current price
	 */
	public String price;
	/**
	 * product id of lazada
	 */
	public String itemId;
	/**
	 * product code
	 */
	public String skuId;
	/**
	 * product detail url
	 */
	public String actionUrl;
	/**
	 * discount msg
	 */
	public String discountText;
	/**
	 * origin price
	 */
	public String originalPrice;


	/**
	 * A string rather than a boolean flag. It stays null unless the nine-argument constructor or a
	 * direct assignment sets it.
	 */
	public String showCheckout;

	public BaseProduct() {
	}

	public BaseProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl, String discountText, String originalPrice) {
		this.pic = pic;
		this.title = title;
		this.price = price;
		this.itemId = itemId;
		this.skuId = skuId;
		this.actionUrl = actionUrl;
		this.discountText = discountText;
		this.originalPrice = originalPrice;
	}

	public BaseProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl, String discountText, String originalPrice, String showCheckout) {
		this(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice);
		this.showCheckout = showCheckout;
	}
}
