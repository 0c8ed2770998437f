/*
 * Renders a promotion tip from a PromotionTipComponent into a DrzMessageView, with an optional
 * icon, a text colour and a rounded card background. It also picks a background for the holder's
 * root from the component's radius field. The framework creates the holder through FACTORY, looks
 * up the message view in onViewCreated and fills it in onBindData.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.PromotionTipComponent;
import com.oblaren.reseller.checkout.shipping.provider.CornerUtilsStyle;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.view.DrzMessageView;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.core.utils.UIUtils;

public class DrzPromotionTipViewHolder extends AbsLazTradeViewHolder<View, PromotionTipComponent> {

    private DrzMessageView promotionMessage;

    public DrzPromotionTipViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PromotionTipComponent> dataClass) {
        super(context, engine, dataClass);
    }

    public static final ILazViewHolderFactory<View, PromotionTipComponent, DrzPromotionTipViewHolder> FACTORY = new ILazViewHolderFactory<View, PromotionTipComponent, DrzPromotionTipViewHolder>() {
        @Override
        public DrzPromotionTipViewHolder create(Context context, LazTradeEngine tradeEngine) {
            return new DrzPromotionTipViewHolder(context, tradeEngine, PromotionTipComponent.class);
        }
    };

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_promotion_tip_view_holder, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        promotionMessage = view.findViewById(R.id.mvMessage);
    }

    @Override
    protected void onBindData(PromotionTipComponent promotionTipComponent) {
        // An empty content string hides the whole message. The root background below is still set
        // in that case.
        if (TextUtils.isEmpty(promotionTipComponent.getContent())) {
            promotionMessage.setVisibility(View.GONE);
        } else {
            promotionMessage.setVisibility(View.VISIBLE);
            // The message type is set again on each bind, together with the other message
            // settings.
            promotionMessage.setMsgType(DrzMessageView.MSG_TYPE.TIPS);
            // With no icon URL the icon view is hidden. Otherwise it is shown and given that URL.
            if (TextUtils.isEmpty(promotionTipComponent.getIcon())) {
                promotionMessage.getIvMessageIcon().setVisibility(View.GONE);
            } else {
                promotionMessage.getIvMessageIcon().setVisibility(View.VISIBLE);
                promotionMessage.setIvMessageIcon(promotionTipComponent.getIcon());
            }

            promotionMessage.setTvMsg(promotionTipComponent.getContent());
            // Both the text colour and the card colour are strings on the component, converted
            // through ColorsUtil.safeParseColor.
            promotionMessage.setTVMsgColor(ColorsUtil.safeParseColor(promotionTipComponent.getContentColor()));
            // A new card background is built on every bind, with a corner value of 4 dp converted
            // to pixels.
            promotionMessage.setBackground(CornerUtilsStyle.getCardBg(getView().getContext(),UIUtils.dpToPx(4), ColorsUtil.safeParseColor(promotionTipComponent.getBackgroundColor())));
        }

        // Only the exact strings "top" and "bottom" pick a corner drawable. Any other value,
        // including null or "Top", falls through to plain white.
        if (TextUtils.equals(promotionTipComponent.getRadius(), "top")) {
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.drz_top_corner_white_bg));
        } else if (TextUtils.equals(promotionTipComponent.getRadius(), "bottom")) {
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.drz_bottom_corner_white_bg));
        }else{
            // Loading a colour resource through getDrawable yields a solid ColorDrawable of that
            // colour.
            mRootView.setBackground(mContext.getResources().getDrawable(R.color.white));
        }
    }


}
