/*
 * Holds the empty-shop row, stretched across every column of a staggered grid, whose browse button
 * switches the host screen to its first tab.
 */
package com.oblaren.reseller.shop.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;

public class StoreEmptyViewHolder extends RecyclerView.ViewHolder {
    public StoreEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast needs the item view inflated with a StaggeredGridLayoutManager parent, so its
        // layout params are already of that type.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);

        itemView.findViewById(R.id.browser_products).setOnClickListener(view -> {
            Context context = itemView.getContext();
            // Outside MainTabActivity the tap does nothing.
            if (context instanceof MainTabActivity) {
                ((MainTabActivity) context).selectTab(0);
            }
        });
    }
}
