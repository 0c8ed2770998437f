/*
 * Serves the current shop from one cached Shop, which getCurrentShop rebuilds whenever the stored
 * shop id, language id or bilingual setting no longer matches it. select only writes the choice
 * through ShopConfigurationPreference and posts ShopConfigurationChangedEvent. The cache catches
 * up on the next getCurrentShop. getAvailable, findShop and getShopFromSim build a fresh Shop for
 * every shop id on each call.
 */
package com.zalnotra.core.service.shop;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.ShopServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShopServiceImpl implements ShopService {

	private static final String TAG = LogTagHelper.create(ShopServiceImpl.class);
	private static final String POST_GETSHOPID = "post_getshopid";
	/**
	 * Last Shop returned by getCurrentShop; null until the first call.
	 */
	private Shop currentShop;

	public ShopServiceImpl() {
		preloadShopId();
	}

	// Reads the shop id once in the background ahead of its first use
	private void preloadShopId() {
		TaskExecutor.post(POST_GETSHOPID, new Runnable() {

			@Override
			public void run() {
				getShopId();
			}
		});
	}

	private int getShopId() {
		return ShopConfigurationPreference.getShopId();
	}

	@Override
	public boolean isShopSelected() {
		return ShopConfigurationPreference.isSelected();
	}

	@Override
	@Nullable
	public Shop getShopFromSim() {
		// Any exception here, such as a null telephony service, is logged and ends in null.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ContextProvider.INSTANCE.getSystemService(Context.TELEPHONY_SERVICE);
			if ( TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState() ) {
				// A shop matches when its CountryCodes toString equals this upper-cased SIM
				// country.
				String simCountryIso = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
				String nativeLanguage = getNativeLanguage(simCountryIso);
				for(Shop shop: getAvailable()) {
					if(shop.getCountryCode().toString().equals(simCountryIso)) {
						// Uses a code like "en_XX" for a bilingual shop whose country uses default
						// English, otherwise the native language code plus the country. When no
						// language matches, the shop keeps the index it was created with.
						final Language requiredLanguage = shop.getSelectedLanguageForCode( ShopServiceUtil.useDefaultEnglish(simCountryIso) && shop.isBilingual() ? "en_" + simCountryIso : nativeLanguage +"_" + simCountryIso);
						if (requiredLanguage != null) {
							shop.setSelectedLanguage(requiredLanguage.getId());
						}
						return shop;
					}
				}
			}
		} catch (Exception e) {
			LazLog.e(TAG, "Problem with getting sim card state", e);
		}
		return null;
	}

	@NonNull
	private String getNativeLanguage(@NonNull  String simCountryIso) {
		Shop shop = findShop(simCountryIso);
		return shop != null ? shop.getLanguages().get(0).getLocale().getLanguage() : Locale.getDefault().getLanguage();
	}

	@NonNull
	@Override
	public Shop getCurrentShop() throws ShopNotConfiguredException {
		// Checked before the cache, so a cleared selection throws even while currentShop is still
		// set.
		if (!ShopConfigurationPreference.isSelected()) {
			throw new ShopNotConfiguredException("No Shop is selected");
		}

		int shopId = getShopId();

		if(hasInvalidCachedShop(shopId)) {
			currentShop = ShopConfigurationPreference.create(shopId);
		}
		return currentShop;
	}

	private boolean hasInvalidCachedShop(int shopId) {
		// Recreates currentShop in case if:
		// 1. currentShop was not assigned or assigned for another shopId.
		if(currentShop == null || shopId != currentShop.getId()) {
			return true;
		}
		// 2. selected language Id in ShopPreferences doesn't match selectedLanguage field in currentShop
		if (currentShop.isBilingual()&& !currentShop.hasSelectedLanguageId(ShopConfigurationPreference.getLanguageId(shopId))) {
			return true;
		}
		// 3. bilingual setting doesn't match the shop configuration anymore
		return currentShop.isBilingual() != ShopConfigurationPreference.isBilingualLanguage(shopId);
	}

	@Override
	public void select(@NonNull Shop shop, @NonNull Language language) throws ShopNotConfiguredException {
		// Only bilingual shops reject a null language; for other shops a null language saves the
		// shop id alone.
		if (shop.isBilingual()) {
			if (language == null) throw new ShopNotConfiguredException("Shop needs language");
		}
		LazLog.d(TAG, "Select shop SHOP ID: %s", shop.getId());
		ShopConfigurationPreference.saveShopConfiguration(shop.getId(), language);
		// Posts the Shop instance passed in, not the cached currentShop.
		LazadaEventBus.obtain().post(new ShopConfigurationChangedEvent(shop));
	}

	@Override
	public List<Shop> getAvailable() {
		LazLog.d(TAG, "Get Shops List");
		List<Shop> shopList = new ArrayList<>();
		// Builds one Shop per id from 0 to count-1, then sorts by country code, so list positions
		// need not equal shop ids.
		int shopsCount = ShopConfigurationPreference.getShopsCount();
		for (int i = 0; i < shopsCount; i++) {
			shopList.add(ShopConfigurationPreference.create(i));
		}
		Collections.sort(shopList);
		return shopList;
	}

	@Override
	@Nullable
	public Shop findShop(@NonNull String countryCode) {

		// Linear search over a freshly built list; returns the first shop whose enum constant name
		// equals countryCode ignoring case, or null.
		final List<Shop> shops = getAvailable();
		for (int i = 0; i < shops.size(); ++i) {
			final Shop shop = shops.get(i);
			if (shop.getCountryCode().name().equalsIgnoreCase(countryCode)) {
				return shop;
			}
		}
		return null;
	}
}
