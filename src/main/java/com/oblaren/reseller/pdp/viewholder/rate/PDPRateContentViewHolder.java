/*
 * Holds every view of a single review entry: stars, reviewer nickname, time, expandable text, the
 * nested image list, the SKU line, the up and down vote icons with their counts and containers, a
 * more icon, a divider and a tracker view. All are resolved once in the constructor.
 * RateListItemViewHolder extends this class and reuses these lookups.
 */
package com.oblaren.reseller.pdp.viewholder.rate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.viewadapter.rate.RatePageContentImageAdapter;
import com.oblaren.reseller.view.expandtextview.ExpandableTextView;
import com.oblaren.reseller.view.ratebar.RateProgressBar;

public class PDPRateContentViewHolder extends RecyclerView.ViewHolder {

    public RateProgressBar contentStar;

    public View contentRoot;

    public TextView userNick;

    public TextView rateTime;

    public ExpandableTextView rateContent;

    public RecyclerView rateContentImages;

    /**
     * Not assigned in this class, so it stays null until code outside sets it.
     */
    public RatePageContentImageAdapter imageAdapter;

    public TextView rateSku;

    public ImageView rateUp;

    public TextView rateUpCount;

    public View rateUpContainer;

    public ImageView rateDown;

    public TextView rateDownCount;

    public View rateDownContainer;

    public ImageView rateMore;

    public View bottomLine;

    public TrackerLinearView trackView;

    public PDPRateContentViewHolder(@NonNull View itemView) {
        super(itemView);
        // Declared here as a plain View; RateListItemViewHolder declares its own contentRoot from
        // the same id, which hides this field, so code holding the subclass type reads the
        // subclass field.
        contentRoot = itemView.findViewById(R.id.rate_content_module);
        contentStar = itemView.findViewById(R.id.rate_star_icon);
        userNick = itemView.findViewById(R.id.rate_user_nick);
        rateTime = itemView.findViewById(R.id.rate_time_desc);
        rateContent = itemView.findViewById(R.id.rate_content_text);
        rateContentImages = itemView.findViewById(R.id.rate_content_img);
        rateSku = itemView.findViewById(R.id.rate_item_sku);
        rateUp = itemView.findViewById(R.id.rate_up_icon);
        rateUpCount = itemView.findViewById(R.id.rate_up_count);
        rateUpContainer = itemView.findViewById(R.id.rate_up_icon_container);
        rateDown = itemView.findViewById(R.id.rate_down_icon);
        rateDownCount = itemView.findViewById(R.id.rate_down_count);
        rateDownContainer = itemView.findViewById(R.id.rate_down_icon_container);
        rateMore = itemView.findViewById(R.id.rate_more_icon);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        // Looked up by the pdp_rate_item id; if a row layout lacks that id the field stays null.
        trackView=itemView.findViewById(R.id.pdp_rate_item);
    }
}
