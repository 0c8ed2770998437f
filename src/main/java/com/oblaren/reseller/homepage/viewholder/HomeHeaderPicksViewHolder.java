/*
 * Caches the views of the home header's picks section: its title, description, see-more control,
 * list, error state with refresh and tracking wrapper. It can also show or hide that section.
 * Showing or hiding grows or shrinks the whole item's height by 250 dp, so the RecyclerView cell
 * keeps matching its contents.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.utils.Utils;

public class HomeHeaderPicksViewHolder extends RecyclerView.ViewHolder {

    public View picksView;
    public TextView picksTitle;
    public TextView picksDesc;
    public View picksSeeMore;
    public ExposureRecyclerView picksList;
    public View errorView;
    public TextView refreshView;
    public TrackerLinearView trackView;

    public HomeHeaderPicksViewHolder(@NonNull View itemView) {
        super(itemView);
        picksView = itemView.findViewById(R.id.homepage_picks);
        picksTitle = itemView.findViewById(R.id.pick_title);
        picksDesc = itemView.findViewById(R.id.pick_desc);
        picksSeeMore = itemView.findViewById(R.id.picks_see_more);
        picksList = itemView.findViewById(R.id.homepage_picks_list);
        errorView =  itemView.findViewById(R.id.picks_error);
        refreshView = itemView.findViewById(R.id.picks_error_refresh);
        trackView = itemView.findViewById(R.id.track_view);
    }

    public void setPicksVisiable(boolean visiable) {
        // The cast assumes the item sits in a RecyclerView. The height is adjusted in place, so it
        // must already hold a fixed pixel value rather than a negative wrap or match constant.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (null != picksView) {
            if (visiable) {
                // This check makes repeated calls idempotent; without it, each call with true
                // would add another 250 dp. Example: a 400 px item at 3x density grows to 1150 px
                // once and stays there.
                if (picksView.getVisibility() != View.VISIBLE) {
                    picksView.setVisibility(View.VISIBLE);
                    picksList.setVisibility(View.VISIBLE);
                    layoutParams.height += Utils.dip2px(AppContext.getContext(), 250);
                    itemView.setLayoutParams(layoutParams);
                }
            } else {
                // Mirrors the show branch: the same 250 dp is subtracted only when the section is
                // not already GONE.
                if (picksView.getVisibility() != View.GONE) {
                    layoutParams.height -= Utils.dip2px(AppContext.getContext(), 250);
                    itemView.setLayoutParams(layoutParams);
                    picksView.setVisibility(View.GONE);
                    picksList.setVisibility(View.GONE);
                }
            }
        }
    }
}
