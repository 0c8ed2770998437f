/*
 * Acts as an invisible trampoline for notification actions: onCreate hands the launching intent to
 * handleIntentParam, and onResume finishes the activity straight away. For a read or delete
 * command the intent goes to AgooNotifyReporter. A read also builds a destination URL in
 * handleActionPrams, based on whether the push cold-started the app, navigates there, then cancels
 * the notification. assembleActionParams and assembleBundleForAction let callers put the target
 * URL into the extras under NOTIFY_CONTENT_TARGET_URL_KEY, which is where handleActionPrams later
 * reads it.
 */
package com.zalnotra.msg.notification.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.zalnotra.android.lifecycle.LifecycleManager;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.NavUtils;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.monitor.AgooNotifyReporter;
import com.zalnotra.msg.notification.utils.MsgDeeplinkConstants;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.zalnotra.msg.notification.utils.OrangeUtils;
import com.taobao.android.nav.Nav;

import java.util.List;

public class PNDelegateActivity extends Activity {
    private static final String TAG = "PNDelegateActivity";

    /**
     * Extras keys shared between whoever builds the notification intent and handleActionPrams,
     * which reads the tag and id to cancel and the target URL from them.
     */
    public static final String KEY_STRING_TAG_TO_CANCEL = "key_notification_tag_to_cancel";
    public static final String KEY_INT_ID_TO_CANCEL = "key_notification_id_to_cancel";
    public static final String NOTIFY_CONTENT_TARGET_URL_KEY = "notifyContentTargetUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The portrait lock is skipped only on API level 26; every other version requests portrait
        // before super.onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        // Any Throwable from command handling is logged here, so the activity still reaches
        // onResume and finishes.
        try {
            handleIntentParam(this, getIntent());
        } catch (Throwable e) {
            LLog.e(TAG, "onUserCommand is error,e=" + e.toString());
            LLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on resume keeps the activity from staying on screen; all of its work already
        // ran in onCreate.
        finish();
    }


    public static void handleIntentParam(Context caxt, Intent intent) {
        //只处理特定消息，处理完以后直接跳转到应用，使用通知中的activity
        String actionCommand  = intent.getStringExtra("command");
        Log.d(TAG, "actionCommand --->[" + actionCommand + "]");

        // A reporter is created on every call, even when the command turns out to be ignored.
        AgooNotifyReporter agooNotifyReporter = new AgooNotifyReporter(caxt);

        // Commands other than these two are ignored, so they cause no report, navigation or
        // cancel.
        if (TextUtils.equals(actionCommand,"message_readed") ||
                TextUtils.equals(actionCommand,"message_deleted")) {
            agooNotifyReporter.handleUserCommand(intent);
            //只有 ”消息已读“事件才需要跳转页面
            if(TextUtils.equals(actionCommand,"message_readed")) {
                // The extras are passed whole; if the intent has none, handleActionPrams receives
                // null and its catch logs the resulting exception.
                handleActionPrams(caxt, intent.getExtras());
            }
        }
    }

    /**
     * Fills the target URL extra from the message body only when the intent lacks one, so a URL
     * already set by the sender wins. With a null userCommand the value lands on a local Intent
     * that is not returned, so the call changes nothing; a null msgData is also a no-op.
     */
    public static void assembleActionParams(AgooPushMessage msgData, Intent userCommand) {
        if(msgData != null) {
            Intent intent = null;
            if(null == userCommand) {
                intent = new Intent();
            } else {
                intent = userCommand;
            }
            String targetUrl = intent.getStringExtra(NOTIFY_CONTENT_TARGET_URL_KEY);
            if(TextUtils.isEmpty(targetUrl)) {
                if(msgData.getBody() != null && !TextUtils.isEmpty(msgData.getBody().getUrl())) {
                    intent.putExtra(NOTIFY_CONTENT_TARGET_URL_KEY, msgData.getBody().getUrl());
                }
            }
        }
    }

