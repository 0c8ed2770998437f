/*
 * Footer row for a home list, showing a loading bar while more content loads. The constructor
 * makes the row span every column of a staggered grid and ties the bar's animation to window
 * attachment. setVisibility then expands or collapses the row.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.Utils;
import com.oblaren.reseller.view.loading.DrzLoadingBar;

public class HomeLoadMoreViewHolder extends RecyclerView.ViewHolder {
    public HomeLoadMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        // Only staggered grids have spans; with any other layout manager the params are left
        // untouched.
        if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
        }

        final DrzLoadingBar loadingBar = itemView.findViewById(R.id.loading_bar);

        // Starting on attach and stopping on detach keeps the animation from running while the row
        // is off screen or recycled.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                loadingBar.startLoadingAnimaton();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                loadingBar.stopLoadingAnimation();
            }
        });
    }

    public void setVisibility(boolean visible) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            layoutParams.height = Utils.dip2px(AppContext.getContext(), 40);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Hiding alone could still leave a gap in the list, so both sizes are zeroed to
            // collapse the row. Showing restores 40 dp, which is 120 px at 3x density.
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
