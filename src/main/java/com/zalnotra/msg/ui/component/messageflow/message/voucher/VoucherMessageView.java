/*
 * Renders the bubble-style voucher card for messages of type "10005". onCreate builds a
 * BubbleMessageViewHelper from the host, the listener list, the left and right layouts and the
 * tag. getType, onCreateViewHolder and onBindViewHolder all go through that helper, so onCreate
 * must run first. Binding draws the bubble and its background, inflates the card body from a
 * ViewStub once per holder, and fills title, icon, type label, discount, period and action text
 * from the VoucherContent that convert built from the raw map.
 */
package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.Map;

/**
 *
 * voucherCard频道卡片
 * 代金券card
 *
 */
public class VoucherMessageView extends BaseMessageView<VoucherContent, MessageViewHolder> implements MessageContentConverter<VoucherContent> {


    /**
     * Name of the event sent by postEvent, which carries the URL in arg1.
     */
    public static final String AUS_MESSAGE_GET_REALURL_EVENT = "aus_get_url";

    /**
     * Stays null until onCreate runs; calls that use it before then throw.
     */
    private BubbleMessageViewHelper helper;

    private String tag;

    public VoucherMessageView(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        helper = new BubbleMessageViewHelper(host,getListenerList(), R.layout.chatting_item_voucher_msg_left, R.layout.chatting_item_voucher_msg_right, tag);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null){
            return false;
        }

        return TextUtils.equals(messageVO.type, String.valueOf(10005)) ? true : false;

    }

    @Override
    public int getType(MessageVO<VoucherContent> messageDO, int position) {
        return helper.getType(messageDO,position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return helper.createViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(MessageViewHolder holderRef, MessageVO<VoucherContent> messageVO, int position) {
        if (holderRef==null){
            return;
        }
        helper.bindBubbleView(holderRef,messageVO, position);
        helper.initBubbleDividerVisible(holderRef, messageDOS, position);
        // Direction 0 gets the "from" backgrounds, with the error one for status 2; every other
        // direction gets the "to" background and its status is not checked.
        if (messageVO.direction == 0){
            // status 2: sending failed
            if (messageVO.status == 2){
                holderRef.tvContent.setBackgroundResource(R.drawable.chatfrom_error_bg);
            }else {
                holderRef.tvContent.setBackgroundResource(R.drawable.chatfrom_bg);
            }
        }else{
            holderRef.tvContent.setBackgroundResource(R.drawable.chatto_bg);
        }


        // Any exception while finding or filling the views, such as a view missing from the
        // inflated layout, is caught and printed, leaving the rest of a reused holder as it was.
        try {

            final ViewStub stub = holderRef.tvContent.findViewById(R.id.tv_viewstub_item);
            // After inflate the ViewStub removes itself from the hierarchy, so on a reused holder
            // the lookup returns null and inflation is skipped.
            if (stub != null) {
                stub.inflate();
            }

            // This id comes from com.zalnotra.pdp.R, not from the app's own R.
            TextView titleTextView = holderRef.tvContent.findViewById(com.zalnotra.pdp.R.id.tv_title);
            TextView discountTextView = holderRef.tvContent.findViewById(R.id.voucher_discount);
            TextView discountUnitTextView = holderRef.tvContent.findViewById(R.id.voucher_discount_unit);
            TextView periodTextView = holderRef.tvContent.findViewById(R.id.voucher_period);
            TextView actionTextView = holderRef.tvContent.findViewById(R.id.voucher_action);
            TextView descTextView = holderRef.tvContent.findViewById(R.id.voucher_desc);
            MessageUrlImageView imageView = holderRef.tvContent.findViewById(R.id.voucher_icon_2);

            titleTextView.setText(messageVO.content.title);
            imageView.setImageUrl(messageVO.content.iconUrl);
            // Only the exact, case-sensitive value "SKU" gives the product label; any other value,
            // including null, gives the store label.
            if ("SKU".equals(messageVO.content.cardType)){
                descTextView.setText(actionTextView.getResources().getString(R.string.lazada_im_voucher_message_type_product));
            }else{
                descTextView.setText(actionTextView.getResources().getString(R.string.lazada_im_voucher_message_type_store));
            }
            discountTextView.setText(messageVO.content.discount);
            discountUnitTextView.setText(messageVO.content.discountUnit);
            periodTextView.setText(messageVO.content.period);

            // The action label depends only on the app type.
            if( ConfigManager.getInstance().isSellerApp() ){
                actionTextView.setText(actionTextView.getResources().getString(R.string.im_message_vouchercard_seller_action));
            }else{
                actionTextView.setText(actionTextView.getResources().getString(R.string.im_message_vouchercard_buyer_action));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public VoucherContent convert(Map<String, Object> map, Map<String, String> map1) {
        VoucherContent voucherContent =null;
        // Returns null unless the key voucherId exists; containsKey is true even when its value is
        // null. Only the 13 fields below are copied, so actionCode, currency, minOrderAmount and
        // sellerMasterUserId stay null here.
        if(map.containsKey("voucherId")){

            voucherContent = new VoucherContent();

            voucherContent.voucherId = (String)map.get("voucherId");
            voucherContent.desc = (String)map.get("desc");
            voucherContent.period = (String)map.get("period");
            voucherContent.iconUrl = (String)map.get("iconUrl");
            voucherContent.title = (String)map.get("title");
            voucherContent.discount = (String)map.get("discount");
            voucherContent.discountUnit = (String)map.get("discountUnit");
            voucherContent.sellerId = (String)map.get("sellerId");
            voucherContent.cardType = (String)map.get("cardType");
            voucherContent.pcSellerUrl = (String)map.get("pcSellerUrl");
            voucherContent.pcBuyerUrl = (String)map.get("pcBuyerUrl");
            voucherContent.appSellerUrl = (String)map.get("appSellerUrl");
            voucherContent.appBuyerUrl = (String)map.get("appBuyerUrl");
        }

        return voucherContent;
    }



    /**
     * The event is passed to each listener in turn, in list order, within this call.
     */
    private void postEvent(final MessageVO messageVO, String url){
        Event<MessageVO> event = new Event<MessageVO>(AUS_MESSAGE_GET_REALURL_EVENT, messageVO);
        event.arg1 = url;
        for (EventListener listener : getListenerList()) {
            listener.onEvent(event);
        }
    }


}
