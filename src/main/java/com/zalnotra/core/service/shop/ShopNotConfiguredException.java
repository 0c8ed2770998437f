package com.zalnotra.core.service.shop;

/**
 * Exception that represents an incomplete shop configuration, e.g. no shop selected yet
 * or no language given for a bilingual shop
 */
public class ShopNotConfiguredException extends RuntimeException {

	/**
	 * Unchecked, so getCurrentShop and select callers need not declare it.
	 */
	public ShopNotConfiguredException(String message) {
		super(message);
	}

}
