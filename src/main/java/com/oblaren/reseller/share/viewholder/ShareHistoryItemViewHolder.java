/*
 * Caches the views of one product row in a list of shared items, so an adapter can bind the image,
 * text, rating and sales details and reach the share and buy button views without repeated
 * lookups.
 */
package com.oblaren.reseller.share.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class ShareHistoryItemViewHolder extends RecyclerView.ViewHolder {
    public TUrlImageView shareImage;
    public TextView shareTitle;
    public ImageView shareItemRateStar;
    public TextView shareItemRateCount;
    public TextView shareItemPoint;
    public TextView shareItemSellCount;
    public TextView sharePrice;
    public View shareButton;
    public View buyButton;
    public TrackerLinearView trackView;

    /**
     * Each view is looked up once by id in the row layout; an id absent from the inflated layout
     * leaves its field null, and the binding code must handle that.
     */
    public ShareHistoryItemViewHolder(@NonNull View itemView) {
        super(itemView);

        shareImage = itemView.findViewById(R.id.share_item_image);
        shareTitle = itemView.findViewById(R.id.share_item_title);
        shareItemRateStar = itemView.findViewById(R.id.share_item_info_star);
        shareItemRateCount = itemView.findViewById(R.id.share_item_info_rate_count);
        shareItemPoint = itemView.findViewById(R.id.share_item_info_point);
        shareItemSellCount = itemView.findViewById(R.id.share_item_info_sell_count);
        sharePrice = itemView.findViewById(R.id.share_item_price);
        shareButton = itemView.findViewById(R.id.share_button);
        buyButton = itemView.findViewById(R.id.buy_button);
        trackView = itemView.findViewById(R.id.track_view);
    }
}
