/*
 * Renders a product list message as a localized title above one inflated row per product, each row
 * showing icon, title and price. isSupportType claims messages of type "21001", and convert builds
 * a ProductListContent whose productList is parsed from JSON. fillMessageView sets the title, then
 * rebuilds the rows through addProductListView. Tapping a row sends a "message_click_content"
 * event carrying the product's app URL to every registered listener.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AEProductListMessageView extends AbsRichMessageView<ProductListContent, MessageViewHolder> {

    public AEProductListMessageView(String position) {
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
            // The title may be a JSON object keyed by language code: the current language is tried
            // first, then "en", then the raw string. For {"en":"Deals","fr":"Offres"} a French
            // user sees "Offres" and a German user sees "Deals". A plain title such as "Deals"
            // fails to parse, the exception is caught, and the title shows unchanged.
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
        // The container is cleared before the empty-list check, so a message with no products
        // shows no rows left over from earlier content.
        container.removeAllViews();
        if (productInfoList == null || productInfoList.isEmpty()) {
            return;
        }

        // Each product gets a freshly inflated row appended in list order; rows are not reused
        // between binds.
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
            // The listener captures this row's product, so each row reports its own app URL.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Event is built per listener, so one listener changing arg0 or arg1
                    // cannot affect what the next one receives.
                    for (EventListener listener : getListenerList()) {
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
        // Inflating with a null parent means the row root's layout_* attributes are ignored, and
        // addView gives it the LinearLayout's default layout params.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.chatting_item_ae_product_list_item, null, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_ae_product_list_viewstub;
    }

    @Override
    public ProductListContent convert(Map<String, Object> map, Map<String, String> stringMap) {
        return new ProductListContent().fromMap(map);
    }
}
