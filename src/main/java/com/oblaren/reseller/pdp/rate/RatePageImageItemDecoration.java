package com.oblaren.reseller.pdp.rate;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.core.utils.UIUtils;

/**
 * Spacing of the review image grid: 4dp around each image, which is the 8dp the row holder takes
 * off each card.
 */
public class RatePageImageItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = UIUtils.dpToPx(4);
        outRect.set(space, space, space, space);
    }
}
