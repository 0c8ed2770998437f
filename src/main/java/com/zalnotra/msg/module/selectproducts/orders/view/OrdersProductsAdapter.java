/*
 * Recycler adapter for the orders tab that shows each OrderMappedProduct in a single product row.
 * Its data list holds CheckedItem wrappers, which the view holder unwraps to reach the product and
 * toggles to change its selection. Neighbouring rows that share an order id belong to the same
 * order.
 */
package com.zalnotra.msg.module.selectproducts.orders.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsViewHolder;
import com.zalnotra.msg.module.selectproducts.orders.entity.OrderMappedProduct;

/**
 *
 * Product adapter class for Message Product selection.
 *
 */

public class OrdersProductsAdapter extends BaseMsgProductsRecyclerViewAdapter<OrderMappedProduct, OrdersProductsAdapter.OrdersProductsViewHolder> {

    @Override
    public OrdersProductsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new OrdersProductsViewHolder(layoutInflater.inflate(R.layout.msg_products_item_single, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersProductsViewHolder holder, int position) {
        // Skips binding for NO_POSITION so the data list is never read at index -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.bind(holder, (BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData().get(position));
    }

    class OrdersProductsViewHolder extends BaseMsgProductsViewHolder {

        public OrdersProductsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * True for the first row or when the order id differs from the row above; ids A, A, B give
         * true, false, true.
         */
        private boolean requiresOrderHeader(final int position) {
            if (position == 0) {
                return true;
            }
            String currentOrderId = ((OrderMappedProduct) ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData()
                    .get(position)).getProduct()).orderId;
            String previousOrderId = ((OrderMappedProduct) ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData()
                    .get(position - 1)).getProduct()).orderId;
            // A null current id never starts a header, while a non-null id after a null one does.
            return currentOrderId != null && !currentOrderId.equals(previousOrderId);
        }

        @Override
        public OrderMappedProduct getProduct() {
            // Reads the item at the holder's current adapter position, so it only refers to the
            // right product while the holder is bound to a row.
            return (OrderMappedProduct) ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData()
                    .get(getAdapterPosition())).getProduct();
        }

        @Override
        public void toggleDataChecked() {
            ((BaseMsgProductsRecyclerViewAdapter.CheckedItem) getData().get(getAdapterPosition())).toggle();
        }

        /**
         * Selection follows the adapter-wide isSelectionEnabled flag, not the single item.
         */
        @Override
        public boolean isSelectable() {
            return isSelectionEnabled;
        }
    }
}
