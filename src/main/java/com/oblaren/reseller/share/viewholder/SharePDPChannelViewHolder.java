/*
 * Holds the icon and title views of one share-channel entry in a list, found once by id when the
 * holder is created so that binding needs no further lookups.
 */
package com.oblaren.reseller.share.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

public class SharePDPChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView shareChannelIcon;
    public TextView shareChannelTitle;

    public SharePDPChannelViewHolder(@NonNull View itemView) {
        super(itemView);

        shareChannelIcon = itemView.findViewById(R.id.share_channel_image);
        shareChannelTitle = itemView.findViewById(R.id.share_channel_title);
    }
}
