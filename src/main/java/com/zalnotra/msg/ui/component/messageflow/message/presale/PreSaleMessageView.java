/*
 * Renders presale order cards and turns their two button taps into events. isSupportType accepts
 * only message type 10020, and convert builds a PreSaleContent through fromMap. fillMessageView
 * resolves each text for the current language, fills the text views and image, and bolds the value
 * part of several lines. It then wires the buttons to send message_click_content to every
 * listener, with an action name in arg0.
 */
package com.zalnotra.msg.ui.component.messageflow.message.presale;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageViewNoSender;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class PreSaleMessageView  extends AbsRichMessageViewNoSender<PreSaleContent, MessageViewHolder> {

    public PreSaleMessageView(String pageName) {
        super(pageName);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {

        if(null == messageVO) {
            return false;
        }

        // The type is compared as a string, so "10020" matches. A null type gives false through
        // TextUtils.equals.
        return TextUtils.equals(messageVO.type, String.valueOf(10020));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    public PreSaleContent convert(Map<String, Object> messageData,Map<String, String> extInfo) {
        // Null messageData makes fromMap return null, so convert returns null as well.
        return new PreSaleContent().fromMap(messageData);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, final MessageVO<PreSaleContent> message) {

        // message.content must be non-null here; the first field read would throw otherwise.
        PreSaleContent data = message.content;

        String cardType = data.cardType;
        String masterUserId = data.masterUserId;
        String fromAccountId  = data.fromAccountId;
        String fromAccountType = data.fromAccountType;
        String toAccountId = data.toAccountId;
        String toAccountType = data.toAccountType;
        String title = data.title;
        String imageUrl = data.imageUrl;
        String itemTitle = data.itemTitle;
        String itemSku = data.itemSku;
        String orderId = data.orderId;
        String orderStatusLabel = data.orderStatusLabel;
        String orderStatusValue = data.orderStatusValue;
        String orderValidUnitlLabel = data.orderValidUnitlLabel;
        String orderValidUnitlValue = data.orderValidUnitlValue;
        String orderRTimeLabel = data.orderRTimeLabel;
        String orderRTimeValue = data.orderRTimeValue;
        String orderDepositeLabel = data.orderDepositeLabel;
        String orderDepositeValue = data.orderDepositeValue;
        String button1Txt = data.button1Txt;
        String button1UrlAppBuyer = data.button1UrlAppBuyer;
        String button1UrlAppSeller = data.button1UrlAppSeller;
        String button2Txt = data.button2Txt;
        String button2UrlAppBuyer = data.button2UrlAppBuyer;
        String button2UrlAppSeller = data.button2UrlAppSeller;

        // get current language
        String lang = I18NUtil.getCurrentLanguage().getCode();

        // parse the json string according to different language
        String order_status_value = getCurLangValue(lang, orderStatusValue);
        String orderValidUntilValue = getCurLangValue(lang, orderValidUnitlValue);
        String order_rtime_value = getCurLangValue(lang, orderRTimeValue);
        String orderDeposite_value = getCurLangValue(lang, orderDepositeValue);

        // set text
         holder.setTextValueIfEmptyGone(R.id.tv_presale_title, getCurLangValue(lang, title))
                .setTextValueIfEmptyGone(R.id.tv_presale_suborder_title, itemTitle)
                .setTextValueIfEmptyGone(R.id.tv_presale_suborder_detail, itemSku)
                .setTextValueIfEmptyGone(R.id.tv_presale_order_status, joinOrNull(getCurLangValue(lang, orderStatusLabel), order_status_value))
                .setTextValueIfEmptyGone(R.id.tv_presale_order_validuntil, joinOrNull(getCurLangValue(lang, orderValidUnitlLabel), orderValidUntilValue))
                .setTextValueIfEmptyGone(R.id.tv_presale_order_rtime, joinOrNull(getCurLangValue(lang, orderRTimeLabel), order_rtime_value))
                .setTextValueIfEmptyGone(R.id.tv_presale_order_deposite, joinOrNull(getCurLangValue(lang, orderDepositeLabel), orderDeposite_value));

        //set image
        holder.setImageUrl(R.id.iv_presale_icon, imageUrl);

        //set action btn
        final TextView view_order_btn = (TextView) holder.getView(R.id.chat_item_presale_vieworder_btn);
        final TextView pay_now_btn = (TextView) holder.getView(R.id.chat_item_presale_paynow_btn);

        // The views are fetched after their texts are set so that hightLightKey restyles the
        // label+value text just written.
        final TextView tv_presale_title = (TextView) holder.getView(R.id.tv_presale_title);
        final TextView tv_presale_order_status = (TextView) holder.getView(R.id.tv_presale_order_status);
        final TextView tv_presale_order_validuntil = (TextView) holder.getView(R.id.tv_presale_order_validuntil);
        final TextView tv_presale_order_rtime = (TextView) holder.getView(R.id.tv_presale_order_rtime);
        final TextView tv_presale_order_deposite = (TextView) holder.getView(R.id.tv_presale_order_deposite);

        // Each line's value is bolded inside its full text. For example, label "Status: " and
        // value "Paid" give "Status: Paid", so the bold span covers 8 to 12. For the title the
        // keyword is the whole title. -1 means bold only; only the deposit line also gets a
        // colour.
        hightLightKey( tv_presale_title , getCurLangValue(lang, title),  -1);
        hightLightKey( tv_presale_order_status , order_status_value,  -1);
        hightLightKey( tv_presale_order_validuntil , orderValidUntilValue, -1);
        hightLightKey( tv_presale_order_rtime , order_rtime_value,  -1);
        hightLightKey( tv_presale_order_deposite , orderDeposite_value,  R.color.chatting_item_presale_deposit_color);

        // Button texts bypass setTextValueIfEmptyGone. A null resolved text leaves the button
        // visible with empty text.
        view_order_btn.setText(getCurLangValue(lang, button1Txt));
        pay_now_btn.setText(getCurLangValue(lang, button2Txt));

        // Each tap builds a new Event for each listener, carrying the whole message. arg0 tells
        // pay-now from view-order.
        pay_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                for (EventListener listener : getListenerList()) {
                    Event event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_presale_paynow";
                    listener.onEvent(event);
                }
            }
        });

        view_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                for (EventListener listener : getListenerList()) {
                    Event event = new Event<>("message_click_content", message);
                    event.arg0 = "click_event_presale_vieworder";
                    listener.onEvent(event);
                }
            }
        } );

    }


    /**
     * Parses tempStr as a JSON object and returns its value for lang, else its "en" value, else
     * tempStr itself. For example, {"en":"Paid","fr":"Payé"} gives "Payé" for "fr" and "Paid" for
     * "de". Plain text or null fails to parse, and the catch returns it unchanged.
     */
    private String getCurLangValue(String lang, String tempStr){

        try {
            JSONObject jsonTemp = new JSONObject(tempStr);

            // fall back to English when the current language key is missing
            return jsonTemp.optString(lang, jsonTemp.optString("en", tempStr));

        } catch (Exception ex) {
        }

        return tempStr;
    }

    /**
     * Returns null rather than a partial string when either part is missing. For example,
     * "Deposit: " and "$10" give "Deposit: $10", but a null value gives null.
     */
    private String joinOrNull(String label, String value) {
        return label == null || value == null ? null : label + value;
    }


    /**
     * Bolds, and when colorId is positive also colours, the first case-insensitive match of
     * keyword in the view's current text. A null view or empty text returns early. A keyword not
     * found gives an index of -1, and a null keyword throws. In both cases the exception is caught
     * and the text is left unstyled.
     */
    private void hightLightKey(TextView textView , String keyword, int colorId){

        if (textView == null || TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }

        try {

            SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
            int hItem = textView.getText().toString().toLowerCase().indexOf(keyword.toLowerCase());

            //be high light text color
            if(colorId > 0) {
                style.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorId)), hItem, hItem + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //bold text
            style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), hItem, hItem + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The styled copy replaces the plain text, so any later setText on this view drops the
            // spans.
            textView.setText(style);

        } catch (Exception ex) {

        }
    }

    @Override
    protected int getContentLayoutId() {
        // The card body is inflated from this layout, which must contain every view id used in
        // fillMessageView.
        return R.layout.chatting_item_presale_item_viewstub;
    }
}
