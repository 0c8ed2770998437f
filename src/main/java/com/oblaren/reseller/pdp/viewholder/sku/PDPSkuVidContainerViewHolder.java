/*
 * Holds direct references to the child views of one SKU image cell in a RecyclerView list, so an
 * adapter can bind the image, the label and the disabled and selected overlays without looking
 * them up again.
 */
package com.oblaren.reseller.pdp.viewholder.sku;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPSkuVidContainerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout          skuImage;
    public View                  skuImageDisable;
    public View                  skuImageSelect;
    public TUrlImageView         imageContent;
    public TextView              skuText;

    /**
     * Each view is found once by resource id inside itemView. A field stays null when the inflated
     * layout lacks that id, so binders must use a layout that has all five.
     */
    public PDPSkuVidContainerViewHolder(@NonNull View itemView) {
        super(itemView);
        skuImage = itemView.findViewById(R.id.sku_image);
        skuImageDisable = itemView.findViewById(R.id.pdp_sku_image_disable);
        skuImageSelect = itemView.findViewById(R.id.pdp_sku_image_select);
        imageContent = itemView.findViewById(R.id.pdp_sku_image_content);
        skuText = itemView.findViewById(R.id.sku_text);
    }

}
