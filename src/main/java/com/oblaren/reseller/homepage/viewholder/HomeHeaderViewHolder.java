/*
 * Holds the views of the home page header: a banner pager with its indicator, a category list with
 * a see-more control, and a search bar. It also holds separate error views with refresh controls
 * for the banner and category areas. Three tracker wrappers surround the banner, a tip area and
 * the categories. The constructor resolves every field once by id, and the holder has no logic of
 * its own.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.view.BannerSelectIndicatorView;

public class HomeHeaderViewHolder extends RecyclerView.ViewHolder {

    public ViewPager banner;
    public BannerSelectIndicatorView bannerIndicator;
    public ExposureRecyclerView categoryView;
    public View searchBar;
    public View bannerErrorView;
    public TextView bannerRefresh;
    public View categoryErrorView;
    public TextView categoryRefresh;
    /**
     * A see-more control for the categories, looked up by its own id outside the category list.
     */
    public View seeMore;
    public TrackerLinearView bannerTrack;
    public TrackerLinearView tipInfoTrack;
    public TrackerLinearView categoryTrack;

    public HomeHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        banner = itemView.findViewById(R.id.homepage_banner);
        bannerIndicator = itemView.findViewById(R.id.banner_indicator);
        categoryView = itemView.findViewById(R.id.homepage_category);
        searchBar = itemView.findViewById(R.id.homepage_search);
        bannerErrorView = itemView.findViewById(R.id.banner_error);
        bannerRefresh = itemView.findViewById(R.id.banner_error_refresh);
        categoryErrorView = itemView.findViewById(R.id.category_error);
        categoryRefresh = itemView.findViewById(R.id.category_error_refresh);
        seeMore = itemView.findViewById(R.id.homepage_category_see_more);
        bannerTrack = itemView.findViewById(R.id.banner_track);
        tipInfoTrack = itemView.findViewById(R.id.homepage_tip);
        categoryTrack = itemView.findViewById(R.id.category_track);
    }
}
