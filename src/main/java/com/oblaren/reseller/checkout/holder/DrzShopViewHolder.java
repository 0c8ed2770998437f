/*
 * Shows a shop header with a logo and a shop name from a ShopComponent. For non-null data it first
 * tags the root view for sticky-top handling. It then sizes the logo from a width and height
 * encoded in the logo URL and sets the name. Null data hides the whole holder instead.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.ShopComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

public class DrzShopViewHolder extends AbsLazTradeViewHolder<View, ShopComponent> implements View.OnClickListener {

    private TUrlImageView ivLogo;
    private TextView tvShopName;

    /**
     * Set on each non-null bind. onClick returns early while it is still null.
     */
    private ShopComponent mShopComponent;

    public DrzShopViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends ShopComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.drz_trade_component_shop, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        ivLogo = view.findViewById(R.id.laz_trade_shop_logo);
        tvShopName = view.findViewById(R.id.laz_trade_shop_name);
    }

    @Override
    protected void onBindData(ShopComponent data) {
        // Null data hides the holder and skips all binding, so the views keep their earlier
        // contents.
        if (data == null) {
            setHolderVisible(false);
            return;
        }

        // The tags use the base-class mData for the component id, not the parameter.
        attachStickTopTags();
        mShopComponent = data;

        String logoUrl = data.getLogo();
        // An empty logo URL hides the logo. Otherwise the logo is 15 dp tall, converted to pixels,
        // and its width comes from the URL.
        if (TextUtils.isEmpty(logoUrl)) {
            ivLogo.setVisibility(View.GONE);
        } else {
            int iconHeight = UIUtils.dpToPx(15);
            loadIcon(ivLogo, logoUrl, iconHeight);
        }

        // A null name becomes an empty string, so the name view is always given text.
        String shopName = TextUtils.isEmpty(data.getShopName()) ? "" : data.getShopName();
        tvShopName.setText(shopName);

        ivLogo.setOnClickListener(this);
        tvShopName.setOnClickListener(this);
    }

    /**
     * 给 RootView 挂上Tag 以便sticker使用
     */
    private void attachStickTopTags() {
        mRootView.setTag(R.id.laz_cart_stick_top_signal, true);
        mRootView.setTag(R.id.laz_cart_stick_top_component_id, mData.getId());
    }

    /**
     * Sizes the icon from the "...-width-height.ext" suffix of its URL; hides it if the URL has no such suffix.
     */
    private void loadIcon(TUrlImageView ivIcon, String iconUrl, int iconHeight) {
        try {
            // For ".../logo-120-30.png", the last "." and last "-" give a height of "30", and the
            // "-" before that gives a width of "120".
            int suffixEndIndex = iconUrl.lastIndexOf(".");
            int lastLineIndex = iconUrl.lastIndexOf("-");
            String subString = iconUrl.substring(0, lastLineIndex);
            int preLastLineIndex = subString.lastIndexOf("-");
            String lineHeight = iconUrl.substring(lastLineIndex + 1, suffixEndIndex);
            String lineWidth = iconUrl.substring(preLastLineIndex + 1, lastLineIndex);
            // Multiplying before dividing keeps precision. With iconHeight 45 px, the width is 45
            // * 120 / 30 = 180 px.
            int widthDP = iconHeight * Integer.parseInt(lineWidth) / Integer.parseInt(lineHeight);
            ViewGroup.LayoutParams params = ivIcon.getLayoutParams();
            params.width = widthDP;
            params.height = iconHeight;
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageUrl(iconUrl);
        } catch (Exception e) {
            ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Each holder it creates is bound to the ShopComponent data class.
     */
    public static final ILazViewHolderFactory<View, ShopComponent, DrzShopViewHolder> FACTORY = new ILazViewHolderFactory<View, ShopComponent, DrzShopViewHolder>() {
        @Override
        public DrzShopViewHolder create(Context context, LazTradeEngine tradeEngine) {
            return new DrzShopViewHolder(context, tradeEngine, ShopComponent.class);
        }
    };

    @Override
    public void onClick(View view) {
        if (mShopComponent == null) {
            return;
        }
        view.getId();
    }
}
