/*
 * Configures and initializes an Alipay device-token client. It reads the environment's country
 * code, applies a configuration chosen by environment, and, in the notify path, then requests the
 * token. Exceptions are caught and logged rather than thrown.
 */
package com.zalnotra.core.utils;

import com.alipay.alipaysecuritysdk.apdid.face.Configuration;
import com.alipay.alipaysecuritysdk.apdid.face.DeviceTokenClient;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.LLog;

public final class AliPayCountriesUtils {
  private static final String TAG = "AliPayCountriesUtils";

  public static void updateContryConfig(DeviceTokenClient tokenClient, int env){
    // A null client is ignored here. In updateCountryInfoWhenNotify, the following initToken call
    // on null throws and is caught and logged.
    if(tokenClient == null){
      return;
    }
    try {
      String countryCode = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
      Configuration configuration = getCurConfiguration(countryCode,env);
      if(configuration != null){
        tokenClient.setConfiguration(configuration);
      }
    }catch (Exception e){
      LLog.e(TAG,"alipay init country config error:",e);
    }
  }

  public static void updateCountryInfoWhenNotify(DeviceTokenClient tokenClient, String appName, String appKey, int env, DeviceTokenClient.InitResultListener listener){
    try {
      // Configuration is applied before initToken, so the token request uses the environment's
      // configuration.
      updateContryConfig(tokenClient,env);
      tokenClient.initToken(appName, appKey,listener);
      LLog.d(TAG,"update country info when notify");
    }catch (Exception e){
      LLog.e(TAG,"update country when notify:",e);
    }
  }

  /**
   * The country argument is not read. The result depends only on env, using the default SEA Ipay
   * locale.
   */
  private static Configuration getCurConfiguration(String country, int env){
    // every country uses the same configuration
    return Configuration.getConfiguration(Configuration.Locale.DefaultSeaIpay,env);
  }
}
