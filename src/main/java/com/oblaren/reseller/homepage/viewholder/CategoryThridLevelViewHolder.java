/*
 * Holds a third-level category cell and can force its container to a fixed width, so three cells
 * share the screen width that is left after a 108 dp allowance.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

public class CategoryThridLevelViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TUrlImageView thridIcon;
    public TextView thridTitle;

    /**
     * Field initializers run after super(itemView) returns, so itemView is already set here.
     * Example: a 1080 px screen at 3x density loses 324 px, leaving 756 px, so each cell is 252 px
     * wide.
     */
    private int containerSize = (int)((UICommonUtils.getScreenWidth(itemView.getContext()) - UIUtils.dpToPx(108)) / 3.0f);

    public CategoryThridLevelViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.thrid_category_container);
        thridIcon = itemView.findViewById(R.id.third_category_icon);
        thridTitle = itemView.findViewById(R.id.third_category_title);
    }

    /**
     * Only the width is replaced and the existing height is kept; the container must already have
     * layout params.
     */
    public void adjustSize() {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = containerSize;
        container.setLayoutParams(layoutParams);
    }
}
