/*
 * Holds one shop's settings, filled in by ShopConfigurationPreference.create through
 * package-private setters: country, languages, selected language index, currency codes, API hosts
 * and keys. ShopServiceImpl later changes the selected index. The selected index and the languages
 * list together decide the active Language. The deprecated is*Lang checks and
 * getSelectedCurrencyInfo both work from that Language. Shops order by their upper-cased country
 * code name, which is how getAvailable sorts its list.
 */
package com.zalnotra.core.service.shop;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.constants.CountryCodes;
import com.zalnotra.core.utils.ShopServiceUtil;
import com.zalnotra.core.utils.currency.Currency;
import com.zalnotra.core.utils.currency.CurrencyInfo;

import java.util.List;
import java.util.Locale;

public class Shop implements Comparable<Shop> {
	
	private int id;
	private String countryName;
	private CountryCodes countryCode;
	private Drawable countryIcon;
	private List<Language> languages;
	private boolean isBilingual;
	/**
	 * Index into languages, or ShopConfigurationPreference.LANGUAGE_NOT_SELECTED (-1) when none is
	 * picked; the int default 0 applies until a setter runs.
	 */
	private int selectedLanguage;
	private String shopName;
	private String currencyCodes;
	private String mobApiHost;
	private String richApiClientKey;
	private String richApiKey;
	private String fbAppId;
	private String guestDomains;
	private String trackingId;
	private String aliceHost;
	private String mobApiBaseAuthUserName;
	private String mobApiBaseAuthUserPass;

	/**
	 * Compares country code names upper-cased with Locale.ENGLISH, so codes that differ only in
	 * case compare equal; a shop with no country code makes this throw NullPointerException.
	 */
	public int compareTo(@NonNull Shop o) {
		return getCountryCodeNameCap().compareTo(o.getCountryCodeNameCap());
	}

	@Deprecated
	public boolean isSingaporeVenture() {
		return ShopServiceUtil.isSingaporeVenture(countryCode);
	}

	@Deprecated
	public boolean isIndonesiaVenture() {
		return ShopServiceUtil.isIndonesiaVenture(countryCode);
	}

	@Deprecated
	public boolean isMalaysiaVenture() {
		return ShopServiceUtil.isMalaysiaVenture(countryCode);
	}

	@Deprecated
	public boolean isPhilippinesVenture() {
		return ShopServiceUtil.isPhilippinesVenture(countryCode);
	}

	@Deprecated
	public boolean isThailandVenture() {
		return ShopServiceUtil.isThailandVenture(countryCode);
	}

	@Deprecated
	public boolean isVietnamVenture() {
		return ShopServiceUtil.isVietnamVenture(countryCode);
	}

	@Deprecated
	public boolean isEnglishLang() {
		return isLang(ShopServiceUtil.getEnglishLang());
	}

	@Deprecated
	public boolean isIndonesianLang() {
		return isLang(ShopServiceUtil.getIndonesianLang());
	}
	
	@Deprecated
	public boolean isMalaysianLang() {
		return isLang(ShopServiceUtil.getMalaysianLang());
	}
	
	@Deprecated
	public boolean isPhilippineLang() {
		return isLang(ShopServiceUtil.getPhilippineLang());
	}
	@Deprecated
	public boolean isSingaporeLang() {return isLang(ShopServiceUtil.getSingaporeLang());}
	@Deprecated
	public boolean isThaiLang() {
		return isLang(ShopServiceUtil.getThaiLang());
	}

	@Deprecated
	public boolean isVietnameseLang() {
		return isLang(ShopServiceUtil.getVietnameseLang());
	}

