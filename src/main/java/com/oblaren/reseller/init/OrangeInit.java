/*
 * Starts the Orange remote config client once per process. It picks the Orange environment and
 * data center host from the build environment: release, daily, or otherwise prepare. It picks the
 * probe hosts from the Mtop instance's environment mode, then builds the config and inits
 * OrangeConfig. It also registers DevelopTool as the WindVane developer tool plugin.
 */
package com.oblaren.reseller.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.oblaren.reseller.middleware.env.EnvConfig;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.compat.network.LazMtop;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import mtopsdk.mtop.domain.EnvModeEnum;

public class OrangeInit {

  /**
   * Set before the work begins, so later calls return at once, even if this first one then fails.
   */
  private static volatile boolean inited = false;

  @SuppressLint("CatchGeneralException")
  public static void init(Application application) {
    if (inited) {
      return;
    }
    inited = true;
    String appKey = EnvConfig.getCurrentEnv().getAppKey();
    // Registers DevelopTool under the "WVDevelopTool" name so pages can call configCenterData.
    WVPluginManager.registerPlugin("WVDevelopTool", DevelopTool.class, true);
    EnvModeEnum envMode;
    // Any exception while reading the Mtop config counts as ONLINE.
    try {
      envMode = LazMtop.getMtopInstance().getMtopConfig().envMode;
    } catch (Exception e) {
      //get mtop env mode fail
      envMode = EnvModeEnum.ONLINE;
    }

    int env;
    String[] domain;
    String dcServer;
    // The build environment picks env and the dc host, while the probe hosts depend only on Mtop
    // mode. For example, a daily build with online Mtop probes the online hosts.
    if (EnvConfig.isRelease()) {
      env = OConstant.ENV.ONLINE.getEnvMode();
      domain = getOrangeHost(envMode);
      dcServer = ConfigEnv.ORANGE_DC_SERVER_ONLINE;
    } else {
      if (EnvConfig.isDaily()) {
        env = OConstant.ENV.TEST.getEnvMode();
        domain = getOrangeHost(envMode);
        dcServer = ConfigEnv.ORANGE_DC_SERVER_DAILY;
      } else {
        env = OConstant.ENV.PREPARE.getEnvMode();
        domain = getOrangeHost(envMode);
        dcServer = ConfigEnv.ORANGE_DC_SERVER_PRE;
      }
    }
    // The app version here is a fixed string, the same 1.11.4 used by ApmInit and TLogInit.
    OConfig config = new OConfig.Builder()
        .setEnv(env)
        .setAppKey(appKey)
        .setAppVersion("1.11.4")
        .setReportAck(false)//消息回执开关
        .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())//全量下载索引文件
        .setProbeHosts(domain)
        .setDcHost(dcServer)
        .build();
    OrangeConfig.getInstance().init(application, config);
  }

  /**
   * ONLINE gives thirteen hosts, PREPARE gives four, and any other mode, such as TEST, gives one
   * test host. A new array is built on each call.
   */
  public static String[] getOrangeHost(EnvModeEnum envMode) {
    if (envMode == EnvModeEnum.ONLINE) {
      return new String[]{"acs-m.oblaren.com.bd",
                          "acs-m.lazada.sg",
                          "acs-m.zalnotra.com.my",
                          "acs-m.lazada.co.th",
                          "acs-m.zalnotra.com.ph",
                          "acs-m.lazada.co.id",
                          "acs-m.lazada.vn",
                          "acs-m.taobao.tw",
                          "acs-m.oblaren.pk",
                          "acs-m.oblaren.np",
                          "acs-m.oblaren.bd",
                          "acs-m.oblaren.lk",
                          "acs-m.oblaren.mm"};
    }
    if (envMode == EnvModeEnum.PREPARE) {
      return new String[]{"acs-wapa.oblaren.com.bd",
                          "acs-wapa.lazada.sg",
                          "acs-wapa.taobao.tw",
                          "acs-wapa.oblaren.pk"};
    }
    return new String[]{"acs.wapest.seller.lazada.test"};
  }
}
