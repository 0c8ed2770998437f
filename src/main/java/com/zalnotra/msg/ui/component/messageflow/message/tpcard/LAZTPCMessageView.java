/*
 * Shows a TPCContent card in the message flow, using the laztpc content layout and the laztpc
 * title and button views. isSupportType accepts messages whose type string is "21002", convert
 * builds the payload from the content map, and fillMessageView binds it. While binding, it
 * localizes text through getCurLangValue and rebuilds attribute rows in root_desc_item. A button
 * is shown only when its raw label is non-empty, and a click sends a "message_click_content"
 * event, tagged left or right in arg0, to each listener from getListenerList().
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

public class LAZTPCMessageView extends AbsRichMessageView<TPCContent,  MessageViewHolder> {


    public LAZTPCMessageView(String identity) {
        super(identity);
    }

    @Override
    public boolean isSupportType(MessageVO msgVO) {
        // Only a non-null message with the exact type string "21002" is accepted; TextUtils.equals
        // returns false for a null type.
        if (msgVO == null) {
            return false;
        }
        /**
         * TPC LAZ 卡片
         */
        return TextUtils.equals(msgVO.type, String.valueOf(21002));

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, MessageVO<TPCContent> messageVO) {
        // content must be non-null, because every field below is read from it without a check.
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

        // Label and value are joined as strings: priceLabel {"en":"Total: "} with priceStr "$12"
        // shows "Total: $12" when the current language has no entry of its own.
        holder.setText(R.id.item_laztpc_view_title, getCurLangValue(curLange,title))
                .setImageUrl(R.id.item_aetpc_view_product_icon, messageVO.content.iconUrl)
                .setText(R.id.item_aetpc_view_product_title, messageVO.content.itemTxt)
                .setText(R.id.item_aetpc_view_product_counts, messageVO.content.itemSize +getCurLangValue(curLange,messageVO.content.itemStr))
                .setText(R.id.item_aetpc_view_product_total, getCurLangValue(curLange,messageVO.content.priceLabel) + messageVO.content.priceStr)
                .setText(R.id.item_laztpc_view_button_left, getCurLangValue(curLange,messageVO.content.buttonLeftLabel))
                .setText(R.id.item_laztpc_view_button_right, getCurLangValue(curLange,messageVO.content.buttonRightLabel));

        LinearLayout linearLayout =(LinearLayout) holder.getView(R.id.root_desc_item);
        addAttributeListView(messageVO.content.attributeInfos,linearLayout);

        // The test uses the raw label, not the localized text, so a JSON label always counts as
        // non-empty. A null or "" label sets the button to GONE, which also frees its space in the
        // layout.
        if(!TextUtils.isEmpty(messageVO.content.buttonRightLabel)){
            holder.getView(R.id.item_laztpc_view_button_right).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.item_laztpc_view_button_right).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(messageVO.content.buttonLeftLabel)){
            holder.getView(R.id.item_laztpc_view_button_left).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.item_laztpc_view_button_left).setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons; a GONE view receives no clicks, so no
        // event is sent for it. Re-setting them on each fill keeps the captured messageVO current
        // for a reused holder.
        holder.getView(R.id.item_laztpc_view_button_left).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (EventListener eventListener : getListenerList()) {
                            // A new Event is built for every listener, carrying the whole message
                            // and arg0 "click_event_tpc_left".
                            Event<MessageVO<TPCContent>> messageVOEvent = new Event<>("message_click_content", messageVO);
                            messageVOEvent.arg0 = "click_event_tpc_left";
                            eventListener.onEvent(messageVOEvent);
                        }
                    }
                });

        holder.getView(R.id.item_laztpc_view_button_right).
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
     * Looks up curLang in a JSON object keyed by language code, then "en", then returns the input
     * itself. {"en":"Buy","ms":"Beli"} gives "Beli" for "ms" and "Buy" for "fr". A JSON object
     * with neither key returns its full JSON text. Input that is not a JSON object throws, the
     * exception is swallowed, and the input is returned unchanged.
     */
    private String getCurLangValue(String curLang,String srcStr){
        String value = srcStr;
        try {
            JSONObject object = new JSONObject(value);
            value =object.optString(curLang,object.optString("en",srcStr));

        }catch (Exception e){
        }
        return value;
    }

    /**
     * Rows follow the list order, one inflated row per entry, with label and value localized
     * separately.
     */
    private void addAttributeListView(
            List<AttributeInfo> list,
            LinearLayout linearLayout) {

        // A null or empty list leaves the container with no rows.
        if(linearLayout == null){
            return;
        }
        // Clearing comes before the list check, so both the empty case and a refill start from no
        // rows. Otherwise a second fill of the same holder would stack new rows under the old
        // ones.
        linearLayout.removeAllViews();
        if(list ==null ||list.isEmpty()){
            return;
        }
        String curLange = I18NUtil.getCurrentLanguage().getCode();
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
     * The row is inflated without a parent and left unattached, so the caller must add it. Its
     * root layout_ attributes are not applied because no root is given.
     */
    private View getContentView(LinearLayout defaultContent) {
        return LayoutInflater.from(defaultContent.getContext()).inflate(R.layout.chatting_item_tpc_desc_view_item, null, false);
    }
    /**
     * Returns null when the content map is null, since fromMap does.
     */
    @Override
    public TPCContent convert(Map<String, Object> content, Map<String, String> localExt) {
        return new TPCContent().fromMap(content);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_laztpc_item_viewstub;
    }
}
