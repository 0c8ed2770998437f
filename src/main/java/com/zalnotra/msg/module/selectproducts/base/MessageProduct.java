/*
 * Mutable product record for chat: nine private string fields, each with a getter and a setter.
 * The two constructors take the same values in the same order, and the longer one adds
 * showCheckout. The argument order starts with title, price, iconUrl. BaseProduct instead starts
 * with pic, title, price, so converting between the two means reordering the arguments.
 */
package com.zalnotra.msg.module.selectproducts.base;

/**
 * product information for chat
 */
public class MessageProduct {
	/**
	 * 商品标题
	 */
	private String title;
	/**
	 * 商品当前价格
	 */
	private String price;
	/**
	 * 图标Url
	 */
	private String iconUrl;
	/**
	 * 商品ID
	 */
	private String itemId;
	/**
	 * 商品SKU ID
	 */
	private String skuId;
	/**
	 * 商品详情页
	 */
	private String actionUrl;

	/**
	 * discount
	 */
	private String discountText;

	/**
	 * origin price
	 */
	private String originalPrice;

	/**
	 * 是否显示checkout按钮的标记
	 */
	private String showCheckout;

	/**
	 * This constructor leaves showCheckout null.
	 */
	public MessageProduct(String title, String price, String iconUrl,
				   String itemId, String skuId, String actionUrl, String discountText, String originalPrice) {
		this.title = title;
		this.price = price;
		this.iconUrl = iconUrl;
		this.itemId = itemId;
		this.skuId = skuId;
		this.actionUrl = actionUrl;
		this.discountText = discountText;
		this.originalPrice = originalPrice;
	}

	/**
	 * It repeats every assignment instead of calling the shorter constructor, so a new field has
	 * to be set in both.
	 */
	public MessageProduct(String title, String price, String iconUrl,
				   String itemId, String skuId, String actionUrl, String discountText, String originalPrice,String showCheckout) {
		this.title = title;
		this.price = price;
		this.iconUrl = iconUrl;
		this.itemId = itemId;
		this.skuId = skuId;
		this.actionUrl = actionUrl;
		this.discountText = discountText;
		this.originalPrice = originalPrice;
		this.showCheckout=showCheckout;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getItemId() {
		return itemId;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId( String skuId ) {
		this.skuId = skuId;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public void setPrice( String price ) {
		this.price = price;
	}

	public void setIconUrl( String iconUrl ) {
		this.iconUrl = iconUrl;
	}

	public void setItemId( String itemId ) {
		this.itemId = itemId;
	}

	public void setActionUrl( String actionUrl ) {
		this.actionUrl = actionUrl;
	}

	public String getDiscountText() {
		return discountText;
	}

	public void setDiscountText( String discountText ) {
		this.discountText = discountText;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice( String originalPrice ) {
		this.originalPrice = originalPrice;
	}

	/**
	 * Returns null for objects built with the eight-argument constructor until setShowCheckout()
	 * is called.
	 */
	public String getShowCheckout() {
		return showCheckout;
	}

	public void setShowCheckout( String showCheckout ) {
		this.showCheckout = showCheckout;
	}
}
