/*
 * Builds Shop objects from parallel resource arrays indexed by shop id and keeps the chosen shop
 * id and language id in shared preferences. create reads every array at the same index, so each
 * array needs an entry for every id counted by getShopsCount. The stored language id only counts
 * for shops that isBilingualLanguage reports as bilingual; other shops resolve to language 0.
 * saveShopConfiguration writes the selection that getShopId, getLanguageId and isLanguageSelected
 * read later.
 */
package com.zalnotra.core.service.shop;

import android.util.Log;

import com.zalnotra.core.Config;
import com.zalnotra.core.R;
import com.zalnotra.core.configs.MultiLanguagesConfigProvider;
import com.zalnotra.core.constants.CountryCodes;
import com.zalnotra.core.storage.preferences.ShopPreferences;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.CountryHelper;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopConfigurationPreference {
	public static final String KEY_LANGUAGE = "language";
	public static final String KEY_COUNTRY = "country";
	private static final String BI_LINGUAL_PK = "bilingual-pk";

	public static final int LANGUAGE_NOT_SELECTED = -1;
	public static final int NATIVE_LANGUAGE = 0;
	public static final int SECOND_LANGUAGE = 1;
	private static final String ENGLISH_LOCALE = "en";
	public static final int SHOP_NOT_SELECTED = -1;

	private static final String TAG = LogTagHelper.create(ShopConfigurationPreference.class);
	/**
	 * Cached length of the country_names array; -1 means not read yet.
	 */
	private static int sShopCnt = -1;

	/**
	 * Defaults to true and stays true until undoSelectForceforPK stores false, so the special
	 * branch in create runs at most once.
	 */
	public static boolean isfirstBiLingualForPK(){
		return SharedPrefHelper.getBoolean(BI_LINGUAL_PK, true);
	}

	public static void undoSelectForceforPK(){ SharedPrefHelper.putBoolean(BI_LINGUAL_PK, false);}

	public static int getShopId() {
		return SharedPrefHelper.getInt(KEY_COUNTRY, SHOP_NOT_SELECTED);
	}

	public static boolean isSelected() {
		return getShopId() != SHOP_NOT_SELECTED;
	}

	/**
	 * Reads the array length once and caches it; a length below 1 is not cached, so an empty array
	 * is read again on every call.
	 */
	public static int getShopsCount() {
		if(sShopCnt < 1){
			sShopCnt = LazRes.getResourceArrayLength(R.array.country_names);
		}
		return sShopCnt;
	}

	/**
	 * Non-bilingual shops get 0 (NATIVE_LANGUAGE) whatever is stored, so isLanguageSelected is
	 * true for them once a shop is chosen; bilingual shops get the stored id or -1.
	 */
	public static int getLanguageId(int shopId) {
		if(isBilingualLanguage(shopId)){
			return SharedPrefHelper.getInt(KEY_LANGUAGE, LANGUAGE_NOT_SELECTED);
		}
		return 0;
	}

	public static void setLanguageId(int languageId) {
		SharedPrefHelper.putIntForce(KEY_LANGUAGE, languageId);
	}

	/**
	 * Needs both the resource flag and the multi-language config; Boolean.parseBoolean accepts
	 * only "true" ignoring case, so any other text, or null, counts as false.
	 */
	public static boolean isBilingualLanguage(int shopId) {
		return Boolean.parseBoolean(LazRes.getStringFromArrayAtIndex(R.array.bilingual_options, shopId)) && isMultiLanguagesEnabled(shopId);
	}

	public static boolean isEnglishNative(int shopId) {
		return Boolean.parseBoolean(LazRes.getStringFromArrayAtIndex(R.array.english_is_native, shopId));
	}

	public static Shop create(int shopId) {
		Shop shop = new Shop();
		shop.setId(shopId);
		shop.setBilingual(isBilingualLanguage(shopId));
		shop.setCountryCode(getShopCountryCode(shopId));
		shop.setCountryName(LazRes.getStringFromArrayAtIndex(R.array.country_names, shopId));
		shop.setCountryIcon(LazRes.getDrawableFromArrayAtIndex(R.array.country_icons, shopId));
		shop.setLanguages(getLanguages(shopId, shop.isBilingual()));
		shop.setAliceHost(LazRes.getStringFromArrayAtIndexOrConfValue(R.array.alice_servers, shopId, Config.ALICE_SERVER_URL));
		shop.setMobApiHost(LazRes.getStringFromArrayAtIndexOrConfValue(R.array.mob_api_servers, shopId, Config.MOBAPI_SERVER_URL));

		// Runs while the flag is still true and only for shop id 2. It stores SECOND_LANGUAGE and
		// clears the flag, but this Shop's own index keeps its default 0. For a bilingual shop,
		// the stored id and this object's index therefore differ until the shop is built again.
		if(isfirstBiLingualForPK() && shopId == 2){
			setLanguageId(SECOND_LANGUAGE);
			undoSelectForceforPK();
		}else{
			shop.setSelectedLanguage(getLanguageId(shopId));
		}

		shop.setShopName(LazRes.getString(R.string.shop_name));
		shop.setCurrencyCodes(LazRes.getStringFromArrayAtIndex(R.array.currency_codes, shopId));
		shop.setRichApiClientKey(LazRes.getStringFromArrayAtIndex(R.array.rich_api_client_keys, shopId));
		shop.setRichApiKey(LazRes.getStringFromArrayAtIndex(R.array.rich_api_keys, shopId));
		shop.setFbAppId(LazRes.getStringFromArrayAtIndex(R.array.fb_app_id_array, shopId));
		shop.setGuestDomains(LazRes.getStringFromArrayAtIndex(R.array.guest_domains, shopId));

		shop.setMobApiBaseAuthUserName(Config.MOB_API_BASE_AUTH_USER_NAME);
		shop.setMobApiBaseAuthUserPass(Config.MOB_API_BASE_AUTH_USER_PASS);
		return shop;
	}

	/**
	 * Lower-cases the country code name with the default locale before asking the multi-language
	 * config.
	 */
	private static boolean isMultiLanguagesEnabled(int shopId) {
		String country = getShopCountryCode(shopId).getName().toLowerCase();
		return MultiLanguagesConfigProvider.provideMultiLanguagesConfig().isMultiLanguagesEnabled(country);
	}

	/**
	 * The native language is always at index 0 and the second language, when present, at index 1,
	 * matching the NATIVE_LANGUAGE and SECOND_LANGUAGE ids that Shop.getSelectedLanguage uses as
	 * list indexes.
	 */
	public static List<Language> getLanguages(int shopId, boolean isBilingual) {
		List<Language> languages = new ArrayList<>();
		languages.add(getNativeLanguage(shopId));
		if (isBilingual) {
			languages.add(getSecondLanguage(shopId));
		}
		return languages;
	}

	/**
	 * Splits the default_second_language entry on "_"; any exception, such as a null entry, is
	 * logged and yields null, which getSecondLanguage treats as use English.
	 */
	public static ArrayList<String> getSecondLanguageCustom(int shopId) {
		try{
			String secondLanguageConfig = LazRes.getStringFromArrayAtIndex(R.array.default_second_language, shopId);
			final String[] languagePair = secondLanguageConfig.split("_");
			ArrayList<String> languages = new ArrayList<>();
			for (int i = 0; i < languagePair.length; i++) {
				languages.add(languagePair[i]);
			}
			return languages;
		}catch (Exception ex){
			Log.e(TAG, "defualt engilish get failed:", ex);
		}
		return null;
	}

	/**
	 * The language_codes entry must contain an underscore, e.g. "xx_YY" gives Locale("xx", "YY");
	 * without one, reading the second part throws ArrayIndexOutOfBoundsException.
	 */
	public static Language getNativeLanguage(int shopId) {
		String languageCode = LazRes.getStringFromArrayAtIndex(R.array.language_codes, shopId);
		final String[] languagePair = languageCode.split("_");
		Language nativeLang = new Language();
		nativeLang.setName(LazRes.getStringFromArrayAtIndex(R.array.default_string, shopId));
		nativeLang.setLocale(new Locale(languagePair[0], languagePair[1]));
		nativeLang.setId(NATIVE_LANGUAGE);
		return nativeLang;
	}

	/**
	 * Starts from the English name resource and "en", and takes both from the custom entry only
	 * when it splits into exactly two parts, e.g. "ab_Name" gives language "ab" named "Name". The
	 * country part always comes from the native language code.
	 */
	public static Language getSecondLanguage(int shopId) {
		String languageCode = LazRes.getStringFromArrayAtIndex(R.array.language_codes, shopId);
		final String[] languagePair = languageCode.split("_");
		Language secondLangage = new Language();
		List<String> nativeLanguagePair = getSecondLanguageCustom(shopId);
		String languageName = LazRes.getString(R.string.eng_ln);
		String languageLocale = ENGLISH_LOCALE;

		if (nativeLanguagePair != null && nativeLanguagePair.size() == 2) {
			if (nativeLanguagePair.get(0) != null) {
				languageLocale = nativeLanguagePair.get(0);
			}
			if (nativeLanguagePair.get(1) != null) {
				languageName = nativeLanguagePair.get(1);
			}
		}

		secondLangage.setName(languageName);
		secondLangage.setLocale(new Locale(languageLocale, languagePair[1]));
		secondLangage.setId(SECOND_LANGUAGE);
		return secondLangage;
	}

	/**
	 * valueOf throws IllegalArgumentException when the resource text matches no CountryCodes
	 * constant name exactly.
	 */
	private static CountryCodes getShopCountryCode(int shopId) {
		return CountryCodes.valueOf(LazRes.getStringFromArrayAtIndex(R.array.country_codes_cap, shopId));
	}


	/**
	 * Writes the shop id to two stores; a null language leaves the stored language id and the app
	 * language as they were.
	 */
	public static void saveShopConfiguration(int shopId, Language language) {
		SharedPrefHelper.putIntForce(KEY_COUNTRY, shopId);
		ShopPreferences.putShopId(shopId);
		if (language != null) {
			CountryHelper.setCurrentLanguage(ContextProvider.INSTANCE, language.getLocale().getLanguage());
			setLanguageId(language.getId());
			LazLog.e(TAG,"%s selected", language);
		}
	}

	public static boolean isLanguageSelected() {
		return getLanguageId(getShopId()) != LANGUAGE_NOT_SELECTED;
	}
}
