/*
 * RecyclerView adapter for wishlist products. Each row inflates msg_products_item_single, and each
 * holder reads and toggles the CheckedItem stored at its adapter position in the base adapter's
 * data list. The checked state therefore lives in the list entries, not in the views, so a
 * recycled holder picks up the right state from its position.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.zalnotra.msg.module.selectproducts.wishlist.entity.WishlistProduct;

public class WishlistProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<WishlistProduct, WishlistProductsAdapter.WishlistProductViewHolder> {

    @Override
    public WishlistProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.msg_products_item_single, parent, false);
        return new WishlistProductViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(WishlistProductViewHolder holder, int position) {
        // -1 is RecyclerView's value for no position, and indexing the list with it would throw.
        if (position == -1) {
            return; // extra check: validity of position
        }
        // Entries in getData() must be CheckedItem wrappers, or this cast throws.
        holder.bind(holder, (BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData().get(position));
    }

    class WishlistProductViewHolder extends BaseMsgProductsViewHolder {

        public WishlistProductViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public WishlistProduct getProduct() {
            // Unwraps the product from the CheckedItem at the holder's current adapter position.
            return (WishlistProduct) ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData().get(getAdapterPosition())).getProduct();
        }

        /**
         * Flips the checked flag on the list entry rather than on the view, so the state survives
         * recycling.
         */
        @Override
        public void toggleDataChecked() {
            ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData().get(getAdapterPosition())).toggle();
        }

        @Override
        public boolean isSelectable() {
            // Rows are selectable only while the adapter's isSelectionEnabled flag is set.
            return isSelectionEnabled;
        }

    }


}
