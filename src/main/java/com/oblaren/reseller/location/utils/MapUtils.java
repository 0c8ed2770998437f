/*
 * Picks per-country map defaults from the environment country code: zoom level, placeholder map
 * image and starting latitude and longitude. Countries not listed get a shared fallback value.
 */
package com.oblaren.reseller.location.utils;

import android.content.Context;
import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.LLog;

public class MapUtils {

	/**
	 * A null context gives 0.0. If reading the country throws, 0.0 is also returned, because the
	 * assignment comes after the lookup. Otherwise LK gives 5.0, NP gives 12.0 and every other
	 * code gives 13.0.
	 */
	public static float getDefaultZoomValue(Context context) {
		float defaultValue = 0.0f;
		if (context == null) {
			return defaultValue;
		}
		try {
			String country = I18NMgt.getInstance(context.getApplicationContext()).getENVCountry().getCode();
			if (TextUtils.equals(Country.LK.getCode(), country)) {
				defaultValue = DrzMapUtils.MAP_ZOOM_LK_DEFAULT;
			} else if (TextUtils.equals(Country.NP.getCode(), country)) {
				defaultValue = DrzMapUtils.MAP_ZOOM_NP_DEFAULT;
			} else {
				defaultValue = DrzMapUtils.MAP_ZOOM_DEFAULT;
			}
		} catch (Exception e) {
			LLog.e("DrzLocationMap", "", e);
		}
		return defaultValue;
	}

	/**
	 * There is no null check here, unlike the coordinate methods. The PK branch picks the same
	 * drawable as the default.
	 */
	public static int getMapImage(Context context) {
		String country = I18NMgt.getInstance(context.getApplicationContext()).getENVCountry().getCode();
		int image = R.drawable.ic_map_clifton;
		if (TextUtils.equals(Country.BD.getCode(), country)) {
			image = R.drawable.ic_map_dhaka;
		} else if (TextUtils.equals(Country.LK.getCode(), country)) {
			image = R.drawable.ic_map_colombo;
		} else if (TextUtils.equals(Country.NP.getCode(), country)) {
			image = R.drawable.ic_map_kath;
		} else if (TextUtils.equals(Country.PK.getCode(), country)) {
			image = R.drawable.ic_map_clifton;
		}
		return image;
	}

	/**
	 * A null context gives 0.0. Otherwise the fallback is set first and then overridden for BD,
	 * LK, NP or PK.
	 */
	public static double getDefaultLongValue(Context context) {
		double defaultValue = 0.0d;
		if (context == null) {
			return defaultValue;
		}
		String country = I18NMgt.getInstance(context.getApplicationContext()).getENVCountry().getCode();
		// fallback for other countries
		defaultValue = 103.8198013305664;
		if (TextUtils.equals(Country.BD.getCode(), country)) {
			defaultValue = 90.4124984741211;
		} else if (TextUtils.equals(Country.LK.getCode(), country)) {
			defaultValue = 80.77179718017578;
		} else if (TextUtils.equals(Country.NP.getCode(), country)) {
			defaultValue = 85.30014038085938;
		} else if (TextUtils.equals(Country.PK.getCode(), country)) {
			defaultValue = 68.35780334472656;
		}
		return defaultValue;
	}

	/**
	 * Follows the same pattern as getDefaultLongValue, so a country's pair of values comes from
	 * matching branches of the two methods.
	 */
	public static double getDefaultLatValue(Context context) {
		double defaultValue = 0.0d;
		if (context == null) {
			return defaultValue;
		}
		String country = I18NMgt.getInstance(context.getApplicationContext()).getENVCountry().getCode();
		// fallback for other countries
		defaultValue = 1.3521000146865845;
		if (TextUtils.equals(Country.BD.getCode(), country)) {
			defaultValue = 23.810300827026367;
		} else if (TextUtils.equals(Country.LK.getCode(), country)) {
			defaultValue = 7.8730998039245605;
		} else if (TextUtils.equals(Country.NP.getCode(), country)) {
			defaultValue = 27.700769424438477;
		} else if (TextUtils.equals(Country.PK.getCode(), country)) {
			defaultValue = 25.395999908447266;
		}
		return defaultValue;
	}
}
