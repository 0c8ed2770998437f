/*
 * Renders red-packet card messages of type 10022 in the message list. convert builds a
 * RedPacketCard from the raw map. fillMessageView puts the card's title, text and seal into the
 * card layout, choosing the current language's text from JSON values, and disables the claim
 * button once the card is collected. Tapping the button sends the card's actionCode and
 * sellerMasterUserId through MtopBuyerActionRequestUtil.notifyRemote.
 */
package com.zalnotra.msg.ui.component.messageflow.message.redpack;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.MtopBuyerActionRequestUtil;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class RedPacketCardMessageView extends AbsRichMessageView<RedPacketCard, MessageViewHolder> {

    public RedPacketCardMessageView(String tag) {
        super(tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (message == null) return false;
        // The type string must be exactly "10022"; any other type, including null, is rejected.
        return TextUtils.equals(message.type, String.valueOf(10022));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_laz_redpacket_viewstub;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, final MessageVO<RedPacketCard> messageVO) {
        TextView titleTxt = holder.tvContent.findViewById(R.id.item_redpacket_title);
        TextView textTxt = holder.tvContent.findViewById(R.id.item_redpacket_text);
        TextView btnClaimTxt = holder.tvContent.findViewById(R.id.item_redpacket_btn_claim);

        // Title, text and seal may each hold a JSON object keyed by language code, and
        // getCurLangValue picks the text for this code.
        String curLang = I18NUtil.getCurrentLanguage().getCode();
        titleTxt.setText(getCurLangValue(curLang, messageVO.content.title));
        textTxt.setText(getCurLangValue(curLang, messageVO.content.text));
        btnClaimTxt.setText(getCurLangValue(curLang, messageVO.content.seal));
        TextView popTxt = holder.tvContent.findViewById(R.id.item_redpacket_pop);
        // Only the exact string "true" counts as collected. Null or any other value shows the pop
        // label as gone and the button as claimable.
        if (TextUtils.equals("true",messageVO.content.collected)){
            popTxt.setVisibility(View.VISIBLE);
            btnClaimTxt.setClickable(false);
            btnClaimTxt.setEnabled(false);
            btnClaimTxt.setFocusable(false);
        }else {
            popTxt.setVisibility(View.GONE);
            btnClaimTxt.setClickable(true);
            btnClaimTxt.setEnabled(true);
            btnClaimTxt.setFocusable(true);
        }
        // The listener is set in both states, but a disabled button does not deliver clicks, so a
        // collected card cannot be claimed again from here.
        btnClaimTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtopBuyerActionRequestUtil.notifyRemote(messageVO.content.actionCode,
                        messageVO.content.sellerMasterUserId,
                        false, "", true);
            }
        });
    }

    /**
     * Returns the value for curLang, else the "en" value, else the raw string. For example,
     * {"en":"Claim","th":"X"} with curLang "vi" gives "Claim". A plain string such as "Claim" is
     * not JSON, so the constructor throws and the original is returned unchanged.
     */
    private String getCurLangValue(String curLang, String originVal) {
        String newVal = originVal;
        try {
            JSONObject jsonObject = new JSONObject(originVal);
            newVal = jsonObject.optString(curLang, jsonObject.optString("en", originVal));
        } catch (Exception e) {
            //do nothing.
        }
        return newVal;
    }

    @Override
    public RedPacketCard convert(Map<String, Object> richContent, Map<String, String> localInfo) {
        // A null map gives null content, because fromMap returns null for it.
        return new RedPacketCard().fromMap(richContent);
    }

}
