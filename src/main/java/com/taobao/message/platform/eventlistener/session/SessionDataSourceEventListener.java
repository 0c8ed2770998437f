/*
 * Accepts only session updates that come from sync, and turns each one into a
 * SessionSyncHandlerTask. Each task is bound to the identifier given at construction, so events
 * for one identifier are handled against that identifier's tree.
 */
package com.taobao.message.platform.eventlistener.session;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.platform.eventlistener.BaseDataSourceEventListener;

public class SessionDataSourceEventListener extends BaseDataSourceEventListener<SessionSyncHandlerTask> implements EventListener {

    private String mIdentifier;

    public SessionDataSourceEventListener(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    protected SessionSyncHandlerTask createTask(Event<?> event) {
        return new SessionSyncHandlerTask(event,mIdentifier);
    }

    @Override
    protected boolean filterEvent(Event<?> event) {
        // Both the type and the name must match. TextUtils.equals treats null as unequal to a
        // string, so an event with a null type or name is rejected. SessionSyncHandlerTask.getData
        // repeats this same check.
        return TextUtils.equals(event.type,EventType.SessionChangedTypeUpdate.name()) &&
                TextUtils.equals(event.name,"updateSessionFromSync");
    }
}
