/*
 * Tracks the lifecycle of push notifications (arrival, display, click, dismiss) through AppMonitor
 * counters and UT hits. It also attaches click and delete PendingIntents to notification builders.
 * Static assembleUserCommand builds both intents: a click goes through PNDelegateActivity as an
 * activity PendingIntent, and a dismiss is sent as a broadcast. When such an intent comes back,
 * handleUserCommand reads its "command" extra and reports the event, then updates the message
 * status through NotifManager and AgooFactory. Finally it rebroadcasts the event. Those two
 * helpers are created in the constructor, so an instance must be built with a Context before
 * handleUserCommand is called.
 */
package com.zalnotra.msg.notification.monitor;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.oblaren.reseller.middleware.msg.utils.CountryCodeUtils;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.model.AgooPushMessgeBodyExts;
import com.zalnotra.msg.notification.receiver.PNDelegateActivity;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.common.MsgDO;
import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;
import org.android.agoo.intent.IntentUtil;

/**
 * 处理淘宝通知推送结果监控的封装工具
 */
public class AgooNotifyReporter {

    /**
     * Also used as the AppMonitor module name and as the UT page name in reportAction.
     */
    private static final String TAG = "AgooNotifyReporter";

    /*agoo 通知到达监控*/
    public static final String AGOO_ARRIVE_ID = "agoo_arrive";
    /*agoo 通知展示监控*/
    public static final String AGOO_NOTIFY_ID = "agoo_notify";
    /*agoo 通知点击监控*/
    public static final String AGOO_CLICK_ID = "agoo_click";
    /*agoo 通知删除监控*/
    public static final String AGOO_DELETE_ID = "agoo_delete";
    /*agoo 通知点击intent为空监控*/
    public static final String AGOO_CLICK_INTENT_NULL_ID = "agoo_click_intent_null";
    /**
     * agoo 通知删除intent为空监控
     */
    public static final String AGOO_DELETE_INTENT_NULL_ID = "agoo_delete_intent_null";

    /**
     * Extra key in the rebroadcast intent; its value is "dismiss" or "click".
     */
    private static final String CLICK_MESSAGE_TYPE = "click_message_type";
    /**
     * Appended to the app's package name to form the broadcast action, e.g. package "com.example"
     * gives "com.example.intent.action.NOTFIY_MESSAGE".
     */
    private static final String INTENT_FROM_NOTFIY_CLICK_MESSAGE = ".intent.action.NOTFIY_MESSAGE";

    /**
     * Used by notifyMessageStatus to report status changes, while agooFactory clears the stored
     * message; both are bound to the same context.
     */
    private NotifManager notifyManager;
    private AgooFactory agooFactory;

    private Context mContext = null;

    public AgooNotifyReporter(Context context){
        mContext = context;

        // notifyManager is initialised first because agooFactory.init receives it.
        notifyManager = new NotifManager();
        notifyManager.init(context);

        agooFactory = new AgooFactory();
        agooFactory.init(context,notifyManager,null);
    }


    /*********************************************************新通知点击关闭监控上报**********************************************************/
    public final void handleUserCommand(Intent intent){
        // Any failure is caught here and counted as handleUserCommand_exception instead of reaching
        // the caller.
        try {
            // A null intent throws here and lands in the catch below; a command other than the two
            // handled below is ignored.
            String command = intent.getStringExtra("command");
            LLog.i(TAG, "onUserCommand,command=" + command + ",intent=" + intent.toString());
            if (TextUtils.isEmpty(command)) {
                return;
            }

            //电商层消息透传使用的标示字段
            String messageSource = intent.getStringExtra("message_source");

            // Dismiss path: count AGOO_DELETE_ID, then report status "9" and clear the stored
            // message with the same status. Last, rebroadcast with "dismiss". The click branch
            // follows the same steps with status "8" and "click".
            if (TextUtils.equals(command, "message_deleted")) {
                String id = intent.getStringExtra("id");
                AgooNotifyReporter.reportAction(NotificationUtil.parseAgooMessage(intent), AgooNotifyReporter.AGOO_DELETE_ID);

                //上报消息给消息层
                notifyMessageStatus(mContext,id, "9", messageSource);

                //清除留存的消息
                agooFactory.updateNotifyMsg(
                        id, "9");

                //广播通知关闭事件
                sendNotificationClick(mContext,intent.getExtras(), "dismiss");

            } else if (TextUtils.equals(command, "message_readed")) {
                String id = intent.getStringExtra("id");
                AgooNotifyReporter.reportAction(NotificationUtil.parseAgooMessage(intent), AgooNotifyReporter.AGOO_CLICK_ID);
                //买卖家消息点击后上报
                AgooPushMessage clickMessage = NotificationUtil.parseAgooMessage(intent);
                // Without a body there is no exts object, so the click track is skipped.
                if (clickMessage.getBody() != null) {
                    sendMsgTrack(clickMessage.getBody().getExts());
                }

                //上报消息给消息层
                notifyMessageStatus(mContext,id, "8", messageSource);

                //清除留存的消息
                agooFactory.updateNotifyMsg(
                        id, "8");

                //广播通知点击事件
                sendNotificationClick(mContext,intent.getExtras(), "click");
            }
        } catch (Throwable e) {
            AppMonitor.Counter.commit(TAG, "handleUserCommand_exception", "", 0);
            LLog.e(TAG, "handleUserCommand_exception" + e.toString());
        }
    }

