/*
 * Configures the Mtop network layer for the "INNER" instance at startup. It reads saved switches
 * from MMKV (SSL, environment, region, language) and starts Mtop in online or prepare mode. In the
 * main process it also sets the app's country, language, locale, cookies, error texts, domains and
 * common request headers. Then it links the login session to Mtop and registers the WindVane Mtop
 * plugin. Inside updateI18N the I18N manager is set first, because the domains and headers that
 * follow are read back from it.
 */
package com.oblaren.reseller.init;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import anetwork.channel.config.NetworkConfigCenter;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.debug.Debuggable;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.login.provider.LazRemoteLogin;
import com.oblaren.reseller.utils.AppInfoUtil;
import com.oblaren.reseller.utils.CookieSyncManager;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class NetworkInit {
  /**
   * These are the fallbacks when MMKV has no saved region or language, and both are upper-cased
   * before matching.
   */
  public static final String DefaultCountry = "BD";
  public static final String DefaultLanguage = "EN-BD";

  public static void init(Application application) {
    // 设置appkey第0套到tag="INNER"中
    mtopsdk.mtop.intf.MtopSetting.setAppKeyIndex("INNER", 0, 2);
    // SSL defaults to on, and the same flag also drives SPDY, so turning SSL off turns SPDY off
    // too.
    boolean sslEnable = MMKV.defaultMMKV().getBoolean("sslEnable", true);
    NetworkConfigCenter.setSSLEnabled(sslEnable);
    NetworkConfigCenter.setSpdyEnabled(sslEnable);
    // The saved environment is an EnvModeEnum ordinal. Only PREPARE's ordinal picks prepare mode,
    // and any other value, including TEST, starts Mtop online.
    int envMode = MMKV.defaultMMKV().getInt("app_env", EnvModeEnum.ONLINE.ordinal());
    LazMtop.initMtop(envMode == EnvModeEnum.PREPARE.ordinal() ? EnvModeEnum.PREPARE : EnvModeEnum.ONLINE);
    MtopSetting.setAppVersion("INNER", AppInfoUtil.getAppVersion(application));

    // Locale, domains and headers are set only in the main process, and other processes skip them.
    if (LazGlobal.isMainProcess()){
      updateI18N(application, envMode);
    }

    //session重新注册
    reRegisterSession(application);
    MtopWVPluginRegister.register();

    //全链路监控打通dev和output
    if (Debuggable.isDebug()) {
      // In debug builds only, a saved eagleeye-userdata value that is not empty is sent as a
      // header on INNER requests and written back to MMKV.
      String eagleEyeUserData = MMKV.defaultMMKV().getString("eagleeye-userdata", "");
      if (!TextUtils.isEmpty(eagleEyeUserData)) {
        MtopSetting.setParam("INNER", "HEADER", "eagleeye-userdata", eagleEyeUserData);
        MMKV.defaultMMKV().putString("eagleeye-userdata", eagleEyeUserData);
      }
    }
  }

  @SuppressWarnings("checkstyle:MagicNumber")
  private static void updateI18N(Application application, int envMode) {
    I18NMgt i18NMgt = I18NMgt.getInstance(application);

    try {
      // init i18nmgt
      String regionID = MMKV.defaultMMKV().getString("regionID", DefaultCountry).toUpperCase();
      String language = MMKV.defaultMMKV().getString("language", DefaultLanguage).toUpperCase();
      Country country = Country.BD;
      Language appLanguage = Language.EN_BD;
      String appLanguageTag = "en-BD";
      // Unknown regions fall back to BD; for example, a saved "IN" gives Country.BD.
      switch (regionID) {
        case "PK":
          country = Country.PK;
          break;
        case "LK":
          country = Country.LK;
          break;
        case "NP":
          country = Country.NP;
          break;
        case "BD":
        default:
          country = Country.BD;
          break;
      }
      // Only BN-BD selects Bengali. Any other value, such as "EN-US", gives Language.EN_BD with
      // tag en-BD.
      switch (language) {
        case "BN-BD":
          appLanguage = Language.BN_BD;
          appLanguageTag = "bn-BD";
          break;
        case "EN-BD":
        default:
          appLanguage = Language.EN_BD;
          appLanguageTag = "en-BD";
          break;
      }
      i18NMgt.set(country, appLanguage);
      // The same tag becomes the app-wide AppCompat locale. Cookies are synced from the manager
      // once it holds the new country and language.
      AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(appLanguageTag));
      CookieSyncManager.syncCookie(i18NMgt);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    // Fills Mtop's shared error mapping with localized strings for network, flow-limit and service
    // errors.
    Map<String, String> errorMappingMsgMap = SwitchConfig.errorMappingMsgMap;
    errorMappingMsgMap.put("NETWORK_ERROR_MAPPING", application.getString(R.string.system_network_error_description));
    errorMappingMsgMap.put("FLOW_LIMIT_ERROR_MAPPING", application.getString(R.string.system_service_busy));
    errorMappingMsgMap.put("SERVICE_ERROR_MAPPING", application.getString(R.string.system_service_error));

    MtopSetting.setMtopDomain("INNER", i18NMgt.getENVMtopDomain(), i18NMgt.getPreENVMtopDomain(), "");
    // The region header is upper-cased only when the saved mode is TEST; otherwise the country
    // code goes as the manager returns it.
    MtopSetting.setParam("INNER", "HEADER", "x-i18n-regionID", envMode == EnvModeEnum.TEST.ordinal()
                                                               ? i18NMgt.getENVCountry().getCode().toUpperCase()
                                                               : i18NMgt.getENVCountry().getCode());
    MtopSetting.setParam("INNER", "HEADER", "x-i18n-language", i18NMgt.getENVLanguage().getTag());
    MtopSetting.setParam("INNER", "HEADER", "utdid", DrzConstants.getUtdid());
    MtopSetting.setParam("INNER", "HEADER", "source", "reseller");
    MtopSetting.setParam("INNER", "HEADER", "traffic", "reseller");
    MtopSetting.setParam("INNER", "HEADER", "appVersion", "48");
    MtopSetting.setParam("INNER", "HEADER", "x-app-ver", "1.11.4");
    MtopSetting.setParam("INNER", "HEADER", "x-bx-version", "6.5.111");

  }

  /**
   * Registers the Mtop session from the login service and sets LazRemoteLogin as the remote login
   * implementation for the INNER instance.
   */
  private static void reRegisterSession(Application application) {
    LazLoginService.getInstance(LazGlobal.sApplication).registerMtopSession();
    RemoteLogin.setLoginImpl(Mtop.instance("INNER", application), new LazRemoteLogin(application));

  }
}
