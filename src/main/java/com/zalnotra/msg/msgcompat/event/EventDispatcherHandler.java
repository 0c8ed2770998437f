/*
 * Translates events from the message channels into calls on one OnMessageEventCallback, choosing
 * the method from the event's type and name. The type is matched against EventType constant names,
 * and several branches also require a specific name string. Events that match no branch, or that
 * arrive when no callback was given, are ignored.
 */
package com.zalnotra.msg.msgcompat.event;

import com.zalnotra.android.utils.LLog;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;

public class EventDispatcherHandler implements EventListener{
    private static final String TAG = "EventDispatcherHandler";
    private OnMessageEventCallback messageEventCallback;

    public EventDispatcherHandler(OnMessageEventCallback messageEventCallback) {
        this.messageEventCallback = messageEventCallback;
    }

    @Override
    public void onEvent(Event<?> event) {
        // With no callback there is nothing to notify, so the event is dropped before any logging
        // or matching.
        if(messageEventCallback == null){
            return;
        }
        String type = event.type;
        String name = event.name;
        LLog.e(TAG, "type:"+type+"  name:"+name);
        // The branches form one else-if chain, so each event reaches at most one branch; a matched
        // type with an unlisted name produces no call at all.
        if (EventType.DataInitEventType.name().equals(type) && "data_init_success".equals(name)) {
            //initial all data finished
            messageEventCallback.onHandleInit();
        } else if (EventType.MessageChangedTypeNewOnlyCode.name().equals(type)) {
            messageEventCallback.onHandleAllMessages();
        }else if (EventType.MessageChangedTypeNew.name().equals(event.type) && "newMessageFromSync".equals(event.name)) {
            messageEventCallback.onHandleNewSession();
        } else if (EventType.MessageChangedTypeUpdate.name().equals(event.type)) {
            if ("message_delete".equals(event.name)) {
                // A delete whose arg1 is the string conversation_delete_item is reported as a
                // conversation delete (true); any other arg1, including null or a non-string,
                // reports false.
                if (event.arg1 != null && event.arg1 instanceof String && "conversation_delete_item".equals((String)event.arg1)){
                    messageEventCallback.onHandleDelete(true);
                }else{
                    messageEventCallback.onHandleDelete(false);
                }
            }else if("message_read".equals(name)){
                messageEventCallback.onHandleRead();
            }
        } else if (EventType.NodeChangedTypeUpdate.name().equals(event.type)){
            if("updateFolder".equals(name)){
                 messageEventCallback.onUpdateTabChannel();
            }else if("updateSession".equals(name)){
                // 会话列表更新情况下 应更新一级消息分类页tab 与 二级会话列表页tab；
                messageEventCallback.onUpdateTabChannel();
                messageEventCallback.onUpdateMessageList();
            }
        }else if (EventType.SessionChangedTypeUpdate.name().equals(event.type)) {
            if ("session_delete_refresh".equals(event.name)) {
                // Session delete refreshes are always reported as conversation deletes, matching
                // the true case of the message_delete branch.
                messageEventCallback.onHandleDelete(true);
            }
        }
    }
}
