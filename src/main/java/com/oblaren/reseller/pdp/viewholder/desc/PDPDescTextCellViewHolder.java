/*
 * Caches the text view and tracking wrapper of one text cell in the description list, found by id
 * when the row is created.
 */
package com.oblaren.reseller.pdp.viewholder.desc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;

public class PDPDescTextCellViewHolder extends RecyclerView.ViewHolder {
    public TextView descText;
    public TrackerLinearView trackView;

    public PDPDescTextCellViewHolder(@NonNull View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.desc_text);
        trackView = itemView.findViewById(R.id.track_view);
    }
}
