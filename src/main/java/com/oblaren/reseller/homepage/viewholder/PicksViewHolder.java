/*
 * Holds view references for one pick card: the product image, a discount badge made of an icon and
 * text, a price in two text sizes, and a tracking wrapper. The badge ids pick_item_fire and
 * pick_off are the same ones JustForYouViewHolder looks up for its discount badge.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PicksViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView pickImage;

    public TextView pickOffText;

    public ImageView pickOff;
    public TextView pickPrice;

    public TextView pickPriceSmall;

    public TrackerLinearView trackerView;

    /**
     * Lookups happen once per holder, and a field is null if the layout has no view with that id.
     */
    public PicksViewHolder(@NonNull View itemView) {
        super(itemView);
        pickImage = itemView.findViewById(R.id.pick_item_image);
        pickOff = itemView.findViewById(R.id.pick_item_fire);
        pickOffText = itemView.findViewById(R.id.pick_off);
        pickPrice = itemView.findViewById(R.id.pick_price);
        pickPriceSmall = itemView.findViewById(R.id.pick_price_small);
        trackerView = itemView.findViewById(R.id.picks_item_track);
    }
}
