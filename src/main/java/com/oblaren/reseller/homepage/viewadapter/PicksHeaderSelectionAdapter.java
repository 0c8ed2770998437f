/*
 * Drives a horizontal strip of category tabs whose rows show each tab's name and image, with the
 * chosen tab in bold and marked selected. Each bound row carries an exposure event for tracking. A
 * tap goes to makeSelectedIndex only if a listener is set and allows it. That method marks the
 * tapped tab and clears all others, redraws the strip, logs a click and hands the tab to the
 * listener. The tab list is public, so an owner can swap it and then call notifyDataSetChanged.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.PicksHeaderSelect;
import com.oblaren.reseller.homepage.page.ICategorySelectListener;
import com.oblaren.reseller.homepage.viewholder.PicksHeaderSelectViewHolder;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicksHeaderSelectionAdapter extends RecyclerView.Adapter<PicksHeaderSelectViewHolder> {
    public List<PicksHeaderSelect> mData;
    private ICategorySelectListener categorySelectListener;

    public void setCategorySelectListener(ICategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

    public PicksHeaderSelectionAdapter(List<PicksHeaderSelect> mData) {
        this.mData = mData;
        // A null list passed in becomes an empty one, so getItemCount and onBindViewHolder can
        // read it without checks.
        this.ensureDataSafe();
    }


    /**
     * Called again before selection because the list field is public and may have been reassigned
     * since construction.
     */
    public void ensureDataSafe() {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public PicksHeaderSelectViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_picks_select, parent, false);
        return new PicksHeaderSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicksHeaderSelectViewHolder holder, final int position) {
        final PicksHeaderSelect select = mData.get(position);
        if (select != null) {

            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = HomeConstant.PAGE_NAME_MY_PICKS;
            exposureEvent.arg1 = "header_category_selection";
            // Joins the industry id text and the position, so id "12" at position 3 yields "123".
            exposureEvent.uniqueIdentify = select.industryId + position;
            exposureEvent.args = new HashMap<>();
            exposureEvent.args.put("index", position + "");
            exposureEvent.args.put("industryId", select.industryId + "");
            // Spaces are removed and the name is lowercased, so "Home Decor" logs as "homedecor";
            // a null name logs as empty.
            exposureEvent.args.put("categoryName", select.industryTabName == null ? "" : select.industryTabName.replace(" ", "").toLowerCase());
            exposureEvent.args.put("spm", HomeConstant.SPM_AB_MY_PICKS_PRE + ".header_category_selection." + position);

            holder.trackView.setExposureEvent(exposureEvent);


            // Title and image are set only when present; otherwise the view keeps its existing
            // content.
            if (!TextUtils.isEmpty(select.industryTabName)) {
                holder.title.setText(select.industryTabName);
            }

            if (!TextUtils.isEmpty(select.imageUrl))
                holder.image.setImageUrl(select.imageUrl);

            if (select.selected)
                holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            else
                holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            // Only the last tab shows the trailing spacer view.
            if (position == mData.size() - 1) {
                holder.whiteSpace.setVisibility(View.VISIBLE);
            } else
                holder.whiteSpace.setVisibility(View.GONE);

            // The selection is mirrored on the content view as well as in the title weight.
            holder.content.setSelected(select.selected);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set or when it reports that selection
                    // is not allowed right now.
                    if (categorySelectListener != null && categorySelectListener.canClickSelect())
                        makeSelectedIndex(position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Returns with no effect for an out-of-range index or a tab that is already selected, so
     * repeat taps send no click event or callback. For example, tapping index 2 of four tabs
     * leaves only tab 2 selected and logs the spm suffix ".category_select.2".
     */
    void makeSelectedIndex(int index) {
        this.ensureDataSafe();
        if (index >= this.mData.size() || index < 0) {
            return;
        }
        PicksHeaderSelect withSelect = this.mData.get(index);
        if (withSelect.selected)
            return;

        withSelect.selected = true;

        for (int i = 0; i < this.mData.size(); i++) {
            if (i == index)
                continue;
            PicksHeaderSelect select = this.mData.get(i);
            select.selected = false;
        }

        // A full redraw is used because both the new tab and the previously selected one change
        // weight, wherever the old one sits.
        this.notifyDataSetChanged();

        Map<String, String> properties = new HashMap<>();
        properties.put("spm", HomeConstant.SPM_AB_MY_PICKS_PRE + ".category_select." + index);
        properties.put("industryId", withSelect.industryId);
        properties.put("categoryName", withSelect.industryTabName == null ? "" : withSelect.industryTabName.replace(" ", "").toLowerCase());

        UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_MY_PICKS, "category_select", properties);

        if (this.categorySelectListener != null) {
            this.categorySelectListener.onCategorySelect(withSelect);
        }
    }
}
