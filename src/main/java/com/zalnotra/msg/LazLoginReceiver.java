/*
 * Receives auth broadcasts and restarts the messaging stack for the current login identifier.
 * Success and sign-out both start MessageInitializer and the notification manager with a
 * one-element identifier list, then post a LoginEvent named login_success or sign_out on
 * MsgEventBus. Success starts the sync task for the identifier, while sign-out cancels it and then
 * cancels notification 0. The started and error actions reach empty handlers, and any other action
 * is ignored.
 */
package com.zalnotra.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotra.msg.event.LoginEvent;
import com.zalnotra.msg.notification.MsgNotificationManager;
import com.zalnotra.msg.ui.notification.MessageNotificationManager;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.kit.eventbus.MsgEventBus;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录相关的事件回调处理
 */

public class LazLoginReceiver extends BroadcastReceiver {

  private static final String TAG = "LazLoginReceiver";

  /**
   * Each constant is compared against the intent action and must match the broadcast action string
   * exactly.
   */
  public static final String AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
  public static final String AUTH_STARTED = "com.oblaren.android.auth.AUTH_STARTED";
  public static final String AUTH_ERROR   = "com.oblaren.android.auth.AUTH_ERROR";
  public static final String SIGN_OUT     = "com.oblaren.android.auth.AUTH_SIGN_OUT";

    private Context mContext;

  @Override
  public void onReceive(Context context, Intent intent) {
     mContext = context;
    String action = intent.getAction();
    // TextUtils.equals also handles a null action, which matches no constant, so nothing runs.
    if (TextUtils.equals(action, AUTH_SUCCESS)) {
       handleAuthSuccess();
    } else if (TextUtils.equals(action, AUTH_STARTED)) {
        handleAuthStarted();
    } else if (TextUtils.equals(action, AUTH_ERROR)) {
        handleAuthError();
    } else if (TextUtils.equals(action, SIGN_OUT)) {
        handleSignOut();
    }

  }

  private void handleAuthStarted() {

  }

  private void handleAuthSuccess() {
    MessageLog.e(TAG, "handleAuthSuccess");
    List<String> stringList = new ArrayList<>();
    stringList.add(LoginUtils.getLoginIdentifier());
    // The same one-element list goes to both MessageInitializer and the notification manager.
    MessageInitializer.start(stringList);
    MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler()
        .startSyncTask(LoginUtils.getLoginIdentifier());
    MessageNotificationManager.getInstance().start(stringList);
    LoginEvent loginEvent = new LoginEvent();
    loginEvent.eventName = "login_success";
    MsgEventBus.obtain().post(loginEvent);
  }

  private void handleAuthError() {

  }

  private void handleSignOut() {
    MessageLog.e(TAG, "handleSignOut");
    List<String> stringList = new ArrayList<>();
    // Sign-out still passes the identifier LoginUtils reports while the broadcast is being
    // handled.
    stringList.add(LoginUtils.getLoginIdentifier());
    MessageInitializer.start(stringList);
    MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().cancelSyncTask();
    MessageNotificationManager.getInstance().start(stringList);

    LoginEvent loginEvent = new LoginEvent();
    loginEvent.eventName = "sign_out";
    MsgEventBus.obtain().post(loginEvent);
    // Called last, after the sign_out event has been posted.
    MsgNotificationManager.instance().cancelNotify(0);
  }

}
