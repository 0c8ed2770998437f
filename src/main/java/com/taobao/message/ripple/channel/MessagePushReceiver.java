/*
 * Turns a push broadcast into a new-message event on the current user's message data source. Both
 * entry points, the Android broadcast callback and the connection-receiver callback, end in the
 * same handler. That handler checks the action and does the work in a background task. The task
 * reads ids from the intent extras, resolves the identifier through the login adapter, and finds
 * the data source registered for it in DataSourceManager. It then posts an event that asks for a
 * pull sync and, if a tracking provider is set, reports the receipt.
 */
package com.taobao.message.ripple.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.network.IConnectionReceiver;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;

import java.util.HashMap;
import java.util.Map;

public class MessagePushReceiver extends BroadcastReceiver implements IConnectionReceiver {

    public final static String TAG = "MessagePushReceiver";
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Logged at error level for every broadcast, whatever its action.
        MessageLog.e(TAG, "onReceive: " + intent.getExtras());
        if ("com.taobao.message.ripple.intent.action.PUSH_RECEIVE".equals(action)) {
            // The catch covers only scheduling the task; exceptions thrown later inside execute
            // are not caught here.
            try{
                Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        String sessionViewId = intent.getStringExtra("sessionViewId");
                        String messageId = intent.getStringExtra("messageId");
                        intent.getStringExtra("userId");
                        String sellerId = intent.getStringExtra("sellerId");
                        String buyerUserId = intent.getStringExtra("buyerUserId");
                        String sendTime = intent.getStringExtra("sendTime");
                        String direction = intent.getStringExtra("direction");
                        intent.getIntExtra("namespaceId",1);
                        intent.getIntExtra("accountTypeId",1);
                        // Stays empty when no login adapter is configured, and the lookup below
                        // then uses that empty identifier.
                        String identifier = "";
                        if(ConfigManager.getInstance().getLoginAdapter() != null) {
                            identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
                        }
                        EventChannelSupport messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class, identifier);
                        // With no data source registered for the identifier, nothing is posted and
                        // the tracking call is skipped too.
                        if(null == messageDatasource) {
                            MessageLog.e(TAG, "onReceive: messageDatasource is null, identifier=" + identifier);
                            return;
                        }
                        // The event is built and posted while holding the data source's lock, so
                        // it does not interleave with other code that synchronizes on the same
                        // object.
                        synchronized (messageDatasource) {
                            Event event = new Event();
                            event.type = EventType.MessageChangedTypeNew.name();
                            event.name = "newMessageFromAgoo";
                            Map<String ,Object> eventMap = new HashMap<>();
                            // Session view id and message id go in wrapped as Code objects, while
                            // identifier and sync mode stay plain strings.
                            Code sessionViewIdCode = new Code(sessionViewId);
                            eventMap.put("sessionViewId", sessionViewIdCode);
                            Code messageIdCode = new Code(messageId);
                            eventMap.put("messageId", messageIdCode);

                            eventMap.put("identifier",identifier);
                            eventMap.put("syncModeType","pull");

                            event.content = eventMap;
                            messageDatasource.postEvent(event);
                        }
                        // Tracking runs only after the event has been posted and the lock has been
                        // released.
                        if(ConfigManager.getInstance().getMessageUTTrackProvider() != null) {
                            ConfigManager.getInstance().getMessageUTTrackProvider().onMessageAgooReceive(messageId, sendTime, direction, buyerUserId, sellerId);
                        }

                    }
                });


            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(String pageName, Map<String, Object> args) {
        if(args != null){
            Context context = (Context)args.get("agooContext");
            Intent intent = (Intent) args.get("agooIntent");
            onReceive(context, intent);
        }
    }
}
