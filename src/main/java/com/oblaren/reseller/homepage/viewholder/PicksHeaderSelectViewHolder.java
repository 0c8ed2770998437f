/*
 * Holds view references for one entry in the picks category selector: an image, title, content
 * container, white spacer and tracking view. It only looks up views by id and does no binding
 * itself, so callers set the content and state through the public fields.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PicksHeaderSelectViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView image;
    public TextView title;
    public View content;
    public View whiteSpace;
    public TrackerLinearView trackView;

    /**
     * A field is null if the inflated layout lacks that id, because findViewById returns null when
     * nothing matches.
     */
    public PicksHeaderSelectViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.category_image);
        title = itemView.findViewById(R.id.category_title);
        content = itemView.findViewById(R.id.content);
        whiteSpace = itemView.findViewById(R.id.whitespace);
        trackView = itemView.findViewById(R.id.trackView);
    }
}
