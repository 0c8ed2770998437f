/*
 * Handles events from presale cards. For message_click_content it requires a MessageVO in
 * event.object and reads an action string from arg0, comparing it with the view-order and pay-now
 * action names that PreSaleMessageView's buttons send. onEvent returns false on every path.
 */
package com.zalnotra.msg.ui.component.messageflow.message.presale;

import android.text.TextUtils;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

/**
 *  Receives events such as click events.
 */
public class PreSaleMessagePresenter extends AbsRichMessagePresenter<PreSaleContent> {


    public PreSaleMessagePresenter(MessagePresenterHelper messagePresenterHelper) {
        super(messagePresenterHelper);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name){
            case "message_click_content":
                // The cast expects event.object to be a MessageVO. A null object ends handling
                // with false before arg0 is read.
                MessageVO messageVO = (MessageVO) event.object;
                if(messageVO == null){
                    return false;
                }
                // arg0 holds the action name set by the card's button listeners. A null or empty
                // action skips the comparisons.
                String action =   (String)event.arg0;
                if(!TextUtils.isEmpty(action)){

                    if(action.equals("click_event_presale_vieworder")){

                    } else if (action.equals("click_event_presale_paynow")){
                    }
                }

                break;

            default:break;
        }
        return false;
    }
}
