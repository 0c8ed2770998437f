/*
 * Holds one image tile in a list used for sharing: the image view plus three selection overlay
 * views (a background, a top background and an icon), all found once by id so an adapter can
 * update them when binding.
 */
package com.oblaren.reseller.share.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class SharePDPImageViewHolder extends RecyclerView.ViewHolder {
    public TUrlImageView shareImage;
    public View selectBg;
    public View selectTopBg;
    public View selectIcon;

    public SharePDPImageViewHolder(@NonNull View itemView) {
        super(itemView);

        shareImage = itemView.findViewById(R.id.share_content_image);
        selectBg = itemView.findViewById(R.id.share_image_select_bg);
        selectTopBg = itemView.findViewById(R.id.share_image_select_top_bg);
        selectIcon = itemView.findViewById(R.id.share_image_select_top_icon);
    }
}
