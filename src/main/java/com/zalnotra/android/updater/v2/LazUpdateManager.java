/*
 * Shows an app-update dialog driven by Orange config in the "laz_dialog" namespace.
 * loadForceUpdateConfigs checks configs that are already loaded and registers a listener once, so
 * onConfigUpdate re-runs the same check whenever the namespace changes. The "{country}_cmd" key
 * decides the action: "dismiss" closes the previous dialog, "show" schedules a check 5 seconds
 * later on the main thread, and any other value is reported to AppMonitor as an error. The delayed
 * check parses the interval, update type, target version and the dialog text for the current
 * language, then hands the result to LazAppUpdater and reports success.
 */
package com.zalnotra.android.updater.v2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.core.updater.LazAppUpdater;
import com.zalnotra.android.core.updater.LazDialogInfo;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.Config;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import java.util.Map;

import org.json.JSONObject;

/**
 * 基于Orange配置的升级通知类.
 *
 * 用于提供新版本信息，并接受调度向用户展示弹窗进行通知
 * 配置项有：
 * {country}_cmd, version, notify_interval, update_type, dialog
 *
 */
public class LazUpdateManager implements OrangeConfigListenerV1 {
  private static final String TAG = "UpdateManager";

  private static final String MODULE_VOYAGER_ORANGE = "VoyagerOrange";

  private static final String POINT_UPDATE = "Update_v2";

  private static final String ERROR_CONFIG_EMPTY = "config_empty";

  private static final String ERROR_UPDATE_EMPTY = "update_empty";

  private static final String LAZ_DIALOG_NAMESPACE = "laz_dialog";

  private static final LazUpdateManager sInstance = new LazUpdateManager();

  /**
   * Bound to the main looper, so delayed dialog work always runs on the UI thread no matter which
   * thread delivered the config.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Guards checkRegisterOrange so the Orange listener is registered only once per process.
   */
  private static boolean regOrangeFlag = false;

  /**
   * Guards the one-time AppMonitor registration in checkUpdateConfigs.
   */
  private static boolean hasRegister;

  public static LazUpdateManager getInstance() {
    return sInstance;
  }

  /**
   * Both branches register the listener, so later config updates are handled even when configs are
   * already available and processed here.
   */
  public void loadForceUpdateConfigs() {
    Map<String, String> configMap = OrangeConfig.getInstance().getConfigs(LAZ_DIALOG_NAMESPACE);
    if (configMap != null && configMap.size() > 0) {
      // 已经初始化成功，直接检测配置是否需要下发升级弹窗
      checkUpdateConfigs(configMap);
      checkRegisterOrange();
      LLog.i(TAG, "Orange init done.");
    } else {
      LLog.i(TAG, "Orange is initializing. Register listener to wait...");
      // Orange尚未初始化完成，注册Orange监听，等下次初始化之后刷新
      checkRegisterOrange();
      OrangeConfig.getInstance().getConfigs(LAZ_DIALOG_NAMESPACE);
    }
  }

  private void checkRegisterOrange() {
    if (!regOrangeFlag) {
      regOrangeFlag = true;
      OrangeConfig.getInstance().registerListener(new String[]{ LAZ_DIALOG_NAMESPACE }, this);
    }
  }

  @Override
  public void onConfigUpdate(String namespace, boolean fromCache) {
    LLog.i(TAG, "Receive init orange done message. namespace=" + namespace + " fromCache=" + fromCache);
    // Orange初始化完成，检测升级配置
    checkUpdateConfigs(OrangeConfig.getInstance().getConfigs(LAZ_DIALOG_NAMESPACE));
  }

  /**
   * Compares dot-separated versions piece by piece. A longer piece counts as larger, and pieces of
   * equal length compare as strings, which works out numerically for plain digits. For example,
   * "7.10" against "7.9" gives 2-1=1, so the current version is newer. If all shared pieces match,
   * the version with more pieces wins: "7.1" against "7.1.2" returns 2-3=-1. A null version is
   * older than any non-null one.
   */
  private int compareVersion(String cur, String dest) {
    if (cur == null) {
      return dest == null ? 0 : -1;
    }
    if (dest == null) {
      return 1;
    }
    String[] curPieces = cur.split("\\.");

    String[] destPieces = dest.split("\\.");

    int result = 0;
    for (int i = 0; i < Math.min(curPieces.length, destPieces.length); ++i) {
      result = curPieces[i].length() - destPieces[i].length();
      if (result != 0) {
        break;
      }
      result = curPieces[i].compareTo(destPieces[i]);
      if (result != 0) {
        break;
      }
    }
    if (result == 0) {
      return curPieces.length - destPieces.length;
    }

    return result;
  }

