/*
 * Turns on crash and ANR reporting in non-debug builds, with system log dumps, all-thread dumps
 * and deduplication off, then hooks the reporter into activity lifecycle callbacks.
 */
package com.oblaren.reseller.init;

import android.app.Application;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.oblaren.reseller.debug.Debuggable;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.AppInfoUtil;

public class CrashReportInit {

  public static void init(Application application) {
    // Debug builds skip the reporter entirely, so crashes there are not reported through it.
    if (!Debuggable.isDebug()) {
      ReporterConfigure config = new ReporterConfigure();
      config.setEnableDebug(true);
      //各种开关
      config.setEnableDumpSysLog(true);
      config.setEnableDumpRadioLog(true);
      config.setEnableDumpEventsLog(true);
      //anr
      config.setEnableCatchANRException(true);
      config.setEnableANRMainThreadOnly(true);
      config.setEnableDumpAllThread(true);
      //关闭数据去重
      config.enableDeduplication = false;
      config.isCloseMainLooperSampling = true;

      // The app key is passed twice, once with an "@android" suffix and once bare, along with the
      // app version and two empty strings.
      MotuCrashReporter.getInstance().enable(application,
          AppContext.getAppKey() + "@android",
          AppContext.getAppKey(),
          AppInfoUtil.getAppVersion(application),
          "",
          "",
          config);

      // This is called after enable, which has already set the reporter up with this config.
      MotuCrashReporter.getInstance().registerLifeCallbacks(application);
    }
  }
}
