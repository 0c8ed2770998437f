/*
 * Caches the image, name and tracking wrapper of one home category item so an adapter can bind
 * them directly.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView categoryImage;
    public TextView categoryName;
    /**
     * Like the other fields, this is found by id once; findViewById returns null if the inflated
     * layout lacks this id.
     */
    public TrackerLinearView trackView;

    public CategoryItemViewHolder(@NonNull View itemView) {
        super(itemView);
        categoryImage = itemView.findViewById(R.id.home_category_image);
        categoryName = itemView.findViewById(R.id.home_category_name);
        trackView = itemView.findViewById(R.id.category_item_track);
    }
}
