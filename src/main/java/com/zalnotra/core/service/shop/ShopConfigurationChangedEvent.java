/*
 * Carries the newly selected Shop; ShopServiceImpl.select posts it on the event bus after saving
 * the selection.
 */
package com.zalnotra.core.service.shop;

import androidx.annotation.NonNull;

/**
 * Event that indicates shop configuration change
 */
public class ShopConfigurationChangedEvent {

	@NonNull
	private final Shop shop;

	public ShopConfigurationChangedEvent(@NonNull Shop shop) {
		this.shop = shop;
	}

	@NonNull
	public Shop getShop() {
		return shop;
	}
}
