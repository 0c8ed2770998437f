/*
 * Shows a shop's total amount and a note in a footer row, and picks the root background from the
 * component's radius field. onViewCreated looks up the total and saved-fee views. onBindData fills
 * or hides each one and sets the background.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.ShopTotalComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.core.view.FontTextView;

public class DrzShopSummaryViewHolder extends AbsLazTradeViewHolder<View, ShopTotalComponent>  {

    private FontTextView tvTotalPrice;
    private FontTextView tvTotalLabel;
    private FontTextView tvSavedFee;

    public DrzShopSummaryViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends ShopTotalComponent> dataClass) {
        super(context, engine, dataClass);
    }

    public static final ILazViewHolderFactory<View, ShopTotalComponent, DrzShopSummaryViewHolder> FACTORY = new ILazViewHolderFactory<View, ShopTotalComponent, DrzShopSummaryViewHolder>() {
        @Override
        public DrzShopSummaryViewHolder create(Context context, LazTradeEngine tradeEngine) {
            return new DrzShopSummaryViewHolder(context, tradeEngine, ShopTotalComponent.class);
        }
    };

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_shop_summary, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        // Only these two views are looked up, and onBindData uses only these.
        tvTotalPrice = view.findViewById(R.id.tv_laz_trade_pkg_footer_summary_total);
        tvSavedFee = view.findViewById(R.id.tv_laz_trade_pkg_footer_saved_fee);
    }

    @Override
    protected void onBindData(ShopTotalComponent data) {
        // data must not be null, because getAmount is called without a check. The text is cleared
        // as well as hidden, so no earlier amount stays in the view.
        if (TextUtils.isEmpty(data.getAmount())) {
            tvTotalPrice.setText("");
            tvTotalPrice.setVisibility(View.GONE);
        } else {
            tvTotalPrice.setText(data.getAmount());
            tvTotalPrice.setVisibility(View.VISIBLE);
        }

        // Only the exact strings "top" and "bottom" select a corner drawable; any other value or
        // null gives plain white.
        if (TextUtils.equals(data.getRadius(), "top")) {
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.drz_top_corner_white_bg));
        } else if (TextUtils.equals(data.getRadius(), "bottom")) {
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.drz_bottom_corner_white_bg));
        }else{
            mRootView.setBackground(mContext.getResources().getDrawable(R.color.white));
        }

        // The component's note goes into the saved-fee view, and a null or empty note hides it.
        if (TextUtils.isEmpty(data.getNote())) {
            tvSavedFee.setText("");
            tvSavedFee.setVisibility(View.GONE);
        } else {
            tvSavedFee.setText(data.getNote());
            tvSavedFee.setVisibility(View.VISIBLE);
        }

    }
}
