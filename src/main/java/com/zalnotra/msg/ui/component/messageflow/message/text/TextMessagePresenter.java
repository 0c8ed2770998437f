/*
 * Shows the long-press action menu for text messages and copies text to the clipboard. onEvent
 * reacts only to "message_long_click_content". From the message status it builds parallel lists of
 * action ids and display labels and hands them to the helper's operator menu. On success the
 * message title is copied, a toast reports the outcome, and "event_long_click_copy" is sent to the
 * helper's event handler.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.listener.OperationResultListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.OperationResultModel;

import java.util.ArrayList;
import java.util.List;

public class TextMessagePresenter extends MessagePresenter implements EventListener {

    private MessagePresenterHelper helper;
    private String accountId;

    public TextMessagePresenter(MessagePresenterHelper helper) {
        this.helper = helper;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_long_click_content": {
                onContentLongClick((MessageVO<TextContent>) event.object);
                break;
            }
            default:
                break;
        }

        // Always returns false, including for the handled event.
        return false;
    }

    private void onContentLongClick(final MessageVO<TextContent> data) {
        // The message's tag must be a MessageDO; any other type makes this cast throw.
        MessageDO target = (MessageDO) data.tag;
        // Status 20 shows no menu at all.
        if (target.messageStatus == 20) {
            return;
        }
        List<String> items = new ArrayList<>();
        // Display labels, kept index-aligned with items.
        List<String> keys = new ArrayList<>();
        // Status 13 puts resend first, giving ids [resend, custem_copy, delete]; any other status
        // gives [custem_copy, delete].
        if (target.messageStatus == 13) {
            items.add("resend");
            keys.add(helper.getString(R.string.lazada_im_btn_resend));
        }
        items.add("custem_copy");
        keys.add(helper.getString(R.string.lazada_im_btn_copy));
        items.add("delete");
        keys.add(helper.getString(R.string.lazada_im_btn_delete));
        helper.showMessageOperator(target, items, keys, new OperationResultListener<String, Object>() {
            @Override
            public void onOperationSuccess(OperationResultModel<String, Object> resultModel) {
                copyOper(data.content.title);
                if (helper != null && helper.getEventHandler() != null) {
                    helper.getEventHandler().onEvent(new Event<Object>("event_long_click_copy"));
                }
            }

            @Override
            public void onOperationFailed(int code, String msg, OperationResultModel<String, Object> resultModel) {

            }
        });

    }

    private void copyOper(String content) {


        if (copyImpl(content)) {
            Toast.makeText(Env.getApplication(), "copy success", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(Env.getApplication(), "copy fail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * copy content to clip board
     */
    private boolean copyImpl(String content) {
        try {
            ClipboardManager cm = (ClipboardManager) Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // Wraps the text as a plain-text clip. Any exception, such as a null clipboard
            // service, is caught and returns false, which copyOper turns into the "copy fail"
            // toast.
            ClipData mClipData = ClipData.newPlainText("剪贴板内容", content);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
