/*
 * Caches the views of the description list's see-all row: its label, an expand icon, a collapse
 * icon and a tracking wrapper. They are looked up once by id so the binding adapter can switch
 * icons and update the text without searching again.
 */
package com.oblaren.reseller.pdp.viewholder.desc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPDescSeeAllViewHolder extends RecyclerView.ViewHolder {
    public TextView seeAllText;
    public TUrlImageView seeAllIcon;
    public TUrlImageView closeAllIcon;
    public TrackerLinearView trackView;

    public PDPDescSeeAllViewHolder(@NonNull View itemView) {
        super(itemView);
        seeAllText = itemView.findViewById(R.id.see_more_rate_title);
        seeAllIcon = itemView.findViewById(R.id.see_more_icon);
        closeAllIcon = itemView.findViewById(R.id.close_more_icon);
        trackView = itemView.findViewById(R.id.track_view);
    }
}
