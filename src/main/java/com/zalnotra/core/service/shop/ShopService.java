package com.zalnotra.core.service.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Class that provides information about current shop and allows to select new one
 */
public interface ShopService {

	/**
	 * Do we have shop selected
	 */
	boolean isShopSelected();
	
	/**
	 * Tries to obtain Shop information from current SIM card
	 */
	@Nullable
	Shop getShopFromSim();

	/**
	 * Current shop
	 */
	@NonNull
	Shop getCurrentShop() throws ShopNotConfiguredException;

	/**
	 * Select shop
	 */
	void select(@NonNull Shop shop, @NonNull Language language) throws ShopNotConfiguredException;
	
	/**
	 * Get list of available shops
	 */
	List<Shop> getAvailable();

	/**
	 * find Shop by CountryCode
	 *
	 * @param countryCode a country code identifier, compared ignoring case
	 * @return the corresponding shop
	 */
	@Nullable
	Shop findShop(@NonNull String countryCode);
 }
