/*
 * Caches the views of a detail page's title block: title, main and small price, sold count, a
 * wish-list control, and rows for delivery, returns, SKU selection and deliver-to address. Each
 * row is held as a separate line view, a content container, and that row's icon and text children,
 * so the line and the body can be shown or hidden independently. All lookups happen once in the
 * constructor. The holder then keeps only references and no binding state.
 */
package com.oblaren.reseller.pdp.viewholder.title;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PDPTitleInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView            itemTitle;
    public TextView            itemPrice;
    public TextView            itemSmallPrice;
    public TextView            itemSellCount;
    /**
     * The three wish-list fields are final, so they are fixed once the constructor runs. Every
     * other field is public and non-final and can be reassigned by callers.
     */
    public final View          wishListLayout;
    public final TUrlImageView wishListIcon;
    public final TextView      wishListText;
    /**
     * Delivery row: the line, the container and the children are looked up separately, so hiding
     * the container does not hide the line.
     */
    public View                deliveryLine;
    public TrackerLinearView   deliveryContent;
    public TextView            deliveryMainTitle;
    public TUrlImageView       deliveryIcon;
    public TextView            deliveryTime;
    public TextView            deliveryDesc;
    public TextView            deliveryFreeIcon;
    public TextView            deliveryFreePrice;
    public View                returnsLine;
    public TrackerLinearView   returnsContent;
    public TUrlImageView       returnsIcon;
    public TextView            returnsMainTitle;
    public View                skuSelectLine;
    public View                skuSelectContent;
    public TUrlImageView       skuSelectIcon;
    public TextView            skuSelectTitle;
    public View                deliverToLine;
    public TrackerLinearView   deliverToContent;
    public TUrlImageView       deliverToIcon;
    public TextView            deliverToTitle;
    public TextView            deliverToAddress;
    /**
     * Declared with the deliver-to fields and looked up in that group, although its name says
     * delivery.
     */
    public View                deliveryArrowIcon;
    /**
     * Container for the title and price area, typed as a tracker view like the row containers.
     */
    public TrackerLinearView   titlePriceTrackView;

    /**
     * RecyclerView reuses a holder for many positions. Because the views here are cached, every
     * bind must set each view's text, image and visibility again, or values from a previous item
     * stay on screen.
     */
    public PDPTitleInfoViewHolder(@NonNull View itemView) {
        super(itemView);


        itemTitle = itemView.findViewById(R.id.pdp_item_title);
        itemPrice = itemView.findViewById(R.id.pdp_item_price);
        itemSmallPrice = itemView.findViewById(R.id.pdp_item_small_price);
        itemSellCount = itemView.findViewById(R.id.pdp_item_sold_count);
        wishListLayout = itemView.findViewById(R.id.wish_lish_layout);
        wishListIcon = itemView.findViewById(R.id.wish_list_icon);
        wishListText = itemView.findViewById(R.id.wish_list_text);

        deliveryLine = itemView.findViewById(R.id.pdp_delivery_module_line);
        deliveryContent = itemView.findViewById(R.id.pdp_delivery_module);
        deliveryMainTitle = itemView.findViewById(R.id.pdp_delivery_main_title);
        deliveryIcon = itemView.findViewById(R.id.pdp_delivery_icon);
        deliveryTime = itemView.findViewById(R.id.pdp_delivery_time);
        deliveryDesc = itemView.findViewById(R.id.pdp_delivery_desc);
        deliveryFreeIcon = itemView.findViewById(R.id.pdp_delivery_free_icon);
        deliveryFreePrice = itemView.findViewById(R.id.pdp_delivery_free_price);

        // Returns row has only an icon and a main title, with no time, description or
        // free-shipping views.
        returnsLine = itemView.findViewById(R.id.pdp_returns_module_line);
        returnsContent = itemView.findViewById(R.id.pdp_returns_module);
        returnsIcon = itemView.findViewById(R.id.pdp_returns_icon);
        returnsMainTitle = itemView.findViewById(R.id.pdp_returns_main_title);

        skuSelectLine = itemView.findViewById(R.id.pdp_sku_select_line);
        skuSelectContent = itemView.findViewById(R.id.pdp_sku_select_module);
        skuSelectIcon = itemView.findViewById(R.id.pdp_sku_select_icon);
        skuSelectTitle = itemView.findViewById(R.id.pdp_sku_select_title);

        // Deliver-to row adds an address text under its title.
        deliverToLine = itemView.findViewById(R.id.pdp_deliver_to_line);
        deliverToContent = itemView.findViewById(R.id.pdp_deliver_to_module);
        deliverToIcon = itemView.findViewById(R.id.pdp_deliver_to_icon);
        deliverToTitle = itemView.findViewById(R.id.pdp_deliver_to_title);
        deliverToAddress = itemView.findViewById(R.id.pdp_deliver_to_address);
        deliveryArrowIcon = itemView.findViewById(R.id.delivery_arrow_icon);

        titlePriceTrackView = itemView.findViewById(R.id.pdp_title_and_price);
    }

}
