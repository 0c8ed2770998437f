/*
 * RecyclerView adapter for cart products that inflates msg_products_item_single for each row and
 * binds it to the element at that position in the base adapter's data list. The nested holder
 * reads and toggles that same element by its current adapter position and reports selectability
 * from the adapter-wide isSelectionEnabled flag.
 */
package com.zalnotra.msg.module.selectproducts.cart.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.zalnotra.msg.module.selectproducts.base.BaseProduct;
import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;

public class CartProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<CartProduct, CartProductsAdapter.CartProductsViewHolder> {

    @Override
    public CartProductsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_products_item_single, parent, false);
        return new CartProductsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CartProductsViewHolder holder, int position) {
        // -1 equals RecyclerView.NO_POSITION; such a position is skipped instead of indexing the
        // list.
        if(position == -1) return;
        holder.bind(holder, getData().get(position));
    }

    class CartProductsViewHolder extends BaseMsgProductsViewHolder {

        public CartProductsViewHolder(View view) {
            super(view);
        }

        @Override
        public BaseProduct getProduct() {
            // Each element of getData() supplies its product through getProduct().
            return getData().get(getAdapterPosition()).getProduct();
        }

        @Override
        public void toggleDataChecked() {
            // Looks up the element by adapter position at call time, so it follows the row after
            // insertions or moves.
            getData().get(getAdapterPosition()).toggle();
        }

        @Override
        public boolean isSelectable() {
            return isSelectionEnabled;
        }
    }
}
