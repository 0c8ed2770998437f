/*
 * Short-lived transparent activity started from a notification tap. It logs its creation and
 * increments a monitoring counter. A VIEW intent is passed to
 * NotificationReceiver.handleNotificationUrl, and any other intent is ignored. It finishes itself
 * whether handling succeeds, is skipped or throws.
 */
package com.oblaren.reseller.messages.messagejump;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.oblaren.reseller.base.TransparentBaseActivity;
import com.oblaren.reseller.messages.push.NotificationReceiver;
import com.taobao.accs.utl.ALog;

/**
 * 通知栏内消息点击时异常捕获
 */

public class MessageNotifyJumpActivity extends TransparentBaseActivity{

    public static final String TAG = "NotifyJumpActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is left unset on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        ALog.e("MessageNotifyJumpActivity", "on create");
        // Counts every launch, whether or not the intent is handled afterwards.
        AppMonitor.Counter.commit("accs", "agoo_notify_jump", "", 0);
        try {
            Intent intent = getIntent();
            // Only ACTION_VIEW intents are forwarded; a null intent or any other action is
            // ignored.
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                NotificationReceiver.handleNotificationUrl(this, intent);
            }
        } catch (Exception e) {
            // Any exception from handling is logged with its stack trace instead of crashing the
            // app.
            ALog.e("MessageNotifyJumpActivity", Log.getStackTraceString(e));
        } finally {
            // In finally, so the activity closes on every path and never stays on screen.
            finish();
        }
    }
}
