package com.zalnotra.android.fastinbox.tree.im;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;

/**
 * Sorts the message SDK's events into the calls of an {@link OnEventCallback}; other events are
 * ignored.
 */
public class IMEventDispatcher implements EventListener {

    private final OnEventCallback mCallback;

    public IMEventDispatcher(OnEventCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onEvent(Event<?> event) {
        if (mCallback == null || event == null) {
            return;
        }
        String type = event.type;
        String name = event.name;
        if (EventType.DataInitEventType.name().equals(type) && "data_init_success".equals(name)) {
            mCallback.onHandleInit();
        } else if (EventType.MessageChangedTypeNew.name().equals(type) && "newMessageFromSync".equals(name)) {
            mCallback.onHandleNewSession();
        } else if (EventType.MessageChangedTypeUpdate.name().equals(type)) {
            if ("message_delete".equals(name)) {
                mCallback.onHandleDelete();
            } else if ("message_read".equals(name)) {
                mCallback.onUpdateNonread();
            }
        } else if (EventType.NodeChangedTypeUpdate.name().equals(type) && "updateSession".equals(name)) {
            mCallback.onUpdateNonread();
            mCallback.onUpdateList();
        } else if (EventType.SessionChangedTypeUpdate.name().equals(type) && "session_delete_refresh".equals(name)) {
            mCallback.onHandleDelete();
        }
    }
}
