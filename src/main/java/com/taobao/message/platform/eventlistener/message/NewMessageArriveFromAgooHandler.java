/*
 * Handles a new-message notice that carries a session view code and a message code in a content
 * map. If the map's identifier equals this handler's identifier, it runs MessageArriveAction on
 * the message box tree for that session and message. When the action reports a non-null code, it
 * posts that code on the identifier's event channel as a MessageChangedTypeNewOnlyCode event,
 * named newMessageFromAgoo. A new handler is built for each event, so it holds no state between
 * events.
 */
package com.taobao.message.platform.eventlistener.message;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.service.impl.action.messagearrive.MessageArriveAction;

import java.util.Map;

public class NewMessageArriveFromAgooHandler {
    private String mIdentifier;
    private MessageBoxTree mMessageBoxTree;

    public NewMessageArriveFromAgooHandler(String identifier, MessageBoxTree messageBoxTree) {
        mIdentifier = identifier;
        mMessageBoxTree = messageBoxTree;
    }

    public void handle(Event event) {
        // The event content must be a Map. The identifier is read as a String, and the
        // sessionViewId and messageId entries as Code.
        Map<String, Object> contentMap = (Map<String, Object>)event.content;
        String msgIdentifier = (String) contentMap.get("identifier");
        Code sessionViewId = (Code) contentMap.get("sessionViewId");
        Code msgId = (Code) contentMap.get("messageId");
        // The check calls equals on this handler's identifier, so a missing identifier in the map
        // counts as a mismatch rather than a match.
        if (mIdentifier.equals(msgIdentifier)) {
            new MessageArriveAction(mMessageBoxTree).execute(sessionViewId, msgId, new GetResultListener<Code, Object>() {
                                                                         @Override
                                                                         public void onSuccess(Code code, Object s) {
                                                                             // A success without a code posts nothing. Errors are
                                                                             // not passed on.
                                                                             if (code != null) {
                                                                                 postMessageArriveEvent(code);
                                                                             }
                                                                         }

                                                                         @Override
                                                                         public void onError(String s, String s1, Object o) {

                                                                         }
                                                                     }

                    , null);
        } else {
            // A mismatched identifier throws only in debug builds. Otherwise the event is dropped
            // without any effect.
            if (Env.isDebug()) {
                throw new IllegalArgumentException("MessageArrive identifier checkout failure.");
            }
        }
    }

    private void postMessageArriveEvent(@NonNull Code content) {
        Event event = new Event();
        event.type = EventType.MessageChangedTypeNewOnlyCode.name();
        event.name = "newMessageFromAgoo";
        event.content = content;
        // The channel is looked up by this handler's identifier, so the event stays within that
        // identifier's channel.
        Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
    }
}