	/**
	 * True only when a language is selected and its locale's language code equals lang ignoring
	 * case; with no selection every deprecated is*Lang check returns false.
	 */
	private boolean isLang(final String lang) {
		final Language selectedLanguage = getSelectedLanguage();
		return selectedLanguage != null && selectedLanguage.getLocale().getLanguage().equalsIgnoreCase(lang);
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public String getCountryName() {
		return countryName;
	}

	void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public CountryCodes getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(CountryCodes countryCode) {
		this.countryCode = countryCode;
	}

	public Drawable getCountryIcon() {
		return countryIcon;
	}

	void setCountryIcon(Drawable countryIcon) {
		this.countryIcon = countryIcon;
	}

	public String getMobApiHost() {
		return mobApiHost;
	}

	void setMobApiHost(String mobApiHost) {
		this.mobApiHost = mobApiHost;
	}

	public boolean isBilingual() {
		return isBilingual;
	}

	void setBilingual(boolean bilingual) {
		isBilingual = bilingual;
	}

	public List<Language> getLanguages() {
		return languages;
	}

	void setLanguages(List<Language> languages) {
		this.languages = languages;
	}

	/**
	 * An index of -1 gives null. With two or more languages the index picks the entry, e.g.
	 * [native, second] with index 1 gives second. With a single language any other index falls
	 * back to entry 0. On a multi-language shop, an index at or past the list size throws
	 * IndexOutOfBoundsException.
	 */
	@Nullable
	public Language getSelectedLanguage() {
		if (selectedLanguage == ShopConfigurationPreference.LANGUAGE_NOT_SELECTED) {
			return null;
		} else if (languages.size() > 1) {
			return languages.get(selectedLanguage);
		} else {
			return languages.get(0);
		}
	}

	/**
	 * Compares the raw stored index, not the resolved Language, so a one-language shop holding
	 * index 1 does not match id 0 even though getSelectedLanguage returns the same entry.
	 */
	public boolean hasSelectedLanguageId(int selectedLanguageId) {
		return this.selectedLanguage == selectedLanguageId;
	}

	void setSelectedLanguage(int selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}

	/**
	 * Returns null before any language is chosen; otherwise looks the currency up by the whole
	 * currencyCodes string plus the selected locale's language code.
	 */
	@Nullable
	public CurrencyInfo getSelectedCurrencyInfo() {
		Language selectedLanguage = getSelectedLanguage();
		if (selectedLanguage == null) {
			return null;
		}
		return Currency.findCurrency(currencyCodes, selectedLanguage.getLocale().getLanguage()).getCurrencyInfo();
	}

	public String getShopName() {
		return shopName;
	}

	void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getCurrencyCodes() {
		return currencyCodes;
	}

	void setCurrencyCodes(String currencyCodes) {
		this.currencyCodes = currencyCodes;
	}

	/**
	 * Upper-cases with Locale.ENGLISH so the result does not depend on the device locale;
	 * compareTo relies on this.
	 */
	public String getCountryCodeNameCap(){
		return getCountryCodeName().toUpperCase(Locale.ENGLISH);
	}

	public String getCountryCodeName(){
		return countryCode.getName();
	}
	
	public String getRichApiClientKey() {
		return richApiClientKey;
	}

	void setRichApiClientKey(String richApiClientKey) {
		this.richApiClientKey = richApiClientKey;
	}

	public String getRichApiKey() {
		return richApiKey;
	}

	void setRichApiKey(String richApiKey) {
		this.richApiKey = richApiKey;
	}

	public String getFbAppId() {
		return fbAppId;
	}

	void setFbAppId(String fbAppId) {
		this.fbAppId = fbAppId;
	}

	public String getGuestDomains() {
		return guestDomains;
	}

	void setGuestDomains(String guestDomains) {
		this.guestDomains = guestDomains;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public String getAliceHost() {
		return aliceHost;
	}

	public void setAliceHost(String aliceHost) {
		this.aliceHost = aliceHost;
	}

	void setMobApiBaseAuthUserName(String mobApiBaseAuthUserName) {
		this.mobApiBaseAuthUserName = mobApiBaseAuthUserName;
	}

	void setMobApiBaseAuthUserPass(String mobApiBaseAuthUserPass) {
		this.mobApiBaseAuthUserPass = mobApiBaseAuthUserPass;
	}

	public String getMobApiBaseAuthUserName() {
		return mobApiBaseAuthUserName;
	}

	public String getMobApiBaseAuthUserPass() {
		return mobApiBaseAuthUserPass;
	}
	/**
	 * For a bilingual shop, matches code ignoring case against Locale.toString(), which joins
	 * language and country with an underscore, e.g. Locale("en", "XX") gives "en_XX", and returns
	 * null when nothing matches; a one-language shop returns its only language whatever the code.
	 */
	@Nullable
	public Language getSelectedLanguageForCode(final String code) {
		if (isBilingual) {
			for (Language language : languages) {
				if (language.getLocale().toString().equalsIgnoreCase(code)) {
					return language;
				}
			}
			return null;
		} else {
			return languages.get(0);
		}
	}
}
