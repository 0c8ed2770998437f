/*
 * Holds the views of the color section row: a title, a nested RecyclerView for the color options
 * and a tracker view, looked up once from the inflated item view so binding code can fill them
 * without repeated lookups.
 */
package com.oblaren.reseller.pdp.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;

public class PDPHeaderColorViewHolder extends RecyclerView.ViewHolder {

    public TextView pdpColorsTitle;

    public RecyclerView pdpColors;

    public TrackerLinearView trackerView;

    public PDPHeaderColorViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null for an id the layout lacks, so any of these fields can be null
        // if the row layout changes.
        if (itemView != null) {
            pdpColors = itemView.findViewById(R.id.pdp_colors_module);
            pdpColorsTitle = itemView.findViewById(R.id.pdp_colors_title);
            trackerView = itemView.findViewById(R.id.track_view);
        }
    }

}
