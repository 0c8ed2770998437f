/*
 * Shows a card in the message flow for TPCContent messages. isSupportType accepts messages whose
 * type string is "21002", convert builds the TPCContent from the raw content map, and
 * fillMessageView copies it into the holder's views. Text that may carry per-language JSON passes
 * through getCurLangValue, and addAttributeListView rebuilds one row per attribute inside the
 * root_desc_item container. Both buttons send a "message_click_content" event to each listener
 * from getListenerList(), with arg0 naming the button.
 */
package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AETPCMessageView extends AbsRichMessageView<TPCContent,  MessageViewHolder> {


    public AETPCMessageView(String identity) {
        super(identity);
    }

    @Override
    public boolean isSupportType(MessageVO msgVO) {
        // A null message is rejected before its type is read; otherwise only an exact string match
        // on "21002" is accepted.
        if (msgVO == null) {
            return false;
        }
        /**
         * TPC AE 卡片
         */
        return TextUtils.equals(msgVO.type, String.valueOf(21002));

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    /**
     * messageVO.content must be non-null here, because its fields are read without a check.
     */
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
        String curLange = I18NUtil.getCurrentLanguage().getCode();

        // The localized label and the raw value are joined as plain strings: itemSize "3" with
        // itemStr {"en":" items"} shows "3 items" under any language missing from that JSON.
        holder.setText(R.id.item_aetpc_view_title, getCurLangValue(curLange,title))
                .setImageUrl(R.id.item_aetpc_view_product_icon, messageVO.content.iconUrl)
                .setText(R.id.item_aetpc_view_product_title, messageVO.content.itemTxt)
                .setText(R.id.item_aetpc_view_product_counts, messageVO.content.itemSize +getCurLangValue(curLange,messageVO.content.itemStr))
                .setText(R.id.item_aetpc_view_product_total, getCurLangValue(curLange,messageVO.content.priceLabel) + messageVO.content.priceStr)
                .setText(R.id.item_aetpc_view_button_left, getCurLangValue(curLange,messageVO.content.buttonLeftLabel))
                .setText(R.id.item_aetpc_view_button_right, getCurLangValue(curLange,messageVO.content.buttonRightLabel));

        LinearLayout linearLayout =(LinearLayout) holder.getView(R.id.root_desc_item);
        addAttributeListView(messageVO.content.attributeInfos,linearLayout);

        // The listener is set again on every fill and replaces the one from an earlier bind of
        // this holder, so a click reports the message shown now.
        holder.getView(R.id.item_aetpc_view_button_left).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EventListener eventListener : getListenerList()) {
                            // Each listener gets a new Event; arg0 tells the left button from the
                            // right.
                            Event<MessageVO<TPCContent>> messageVOEvent = new Event<>("message_click_content", messageVO);
                            messageVOEvent.arg0 = "click_event_tpc_left";
                            eventListener.onEvent(messageVOEvent);
                        }
                    }
                });

        holder.getView(R.id.item_aetpc_view_button_right).
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO<TPCContent>> messageVOEvent = new Event<>("message_click_content", messageVO);
                    messageVOEvent.arg0 = "click_event_tpc_right";
                    eventListener.onEvent(messageVOEvent);
                }
            }
        });
    }
    /**
     * Picks the entry for curLang from a JSON object keyed by language code, then falls back to
     * the "en" entry, then to the whole input. For example {"en":"Pay","id":"Bayar"} gives "Bayar"
     * for "id" and "Pay" for "vi". Plain text such as "Pay" fails to parse, the exception is
     * swallowed, and "Pay" comes back unchanged.
     */
    private String getCurLangValue(String curLang,String srcStr){
        String value = srcStr;
        try {
            JSONObject object = new JSONObject(value);
            // optString uses the fallback only when the key is absent, so an entry present as an
            // empty string yields an empty string.
            value =object.optString(curLang,object.optString("en",srcStr));

        }catch (Exception e){
        }
        return value;
    }

    /**
     * Adds one inflated row per AttributeInfo, in list order, with label and value each localized.
     */
    private void addAttributeListView(
            List<AttributeInfo> list,
            LinearLayout linearLayout) {

        // A null or empty list leaves the container empty.
        if(linearLayout == null || list ==null ||list.isEmpty()){
            // The container is cleared even on this early return, so a card with no attributes
            // keeps no rows from an earlier fill of this holder.
            if(linearLayout != null){
                linearLayout.removeAllViews();
            }
            return;
        }
        String curLange = I18NUtil.getCurrentLanguage().getCode();
        linearLayout.removeAllViews();
        for(int i = 0;i < list.size();i++){
            View itemView = getContentView(linearLayout);
            TextView tvKey = itemView.findViewById(R.id.tpc_item_desc_key);
            TextView tvValue = itemView.findViewById(R.id.tpc_item_desc_value);
            tvKey.setText(getCurLangValue(curLange,list.get(i).getLabel()));
            tvValue.setText(getCurLangValue(curLange,list.get(i).getValue()));
            linearLayout.addView(itemView);
        }
    }
    /**
     * No root is passed, so the row's own layout_ attributes are not applied and addView gives it
     * the container's default params.
     */
    private View getContentView(LinearLayout defaultContent) {
        return LayoutInflater.from(defaultContent.getContext()).inflate(R.layout.chatting_item_tpc_desc_view_item, null, false);
    }
    /**
     * fromMap returns null for a null map, so convert does too.
     */
    @Override
    public TPCContent convert(Map<String, Object> content, Map<String, String> localExt) {
        return new TPCContent().fromMap(content);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_aetpc_item_viewstub;
    }
}
