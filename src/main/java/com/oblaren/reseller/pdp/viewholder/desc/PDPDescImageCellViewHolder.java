/*
 * Caches the image view and tracking wrapper of one image cell in the description list, found by
 * id when the row view is created.
 */
package com.oblaren.reseller.pdp.viewholder.desc;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPDescImageCellViewHolder extends RecyclerView.ViewHolder {
    public TUrlImageView descImg;
    public TrackerLinearView trackView;

    public PDPDescImageCellViewHolder(@NonNull View itemView) {
        super(itemView);
        descImg = itemView.findViewById(R.id.desc_img);
        trackView = itemView.findViewById(R.id.track_view);
    }
}
