/*
 * Renders a chat card for messages of type "10010" that shows an order: a title, the product
 * photo, name, price and count, a shipping address, and a confirm button whose look depends on a
 * stored confirm status. The base class parses raw content through convert into a CoiContent, and
 * fillMessageView then reads messageVO.content and binds it into the holder. Each bind sets the
 * visibility, text and click listeners again, so a recycled holder keeps nothing from an earlier
 * message. Clicks on the change and confirm buttons reach every registered listener as
 * "message_click_content" events, told apart by event.arg0.
 */
package com.zalnotra.msg.ui.component.messageflow.message.coicard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageViewNoSender;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class CoiMessageView extends AbsRichMessageViewNoSender<CoiContent, MessageViewHolder> {


    /**
     * bizCode is passed straight to the base class, which owns the helper and the listener list
     * used below.
     */
    public CoiMessageView(String bizCode) {
        super(bizCode);
    }
    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null)
            return false;
        // TextUtils.equals treats a null type as unequal, so a message with no type is not claimed
        // by this view.
        if (TextUtils.equals("10010", messageVO.type)) {
            return true;
        }
        return false;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View holder creation is left to the helper that the base class provides.
        return helper.createViewHolder(viewGroup, i);
    }

    @Override
    protected int getContentLayoutId() {
        // Layout resource for the card body, which the base class inflates.
        return R.layout.chatting_item_coi_item_viewstub;
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, final MessageVO<CoiContent> messageVO) {
        String sellerId = messageVO.content.sellerId;
        String buyserUserId = messageVO.content.buyserUserId;
        String pcTxt = messageVO.content.pcTxt;
        String title = messageVO.content.title;
        String brandId = messageVO.content.brandId;
        String changeTxt = messageVO.content.changeTxt;
        String orderId = messageVO.content.orderId;
        String orderIcon = messageVO.content.orderIcon;
        String orderTitle = messageVO.content.orderTitle;
        String orderPrice = messageVO.content.orderPrice;
        String orderCount = messageVO.content.orderCount;
        String addrUserName = messageVO.content.addrUserName;
        String addrDetail1 = messageVO.content.addrDetail1;
        String addrDetail2 = messageVO.content.addrDetail2;
        String addrCity = messageVO.content.addrCity;
        String addrCountry = messageVO.content.addrCountry;
        String addrPhone = messageVO.content.addrPhone;
        String viewAPPUrl4Buyer = messageVO.content.viewAPPUrl4Buyer;
        String viewPCUrl4Buyer = messageVO.content.viewPCUrl4Buyer;
        String action = messageVO.content.action;
        String actionUrl = messageVO.content.actionUrl;
        boolean isConfirm = messageVO.content.isConfirm;

        // handle i18n for COI title
        try {
            JSONObject i18n = new JSONObject(title);
            // The title may be plain text or a JSON object keyed by language code. For
            // '{"en":"Order","th":"X"}' with current code "th" the result is "X". With code "id"
            // it falls back to "Order", and if "en" is also missing the raw JSON string is used.
            // Plain text fails to parse, the exception is caught, and the title stays as it was.
            String enTitle = i18n.optString("en", title);
            title = i18n.optString(I18NUtil.getCurrentLanguage().getCode(), enTitle);
        } catch (Exception e) {
            // do nothing
        }
        // Joins name, first detail line, city and phone with newlines and skips empty parts. For
        // example name "A", city "B" and the rest empty gives "A\nB". addrDetail2 and addrCountry
        // are not included.
        StringBuffer addressSb = new StringBuffer();
        if(!TextUtils.isEmpty(addrUserName)){
            addressSb.append(addrUserName);
        }
        if(!TextUtils.isEmpty(addrDetail1)){
            addressSb.append("\n");
            addressSb.append(addrDetail1);
        }
        if(!TextUtils.isEmpty(addrCity)){
            addressSb.append("\n");
            addressSb.append(addrCity);
        }
        if(!TextUtils.isEmpty(addrPhone)){
            addressSb.append("\n");
            addressSb.append(addrPhone);
        }
        // Turns the two-character sequence backslash-n inside field values into real line breaks.
        String addressFull = addressSb.toString().replace("\\n", "\n");

        // The confirm button; its context also supplies the string resources below.
        TextView textView = (TextView) holder.getView(R.id.btn_coi_info_confirm);

        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_product_more_than_1);

        // Stays 1 when the count is missing or not a number. In that case the parse error is
        // swallowed and the views are shown as for a single item.
        int subOrderCount = 1;
        try {
            // orderCount "3" shows the multi-item row, hides the single count and price, and sets
            // the badge to "+2". "1", "0" or a negative value shows the single-item views instead.
            Integer orderCountInt = Integer.parseInt(orderCount);
            if (orderCountInt > 1) {
                relativeLayout.setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_wimo_product_count).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_wimo_product_price).setVisibility(View.INVISIBLE);
                subOrderCount = orderCountInt - 1;
            } else {
                relativeLayout.setVisibility(View.GONE);
                holder.getView(R.id.tv_wimo_product_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_wimo_product_price).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            relativeLayout.setVisibility(View.GONE);
            holder.getView(R.id.tv_wimo_product_count).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_wimo_product_price).setVisibility(View.VISIBLE);
        }

        // Both count views get the same formatted string built from the raw orderCount, and both
        // price views get orderPrice. For counts up to 1 the badge still reads "+1", but its row
        // is GONE.
        holder.setImageUrl(R.id.iv_wimo_product_photo, messageVO.content.orderIcon)
                .setText(R.id.tv_card_title, title)
                .setText(R.id.tv_wimo_product_name, messageVO.content.orderTitle)
                .setText(R.id.tv_wimo_product_count, relativeLayout.getContext().getResources().getString(R.string.lazada_im_where_is_my_order_order_count, orderCount))
                .setText(R.id.tv_wimo_product_count2, textView.getContext().getResources().getString(R.string.lazada_im_where_is_my_order_order_count, orderCount))
                .setText(R.id.tv_wimo_product_price2, orderPrice)
                .setText(R.id.tv_suborder_count, "+" + subOrderCount)
                .setText(R.id.tv_wimo_product_price, messageVO.content.orderPrice);
        // The address view is set only when both the address and the name are non-empty; otherwise
        // this bind clears it.
        if(!TextUtils.isEmpty(addressFull) && !TextUtils.isEmpty(addrUserName)){
            SpannableString content = new SpannableString(addressFull);
            // If the name is not found in the joined text, the address view is not set during this
            // bind.
            int idx = addressFull.indexOf(addrUserName);
            if(idx >= 0){
                content.setSpan(new StyleSpan(Typeface.BOLD), idx, addrUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_coi_shipping_address, content);
            }
        } else {
            holder.setText(R.id.tv_coi_shipping_address, "");
        }

        // Each listener gets a new Event carrying the whole messageVO, so handlers can read the
        // card content from it.
        holder.setOnClickListener(R.id.btn_coi_info_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", messageVO);
                    event.arg0 = "click_event_change";
                    listener.onEvent(event);
                }
            }
        });

        MessageDO messageDO = (MessageDO)messageVO.tag;
        // The change button is hidden on every bind, though its click listener stays attached.
        holder.getView(R.id.btn_coi_info_change).setVisibility(View.GONE);
        // Only confirm_status "1" in messageDO.localData gives the confirmed style and label. Any
        // other value, a null status (which TextUtils.equals handles), a null map or a null tag
        // all give the blue unconfirmed style.
        if (null != messageDO) {
            Map<String, String> map = messageDO.localData;
            if (null != map) {
                String status = map.get("confirm_status");
                if (TextUtils.equals(status, "1")) {
                    textView.setBackgroundResource(R.drawable.shape_btn_corner_wathet);
                    textView.setTextColor(Color.parseColor("#4B536E"));
                    holder.setText(R.id.btn_coi_info_confirm, textView.getContext().getString(R.string.lazada_im_confirm_my_order_confirmed));
                }else {
                    textView.setBackgroundResource(R.drawable.shape_btn_corner_blue);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.setText(R.id.btn_coi_info_confirm, textView.getContext().getString(R.string.lazada_im_confirm_my_order_confirm));
                }
            } else {
                textView.setBackgroundResource(R.drawable.shape_btn_corner_blue);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.setText(R.id.btn_coi_info_confirm, textView.getContext().getString(R.string.lazada_im_confirm_my_order_confirm));
            }
        } else {
            textView.setBackgroundResource(R.drawable.shape_btn_corner_blue);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.setText(R.id.btn_coi_info_confirm, textView.getContext().getString(R.string.lazada_im_confirm_my_order_confirm));
        }

        // This listener is attached whatever the status is, so a card that is already confirmed
        // still sends "click_event_confirm".
        holder.setOnClickListener(R.id.btn_coi_info_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", messageVO);
                    event.arg0 = "click_event_confirm";
                    listener.onEvent(event);
                }
            }
        });
    }

    @Override
    public CoiContent convert(Map<String, Object> objectMap, Map<String, String> localData) {
        // localData is ignored; the content is built only from objectMap.
        return new CoiContent().fromMap(objectMap);
    }
}
