/*
 * Extends the WindVane developer tool so web pages can ask for the config center's index and
 * configs through the "configCenterData" action. Any other action goes to the parent tool.
 */
package com.oblaren.reseller.init;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVDevelopTool;

import com.taobao.orange.ConfigCenter;

public class DevelopTool extends WVDevelopTool {

  /**
   * Handles "configCenterData" here and passes all other actions to the parent tool.
   */
  @Override
  public boolean execute(String action, String params, WVCallBackContext callbackContext) {
    if ("configCenterData".equals(action)) {
      configCenterData(params, callbackContext);
      return true;
    }
    return super.execute(action, params, callbackContext);
  }

  /**
   * Ignores params and always answers success, with the config center's current index and configs
   * as the result data.
   */
  public final void configCenterData(String params, WVCallBackContext callbackContext) {
    WVResult wvResult = new WVResult();
    wvResult.setData(ConfigCenter.getInstance().getIndexAndConfigs());
    callbackContext.success(wvResult);
  }
}
