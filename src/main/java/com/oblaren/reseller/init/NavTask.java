/*
 * Registers two URL preprocessors with Nav, the hybrid one first and then the PDP URL one. This
 * happens once per process, and later calls do nothing.
 */
package com.oblaren.reseller.init;

import android.app.Application;

import com.oblaren.reseller.nav.NavHyBridPreProcessor;
import com.oblaren.reseller.nav.NavPDPUrlProcessor;
import com.taobao.android.nav.Nav;

public class NavTask {

  /**
   * Set after the first registration so that repeat calls skip it.
   */
  private static boolean hasInit = false;

  public static void init(Application application) {
    if (!hasInit) {
      Nav.registerPreprocessor(new NavHyBridPreProcessor());
      Nav.registerPreprocessor(new NavPDPUrlProcessor());
      hasInit = true;
    }
  }
}
