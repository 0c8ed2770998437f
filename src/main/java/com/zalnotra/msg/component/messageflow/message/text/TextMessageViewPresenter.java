/*
 * Presenter for text messages that adds no behaviour of its own.
 */
package com.zalnotra.msg.component.messageflow.message.text;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.taobao.message.uicommon.model.Event;

public class TextMessageViewPresenter extends BaseViewPresenter {

    public TextMessageViewPresenter(Context context) {
        super(context);
    }

    /**
     * The override passes every event through to BaseViewPresenter unchanged.
     */
    @Override
    public boolean onEvent(Event event) {
        return super.onEvent(event);
    }
}
