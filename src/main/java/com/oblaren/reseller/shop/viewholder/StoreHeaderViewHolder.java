/*
 * Shows the shop header row across the full width of a staggered grid, with the logo, shop name
 * and phone number taken from the product's store info. Tapping the logo reports to the listener,
 * while tapping elsewhere on the row opens the store orders page.
 */
package com.oblaren.reseller.shop.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.listener.StoreActionListener;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;

public class StoreHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TUrlImageView accountImg;
    private final TextView shopTitle;
    private final TextView shopDesc;

    public StoreHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // Makes the header span every column; the cast requires layout params created by a
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);

        shopTitle = itemView.findViewById(R.id.username_tv);
        shopDesc = itemView.findViewById(R.id.phone_number_tv);
        accountImg = itemView.findViewById(R.id.drz_account_img);
        accountImg.setPlaceHoldForeground(itemView.getResources().getDrawable(R.drawable.avatar_placeholder));
    }

    public void bindData(DrzStoreProduct product, StoreActionListener listener) {

        // When store info is missing, the views keep whatever a previous bind left in them.
        if (product.storeInfoModel != null) {
            accountImg.setImageUrl(product.storeInfoModel.shopLogoUrl);
            shopTitle.setText(product.storeInfoModel.shopName);
            shopDesc.setText(product.storeInfoModel.shopPhoneNumber);
        }

        // Listeners are replaced on each bind, so they use the latest listener; because the logo
        // is clickable, its taps do not reach the row handler.
        accountImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick();
            }
        });

        itemView.setOnClickListener(v -> {
            String url = "https://native.m.marketplace.example/store_orders";
            Nav.from(accountImg.getContext()).toUri(url);
        });
    }
}
