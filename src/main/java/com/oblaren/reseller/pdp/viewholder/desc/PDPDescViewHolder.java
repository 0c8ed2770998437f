/*
 * Holds the product description block of the detail page: a title, a specification module with a
 * more-info row, a highlights module with a container for rows added at run time, a description
 * module and a see-all view. All views are looked up once in the constructor so the adapter can
 * fill them directly. setVisibility shows or collapses the whole block inside its RecyclerView.
 */
package com.oblaren.reseller.pdp.viewholder.desc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.utils.Utils;

public class PDPDescViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView productTitle;
    public TrackerLinearView specModule;
    public View specMoreView;
    public TextView specTitle;
    public TextView specMoreInfo;
    public TrackerLinearView highLightModule;
    public TextView highLightTitle;
    public LinearLayout highLightContainer;
    public TrackerLinearView descModule;
    public TextView descTitle;
    public View seeAll;

    public PDPDescViewHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.pdp_product_root);
        productTitle = itemView.findViewById(R.id.pdp_rate_title);
        specModule = itemView.findViewById(R.id.pdp_spec_module);
        specMoreView = itemView.findViewById(R.id.pdp_spec_more);
        specTitle = itemView.findViewById(R.id.pdp_spec_title);
        specMoreInfo = itemView.findViewById(R.id.pdp_spec_info);
        highLightModule = itemView.findViewById(R.id.pdp_highlights_module);
        highLightTitle = itemView.findViewById(R.id.pdp_highlight_title);
        highLightContainer = itemView.findViewById(R.id.pdp_highlight_container);
        descModule = itemView.findViewById(R.id.pdp_description_module);
        descTitle = itemView.findViewById(R.id.pdp_desc_title);
        seeAll = itemView.findViewById(R.id.pdp_see_more_product);
    }

    /**
     * Hiding only the view would leave its slot in the list, so the layout params are changed as
     * well; when shown, the block is full width, wraps its content and has a top margin.
     */
    public void setVisibility(boolean visibility) {
        // The cast requires the item view to be laid out by a RecyclerView.
        RecyclerView.LayoutParams para = (RecyclerView.LayoutParams) this.itemView
                .getLayoutParams();
        if (visibility) {
            para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            para.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A 12 dp gap above the block, converted to pixels for the current screen density.
            para.topMargin = Utils.dip2px(AppContext.getContext(), 12);
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setVisibility(View.GONE);
            // Zero height and width keep the collapsed block from taking up space or showing a gap
            // in the list.
            para.height = 0;
            para.width = 0;
            para.topMargin = Utils.dip2px(AppContext.getContext(), 0);
        }
        // The params are set again so the changed size and margin are applied.
        this.itemView.setLayoutParams(para);
    }
}
