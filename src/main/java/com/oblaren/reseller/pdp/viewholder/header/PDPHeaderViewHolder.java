/*
 * Holds the header gallery row's views: a ViewPager for the images, a text view for the current
 * page index and a tracker view, each resolved from the item view in the constructor for later
 * binding.
 */
package com.oblaren.reseller.pdp.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;

public class PDPHeaderViewHolder extends RecyclerView.ViewHolder {

    public ViewPager pdpHeader;

    public TextView pdpHeaderIndex;

    public TrackerLinearView trackerView;
    public PDPHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup yields null if the layout has no view with that id, so callers must tolerate
        // null fields.
        if (itemView != null) {
            pdpHeader = itemView.findViewById(R.id.pdp_header_image);
            pdpHeaderIndex = itemView.findViewById(R.id.pdp_header_index);
            trackerView = itemView.findViewById(R.id.track_header_image_view);
        }
    }

}
