/*
 * Sets up TLog, but only on the main thread. The order is remote debug ids and debug mode, then a
 * builder with process, app and user identity, then the log uploader and message sender, and
 * finally the Motu send service. isMainThread is also used by ApmInit to gate its own setup.
 */
package com.oblaren.reseller.init;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.motu.tbrest.SendService;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.env.EnvConfig;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;

public class TLogInit {

  public static void initTLog(Application application) {
    // Off the main thread nothing here is set up.
    if (isMainThread()) {
      //log日志 开关控制配置
      TLogInitializer.getInstance().accsServiceId = "ha-remote-debug";
      TLogInitializer.getInstance().ossBucketName = "motu-debug-log";
      TLogInitializer.getInstance().setDebugMode(AppContext.isDebug());

      String processName = "com.oblaren.reseller";
      // Falls back to the package name when the environment lookup throws or returns an empty
      // name.
      try {
        processName = EnvConfig.getCurrentEnv().getProcessName(application);
      } catch (Exception e){
        // keep the default process name
      }
      if (TextUtils.isEmpty(processName)) {
        processName = "com.oblaren.reseller";
      }

      // The minimum log level is LogLevel.D, and the resolved process name is passed both to the
      // builder and to setProcessName.
      TLogInitializer.getInstance()
          .builder(application, LogLevel.D, "logs", processName, "YOUR_APP_KEY",
              "1.11.4")
          .setApplication(application)
          .setSecurityKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgXKge+TdfumxIoOnLgcF4Ktm/52mzhwzSOvJtoC9qGY6HRMmbqyaCaGTTA4fx7wjY3419YdXhTzb0F/sGWmUg6CBfRPL1yZIwl2Hs7qq1MbocAejVOQgudQA0KzKBR9k7oEqtA4UnBPF1AJ5yFlY+2yQhUPIkRm2dATyQDf0kgwIDAQAB")
          .changeRsaPublishKey("RAS PUBLIC KEY")
          .setUserNick(DrzConstants.getUserNick())
          .setUtdid(DrzConstants.getUtdid())
          .setAppId("YOUR_APP_KEY@android")
          .setProcessName(processName)
          .setPackageName("com.oblaren.reseller")
          .init();

      // The uploader and message sender are attached after init, on the same TLogInitializer
      // singleton.
      TLogUploader tLogUploader = new TLogUploader();
      TLogInitializer.getInstance().setLogUploader(tLogUploader);
      TLogMessage tLogMessage = new TLogMessage();
      TLogInitializer.getInstance().setMessageSender(tLogMessage);

      // 数据上传接口初始化 - 初始化motu上报服务
      SendService.getInstance()
          .init(application, "YOUR_APP_KEY@android", "YOUR_APP_KEY",
              "1.11.4", "600000", DrzConstants.getUserNick());
    }
  }

  /**
   * Returns true only when the calling thread's looper is the main looper. A thread with no looper
   * gets null here, and so false.
   */
  public static boolean isMainThread() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      return true;
    }
    return false;
  }
}
