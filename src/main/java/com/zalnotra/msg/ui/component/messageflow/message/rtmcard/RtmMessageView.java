/*
 * Renders refund order cards in the message flow. isSupportType selects messages by type, and
 * convert turns the raw map into an RtmContent. fillMessageView binds that content into the layout
 * named by getContentLayoutId. It localises the title, shows a second icon and a "+n" badge when
 * the order has more than one item, and wires the view button to postClickEvent.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rtmcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class RtmMessageView extends AbsRichMessageView<RtmContent, MessageViewHolder> {


    public RtmMessageView(String dataIdentity) {
        super(dataIdentity);
    }

    @Override
    public boolean isSupportType(MessageVO msg) {
        if (msg == null) {
            return false;
        }
        // Matches only messages whose type string is exactly "10008"; a null type does not match.
        return TextUtils.equals(msg.type, String.valueOf(10008));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int biztype) {
        MessageViewHolder messageViewHolder = helper.createViewHolder(viewGroup, biztype);
        // Turns off clickability and clears the touch listener on tvContent; the click handler
        // this class adds is the one on the view button in fillMessageView.
        messageViewHolder.tvContent.setClickable(false);
        messageViewHolder.tvContent.setOnTouchListener(null);
        return messageViewHolder;
    }

    @Override
    public RtmContent convert(Map<String, Object> values, Map<String, String> readStatus) {
        // Returns null when values is null, because fromMap does.
        return new RtmContent().fromMap(values);
    }

    @Override
    protected void fillMessageView(final MessageViewHolder holder, final MessageVO<RtmContent> msg) {
        RtmContent content = msg.content;
        String sellerId = content.sellerId;
        String targetUserId = content.targetUserId;
        String title = content.title;
        String brandId = content.brandId;
        String subOrderIcon = content.subOrderIcon;
        String subOrderIcon2 = content.subOrderIcon2;
        String subOrderTitle = content.subOrderTitle;
        String subOrderPrice = content.subOrderPrice;
        String subOrderPriceUnit = content.subOrderPriceUnit;
        String subOrderSKU = content.subOrderSKU;
        String subOrderCount = content.subOrderCount;
        String orderTotalCount = content.orderTotalCount;
        String orderTotalPrice = content.orderTotalPrice;
        String orderTotalPriceUnit = content.orderTotalPriceUnit;
        String refundOrderId = content.refundOrderId;
        String refundOrderDate = content.refundOrderDate;
        String refundOrderReason = content.refundOrderReason;
        String viewUrl4Buyer = content.viewUrl4Buyer;
        String viewUrl4Seller = content.viewUrl4Seller;
        String viewAPPUrl4Buyer = content.viewAPPUrl4Buyer;
        String viewAPPUrl4Seller = content.viewAPPUrl4Seller;
        String action = content.action;
        String actionUrl = content.actionUrl;


        // The title may be a JSON object keyed by language code. For
        // {"en":"Refund","fr":"Remboursement"} the current code "fr" gives "Remboursement". A code
        // missing from the object falls back to the "en" entry, or to the whole raw string if that
        // is missing too. A plain or null title throws, is caught, and is shown unchanged.
        try{
            final JSONObject object = new JSONObject(title);
            String enTitle = object.optString("en", title);
            String curTitle = object.optString(I18NUtil.getCurrentLanguage().getCode(), enTitle);
            title = curTitle;
        }catch (Exception e){
            e.printStackTrace();
        }

        holder
                .setText(R.id.tv_rtm_title, title)
                .setImageUrl(R.id.iv_icon, subOrderIcon)
                .setImageUrl(R.id.iv_icon2, subOrderIcon2)
                .setText(R.id.tv_content_title, subOrderTitle)
                .setText(R.id.iv_content_detail, subOrderSKU)
                .setText(R.id.iv_content_amount, "x" + subOrderCount)
                .setText(R.id.tv_content_title2, helper.getContext().getString(R.string.im_message_rtm_card_total_return) + orderTotalCount)
                .setText(R.id.iv_content_amount2, orderTotalPrice)
                .setText(R.id.tv_orm_order_no,
                        helper.getContext().getString(R.string.im_message_rtm_card_order_no) + refundOrderId)
                .setText(R.id.tv_orm_order_date,
                        helper.getContext().getString(R.string.im_message_rtm_card_order_date) + refundOrderDate)
                .setText(R.id.tv_orm_order_resean,
                        helper.getContext().getString(R.string.im_message_rtm_card_return_reason) + refundOrderReason);

        // moreCount is the number of items beyond the first: orderTotalCount " 3 " trims and
        // parses to 3, which gives 2 and a "+2" badge. A null or non-numeric count throws, is
        // caught, and leaves 0.
        int moreCount = 0;
        try{
            moreCount = Integer.valueOf(orderTotalCount.trim())-1;
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no extra items the badge and second icon become INVISIBLE rather than GONE, so they
        // still take up their space in the layout.
        if(moreCount>0){
            holder.setText(R.id.tv_orm_sub_order_count,"+"+String.valueOf(moreCount));
            holder.setVisibility(R.id.tv_orm_sub_order_count,View.VISIBLE)
                    .setVisibility(R.id.iv_icon2,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.tv_orm_sub_order_count,View.INVISIBLE)
                    .setVisibility(R.id.iv_icon2,View.INVISIBLE);
        }

        View btn = holder.getView(R.id.chat_item_orm_view_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClickEvent(msg);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_rtm_item_viewstub;
    }


}