  /**
   * 检查配置，弹窗
   */
  @SuppressLint("StaticFieldLeak")
  private void checkUpdateConfigs(Map<String, String> configs) {
    // The AppMonitor dimension set must be registered before the first commit, so it is done on
    // the first check.
    if (!hasRegister) {
      hasRegister = true;
      AppMonitor.register(
          MODULE_VOYAGER_ORANGE,
          POINT_UPDATE,
          null,
          DimensionSet.create()
              .addDimension("updateType")
              .addDimension("currentVersion")
              .addDimension("updateVersion")
              .addDimension("xlang")
              .addDimension("xcountry")
              .addDimension("ecode"));
    }
    // The command key depends on the current environment country code, so each country can switch
    // the dialog separately.
    String configKey = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode() + "_cmd";

    String cmd = configs.get(configKey);
    if (TextUtils.equals("dismiss", cmd)) {
      // 场景化关闭弹窗
      LazAppUpdater.getInstance().dismissPrevDialog();
    } else if (TextUtils.equals("show", cmd)) {
      // Showing is deferred through postNotify rather than done inline.
      if (configs.size() > 0) {
        postNotify(configs);
      } else {
        // 配置为空，不弹窗
        commitAppMonitorError(ERROR_CONFIG_EMPTY);
        LLog.i(TAG, "Update enabled but no configs found.");
        return;
      }
    } else {
      // 无下发值或下发异常，不作处理，不再弹窗
      LLog.i(TAG, "Orange returns empty result.");
      // A missing or empty command is reported as update_empty; any other unrecognized command
      // value is reported as the error code itself.
      commitAppMonitorError(TextUtils.isEmpty(cmd) ? ERROR_UPDATE_EMPTY : cmd);
      return;
    }
  }

  /**
   * All failures, including I18N lookups, are caught and printed so that monitoring never breaks
   * the update flow.
   */
  private void commitAppMonitorError(String ecode) {
    try {
      String xlang = I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage().getTag();
      String xcountry = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getName();
      DimensionValueSet set = DimensionValueSet.create();
      set.setValue("xlang", xlang);
      set.setValue("xcountry", xcountry);
      set.setValue("ecode", ecode);
      AppMonitor.Stat.commit(MODULE_VOYAGER_ORANGE, POINT_UPDATE, set, null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void commitAppMonitorSucc(String updateType, String currentVersion, String updateVersion, String notifyInterval) {
    try {
      String xlang = I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage().getTag();
      String xcountry = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getName();
      DimensionValueSet set = DimensionValueSet.create();
      set.setValue("updateType", updateType);
      set.setValue("currentVersion", currentVersion);
      set.setValue("updateVersion", updateVersion);
      set.setValue("notifyInterval", notifyInterval);
      set.setValue("xlang", xlang);
      set.setValue("xcountry", xcountry);
      set.setValue("ecode", "success");
      AppMonitor.Stat.commit(MODULE_VOYAGER_ORANGE, POINT_UPDATE, set, null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks the dialog texts for the current language tag from the dialog JSON and falls back to the
   * "en" entry. It returns null if neither entry exists or the JSON does not parse.
   */
  private JSONObject getLangDialog(String dialogJsonStr) {
    try {
      JSONObject dialogObj = new JSONObject(dialogJsonStr);
      JSONObject langObj = dialogObj.optJSONObject(I18NMgt.getInstance(LazGlobal.sApplication.getApplicationContext()).getENVLanguage().getTag());
      return langObj == null ? dialogObj.optJSONObject("en") : langObj;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Runs finishedAndNotify 5000 ms later on the main thread, using the config map captured now.
   */
  private void postNotify(final Map<String, String> configs) {
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        finishedAndNotify(configs);
      }
    }, 5000);
  }

  private void finishedAndNotify(Map<String, String> configs) {
    // 获取展示间隔配置
    int notifyInterval;
    try {
      // A missing or non-numeric notify_interval falls back to 60*60*24 = 86400 instead of
      // aborting.
      notifyInterval = Integer.parseInt(configs.get("notify_interval"));
    } catch (Throwable e) {
      LLog.e(TAG, "notifyInterval parse error.");
      notifyInterval = 60 * 60 * 24;
    }

    int updateType;
    try {
      // Unlike the interval, update_type has no default: 0, a missing value or a non-numeric value
      // all stop here without showing a dialog.
      updateType = Integer.parseInt(configs.get("update_type"));
      if (updateType == 0) {
        LLog.w(TAG, "updateType is NONE. Do nothing.");
        return;
      }
    } catch (Throwable e) {
      LLog.e(TAG, "updateType should only be 0/1/2/3");
      return;
    }

    String version = configs.get("version");
    // Shows nothing when the current version is equal to or newer than the configured one, for
    // example current "7.2" against config "7.1.9".
    if (compareVersion(Config.VERSION_NAME, version) >= 0) {
      LLog.i(TAG, ("version is newer, update=[" + version + "], current=[" + Config.VERSION_NAME + "], Do nothing."));
      return;
    }

    // 展示弹窗
    Application application = LazGlobal.sApplication;
    String dialogJsonStr = configs.get("dialog");
    // Without dialog JSON, or without a matching language entry below, no dialog is shown and no
    // monitoring event is sent.
    if (TextUtils.isEmpty(dialogJsonStr)) {
      return;
    }
    LazDialogInfo dialogInfo = new LazDialogInfo();
    dialogInfo.updateType = updateType;
    JSONObject langObj = getLangDialog(dialogJsonStr);
    if (langObj == null) {
      return;
    } else {
      dialogInfo.title = langObj.optString("title");
      dialogInfo.cancelText = langObj.optString("cancel");
      dialogInfo.confirmText = langObj.optString("confirm");
      dialogInfo.content = langObj.optString("content");
    }
    dialogInfo.notifyInterval = notifyInterval;
    dialogInfo.updateVersion = version;
    LazAppUpdater.getInstance().showDialog(dialogInfo);
    // Success is reported only after the dialog has been handed to LazAppUpdater.
    commitAppMonitorSucc(String.valueOf(updateType), Config.VERSION_NAME, version, String.valueOf(notifyInterval));
  }

}
