/*
 * Handles UI events raised by the message list and supplies default actions for a few of them.
 * Each event goes first to an optional outer listener, and the event stops there only if that
 * listener consumes it. Event names registered through excludeEvent are returned unhandled so that
 * outer code can deal with them. Otherwise a resend click opens a choice dialog that resends or
 * removes the message through the repository. A translation event refreshes the view, and a send
 * event from a dialog turns its text into a new text message for the SendMessageHandler.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.FeaturePresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageFlowCommonEventHandler extends FeaturePresenter implements EventListener {

    /**
     * Context used to build the resend dialog, so it has to be one that can host an AlertDialog.
     */
    private Context mContext;

    private MessageFlowRepository repository;
    private MessageFlowView messageFlowView;

    /**
     * Event names that skip the built-in handling in onEvent; because this is a set, registering a
     * name twice has no extra effect.
     */
    public Set<String> mExcludeEvent = new HashSet<>();
    /**
     * Optional outer listener that sees every event before the built-in cases.
     */
    private EventListener mOutListener;
    private SendMessageHandler mSendMessageHandler;

    public MessageFlowCommonEventHandler(Context context, MessageFlowRepository repository, MessageFlowView messageFlowView, SendMessageHandler sendMessageHandler){
        mContext = context;
        this.repository = repository;
        this.messageFlowView = messageFlowView;
        this.mSendMessageHandler = sendMessageHandler;
    }

    /**
     * 设置消息点击监听的监听器
     */
    public void setEventListener(EventListener listener){
        mOutListener = listener;
    }

    /**
     * Returns true only when the outer listener consumes the event. The built-in cases still
     * return false, so the event keeps travelling outward. For example, if the outer listener
     * returns false for "message_click_resend" and that name is not excluded, the dialog is shown
     * and the method returns false.
     */
    @Override
    public boolean onEvent(Event event) {
        //如果外层处理了该事件, 则内层不处理
        if(mOutListener != null && mOutListener.onEvent(event)){
            return true;
        }

        // Excluded names return before the switch, so none of the default actions run for them.
        if(isExcludeEvent(event.name)){
            return false;
        }
        switch (event.name){
            case "message_click_resend": //对重发的消息点击重发中间层的默认响应
                onClickResend((MessageVO) event.object);
                break;

            case "message_click_headimg":
                onClickHead((MessageVO) event.object);
                break;

            //翻译和取消翻译的时候刷新消息流
            case "event_long_click_translation":
                messageFlowView.notifyDataSetChanged();
                break;
            case "click_event_coi_dialog_send":
                // The event's object must be non-null here, because its toString() text becomes
                // the message body.
                sendMessage(event.object.toString());
                break;
        }
        //如果没有处理事件，说明没有拦截，所以继续向外层传递
        return false;
    }

    /**
     * 默认的对于头像点击的响应事件
     */
    private void onClickHead(MessageVO messageVO){
        MessageDO tag = (MessageDO) messageVO.tag;
    }

    /**
     * 默认的对于重发的消息点击重发中间层的默认响应
     */
    private void onClickResend(final MessageVO messageVO){
        final MessageDO tag = (MessageDO) messageVO.tag;
        // A dialog appears only for a message with a tag and status 2. A message whose bodyExt
        // maps "warn" to the string "true" gets no dialog at all.
        if(tag != null && 2 == messageVO.status){
            if(tag.bodyExt != null && tag.bodyExt.containsKey("warn")){
                if("true".equals(tag.bodyExt.get("warn"))){
                    return;
                }
            }
            // Item index 0 resends the same MessageDO through the repository with flag 1. Index 1
            // removes the message by its code. Any other index does nothing.
            Dialog dialog = new AlertDialog.Builder(mContext)
                    .setItems(R.array.resend_choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(which==0){
                                List<MessageDO> list = new ArrayList<>();
                                list.add((MessageDO) messageVO.tag);
                                repository.sendMessage(list,1);
                            }else if(which==1){
                                List<Code> list = new ArrayList<>();
                                list.add(((MessageDO) messageVO.tag).messageCode);
                                repository.removeMessages(list);
                            }
                        }
                    }).create();
            // A tap outside the dialog does not dismiss it, so the user has to pick an item or
            // cancel it another way.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 注册一个需要外面处理的消息
     */
    public void excludeEvent(String eventName){
        mExcludeEvent.add(eventName);
    }

    /**
     * 注册一组需要外面处理的的消息消息
     */
    public void excludeEvent(Set<String> eventNemeList){
        // Adds each name through the single-name overload, so both overloads fill the same set.
        for(String event : eventNemeList){
            excludeEvent(event);
        }
    }

    public boolean isExcludeEvent(String eventName){
        return mExcludeEvent.contains(eventName);
    }

    /**
     * The exact inverse of isExcludeEvent: every name not registered counts as supported.
     */
    public boolean isSupportEvent(String eventName){
        return !isExcludeEvent(eventName);
    }

    private void sendMessage(String content){
        // Null or whitespace-only text is ignored; for example "   " trims to length 0 and nothing
        // is sent.
        if(content != null && content.trim().length() > 0){
            // The new message goes to the SendMessageHandler and not to the repository used for
            // resends.
            MessageDO messageDO = SendMessageGenerator.generateTextMessage(content, "", null, null);
            List<MessageDO> pendingMsg = new ArrayList<>();
            pendingMsg.add(messageDO);
            mSendMessageHandler.onSendMessage(pendingMsg);
        }
    }
}
