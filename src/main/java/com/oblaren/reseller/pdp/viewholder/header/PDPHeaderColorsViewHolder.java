/*
 * Holds the views of one color option cell: the swatch image, a selection overlay, the cell's
 * container and a disabled overlay. They are found once when the holder is created, so the code
 * binding each position can toggle them directly.
 */
package com.oblaren.reseller.pdp.viewholder.header;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPHeaderColorsViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView colorImage;
    public View colorImageSelect;
    public LinearLayout content;
    public View skuImageDisable;

    public PDPHeaderColorsViewHolder(@NonNull View itemView) {
        super(itemView);
        colorImage = itemView.findViewById(R.id.pdp_header_colors_image);
        colorImageSelect = itemView.findViewById(R.id.pdp_header_colors_image_select);
        // The container is looked up by the sku_image id and assigned to a LinearLayout, so that
        // id must be on a LinearLayout in the cell layout or the assignment throws a
        // ClassCastException.
        content = itemView.findViewById(R.id.sku_image);
        skuImageDisable = itemView.findViewById(R.id.pdp_color_image_disable);
    }
}
