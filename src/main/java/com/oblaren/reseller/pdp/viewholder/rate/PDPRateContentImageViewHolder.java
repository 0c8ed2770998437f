/*
 * Holds one thumbnail in a review's image grid and sizes it so three fit across the screen. The
 * constructor computes the square size from the screen width, and adjustImageSize applies it to
 * both the card and the image inside it.
 */
package com.oblaren.reseller.pdp.viewholder.rate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

public class PDPRateContentImageViewHolder extends RecyclerView.ViewHolder {


    public TUrlImageView rateImage;

    public CardView rateImageContainer;

    private int cardSize;
    private int imageSiez;


    public PDPRateContentImageViewHolder(@NonNull View itemView) {
        super(itemView);

        // Screen width minus 40dp of spacing, split into three columns; on a 1080px screen at
        // density 3, 40dp is 120px, so (1080 - 120) / 3 = 320px.
        cardSize = (int) ((UICommonUtils.getScreenWidth(this.itemView.getContext()) - UIUtils.dpToPx(40)) / 3.0F);
        // Subtracts 8dp from the column width, 24px at density 3, giving a 296px square.
        imageSiez = cardSize - UIUtils.dpToPx(8);

        rateImage = itemView.findViewById(R.id.pdp_rate_content_image);
        rateImageContainer = itemView.findViewById(R.id.pdp_rate_content_image_container);
    }

    public void adjustImageSize() {
        // New params carry no margins, so any margins the layout XML gave the card or the image
        // are dropped; the image gets FrameLayout params because CardView is a FrameLayout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageSiez, imageSiez);
        rateImageContainer.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageSiez, imageSiez);
        rateImage.setLayoutParams(imageLayoutParams);
    }

}
