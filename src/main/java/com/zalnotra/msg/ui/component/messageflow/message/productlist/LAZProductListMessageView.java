/*
 * Renders product list messages of type "21001", the same type AEProductListMessageView accepts,
 * but with its own layouts and click tracking. fillMessageView localizes the title from an
 * optional per-language JSON object. addProductListView then clears the container and inflates one
 * row per ProductInfo showing icon, title and price. A row tap first commits a usage-tracking
 * click event with the product and message ids, then sends a "message_click_content" event with
 * the product's app URL to every registered listener.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LAZProductListMessageView extends AbsRichMessageView<ProductListContent, MessageViewHolder> {


    public LAZProductListMessageView(String position) {
        super(position);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        } else {
            return TextUtils.equals(messageVO.type, String.valueOf(21001));
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return helper.createViewHolder(view, i);
    }

    @Override
    protected void fillMessageView(MessageViewHolder viewHolder, final MessageVO<ProductListContent> messageVO) {
        TextView title = (TextView) viewHolder.getView(R.id.item_laz_product_list_view_title);
        String sourceTitle = messageVO.content.title;
        try {
            // Lookup order is the current language code, then "en", then the raw title. For
            // {"en":"Sale","id":"Promo"} a user whose language code is "id" sees "Promo" and
            // others see "Sale". A title that is not a JSON object throws, is caught, and is shown
            // as sent.
            JSONObject titleJa = new JSONObject(sourceTitle);
            String enText = titleJa.optString("en", sourceTitle);
            sourceTitle = titleJa.optString(I18NUtil.getCurrentLanguage().getCode(), enText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText(sourceTitle);

        LinearLayout container = (LinearLayout) viewHolder.getView(R.id.item_laz_product_list_container);
        addProductListView(messageVO, container);
    }

    private void addProductListView(final MessageVO<ProductListContent> messageVO, LinearLayout container) {
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        List<ProductInfo> productInfoList = messageVO.content.productList;
        if (container == null) {
            return;
        }
        // Clearing happens before the empty-list check, so a message with no products leaves the
        // container empty rather than showing old rows.
        container.removeAllViews();
        if (productInfoList == null || productInfoList.isEmpty()) {
            return;
        }
        for (int j = 0; j < productInfoList.size(); j++) {
            View contentView = getContentView(container);
            final ProductInfo product = productInfoList.get(j);
            final MessageUrlImageView icon = contentView.findViewById(R.id.item_product_icon);
            TextView title = contentView.findViewById(R.id.item_view_product_title);
            TextView price = contentView.findViewById(R.id.item_product_total);


            icon.setImageUrl(product.getProdIconUrl());
            title.setText(product.getProdTitle());
            price.setText(product.getProdPriceStr());

            container.addView(contentView);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // productId is added for the row's product, and msgId only when the message
                    // carries a code.
                    Map<String, String> param = new HashMap<>();
                    if (product != null) {
                        param.put("productId", product.getProdId());
                    }
                    if (messageVO != null && messageVO.code != null) {
                        param.put("msgId", messageVO.code.getId());
                    }
                    // Tracking is called before the listeners run, so it happens even if a
                    // listener throws.
                    LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_multi_product_click", param);

                    for (EventListener listener : getListenerList()) {
                        // Each listener receives its own Event, with arg0 naming the product-list
                        // click and arg1 holding the product's app URL.
                        Event event = new Event<>("message_click_content", messageVO);
                        event.arg0 = "click_event_productlist_item";
                        event.arg1 = product.getProdUrlForAPP();
                        listener.onEvent(event);
                    }
                }
            });
        }

    }

    private View getContentView(LinearLayout container) {
        // The row is inflated without a parent, so its root layout_* attributes are dropped and
        // addView applies the LinearLayout's defaults.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.chatting_item_laz_product_list_item, null, false);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_laz_product_list_viewstub;
    }

    @Override
    public ProductListContent convert(Map<String, Object> map, Map<String, String> stringMap) {
        // A null map yields null content; otherwise productList is filled only when
        // productListJsonStr is non-empty and parses.
        return new ProductListContent().fromMap(map);
    }
}
