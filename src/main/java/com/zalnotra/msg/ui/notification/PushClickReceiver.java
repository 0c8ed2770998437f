/*
 * Handles a tap on a message notification. It builds a VIEW intent for the chat page and copies
 * identity and message extras across. A registered UI customer then adjusts the intent, the click
 * is reported, and the activity is started. After that, all message notifications are cancelled.
 * Any throwable is logged and swallowed.
 */
package com.zalnotra.msg.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalnotra.msg.ui.notification.notify.MessageNotificationFactory;
import com.zalnotra.msg.ui.open.ICommonUICustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.util.TrackUtil;
import com.taobao.message.kit.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class PushClickReceiver extends BroadcastReceiver {

    private static final String TAG = "PushClickReceiver";

    /**
     * Action and package both come from the caller's package name, and setPackage limits delivery
     * to that package.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.msg_push_click");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        try {
            handleClick(context, intent);
            // Runs only if handleClick completed; an exception skips cancelling and goes to the
            // catch.
            MessageNotificationFactory.cancelAll();
        } catch (Throwable throwable) {
            Log.e(TAG, "onUserCommand is error,e=" + throwable.toString());
        }
    }

    private void handleClick(final Context context, final Intent intent) {
        Log.e(TAG, "handleClick() called with: context = [" + context + "], intent = [" + intent + "]");
        Intent newIntent = new Intent();
        newIntent.setAction("android.intent.action.VIEW");
        newIntent.setPackage(context.getApplicationInfo().packageName);
        newIntent.setData(Uri.parse("http://native.m.app.example/chat_page?spm=a2o8i.push_transit.pushclick.1"));
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP reuses an
        // existing chat page in the task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        HashMap<String, String> ext = new HashMap<>();
        ext.put("fromCode", "push");
        newIntent.putExtra("sendMessageExt", ext);

        newIntent.putExtra("conversationDO", intent.getSerializableExtra("conversationDO"));

        // -1 when the sender added no account, which is the case where conversationDO was sent
        // instead.
        int accountType = intent.getIntExtra("accountType", -1);
        newIntent.putExtra("accountType", accountType);

        String accountId = intent.getStringExtra("accountId");
        newIntent.putExtra("accountId", accountId);

        // The customer sees only the account and conversation extras, because message and session
        // extras are added after it runs. A null customer throws here, and onReceive catches it,
        // so no screen opens.
        ICommonUICustomer commonUICustomer = MessageUICustomerManager.getInstance().getMessageCustomer(ICommonUICustomer.class);
        commonUICustomer.handleNotificationClickParams(newIntent);

        report(intent, accountType, accountId);

        String conversationId = intent.getStringExtra("conversationId");
        String messageId = intent.getStringExtra("messageId");
        newIntent.putExtra("messageId", messageId);
        newIntent.putExtra("conversationId", conversationId);
        newIntent.putExtra("sessionCode", intent.getSerializableExtra("sessionCode"));

        context.startActivity(newIntent);
        // The track provider is optional; without one, only the activity start happens.
        if (ConfigManager.getInstance().getMessageUTTrackProvider() != null) {
            ConfigManager.getInstance().getMessageUTTrackProvider().onOpenPush(
                    intent.getStringExtra("messageId"), "Accs");
        }

    }

    private void report(final Intent intent, final int accountType, final String accountId) {
        String messageId = intent.getStringExtra("messageId");
        String conversationId = intent.getStringExtra("conversationId");
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        params.put("conversationId", conversationId);
        params.put("accountId", accountId);
        // The click event is sent only when the app is not the seller app; account type is passed
        // in but not reported.
        if(!com.zalnotra.msg.ui.ConfigManager.getInstance().isSellerApp()){

            TrackUtil.sendOnClickEvent("push_transit","pushclick",params,"a211g0.push_transit.pushclick.1");
        }
    }



}
