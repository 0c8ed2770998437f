/*
 * Holds the review summary section: title, count, star image and bar, a see more link with its
 * count, the preview list of reviews, a bottom see more tracker and a header tracker.
 * setVisibility shows or collapses the whole row by rewriting its layout params, so the section
 * can be hidden while its adapter item stays in place.
 */
package com.oblaren.reseller.pdp.viewholder.rate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.utils.Utils;
import com.oblaren.reseller.view.ratebar.RateProgressBar;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPRateViewHolder extends RecyclerView.ViewHolder {


    public View rateRoot;
    public TextView rateTitle;
    public TextView rateNum;
    public TUrlImageView rateStar;
    public RateProgressBar rateProgressBar;
    public View rateSeeMore;
    public TextView rateMoreNum;
    public RecyclerView rateList;
    public TrackerLinearView rateSeeMoreBottom;
    public TextView rateSeeMoreTitle;
    public TrackerLinearView rateHeader;

    public PDPRateViewHolder(@NonNull View itemView) {
        super(itemView);
        rateRoot = itemView.findViewById(R.id.pdp_rate_module);
        rateTitle = itemView.findViewById(R.id.pdp_rate_title);
        rateNum = itemView.findViewById(R.id.pdp_rate_num);
        rateStar = itemView.findViewById(R.id.pdp_rate_star);
        rateProgressBar = itemView.findViewById(R.id.pdp_rate_progress);
        rateSeeMore = itemView.findViewById(R.id.pdp_rate_more);
        rateMoreNum = itemView.findViewById(R.id.pdp_rate_more_num);
        rateList = itemView.findViewById(R.id.pdp_rate_list);
        rateSeeMoreBottom = itemView.findViewById(R.id.pdp_see_more_rate_bottom);
        rateSeeMoreTitle = itemView.findViewById(R.id.see_more_rate_title);
        rateHeader = itemView.findViewById(R.id.rate_header);

    }

    public void setVisibility(boolean visiable) {
        // The cast requires RecyclerView.LayoutParams, which RecyclerView gives its children; the
        // object is edited in place and set back at the end so the new size takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visiable) {
            // Shown: wraps its height, fills the width and has a 12dp top gap, 36px at density 3.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin= Utils.dip2px( AppContext.getContext(),12);
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Hidden: besides GONE, size and top margin are zeroed, so showing it again needs this
            // method with true to restore the 12dp gap.
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            layoutParams.topMargin= Utils.dip2px( AppContext.getContext(),0);
        }
        itemView.setLayoutParams(layoutParams);
    }
}
