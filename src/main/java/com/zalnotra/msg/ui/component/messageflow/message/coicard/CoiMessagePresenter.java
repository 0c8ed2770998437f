/*
 * Handles events for the COI card. Only message_click_content is inspected, and a null message or
 * empty value returns early, before the click_event_change and click_event_confirm checks.
 */
package com.zalnotra.msg.ui.component.messageflow.message.coicard;

import android.text.TextUtils;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

public class CoiMessagePresenter extends AbsRichMessagePresenter<CoiContent> {

    public CoiMessagePresenter(MessagePresenterHelper helper) {
        super(helper);
    }

    @Override
    public boolean onEvent(Event event) {

        String name = event.name;
        switch (name) {
            case "message_click_content":
                MessageVO msg = (MessageVO) event.object;
                if (msg == null) {
                    return false;
                }
                String value = (String) event.arg0;
                if (TextUtils.isEmpty(value)) {
                    return false;
                }

                if (value.equals("click_event_change")) {//有修改信息

                } else if (value.equals("click_event_confirm")) {

                }
                break;
        }
        return false;
    }
}
