package com.oblaren.reseller.shop.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;

/**
 * A one-line tip row above a list; the adapter sets its text. In a staggered grid it spans every
 * column.
 */
public class StoreTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public StoreTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
        }
        titleText = itemView.findViewById(R.id.title);
    }
}
