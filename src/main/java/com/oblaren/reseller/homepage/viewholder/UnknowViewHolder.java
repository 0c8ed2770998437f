/*
 * A holder that keeps no view references and hides its item view as soon as it is created, so the
 * row it backs shows nothing.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UnknowViewHolder extends RecyclerView.ViewHolder {

    public UnknowViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setVisibility(View.GONE);
    }
}
