/*
 * Drives the review filter header: a level text, a star bar and seven filter tags (all, with
 * photos, and one to five stars) with their count labels. The constructor hides the five per-level
 * counts, marks the all tag selected and registers this holder as the click handler of every tag.
 * A click selects only the tapped tag, derives a photo flag and a star level from its id, and
 * reports them to the listener set through setRateTagSelectListener.
 */
package com.oblaren.reseller.pdp.viewholder.rate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.listener.RateTagSelectListener;
import com.oblaren.reseller.view.ratebar.RateProgressBar;

public class PDPRateHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView rateLevelText;

    public TextView rateAllCount;

    public View rateAll;

    public TextView ratePhotoCount;

    public View ratePhoto;

    public TextView rateLevel1Count;

    public View rateLevel1;

    public TextView rateLevel2Count;

    public View rateLevel2;

    public TextView rateLevel3Count;

    public View rateLevel3;

    public TextView rateLevel4Count;

    public View rateLevel4;

    public TextView rateLevel5Count;

    public View rateLevel5;

    public RateProgressBar rateProgressBar;

    /**
     * May be null; then a tag click still updates which tag is selected but reports nothing.
     */
    private RateTagSelectListener rateTagSelectListener;

    public void setRateTagSelectListener(RateTagSelectListener rateTagSelectListener) {
        this.rateTagSelectListener = rateTagSelectListener;
    }

    public PDPRateHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        rateLevelText = itemView.findViewById(R.id.rate_level);

        rateAllCount = itemView.findViewById(R.id.rate_all_count);

        ratePhotoCount = itemView.findViewById(R.id.rate_photo_count);

        rateLevel1Count = itemView.findViewById(R.id.rate_rate1_count);
        rateLevel2Count = itemView.findViewById(R.id.rate_rate2_count);
        rateLevel3Count = itemView.findViewById(R.id.rate_rate3_count);
        rateLevel4Count = itemView.findViewById(R.id.rate_rate4_count);
        rateLevel5Count = itemView.findViewById(R.id.rate_rate5_count);

        //hide rate level tag
        rateLevel1Count.setVisibility(View.GONE);
        rateLevel2Count.setVisibility(View.GONE);
        rateLevel3Count.setVisibility(View.GONE);
        rateLevel4Count.setVisibility(View.GONE);
        rateLevel5Count.setVisibility(View.GONE);

        rateProgressBar = itemView.findViewById(R.id.rate_star);

        rateAll = itemView.findViewById(R.id.rate_all);

        ratePhoto = itemView.findViewById(R.id.rate_photo);

        rateLevel1 = itemView.findViewById(R.id.rate_rate1);

        rateLevel2 = itemView.findViewById(R.id.rate_rate2);

        rateLevel3 = itemView.findViewById(R.id.rate_rate3);

        rateLevel4 = itemView.findViewById(R.id.rate_rate4);

        rateLevel5 = itemView.findViewById(R.id.rate_rate5);

        // Starting with all selected matches the values onClick reports for that tag: withPic
        // false and level -1.
        rateAll.setSelected(true);
        rateAll.setOnClickListener(this);
        ratePhoto.setOnClickListener(this);
        rateLevel1.setOnClickListener(this);
        rateLevel2.setOnClickListener(this);
        rateLevel3.setOnClickListener(this);
        rateLevel4.setOnClickListener(this);
        rateLevel5.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // These defaults are what the all tag reports, since the branch below is skipped for it.
        boolean withPic = false;
        int level = -1;
        if (v.getId() != R.id.rate_all) {
            withPic = v.getId() == R.id.rate_photo;
            // Maps tag ids to levels; tapping rate_rate3 gives level 3 and withPic false, while
            // tapping rate_photo gives withPic true and level -1 because no level branch matches.
            level = v.getId() == R.id.rate_rate1 ? 1 : v.getId() == R.id.rate_rate2 ? 2 : v.getId() == R.id.rate_rate3 ? 3 : v.getId() == R.id.rate_rate4 ? 4 : v.getId() == R.id.rate_rate5 ? 5 : -1;
        }
        // Every tag is compared with the clicked view, so only the tapped tag ends selected and
        // the previous one is cleared.
        makeSelectById(v, rateAll);
        makeSelectById(v, ratePhoto);
        makeSelectById(v, rateLevel1);
        makeSelectById(v, rateLevel2);
        makeSelectById(v, rateLevel3);
        makeSelectById(v, rateLevel4);
        makeSelectById(v, rateLevel5);
        if (rateTagSelectListener != null) {
            // The first argument is the constant 1 on every click; only the photo flag and level
            // vary.
            rateTagSelectListener.onRateTagSelect(1, withPic, level);
        }
    }

    /**
     * Compares ids rather than references, so it relies on each tag having a distinct id in the
     * layout.
     */
    void makeSelectById(View targetView, View view) {
        view.setSelected(targetView.getId() == view.getId());
    }
}
