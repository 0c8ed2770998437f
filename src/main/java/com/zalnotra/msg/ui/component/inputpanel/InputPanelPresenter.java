/*
 * Receives InputPanel events as their EventListener and turns them into input actions, giving a
 * list of InputFeaturePresenter plug-ins first refusal. For delete and clear, the plug-ins are
 * asked in the order they were added, and the first one that returns true ends the handling. If
 * none does, the presenter acts on the view directly. Text changes go only to the plug-ins. The
 * send-button event clears the input, while onSendTextMessage builds a text message and hands it
 * to the SendMessageHandler.
 */
package com.zalnotra.msg.ui.component.inputpanel;

import android.text.Editable;
import android.widget.Toast;

import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

import java.util.ArrayList;
import java.util.List;

public class InputPanelPresenter implements BasePresenter, EventListener {


    private static final String TAG = "InputPanelPresenter";
    protected InputViewInterface mView;

    private List<InputFeaturePresenter> mInputFeaturePresenterList = new ArrayList<>();

    private SendMessageHandler mSendMessageHandler;

    private String accountId;

    public InputPanelPresenter(String identityId, InputViewInterface view, SendMessageHandler mSendMessageHandler) {
        this.accountId = identityId;
        this.mView = view;
        this.mSendMessageHandler = mSendMessageHandler;
    }

    @Override
    public void start() {
    }


    private boolean isTriggerEdit = true;
    @Override
    public boolean onEvent(Event<?> event) {
        switch (event.name) {
            case InputPanel.EVENT_INPUT_TEXT_CHANGED:
                String text = (String) event.object;
                // The arg fields are cast to int as the panel's text watcher filled them; a
                // text-changed event built elsewhere without them would fail here.
                onInputTextChange(text, (int) event.arg0, (int) event.arg1, (int) event.arg2);
                break;
            case InputPanel.EVENT_CLICK_KEYBOARD_SEND:
                final String msg = (String) event.object;
                onSendTextMessageBtnClick(msg);
                break;
            case InputPanel.EVENT_REQUEST_DELETE_TEXT:
                Editable edit = (Editable) event.object;
                onInputTextDelete(edit);
                break;
            default:
                break;
        }
        // Always returns false, whatever the event.
        return false;
    }

    public void onInputTextDelete(Editable edit) {
        if (mInputFeaturePresenterList != null && mInputFeaturePresenterList.size() > 0) {
            for (InputFeaturePresenter listener : mInputFeaturePresenterList) {
                // Stops at the first plug-in that returns true, so later plug-ins and the default
                // deletion are skipped.
                if (listener.onDeleteChar(edit)) {
                    return;
                }
            }
            // The fallback runs the panel's direct key-down deletion, which removes one character
            // without raising another delete request.
            deleteInputChar();
        } else {
            deleteInputChar();
        }
    }

    public void deleteInputChar() {
        mView.deleteInputChar();
    }
    /**
     * Same first-refusal order as deletion; the view is cleared only when no plug-in takes the
     * request and mView is set.
     */
    public void clear() {
        if (mInputFeaturePresenterList != null && mInputFeaturePresenterList.size() > 0) {
            for (InputFeaturePresenter listener : mInputFeaturePresenterList) {
                if (listener.onClearText()) {
                    return;
                }
            }
            if(null != mView){
                mView.clearInputText();
            }
        } else {
            if(null != mView){
                mView.clearInputText();
            }
        }
    }

    public void onInputTextChange(String s, int start, int before, int count) {
        if(null == mInputFeaturePresenterList){
            return;
        }
        // Unlike delete and clear, there is no default action; if no plug-in handles the change,
        // nothing more happens.
        if (isTriggerEdit && count>=0 && mInputFeaturePresenterList != null && mInputFeaturePresenterList.size() > 0) {
            for (InputFeaturePresenter listener : mInputFeaturePresenterList) {
                if(listener.onInputText(s, start, before, count)){
                    return ;
                }
            }

        }

    }

    public CharSequence getInputText() {
        return mView.getInputText();
    }

    public void onSendTextMessageBtnClick(String msg) {
        // Only clears the box; the message text is not passed on to onSendTextMessage here.
        mView.clearInputText();
    }

    /**
     * 发送文本消息
     */
    public void onSendTextMessage(String msg) {
        // Null, empty or whitespace-only text is not sent, and a short toast is shown instead.
        if (msg != null && msg.trim().length() > 0) {
            // The generated message is wrapped in a one-element list because the handler takes a
            // list of messages.
            MessageDO messageDO = SendMessageGenerator.generateTextMessage(msg, null, null);
            List mdos = new ArrayList<>();
            mdos.add(messageDO);
            mSendMessageHandler.onSendMessage(mdos);

            if (Env.isDebug()) {
                MessageLog.d(TAG, "onSendMessage_Text  messageDOs=" + mdos.toString()
                        + "  senderAccountType=" + messageDO.senderAccountType
                        + " senderId=" + messageDO.senderId);
            }
        } else {
            Toast.makeText(Env.getApplication(), "不能发送空消息", Toast.LENGTH_SHORT).show();
        }
    }

    public void addInputFeaturePresenter(InputFeaturePresenter listener) {
        mInputFeaturePresenterList.add(listener);
    }

    public void removeInputFeaturePresenter(InputFeaturePresenter listener) {
        mInputFeaturePresenterList.remove(listener);
    }

    public interface OnPanelChangedListener {
        void onPanelChanged(PanelType type, boolean open);
    }

    public enum PanelType {
        EXPRESS, MORE, KEYBOARD
    }

    /**
     * Each method returns true when it has fully handled the input, which stops later plug-ins and
     * the presenter's default action.
     */
    public interface InputFeaturePresenter {
        /**
         * 处理文本
         *
         * @param cs     :文本
         * @param start:起始位置
         * @param before:before
         * @param count:count
         */
        boolean onInputText(String cs, int start, int before, int count);

        /**
         * 删除char
         *
         * @param editable:editable
         */
        boolean onDeleteChar(Editable editable);

        /**
         * clear text
         */
        boolean onClearText();
    }
}
