/*
 * Renders messages whose type is the string "10009" as order cards. convert builds a WimoContent
 * from the content map; fillMessageView localizes the title, picks a single-item or multi-item
 * layout from orderCount, fills the texts and the product image, and wires two buttons. Each
 * button click sends a "message_click_content" event carrying the message to every listener from
 * getListenerList, with arg0 naming which button was pressed.
 */
package com.zalnotra.msg.ui.component.messageflow.message.wimocard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class WimoMessageView extends AbsRichMessageViewNoSender<WimoContent, MessageViewHolder> {

    public WimoMessageView(String type) {
        super(type);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if(message ==null){
            return false;
        }

        // The type is compared as a string, so a message with a null type is not supported.
        return TextUtils.equals(message.type, String.valueOf(10009));

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent,viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder mHolder,final MessageVO<WimoContent> mMessage) {
        String sellerId = mMessage.content.sellerId;
        String buyerUserId = mMessage.content.buyerUserId;
        String pcTxt = mMessage.content.pcTxt;
        String title = mMessage.content.title;
        String brandId = mMessage.content.brandId;
        String orderId = mMessage.content.orderId;
        String orderIcon = mMessage.content.orderIcon;
        String orderTitle = mMessage.content.orderTitle;
        String orderPrice = mMessage.content.orderPrice;
        String orderCount = mMessage.content.orderCount;
        String orderStatus = mMessage.content.orderStatus;

        String orderViewFullUrl = mMessage.content.moreOrderViewAPPUrl4Buyer;
        String orderViewAPPUrl = mMessage.content.moreOrderViewAPPUrl4Buyer;
        String packageViewAPPUrl = mMessage.content.packageViewAPPUrl4Buyer;
        String packageViewPCUrl = mMessage.content.packageViewPCUrl4Buyer;

        String action = mMessage.content.action;
        String actionUrl = mMessage.content.actionUrl;
        String orderDate = mMessage.content.orderDate;

        // Used in this method only for its context, which loads the localized count and date
        // strings.
        TextView title_tv = (TextView) mHolder.getView(R.id.tv_wimo_product_id);
        // the title may be a JSON object of language code to localized text
        try {
            // A title that is null or not a JSON object makes this throw, and the empty catch
            // leaves title as the raw string.
            JSONObject titleJson = new JSONObject(title);
            // Lookup falls back from the current language's entry to "en" to the raw title; with
            // {"en":"Order","ms":"Pesanan"} the language "ms" gives "Pesanan" and "vi" gives
            // "Order".
            String en = titleJson.optString("en",title);
            String loc = titleJson.optString(I18NUtil.getCurrentLanguage().getCode(),en);
            title = loc;
        }catch (Exception e){}

        RelativeLayout rl_more_than_1 = (RelativeLayout) mHolder.getView(R.id.rl_product_more_than_1);
        // Stays 1 when orderCount cannot be parsed; in that case no visibility is changed, so the
        // views keep their earlier state.
        int besideCounts = 1;
        try {
            Integer ic = Integer.parseInt(orderCount);
            // For orderCount "3" the multi-item row shows, the single count and price are hidden,
            // and besideCounts becomes 2, shown as "+2"; counts of 1, 0 or below use the
            // single-item layout.
            if (ic > 1) {
                rl_more_than_1.setVisibility(View.VISIBLE);
                mHolder.getView(R.id.tv_wimo_product_count).setVisibility(View.INVISIBLE);
                mHolder.getView(R.id.tv_wimo_product_price).setVisibility(View.INVISIBLE);
                besideCounts = ic-1;
            } else {
                rl_more_than_1.setVisibility(View.GONE);
                mHolder.getView(R.id.tv_wimo_product_count).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.tv_wimo_product_price).setVisibility(View.VISIBLE);
                besideCounts = 1;
            }
        }catch (Exception e){
            besideCounts = 1;
        }
        // Both the single-item and multi-item texts are filled every time, and the visibility set
        // above decides which are seen; the id line reads like "Order #123".
        mHolder.setText(R.id.tv_wimo_product_id, title + " #" + orderId)
                .setImageUrl(R.id.iv_wimo_product_photo, orderIcon)
                .setText(R.id.tv_wimo_product_name, orderTitle)
                .setText(R.id.tv_wimo_product_count, title_tv.getContext().getResources().getString(R.string.lazada_im_where_is_my_order_order_count, orderCount))
                .setText(R.id.tv_wimo_product_price, orderPrice)
                .setText(R.id.tv_wimo_product_status, orderStatus)

                .setText(R.id.tv_suborder_count, "+" + besideCounts)
                .setText(R.id.tv_wimo_product_count2, title_tv.getContext().getResources().getString(R.string.lazada_im_where_is_my_order_order_count, orderCount))
                .setText(R.id.tv_wimo_product_price2, orderPrice)
                .setText(R.id.tv_wimo_product_placed_date,
                        title_tv.getContext().getResources().getString(R.string.lazada_im_where_is_my_order_order_date, orderDate))
        ;

        // Every click builds a new Event for each listener, so listeners do not share one event
        // object.
        mHolder.setOnClickListener(R.id.btn_wimo_product_more_orders, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    Event<MessageVO> event = new Event<MessageVO>("message_click_content", mMessage);
                    event.arg0 = "click_event_more_orders";
                    listener.onEvent(event);
                }
            }
        });

        mHolder.setOnClickListener(R.id.btn_wimo_product_package_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener listener : getListenerList()) {
                    Event<MessageVO> event = new Event<MessageVO>("message_click_content", mMessage);
                    event.arg0 = "click_event_package_detail";
                    listener.onEvent(event);
                }
            }
        });

    }

    @Override
    public WimoContent convert(Map<String, Object> contentMap, Map<String, String> contextMap) {
        // A null contentMap makes fromMap return null, so convert then returns null too.
        WimoContent modleContent = new WimoContent();
        return modleContent.fromMap(contentMap);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_wimo_item_viewstub;
    }
}
