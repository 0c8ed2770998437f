/*
 * Supplies the file-upload broker with what it needs from the app. This covers the app key, the
 * current session's user and session ids, the upload host and path, and whether the app is in the
 * foreground. It also gives a way to open the login screen and a server call that confirms an
 * uploaded file. Identity values are read from session storage on each call rather than kept here.
 */
package com.oblaren.reseller.init;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.login.model.LazSessionStorage;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.AppUtils;
import com.global.seller.center.filebroker.IFileBrokerConfig;
import com.zalnotra.android.common.LazGlobal;
import com.taobao.android.nav.Nav;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class FileBrokerConfig implements IFileBrokerConfig {

  private static final String HOST_OBLAREN_BD = "filebroker.oblaren.com.bd";
  private static final String HOST_LAZADA_SG = "filebroker.lazada.sg";
  private static final String HOST_LAZADA_MY = "filebroker.zalnotra.com.my";
  private static final String HOST_LAZADA_TH = "filebroker.lazada.co.th";
  private static final String HOST_LAZADA_PH = "filebroker.zalnotra.com.ph";
  private static final String HOST_LAZADA_ID = "filebroker.lazada.co.id";
  private static final String HOST_LAZADA_VN = "filebroker.lazada.vn";

  /**
   * Public uploads use the first path and private ones the second, as chosen in getRequestPath.
   */
  private static final String PATH_LAZADA_PUBLIC = "/a/upload";
  private static final String PATH_LAZADA_PRIVATE = "/a/pupload";

  private static final String API_CONFIRM = "mtop.reseller.app.member.account.image.service";
  private static final String API_KEY_BIZCODE = "bizCode";
  private static final String API_KEY_FILENAME = "fileName";

  @Override
  public String getAppKey() {
    return AppContext.getAppKey();
  }

  @Override
  public String getUserId() {
    return LazSessionStorage.getStorage().getUserId();
  }

  @Override
  public String getSessionId() {
    return LazSessionStorage.getStorage().getSessionId();
  }

  @Override
  public String getRequestHost() {
    // The Oblaren BD host, whatever the user's country, unless -Dfilebroker.host names another.
    return System.getProperty("filebroker.host", HOST_OBLAREN_BD);
  }

  @Override
  public String getRequestPath(boolean isPublic) {
    return isPublic ? PATH_LAZADA_PUBLIC : PATH_LAZADA_PRIVATE;
  }

  @Override
  public boolean isAppForeground() {
    // Foreground is the negation of the background check on the global application object.
    return !AppUtils.isBackground(LazGlobal.sApplication);
  }

  @Override
  public void loginByFcAction() {
    Bundle bundle = new Bundle();
    bundle.putString("loginFrom", "source_main_tab");
    Nav.from(LazGlobal.sApplication).withExtras(bundle)
        .toUri("http://native.m.oblaren.com/login/login_mobile");
  }

  @Override
  public boolean confirmToServer(String bizCode, String fileName) {
    JSONObject jb = new JSONObject();
    jb.put(API_KEY_BIZCODE, bizCode);
    jb.put(API_KEY_FILENAME, fileName);

    MtopRequest mtopRequest = new MtopRequest();
    mtopRequest.setApiName(API_CONFIRM);
    mtopRequest.setVersion("1.0");
    mtopRequest.setData(jb.toString());
    MtopBusiness mtopBusiness = MtopBusiness
        .build(Mtop.instance("INNER", AppContext.getApplication()), mtopRequest);

    mtopBusiness.reqMethod(MethodEnum.POST);
    // syncRequest waits for the response, so the calling thread blocks for the whole round trip.
    MtopResponse mtopResponse = mtopBusiness.syncRequest();

    // A null response or an API failure gives false, and only a successful API result gives true.
    if (mtopResponse != null && mtopResponse.isApiSuccess()) {
      return true;
    }
    return false;
  }
}
