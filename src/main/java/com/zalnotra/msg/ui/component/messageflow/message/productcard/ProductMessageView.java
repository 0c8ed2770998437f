/*
 * Renders a product card message inside the chat flow. isSupportType claims messages whose type
 * string is "10003", and convert turns the raw map into a ProductContent. fillMessageView binds
 * that content to the inflated card: title, image, price, struck-through old price, discount and
 * an optional buy-now button that opens a product page with the item and SKU ids.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productcard;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.zalnotra.pdp.R;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

public class ProductMessageView extends AbsRichMessageView<ProductContent, MessageViewHolder> {


    public ProductMessageView(String position) {
        super(position);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        } else {
            // Matches only when the type string equals "10003"; a null message is never supported.
            return TextUtils.equals(messageVO.type, String.valueOf(10003));
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return helper.createViewHolder(view, i);
    }

    @Override
    protected void fillMessageView(MessageViewHolder viewHolder, final MessageVO<ProductContent> messageVO) {
        TextView title = viewHolder.tvContent.findViewById(R.id.tv_title);
        MessageUrlImageView icon = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.iv_icon);
        TextView price = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.tv_price);
        TextView decs1 = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.tv_decs1);
        TextView decs2 = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.tv_decs2);

        title.setText(messageVO.content.title);
        icon.setImageUrl(messageVO.content.iconUrl);
        icon.setPlaceHoldImageResId(com.oblaren.reseller.R.drawable.default_brand);
        price.setText(messageVO.content.price);
        // setFlags replaces every paint flag, so anti-aliasing is passed again alongside the
        // strike-through to keep the old price's text smoothed.
        decs1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        decs2.setText(messageVO.content.discount);
        decs1.setText(messageVO.content.oldPrice);

        //add buy now lay
        final TextView buyNow = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.tv_buy_now);
        buyNow.setOnClickListener(v -> {
            // The positional placeholders take itemId first and skuId second; a null id is
            // formatted as the text "null".
            String uri = String.format("http://native.m.shop.example/pdp?itemId=%1$s&asyncType=oblarenSkuPanel&skuId=%2$s",messageVO.content.itemId, messageVO.content.skuId);
            Nav.from(buyNow.getContext()).toUri(uri);
        });
        View buyNowLay = viewHolder.tvContent.findViewById(com.oblaren.reseller.R.id.tv_buy_now_container);
        // Visibility is set in both branches, so the result depends only on this message's
        // showCheckout and never on the view's earlier state.
        if(messageVO.content.showCheckout){
            buyNowLay.setVisibility(View.VISIBLE);
        }else{
            buyNowLay.setVisibility(View.GONE);
        }

    }



    @Override
    protected int getContentLayoutId() {
        return com.oblaren.reseller.R.layout.chatting_item_rich_item_viewstub;
    }

    @Override
    public ProductContent convert(Map<String, Object> map, Map<String, String> stringMap) {
        // A null map makes fromMap return null, so the message content is then null.
        return new ProductContent().fromMap(map);
    }
}
