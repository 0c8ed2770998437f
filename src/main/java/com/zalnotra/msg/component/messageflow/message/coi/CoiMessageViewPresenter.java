/*
 * Handles taps inside order-confirmation chat cards, where arg0 names the tapped action. A change
 * tap opens the card's buyer URL if one is present; otherwise it shows a toast with the localized
 * change text and records a change click. A confirm tap marks the stored message as confirmed,
 * hands it to the SendMessageHandler for an update and records a confirm click. Events other than
 * content clicks go to BaseViewPresenter.
 */
package com.zalnotra.msg.component.messageflow.message.coi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.nav.Dragon;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoiMessageViewPresenter extends BaseViewPresenter {

    /**
     * Receives confirmed messages through onUpdateMessage, so it must be non-null before a confirm
     * tap.
     */
    private SendMessageHandler handler;

    public CoiMessageViewPresenter(Context context, SendMessageHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                onClickEvent(event, (MessageVO<CoiContent>)event.object);
                return true;
            default:
        }
        return super.onEvent(event);
    }

    private void onClickEvent(Event event, MessageVO<CoiContent> messageVO) {
        if (messageVO == null || TextUtils.isEmpty((String)event.arg0)) {
            return;
        }
        String eventName = (String)event.arg0;
        if (eventName.equals("click_event_change")) {
            CoiContent content = messageVO.content;
            if (content == null) {
                return;
            }

            if (!TextUtils.isEmpty(content.viewAPPUrl4Buyer)) {
                Dragon.navigation(mContext, content.viewAPPUrl4Buyer).start();
                // Navigating returns before tracking, so only the toast path records a change
                // click.
                return;
            } else if (!TextUtils.isEmpty(content.changeTxt)) {
                try {
                    // changeTxt holds a JSON object keyed by language subtag: with
                    // {"en":"Changed"} and subtag en, the toast reads Changed. Malformed JSON or a
                    // non-string entry throws, and the exception is caught and only logged.
                    Map<String, Object> map = (Map<String, Object>) JSON.parse(content.changeTxt);
                    String languageTag = I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage().getSubtag();
                    Object obj = map.get(languageTag);
                    Toast.makeText(mContext, (String)obj, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs even when changeTxt is empty and nothing was shown.
            sendMsgTrack(content.sellerId, content.buyserUserId, 1);
        } else if (eventName.equals("click_event_confirm")) {
            // tag must hold the backing MessageDO. The confirm state is written into its
            // localData, which is created on first use.
            MessageDO coiMessageDO = (MessageDO) messageVO.tag;
            if (coiMessageDO.localData == null) {
                coiMessageDO.localData = new HashMap<>();
            }
            coiMessageDO.localData.put("confirm_status", "1");
            List<MessageDO> list = new ArrayList<>();
            list.add(coiMessageDO);
            // The one-element list gives the handler the message now carrying confirm_status "1".
            handler.onUpdateMessage(list);
            Object messageContent = messageVO.content;
            if (messageContent != null) {
                CoiContent content = (CoiContent)messageContent;
                sendMsgTrack(content.sellerId, content.buyserUserId, 0);
            }
        }
    }

    /**
     * lableFlag 0 records a confirm click and any other value a change click. The spm always uses
     * the orderconfirm segment, so flag 1 gives parts a2a0e, single_chat, orderconfirm, change.
     */
    private void sendMsgTrack(String sellerId, String buyerId, int lableFlag) {
        String spmC = "";
        String spmD = "";
        Map<String, String> params = new HashMap<>();
        params.put("_p_slr", sellerId);
        params.put("buyer_uid", buyerId);
        if (lableFlag == 0) {
            spmD = "confirm";
            spmC = "singlechat_orderconfirm.confirm_click";
        } else {
            spmD = "change";
            spmC = "singlechat_change_click";
        }
        MsgTrackUtil.sendOnClickEvent("single_chat", spmC, params, MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderconfirm", spmD));
    }

}
