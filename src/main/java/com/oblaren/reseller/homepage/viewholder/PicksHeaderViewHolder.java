/*
 * Holds the picks header row, which wraps a horizontally scrollable category list, and lets
 * callers collapse or restore the whole row.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;

public class PicksHeaderViewHolder extends RecyclerView.ViewHolder {

    public View picksHeader;
    public ExposureRecyclerView picksSelectList;

    public PicksHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        picksHeader = itemView.findViewById(R.id.category_select);
        picksSelectList = itemView.findViewById(R.id.category_select_list);
    }

    /**
     * Sets both the visibility and the size, so a hidden row takes no space in the list and a
     * shown row gets full width with wrap-content height back. The cast requires itemView to
     * already carry RecyclerView.LayoutParams.
     */
    public void setVisibility(boolean visible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Assigning the changed params back is what requests a new layout with the new size.
        itemView.setLayoutParams(layoutParams);
    }
}
