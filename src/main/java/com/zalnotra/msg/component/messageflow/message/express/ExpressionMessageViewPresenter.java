/*
 * Passes every event to the base presenter unchanged, so expression messages get only the default
 * event handling.
 */
package com.zalnotra.msg.component.messageflow.message.express;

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
