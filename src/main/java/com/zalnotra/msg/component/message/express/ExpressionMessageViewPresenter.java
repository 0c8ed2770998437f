/*
 * Presenter for expression messages in the message flow. onEvent adds no handling of its own and
 * passes every event to BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.express;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.taobao.message.uicommon.model.Event;

public class ExpressionMessageViewPresenter extends BaseViewPresenter {

    public ExpressionMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        return super.onEvent(event);
    }
}
