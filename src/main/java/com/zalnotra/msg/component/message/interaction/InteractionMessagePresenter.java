/*
 * Presenter for interaction messages. It keeps the context for BaseViewPresenter and forwards
 * every event there unchanged, with no handling of its own.
 */
package com.zalnotra.msg.component.message.interaction;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.taobao.message.uicommon.model.Event;

public class InteractionMessagePresenter extends BaseViewPresenter {

    public InteractionMessagePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public boolean onEvent(Event event) {
        return super.onEvent(event);
    }
}
