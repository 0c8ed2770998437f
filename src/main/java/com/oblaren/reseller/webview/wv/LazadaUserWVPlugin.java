/*
 * Bridges web pages to the app's account system: a page calls an action by name and receives
 * results through its callback. The execute method routes each action to a handler; handlers
 * either answer at once from the account provider or start a login or logout flow and wait.
 * Waiting handlers share one receiver per plugin, which listens for local auth broadcasts and
 * answers the callback it was last given. The receiver must be registered before the flow starts
 * so that no broadcast is missed, and it is unregistered when the plugin is destroyed.
 */
package com.oblaren.reseller.webview.wv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.core.service.auth.MtopErrorReporter;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.utils.AdjustProxy;
import com.taobao.android.nav.Nav;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LazadaUserWVPlugin extends WVApiPlugin {

  private static final String TAG = "windvane.user";

  private static final String ACION_NAME_USER = "handlerUser";
  private static final String ACION_NAME_LOGIN = "login";
  private static final String ACION_NAME_BECOMELAZADIAN = "becomeLazadian";
  private static final String ACION_NAME_SEND_EMAIL = "sendEmail";
  private static final String ACION_NAME_SET_USERINFO = "setUserInfo";
  private static final String ACION_NAME_LOGOUT = "logout";

  private static final String ACION_NAME_GET_USERINFO = "getUserInfo";
  private static final String ACION_NAME_POP_LOGIN = "popLogin";

  private static final String IS_LOGIN = "isLogin";
  private static final String USER_ID = "userId";
  private static final String NICK = "nick";
  private static final String PHONE = "phone";
  private static final String PHONE_PREFIX = "phone_prefix";
  private static final String EMAIL = "email";
  private static final String AVATAR = "avatar";
  private static final String DEVICE_ID = "deviceId";
  private static final String UTD_ID = "utdId";

  private static final String INSTALL_ID = "app_install_id";
  private static final String LOGIN_CALLBACK_KEEP_ALIVE = "keepAlive";
  private static final String LOGIN_CALLBACK_TYPE = "loginCallbackType";
  private static final String LOGIN_CALLBACK_TYPE_SIGNOUT = "AUTH_SIGN_OUT";
  private static final String LOGIN_CALLBACK_TYPE_ERROR = "AUTH_ERROR";
  private static final String LOGIN_CALLBACK_TYPE_CANCEL = "AUTH_CANCEL";

  private static final String ACTION_AUTH_STARTED = "com.oblaren.android.auth.AUTH_STARTED";
  private static final String ACTION_AUTH_ERROR = "com.oblaren.android.auth.AUTH_ERROR";
  private static final String ACTION_AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
  private static final String ACTION_AUTH_SIGN_OUT = "com.oblaren.android.auth.AUTH_SIGN_OUT";
  private static final String ACTION_AUTH_CANCEL = "com.oblaren.android.auth.AUTH_CANCEL";

  private static final String ORANGE_MODULE_ERROR_CALLBACK ="useNewErrorCallback";

  /**
   * Static and shared by every plugin instance; the static block below fills it with the five auth
   * actions the receiver handles.
   */
  private static final IntentFilter INTENT_FILTER = new IntentFilter();

  /**
   * Created lazily by regLoginEvent and cleared on destroy or unregister, so each plugin has at
   * most one registered receiver at a time.
   */
  private LoginBroadcast loginBroadcastReceiver;

  static {
    INTENT_FILTER.addAction(ACTION_AUTH_STARTED);
    INTENT_FILTER.addAction(ACTION_AUTH_ERROR);
    INTENT_FILTER.addAction(ACTION_AUTH_SUCCESS);
    INTENT_FILTER.addAction(ACTION_AUTH_SIGN_OUT);
    INTENT_FILTER.addAction(ACTION_AUTH_CANCEL);
  }

  @Override
  public boolean execute(String action, String params, final WVCallBackContext callback) {
    // Returning true marks the action as handled; any other name falls to the final branch and
    // returns false. handlerUser is an alias of getUserInfo, and popLogin runs exactly the same
    // path as login.
    if (TextUtils.equals(action, ACION_NAME_USER) || TextUtils.equals(action, ACION_NAME_GET_USERINFO)) {
      getUserInfo(callback);
    } else if (TextUtils.equals(action, ACION_NAME_LOGIN)) {
      login(params, callback);
    }else if (TextUtils.equals(action, ACION_NAME_POP_LOGIN)) {
      login(params, callback);
    } else if (TextUtils.equals(action, ACION_NAME_BECOMELAZADIAN)) {
      becomeLazadian(params, callback);
    } else if (TextUtils.equals(action, ACION_NAME_SEND_EMAIL)) {
      sendEmail(params, callback);
    } else if (TextUtils.equals(action, ACION_NAME_SET_USERINFO)) {
      setUserInfo(params, callback);
    } else if (TextUtils.equals(action, ACION_NAME_LOGOUT)) {
      logout(params, callback);
    } else {
      return false;
    }

    return true;
  }

  private void becomeLazadian(final String params, final WVCallBackContext callback) {
    try {
      // Both empty and null params end here with the message "params==null".
      if (TextUtils.isEmpty(params)) {
        callback.error("params==null");
        return;
      }
      JSONObject p = JSON.parseObject(params);
      String email = p.getString("email");
      String token = p.getString("token");
      String fixEmail = p.getString("fixEmail");
      boolean autoLogin = TextUtils.equals(fixEmail, "1");

      if (TextUtils.isEmpty(email)) {
        callback.error("email==null");
        return;
      }
      if (TextUtils.isEmpty(token)) {
        callback.error("token==null");
        return;
      }

      // Boolean.parseBoolean gives true only for the text "true" in any case, so a missing
      // keepAlive key reads as false.
      boolean kell = Boolean.parseBoolean(p.getString(LOGIN_CALLBACK_KEEP_ALIVE));
      // Once email and token are present, this only waits for the next auth broadcast; nothing
      // else is sent from this method.
      regLoginEvent(callback, kell);
    } catch (Throwable t) {
      callback.error();
    }
  }

  private void login(final String params, WVCallBackContext callback) {
    try {
      boolean kell = false;
      final String LOGIN = "http://native.m.shop.example/login/login_mobile";
      String loginUrl = LOGIN;
      if (!TextUtils.isEmpty(params)) {
        try {
          // Unlike logout, these params are URL-decoded before JSON parsing. For example, a
          // decoded {"bizScene":"cart","keepAlive":"true"} appends ?bizScene=cart to the login URL
          // and keeps the callback alive.
          JSONObject p = JSONObject.parseObject(URLDecoder.decode(params, "utf-8"));
          String bizScene = p.getString("bizScene");
          if (!TextUtils.isEmpty(bizScene)) {
            loginUrl += "?bizScene=" + bizScene;
          }
          kell = Boolean.parseBoolean(p.getString(LOGIN_CALLBACK_KEEP_ALIVE));
        } catch (Throwable t) {
        }
      }
      Nav.from(mContext).toUri(loginUrl);
      // Registered after navigation but on the same thread, so a broadcast delivered later on the
      // main thread still finds the receiver.
      regLoginEvent(callback, kell);
    } catch (Throwable t) {
      callback.error();
    }
  }

  private void logout(String params, WVCallBackContext callback) {
    boolean kell = false;
    if (!TextUtils.isEmpty(params)) {
      try {
        kell = Boolean.parseBoolean(JSONObject.parseObject(params).getString(LOGIN_CALLBACK_KEEP_ALIVE));
      }catch (Throwable t){}
    }
    // Registered before signOut so that a sign-out broadcast raised by that call reaches the
    // page's callback.
    regLoginEvent(callback, kell);
    LazLoginService LazLoginService = com.oblaren.reseller.login.provider.LazLoginService.getInstance(mContext);
    LazLoginService.signOut();

  }

  /**
   * Also used by the receiver after a successful login, so a login call ends with this same
   * payload. Profile fields are added only when logged in; device id is skipped when empty,
   * install id needs a default tracker, and utdId is always added.
   */
  private void getUserInfo(final WVCallBackContext callback) {
    try {
      WVResult result = new WVResult();
      if (LazAccountProvider.getInstance().isLoggedIn()) {
        String userId = LazAccountProvider.getInstance().getId();
        result.addData(IS_LOGIN, "true");
        result.addData(USER_ID, userId);
        result.addData(NICK, LazAccountProvider.getInstance().getName());
        result.addData(EMAIL, LazAccountProvider.getInstance().getEmail());
        result.addData(PHONE, LazAccountProvider.getInstance().getPhone());
        result.addData(PHONE_PREFIX, LazAccountProvider.getInstance().getPhonePrefix());
        result.addData(AVATAR, LazAccountProvider.getInstance().getAvatar());
      } else {
        result.addData(IS_LOGIN, "false");
      }

      String deviceId = AdjustProxy.getAdid();
      if (!TextUtils.isEmpty(deviceId)) {
        result.addData(DEVICE_ID, deviceId);
      }

      UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
      if (tracker != null) {
        result.addData(INSTALL_ID, tracker.getGlobalProperty(INSTALL_ID));
      }

      result.addData(UTD_ID, UTDevice.getUtdid(mContext));

      callback.success(result);
    } catch (Throwable t) {
      callback.error();
    }
  }

  private void setUserInfo(final String data, final WVCallBackContext callback) {
    try {
      // Without an Mtop instance the error is reported and the call fails before the data is read.
      if (LazMtop.getMtopInstance() != null) {
        if (data == null) {
          callback.error();
          return;
        }
        JSONObject params = JSON.parseObject(data);
        // Both keys must exist and be non-empty; either check alone lets through a key with an
        // empty value or a missing key.
        if (!params.containsKey("sessionId") || !params.containsKey("userId")) {
          callback.error();
          return;
        }

        String sessionId = params.getString("sessionId");
        String userId = params.getString("userId");
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId)) {
          callback.error();
          return;
        }
        LazLoginService LazLoginService = com.oblaren.reseller.login.provider.LazLoginService.getInstance(mContext);
        // The whole parsed object is handed over, and success is reported at once without waiting
        // for any auth broadcast.
        LazLoginService.loginWithAuthedData(params);
        callback.success();
      } else {
        MtopErrorReporter.processError();
        callback.error();
      }
    } catch (Throwable t) {
      callback.error();
    }

  }

  private void sendEmail(String data, final WVCallBackContext callback) {
  }



  /**
   * The first call creates and registers the receiver with the application context. Later calls
   * reuse it and only swap in the new callback and keepAlive flag, so only the most recent caller
   * receives auth events.
   */
  private final void regLoginEvent(final WVCallBackContext callback, boolean kell) {
    LoginBroadcast broadcastReceiver = loginBroadcastReceiver;
    if (broadcastReceiver == null) {
      loginBroadcastReceiver = new LoginBroadcast();
      broadcastReceiver = loginBroadcastReceiver;
      loginBroadcastReceiver.setLazadaUserWVPlugin(LazadaUserWVPlugin.this)
          .setWVCallBackContext(callback);
      LocalBroadcastManager.getInstance(LazGlobal.sApplication).registerReceiver(loginBroadcastReceiver, INTENT_FILTER);
    }else {
      broadcastReceiver.setLazadaUserWVPlugin(LazadaUserWVPlugin.this)
          .setWVCallBackContext(callback);
    }
    broadcastReceiver.setKeepAlive(kell);
  }


  /**
   * Builds success and status flags plus a data map holding nick and customer id, then answers the
   * given callback; a null callback returns without reading the services.
   */
  private final void onUserInfo(final UserService userService, final WVCallBackContext callback) {
    if (null == callback) {
      return;
    }
    CustomerInfoAccountService customerInfo = userService.getCustomerInfoAccountService();
    WVResult result = new WVResult();
    result.addData("success", "true");
    result.addData("status", "success");
    String nick = customerInfo.getName();
    String userId = userService.getCustomerId();
    Map<String,String> userInfo = new HashMap<>(1);
    userInfo.put("nick",nick);
    userInfo.put("userId",userId);
    result.addData("data",userInfo);
    callback.success(result);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.i(TAG, "user wv plugin ondestroy");
    // Unregistering here stops broadcasts from answering a page whose plugin is gone; unRegister
    // also clears this field through its weak reference.
    if (loginBroadcastReceiver != null) {
      loginBroadcastReceiver.unRegister();
      loginBroadcastReceiver = null;
      Log.i(TAG, "user wv plugin unregister");
    }

  }

  /**
   * Receives the auth broadcasts. It holds the plugin only weakly, so once the plugin is
   * collected, success events are dropped, while the callback and keepAlive flag are held
   * directly.
   */
  static class LoginBroadcast extends BroadcastReceiver {

    private boolean keepAlive = false;
    private WeakReference<LazadaUserWVPlugin> wrLazadaUserWVPlugin;
    private WVCallBackContext wvCallBackContext;

    public LoginBroadcast setLazadaUserWVPlugin(LazadaUserWVPlugin callBackContext) {
      if (callBackContext != null) {
        wrLazadaUserWVPlugin = new WeakReference<>(callBackContext);
      } else {
        wrLazadaUserWVPlugin = null;
      }
      return this;
    }

    public LoginBroadcast setWVCallBackContext(WVCallBackContext callBackContext){
      wvCallBackContext = callBackContext;

      return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      Log.i(TAG, "on recieve action:" + action);
      // A started event is received but produces no answer to the page.
      if (TextUtils.equals(action, ACTION_AUTH_STARTED)) {
        //empty
      } else if (TextUtils.equals(action, ACTION_AUTH_SUCCESS)) {
        WeakReference<LazadaUserWVPlugin> ref = wrLazadaUserWVPlugin;
        if (ref != null) {
          LazadaUserWVPlugin lazadaUserWVPlugin = ref.get();
          WVCallBackContext callBackContext = wvCallBackContext;
          if (lazadaUserWVPlugin != null) {
            // The stored callback is read before the plugin check, and the user info is sent to
            // whichever callback regLoginEvent set last.
            lazadaUserWVPlugin.getUserInfo(callBackContext);
          }
        }

      } else if (TextUtils.equals(action, ACTION_AUTH_ERROR)) {
        onFailed();
      } else if (TextUtils.equals(action, ACTION_AUTH_SIGN_OUT)){
        onSinOut();
      } else if (TextUtils.equals(action, ACTION_AUTH_CANCEL)){
        onCanceled();
      }
    }

    public void unRegister() {
      LocalBroadcastManager.getInstance(LazGlobal.sApplication).unregisterReceiver(this);
      WeakReference<LazadaUserWVPlugin> ref = wrLazadaUserWVPlugin;
      if (ref != null) {
        LazadaUserWVPlugin lazadaUserWVPlugin = ref.get();
        if (lazadaUserWVPlugin != null) {
          lazadaUserWVPlugin.loginBroadcastReceiver = null;
        }
      }
    }

    private void onFailed() {
      final WVCallBackContext callBackContext = wvCallBackContext;
      if (callBackContext != null) {
        // The success-shaped error reply needs both the remote flag and keepAlive; if either is
        // false, the page gets a plain error.
        if (useNewErrorCallback() && keepAlive) {
          WVResult wvResult = new WVResult("HY_SUCCESS");
          wvResult.addData(LOGIN_CALLBACK_TYPE, LOGIN_CALLBACK_TYPE_ERROR);
          // Sending success with keep-alive lets the same callback receive later events, with
          // loginCallbackType telling the page this was an auth error.
          callBackContext.successAndKeepAlive(wvResult.toJsonString());
        } else {
          callBackContext.error();
        }
      }
    }

    private void onSinOut() {
      final WVCallBackContext callBackContext = wvCallBackContext;
      if (callBackContext != null) {
        // With keepAlive the page gets a typed AUTH_SIGN_OUT result and can keep listening;
        // otherwise it gets a bare success.
        if (keepAlive) {
          WVResult wvResult = new WVResult("HY_SUCCESS");
          wvResult.addData(LOGIN_CALLBACK_TYPE, LOGIN_CALLBACK_TYPE_SIGNOUT);
          callBackContext.successAndKeepAlive(wvResult.toJsonString());
        } else {
          callBackContext.success();
        }
      }
    }

    private void onCanceled() {
      final WVCallBackContext callBackContext = wvCallBackContext;
      if (callBackContext != null) {
        WVResult r = new WVResult();
        // A cancel is reported as a success call carrying success "false"; keepAlive only adds the
        // AUTH_CANCEL type and keeps the callback open.
        r.addData("success", "false");
        if(keepAlive) {
          r.addData(LOGIN_CALLBACK_TYPE, LOGIN_CALLBACK_TYPE_CANCEL);
          callBackContext.successAndKeepAlive(r.toJsonString());
        }else{
          callBackContext.success(r);
        }
      }
    }

    public void setKeepAlive(boolean keepAlive) {
      this.keepAlive = keepAlive;
    }

    private boolean useNewErrorCallback(){
      try {
        // The empty-string default, any text other than "true", or any exception while reading the
        // config all give false.
        return Boolean.parseBoolean(RemoteConfigSys.getInstance().getConfig("domain_trusted", ORANGE_MODULE_ERROR_CALLBACK, "")
                .getDataString());
      }catch (Throwable t){

      }
      return false;
    }
  }
}
