/*
 * Holds the header row of a list: a paged banner, its page indicator and a tracking container, all
 * looked up once by id in the constructor. setVisibility hides or shows the whole row while it
 * stays in the adapter.
 */
package com.oblaren.reseller.share.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.view.BannerSelectIndicatorView;

public class ShareHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewPager banner;
    public BannerSelectIndicatorView bannerIndicator;
    public TrackerLinearView trackView;

    public ShareHistoryHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        banner = itemView.findViewById(R.id.share_history_banner);
        bannerIndicator = itemView.findViewById(R.id.banner_indicator);
        trackView = itemView.findViewById(R.id.track_view);
    }

    /**
     * Hiding sets the size to 0 by 0 as well as GONE, so the row takes no space in the
     * RecyclerView; showing restores full width and content height. The cast requires itemView's
     * params to be RecyclerView.LayoutParams.
     */
    public void setVisibility(boolean b) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (b) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
            itemView.setVisibility(View.GONE);
        }
        // The params are set again so the size change triggers a new layout.
        itemView.setLayoutParams(layoutParams);
    }
}
