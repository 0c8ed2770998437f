/*
 * Applies the language and country that I18NMgt reports for the environment to the context's
 * resources, so resource lookups follow that locale. It builds a Locale from the language code and
 * the country code, puts it in the resource configuration with the setter that fits the API level,
 * and updates the resources. It then stores the same pair back in I18NMgt. Exceptions are printed
 * and skipped, and the language and elapsed milliseconds are logged at the end.
 */
package com.zalnotra.android.uiutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.zalnotra.android.i18n.Util;

import java.util.Locale;

public class SurveyUtil {

  private static final String TAG = "SurveyUtil";

  public static void fixLocalLang(Context context) {
    if (context == null) return;
    long startTS = System.currentTimeMillis();
    Language i18n = null;
    try {
      I18NMgt mgt = I18NMgt.getInstance(context);
      i18n = mgt.getENVLanguage();

      Country country = mgt.getENVCountry();
      Log.e(TAG, "onCreate() called with: i18n = >> [" + i18n + "]");

      String localLang = Util.getLanguage(i18n);
      Locale myLocale = new Locale(localLang, country.getCode());
      Resources res = context.getResources();
      DisplayMetrics dm = res.getDisplayMetrics();
      Configuration conf = res.getConfiguration();
      // Android N and later set the locale through setLocale; older versions write the locale
      // field directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        conf.setLocale(myLocale);
      } else {
        conf.locale = myLocale;
      }
      res.updateConfiguration(conf, dm);
      context.createConfigurationContext(conf);
      mgt.set(country, i18n);
      // Reads the language again after set, so the final log shows what I18NMgt now holds. After
      // an exception, the log shows the last value reached, which may be null.
      i18n = mgt.getENVLanguage();
    } catch (Exception e) {
        e.printStackTrace();
    }
    long delt = System.currentTimeMillis() - startTS;
    Log.e(TAG, "onCreate() called with: i18n = >> [" + i18n + "], ts = [" + delt + "]");
  }
}
