/*
 * Presents cards with change and confirm buttons. Content clicks are split by the marker in
 * event.arg0 into a change action and a confirm action; every other event goes to the superclass.
 * The change action opens the card's buyer URL or else shows a localized toast. The confirm action
 * marks the underlying MessageDO as confirmed and passes it to the SendMessageHandler for update.
 * The confirm action, and the change action when no URL is opened, record a click through
 * MsgTrackUtil.
 */
package com.zalnotra.msg.component.message.coi;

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
    private SendMessageHandler handler;
    public CoiMessageViewPresenter(Context context, SendMessageHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public boolean onEvent(Event event) {
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                onClickEvent(event, (MessageVO<CoiContent>) event.object);
                // Content clicks return true even when nothing is done, for example with a missing
                // or unknown marker.
                return true;
            default: return super.onEvent(event);
        }
    }
    
    private void onClickEvent(Event event, MessageVO<CoiContent> messageVO) {
        if (messageVO != null) {
            // arg0 is cast to String, so a marker of another type throws ClassCastException; a
            // null or empty marker does nothing.
            if (!TextUtils.isEmpty((String)event.arg0)) {
                String type = (String)event.arg0;
                if (type.equals("click_event_change")) {
                    CoiContent coiContent = messageVO.content;
                    if (coiContent == null) {
                        return;
                    }
                    // A buyer URL takes priority and returns at once, so no tracking is sent on
                    // this path.
                    if (!TextUtils.isEmpty(coiContent.viewAPPUrl4Buyer)) {
                        Dragon.navigation(mContext, coiContent.viewAPPUrl4Buyer).start();
                        return;
                    } else {
                        if (!TextUtils.isEmpty(coiContent.changeTxt)) {
                            try {
                                // changeTxt is a JSON map from language subtag to text
                                String subTag = I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage().getSubtag();
                                // Example: with changeTxt {"en":"Changed"} and subtag en the toast
                                // shows Changed; a subtag missing from the map gives null text.
                                // Any exception here, such as JSON that is not an object, is
                                // caught and printed, so tracking still runs.
                                Map<String, String> nameMap = (Map) JSON.parse(coiContent.changeTxt);
                                String changeText = nameMap.get(subTag);
                                Toast.makeText(mContext, changeText, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Records a change click whenever no URL was opened, even when changeTxt is
                    // empty.
                    sendMsgTrack(coiContent.sellerId, coiContent.buyserUserId, 1);
                } else if (type.equals("click_event_confirm")) {
                    // messageVO.tag must be a non-null MessageDO; its localData map is created on
                    // demand and confirm_status is set before the one-message update.
                    MessageDO message = (MessageDO) messageVO.tag;
                    if (message.localData == null) {
                        message.localData = new HashMap<>();
                    }
                    message.localData.put("confirm_status", "1");
                    List<MessageDO> messages = new ArrayList<>();
                    messages.add(message);
                    handler.onUpdateMessage(messages);
                    CoiContent coiContent = messageVO.content;
                    if (coiContent != null) {
                        // Tracking is skipped when content is null, although the update has
                        // already been sent.
                        sendMsgTrack(coiContent.sellerId, coiContent.buyserUserId, 0);
                    }
                }
            }

        }
    }

    /**
     * @param isConfirmType  0:确认按钮, 其他:修改按钮
     */
    private void sendMsgTrack(String sellerId, String buyerId, int isConfirmType) {

        // isConfirmType 1 keeps singlechat_change_click with action change, while 0 gives
        // singlechat_orderconfirm.confirm_click with action confirm; the spm section stays
        // orderconfirm either way.
        Map<String, String> utArgs = new HashMap<>();
        utArgs.put("_p_slr", sellerId);
        utArgs.put("buyer_uid", buyerId);

        String identifier = "singlechat_change_click", action = "change";
        if (isConfirmType == 0) {
            identifier = "singlechat_orderconfirm.confirm_click";
            action = "confirm";
        }

        String spm = MsgTrackUtil.assembleSpm("a2a0e", "single_chat", "orderconfirm", action);
        MsgTrackUtil.sendOnClickEvent("single_chat", identifier, utArgs, spm);


    }
}
