/*
 * Shows the order card for messages whose type string is "10011", reading order fields from
 * TPCContent. fillMessageView localizes the title and fills the item, count, date and price views,
 * some with string-resource prefixes. It shows the extra-items row only when totalItem parses
 * above 1 and labels its single button by app kind. A click sends a "message_click_content" event
 * with arg0 "click_event_pay_now" to each listener.
 */
package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class TPCMessageView extends AbsRichMessageView<TPCContent,  MessageViewHolder> {


    public TPCMessageView(String identity) {
        super(identity);
    }

    @Override
    public boolean isSupportType(MessageVO msgVO) {
        if (msgVO == null) {
            return false;
        }
        // A null type fails the null-safe TextUtils.equals, so such a message is not supported.
        return TextUtils.equals(msgVO.type, String.valueOf(10011));

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, MessageVO<TPCContent> messageVO) {
        TPCContent content = messageVO.content;

        String sellerId = content.sellerId;
        String buyerUserId = content.buyerUserId;
        String pcTxt = content.pcTxt;
        String title = content.title;
        String brandId = content.brandId;
        String orderId = content.orderId;
        String subOrderIcon = content.subOrderIcon;
        String subOrderTitle = content.subOrderTitle;
        String subOrderSKU = content.subOrderSKU;
        String subOrderCount = content.subOrderCount;
        String status = content.orderStatus;
        String orderDate = content.orderDate;
        String price = content.orderPrice;

        String APPUrl = content.toPayAPPUrl4Buyer;
        String PCUrl = content.toPayPCUrl4Buyer;
        String totalItems = content.totalItem;
        String otherCount = content.otherCount;

        // The title starts from the "en" entry or the raw text, and the current language's entry
        // overrides that when present. A title that is not a JSON object throws, the stack trace
        // is printed, and the raw title is kept.
        try{
            JSONObject object = new JSONObject(title);
            String local = object.optString("en",title);
            local = object.optString(I18NUtil.getCurrentLanguage().getCode(),local);
            title = local;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Resource labels are followed directly by the values, so otherCount "2" shows as "+2" and
        // totalItem "3" appears right after the total-items label.
        holder.setText(R.id.tv_tpc_title,title)
                .setImageUrl(R.id.iv_tpc_icon,subOrderIcon)
                .setText(R.id.tv_tpc_suborder_title,subOrderTitle)
                .setText(R.id.tv_tpc_suborder_detail,subOrderSKU)
                .setText(R.id.tv_tpc_total_items,helper.getContext().getString(R.string.lazada_im_tpc_message_total_tiems)+totalItems)
                .setText(R.id.tv_tpc_suborder_count,"+"+otherCount)
                .setText(R.id.tv_tpc_date,helper.getContext().getString(R.string.lazada_im_tpc_message_order_date)+orderDate)
                .setText(R.id.tv_tpc_price,price);

        // A totalItems that fails to parse, such as null or "3.0", leaves the count at 0, which
        // hides the row. "2" shows the row and "1" hides it.
        int totalItem = 0;
        try{
            totalItem = Integer.valueOf(totalItems);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(totalItem > 1){
            holder.getView(R.id.rl_tpc_more_than_1).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.rl_tpc_more_than_1).setVisibility(View.GONE);
        }

        // Only the button text depends on the app kind; the click below sends the same arg0 in
        // both cases.
        if(ConfigManager.getInstance().isSellerApp()){
            holder.setText(R.id.chat_item_orm_view_btn,helper.getContext().getString(R.string.lazada_im_tpc_message_view_detail));
        }else{
            holder.setText(R.id.chat_item_orm_view_btn,helper.getContext().getString(R.string.lazada_im_tpc_message_paynow));
        }
        // 设置点击事件
        holder.getView(R.id.chat_item_orm_view_btn).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EventListener eventListener : getListenerList()) {
                            // Each listener gets a new Event carrying the whole MessageVO.
                            Event<MessageVO<TPCContent>> messageVOEvent = new Event<>("message_click_content", messageVO);
                            messageVOEvent.arg0 = "click_event_pay_now";
                            eventListener.onEvent(messageVOEvent);
                        }
                    }
                });
    }


    @Override
    public TPCContent convert(Map<String, Object> content, Map<String, String> localExt) {
        return new TPCContent().fromMap(content);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_tpc_item_viewstub;
    }
}
