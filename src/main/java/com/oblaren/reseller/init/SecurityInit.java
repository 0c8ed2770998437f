/*
 * Initializes the security guard SDK, then fetches its middle-tier generic component once and
 * discards the result.
 */
package com.oblaren.reseller.init;

import android.app.Application;
import android.util.Log;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;

public class SecurityInit {

  public static void init(Application application) {
    try {
      SecurityGuardManager.getInitializer().initialize(application);
      SecurityGuardManager.getInstance(application)
          .getInterface(IMiddleTierGenericComponent.class);
    } catch (SecException e) {
      // Failures are only logged with their error code, and the method returns without the
      // component.
      Log.e("SecException", "error code is " + e.getErrorCode());
    }
  }
}