    private void sendMsgTrack(AgooPushMessgeBodyExts agooPushMessgeBodyExts) {
        // Sent only when exts has a non-empty direction. The hit records the current time, the
        // country code, the exts messageId and the fixed step "openAgooPushByClient".
        if (agooPushMessgeBodyExts != null && !TextUtils.isEmpty(agooPushMessgeBodyExts.getDirection())){
            Map<String, String> keyValueMap = new HashMap<String, String>();
            keyValueMap.put("log_time", System.currentTimeMillis()+"");
            keyValueMap.put("venture", CountryCodeUtils.getCountryCode()+"");
            keyValueMap.put("message_id", agooPushMessgeBodyExts.getMessageId());
            keyValueMap.put("log_step", "openAgooPushByClient");

            UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("MessageUTTrack", "im");
            builder.setProperties(keyValueMap);
            Map<String,String> params = builder.build();
            // ARG1 is forced to an empty string after build, before the hit is sent.
            params.put(LogField.ARG1.toString(),"");
            UTAnalytics.getInstance().getDefaultTracker().send(params);
        }
    }


    private void notifyMessageStatus(final Context context, final String messgeId, final String status, String bindMessage) {
        try {
            LLog.d(TAG, "TaobaoNotificationBaseIntentService,notifyMessage,messageId=" + messgeId + ",msgStatus=" + status + ",source="
                    + bindMessage);
            // An empty message id skips the report entirely. An empty source defaults to "accs",
            // so a report always carries a source.
            if (TextUtils.isEmpty(messgeId)) {
                LLog.d(TAG, "messageId == null");
                return;
            }
            if (TextUtils.isEmpty(bindMessage)) {
                bindMessage = "accs";
            }
            MsgDO msgDO = new MsgDO();
            msgDO.msgIds = messgeId;//msgId
            msgDO.msgStatus = status;//消息状态
            msgDO.messageSource = bindMessage;//消息来源
            notifyManager.reportNotifyMessage(msgDO);
        } catch (Throwable e) {
            // Errors are logged with their stack trace and not rethrown, so handleUserCommand goes
            // on to clear the message and broadcast.
            LLog.e(TAG, "notifyMessage,error=" + e);
            LLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void sendNotificationClick(final Context context, final Bundle extras, final String action) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + INTENT_FROM_NOTFIY_CLICK_MESSAGE);
        intent.putExtra(CLICK_MESSAGE_TYPE, action);
        intent.putExtras(extras);
        // Limits delivery to one fixed receiver package rather than any app that listens for the
        // action.
        intent.setPackage("com.taobao.taobao");
        context.sendBroadcast(intent);
    }

    /**
     * Makes the intent explicit, targeting PNDelegateActivity in this app's own package; a null
     * intent is returned unchanged.
     */
    public static final Intent fillComponentToIntent(Context context, Intent intent) {
        if (intent != null) {
            ComponentName componentName = new ComponentName(context.getPackageName(),
                    PNDelegateActivity.class.getCanonicalName());
            intent.setComponent(componentName);
        }
        return intent;
    }

