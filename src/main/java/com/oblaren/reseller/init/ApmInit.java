/*
 * Sets up the performance monitor (APM) for the app, but only when called on the main thread. It
 * builds a parameter map of device, app and process identity and starts the monitor with it. It
 * then adds a fixed set of screens to the monitor's page white list.
 */
package com.oblaren.reseller.init;

import android.app.Application;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.checkout.PlaceOrderActivity;
import com.oblaren.reseller.middleware.env.EnvConfig;
import com.oblaren.reseller.payment.SelectPaymentMethodActivity;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.oblaren.reseller.pdp.rate.PDPRateActivity;
import com.oblaren.reseller.search.SearchDoorActivity;
import com.oblaren.reseller.search.SearchResultActivity;
import com.oblaren.reseller.share.SharePDPActivity;
import com.zalnotra.android.ConfigEnv;
import com.taobao.monitor.adapter.SimpleApmInitiator;
import com.taobao.monitor.impl.processor.launcher.PageList;
import com.taobao.monitor.logger.Logger;

import java.util.HashMap;

public class ApmInit {

  public static void initAPM(Application application) {
    Logger.setDebug(false);
    // TLogInit.isMainThread gates all setup, so a call from any other thread only sets the logger
    // debug flag above.
    if (TLogInit.isMainThread()) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("deviceId", DrzConstants.getUtdid());
      params.put("onlineAppKey", "YOUR_APP_KEY");
      params.put("appVersion", "1.11.4");
      params.put("appBuild", "101259746");
      // The process name comes from the current environment config, so the monitor records which
      // process started it.
      params.put("process", EnvConfig.getCurrentEnv().getProcessName(application));
      params.put("ttid", ConfigEnv.TTID);
      params.put("needApmSpeed", false);
      params.put("needDatahub", false);
      new SimpleApmInitiator().init(application, params);
      // The white list is filled after init, with eight activity classes passed by class name.
      PageList.addWhitePage(MainTabActivity.class.getName());
      PageList.addWhitePage(PDPPageActivity.class.getName());
      PageList.addWhitePage(PDPRateActivity.class.getName());
      PageList.addWhitePage(SharePDPActivity.class.getName());
      PageList.addWhitePage(SearchDoorActivity.class.getName());
      PageList.addWhitePage(SearchResultActivity.class.getName());
      PageList.addWhitePage(PlaceOrderActivity.class.getName());
      PageList.addWhitePage(SelectPaymentMethodActivity.class.getName());
    }
  }
}