    /**
     * 构建要跳转页面的参数
     * @param targetUrl
     * @param userCommand
     * @return
     */
    public static Bundle assembleBundleForAction(String targetUrl, Intent userCommand) {
        Bundle agooBundle = null;
        if(null != userCommand) {
            agooBundle = userCommand.getExtras();
        }
        if(null == agooBundle) {
            agooBundle  = new Bundle();
        }
        if(!TextUtils.isEmpty(targetUrl)) {
            String oldTargetUrl = agooBundle.getString(NOTIFY_CONTENT_TARGET_URL_KEY);
            if(TextUtils.isEmpty(oldTargetUrl)) {
                agooBundle.putString(NOTIFY_CONTENT_TARGET_URL_KEY, targetUrl);
            }
        }

        return agooBundle;
    }

    public static void handleActionPrams(Context caxt, Bundle bundle) {
        try {
            //没启动过app，跳转到消息首页，跳转路径
            //oblaren://messages.oblaren.com?message_target_url=原点击通知消息体跳转路径
            //启动过app，跳转行为与点击消息体行为保持一致
            boolean bNewApp = isNewApp();
            String targetUrl = bundle.getString(PNDelegateActivity.NOTIFY_CONTENT_TARGET_URL_KEY);
            // A cold start wraps the target in the message home URL: target t becomes
            // HOME_MESSAGE_URL + "?message_target_url=" + NavUtils.utf8Encode(t), and with no
            // target the bare home URL is used.
            if(bNewApp) {
                if(TextUtils.isEmpty(targetUrl)) {
                    targetUrl = MsgDeeplinkConstants.HOME_MESSAGE_URL;
                } else {
                    targetUrl = MsgDeeplinkConstants.HOME_MESSAGE_URL.concat("?").concat("message_target_url").concat("=").concat(NavUtils.utf8Encode(targetUrl));
                }
            } else {
                // A warm app with no target opens the message category page, so targetUrl is never
                // empty past this point.
                if(TextUtils.isEmpty(targetUrl)) {
                    targetUrl = "http://native.m.zalnotra.com/msg_category";
                }
            }
            // When the switch is on, the delegate page gets the resolved URL and the cold-start
            // flag as extras instead of the final page being opened directly.
            if(OrangeUtils.usePushDelegatePage()) {
                bundle.putString("push_target_url", targetUrl);
                bundle.putBoolean("new_app", bNewApp);

                Nav.from(caxt)
                        .withExtras(bundle)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .toUri("http://native.m.zalnotra.com/pushDelegate");
            } else {
                // Because targetUrl is non-empty here, goToTargetActivityWithNav always takes its
                // Nav branch.
                NotificationUtil.goToTargetActivityWithNav(caxt, targetUrl, bundle);
            }

            //关闭通知
            String notifyTag = bundle.getString(PNDelegateActivity.KEY_STRING_TAG_TO_CANCEL);
            // An absent id reads as 0 and skips the cancel, and the tag may be null. The cancel
            // comes after navigation in the same try, so a navigation exception leaves the
            // notification showing.
            int id = bundle.getInt(PNDelegateActivity.KEY_INT_ID_TO_CANCEL, 0);
            if (id > 0) {
                NotificationManagerCompat.from(caxt).cancel(notifyTag, id);
            }
        } catch (Exception e) {
            LLog.e(TAG, "handleActionPrams Error " + e.getMessage());
        }
    }

    /**
     * 只有一个Activity（或无法获取Activity列表）时，视为由推送启动app
     * @return
     */
    private static boolean isNewApp() {
        boolean bNewApp = false;
        List<Activity> mActivityTasks
                = LifecycleManager.getInstance().getActivityTasks();
        // Only a null list or exactly one tracked activity counts as a cold start; an empty list
        // returns false.
        if(mActivityTasks==null||mActivityTasks.size()==1){
            bNewApp =  true;
            LLog.e(TAG, "start app by push");
        }

        return bNewApp;
    }
}