    /**
     * Returns the builder with a content intent and a delete intent attached; a null builder is
     * returned as-is. Both PendingIntents use intentRequestCode + 2 (e.g. 10 gives 12). This does
     * not clash, because one is an activity PendingIntent and the other a broadcast. A missing
     * intent is counted against the extras instead of being attached.
     */
    @SuppressLint("WrongConstant")
    public static NotificationCompat.Builder assembleUserCommand(NotificationCompat.Builder builder, Context context,
                                                                 Bundle extras, int intentRequestCode) {

        if (builder != null) {
            // 点击通过 PNDelegateActivity 处理，关闭通过广播处理
            PendingIntent pendingIntent = AgooNotifyReporter.assembleClickPendingIntent(context, extras, intentRequestCode + 2);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            } else {
                reportAction(extras, AgooNotifyReporter.AGOO_CLICK_INTENT_NULL_ID);
            }

            // Before Android R the raw flag value is used alone; from R on, FLAG_IMMUTABLE is
            // added to FLAG_UPDATE_CURRENT.
            int intentFlags = 0x08000000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            Intent deleteIntent = IntentUtil.createComandIntent(context, "message_deleted");
            if (deleteIntent != null) {
                // The full extras go onto the delete intent, so handleUserCommand can read "id"
                // and "message_source" from it.
                deleteIntent.putExtras(extras);
                PendingIntent pi2 = PendingIntent.getBroadcast(
                        context, intentRequestCode + 2,
                        deleteIntent, intentFlags);
                builder.setDeleteIntent(pi2);
            } else {
                reportAction(extras, AgooNotifyReporter.AGOO_DELETE_INTENT_NULL_ID);
            }
        }
        return builder;
    }

    @SuppressLint("WrongConstant")
    @Nullable
    public static PendingIntent assembleClickPendingIntent(Context context, Bundle extras, int intentRequestCode) {
        // Returns null when createComandIntent yields no intent. Otherwise the intent carries the
        // extras and is routed to PNDelegateActivity.
        Intent intent = IntentUtil.createComandIntent(context, "message_readed");
        intent = AgooNotifyReporter.fillComponentToIntent(context, intent);
        PendingIntent pi = null;
        int intentFlags = 0x08000000;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        if (intent != null) {
            intent.putExtras(extras);
            pi = PendingIntent.getActivity(context, intentRequestCode, intent, intentFlags);
        }
        return pi;
    }



  /*********************************************************新通知监控上报**********************************************************/

    public static void reportAction(AgooPushMessage agooPushMessage, String actionId){
        // A null message reports nothing. The counter uses the top-level message id as its
        // argument, while the UT map collects the message's fields.
        if (agooPushMessage!=null){
            AppMonitor.Counter.commit(TAG, actionId, agooPushMessage.getMessageId(), 0);

            Map<String, String> map = new HashMap<>();
            map.put("agooMessageId", agooPushMessage.getMessageId());

            if (agooPushMessage.getBody()!=null && agooPushMessage.getBody().getExts()!=null) {

                //统计所有的扩展字段
                try {
                    JSONObject ext = agooPushMessage.getBody().getExts();
                    if (ext != null) {
                        // Every exts key is copied first. The three puts below then set messageId,
                        // publicAccountId and tag explicitly. For example, exts
                        // {"messageId":"m1","type":"t"} gives agooMessageId, messageId=m1 and
                        // type=t, with null publicAccountId and tag.
                        for (String key : ext.keySet()) {
                            map.put(key, ext.getString(key));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                map.put("messageId", agooPushMessage.getBody().getExts().getMessageId());
                map.put("publicAccountId", agooPushMessage.getBody().getExts().getPublicAccountId());
                map.put("tag", agooPushMessage.getBody().getExts().getString("tag"));

            }else{
                // Without exts the three keys are still present but empty, so every hit carries
                // the same base fields.
                map.put("messageId", "");
                map.put("publicAccountId", "");
                map.put("tag", "");
            }

            // Custom hit with page TAG, event id 19999 and actionId as arg1.
            Map<String,String> params =  new UTOriginalCustomHitBuilder(TAG, 19999, actionId, null, null, map).build();
            UTAnalytics.getInstance().getDefaultTracker().send(params);
        }
    }

    public static void reportAction(Bundle extras, String actionId){
        try{
            // Null extras are parsed as empty id and body. Any parsing or reporting exception is
            // logged rather than thrown.
            reportAction(NotificationUtil.parseAgooMessage(extras!=null?extras.getString("id"):"", extras!=null?extras.getString("body"):""), actionId);
        }catch (Exception e){
            LLog.e(TAG, "reportAction error,e=" + e);
        }
    }
}
