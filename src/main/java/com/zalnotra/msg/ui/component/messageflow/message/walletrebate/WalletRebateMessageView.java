/*
 * Renders chat messages whose type is the string "10023" as rebate cards. isSupportType selects
 * the messages, convert builds a WalletRebateCard from the message's content map, and
 * fillMessageView writes currency, amount and an expiry line into views found inside the holder's
 * content view, with the expiry time shown in bold. The content layout comes from
 * getContentLayoutId, and holders are created through the inherited helper.
 */
package com.zalnotra.msg.ui.component.messageflow.message.walletrebate;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

public class WalletRebateMessageView extends AbsRichMessageView<WalletRebateCard, MessageViewHolder> {
    public WalletRebateMessageView(String type) {
        super(type);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if(message ==null){
            return false;
        }
        // The type is compared as a string, so a message with a null type is not supported.
        return TextUtils.equals(message.type, String.valueOf(10023));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent,viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, MessageVO<WalletRebateCard> message) {
        TextView tvCurrency = holder.tvContent.findViewById(R.id.item_wallet_rebate_currency);
        TextView tvMoney = holder.tvContent.findViewById(R.id.item_wallet_rebate_money);
        TextView tvExpireTime = holder.tvContent.findViewById(R.id.item_wallet_rebate_exprietime);

        // Resources come from the expiry view's context to load the localized prefix placed before
        // the expiry time.
        Resources resources = tvExpireTime.getContext().getResources();

        tvCurrency.setText(message.content.currencyCode);
        tvMoney.setText(message.content.amount);
        // The text passed is "<prefix> <expireTime>" and the span text is expireTime; when
        // expireTime is null or empty, setStyleSpan returns early and the expiry view keeps
        // whatever text it already had.
        setStyleSpan(tvExpireTime, resources.getString(R.string.global_im_wallet_rebate_card_before) + " " +
                        message.content.expireTime,
                message.content.expireTime);
    }

    @Override
    public WalletRebateCard convert(Map<String, Object> contentMap, Map<String, String> contextMap) {
        // A null contentMap makes fromMap return null, so convert then returns null too.
        return new WalletRebateCard().fromMap(contentMap);
    }

    /**
     * Bolds the first occurrence of spanText inside contentText and sets the result on tv; for
     * example contentText "Use before ABC" with spanText "ABC" finds index 11 and bolds characters
     * 11 to 14.
     */
    private void setStyleSpan(TextView tv, String contentText, String spanText) {
        // Any exception thrown in this block is caught and ignored, leaving tv as it was.
        try {
            if (tv == null || TextUtils.isEmpty(contentText) || TextUtils.isEmpty(spanText)) {
                return;
            }

            // indexOf gives -1 when spanText does not occur, which the next check turns into an
            // early return.
            int indexOf = contentText.indexOf(spanText);
            if (indexOf < 0 || indexOf > contentText.length()) {
                return;
            }

            SpannableString spannableString = new SpannableString(contentText);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, indexOf, indexOf + spanText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_laz_wallet_rebate_viewstub;
    }
}
