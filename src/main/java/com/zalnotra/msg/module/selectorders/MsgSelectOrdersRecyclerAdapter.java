/*
 * Flattens orders into one checkable row per product and caps the selection at nine rows. setData
 * and appendData run OrderModel.OrderItem lists through mapProducts and wrap each result in a
 * CheckedItem held in msgOrders. Each view holder binds its row from its adapter position and
 * flips that wrapper's flag when clicked. After every data change or toggle, updateItemCount sends
 * the listener the checked count and a cap. getSelectedOrders returns the checked products in list
 * order.
 */
package com.zalnotra.msg.module.selectorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.msg.module.selectorders.entity.MessageOrderMappedProduct;
import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgSelectOrdersRecyclerAdapter extends RecyclerView.Adapter<MsgSelectOrdersRecyclerAdapter.MgsSelectOrdersSingleViewHolder> {

    /**
     * This is the only view type; getItemViewType returns it for every position, so all rows share
     * one layout.
     */
    private static final int ORDER_SINGLE = 1;
    /**
     * onClick refuses to check a tenth row. The cap reported to the listener is min(9, rows), so a
     * list of 4 rows reports a cap of 4.
     */
    private static final int MAXIMUM_ITEMS = 9;

    private List<CheckedItem> msgOrders = new ArrayList<>();
    private OnItemCountChangeListener onItemCountChangeListener;

    public MsgSelectOrdersRecyclerAdapter(OnItemCountChangeListener onItemCountChangeListener) {
        this.onItemCountChangeListener = onItemCountChangeListener;
    }

    @Override
    public MgsSelectOrdersSingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.msg_orders_item_single, parent, false);
        return new MgsSelectOrdersSingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MgsSelectOrdersSingleViewHolder holder, int position) {
        if (position == -1) {
            return;
        }

        // The holder is passed along with the item. bind itself re-reads the row from its own
        // adapter position.
        holder.bind(holder, msgOrders.get(position));
    }

    @Override
    public int getItemCount() {
        return msgOrders == null ? 0 : msgOrders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ORDER_SINGLE;
    }

    /**
     * Drops all old rows along with their checked flags, because the new CheckedItems start
     * unchecked. The listener therefore receives a selected count of 0 after this call.
     */
    public void setData(List<OrderModel.OrderItem> orderItems) {
        if (msgOrders == null) {
            msgOrders = new ArrayList<>();
        }
        msgOrders.clear();
        List<MessageOrderMappedProduct> mappedProducts = mapProducts(orderItems);
        for (MessageOrderMappedProduct m : mappedProducts) {
            msgOrders.add(new CheckedItem(m));
        }
        notifyDataSetChanged();

        updateItemCount();
    }


    /**
     * New rows go after the existing ones, and the existing rows keep their checked flags.
     * notifyDataSetChanged then rebinds every row, not only the added ones.
     */
    public void appendData(List<OrderModel.OrderItem> orderItems) {
        if (msgOrders == null) {
            msgOrders = new ArrayList<>();
        }
        List<MessageOrderMappedProduct> mappedProducts = mapProducts(orderItems);
        for (MessageOrderMappedProduct m : mappedProducts) {
            msgOrders.add(new CheckedItem(m));
        }
        notifyDataSetChanged();

        updateItemCount();
    }

    public void clear() {
        msgOrders.clear();
        notifyDataSetChanged();
        updateItemCount();
    }

    /**
     * Each wrapped object is cast back to MessageOrderMappedProduct, the only type setData and
     * appendData put into msgOrders.
     */
    public List<MessageOrderMappedProduct> getSelectedOrders() {
        List<MessageOrderMappedProduct> result = new ArrayList<>();
        for (CheckedItem w : msgOrders) {
            if (w.isChecked()) {
                result.add((MessageOrderMappedProduct) w.o);
            }
        }
        return result;
    }

    /**
     * Pairs one row's data with its selection flag, which starts false and changes only through
     * toggle.
     */
    static class CheckedItem {
        private Object o;
        private boolean checked;

        CheckedItem(Object o) {
            this.o = o;
        }

        boolean isChecked() {
            return checked;
        }

        void toggle() {
            this.checked = !checked;
        }
    }

    private int getSelectedCount() {
        if (msgOrders == null) {
            return 0;
        }
        int count = 0;
        for (CheckedItem item : msgOrders) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void updateItemCount() {
        if (onItemCountChangeListener != null) {
            // For example, 3 checked out of 15 rows sends (3, 9), while 2 checked out of 5 rows
            // sends (2, 5).
            onItemCountChangeListener.onItemSelectChanged(getSelectedCount(), Math.min(MAXIMUM_ITEMS, getItemCount()));
        }
    }

    /**
     * Being an inner class, the holder reads the adapter's msgOrders directly, both to bind its
     * row and to toggle it.
     */
    class MgsSelectOrdersSingleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        final View selectable;
        final View block;
        final CheckBox checkBox;
        final TUrlImageView orderImage;
        final TextView orderId;
        final TextView orderDate;
        final TextView orderIdHeader;
        final TextView orderProductDescription;


        public MgsSelectOrdersSingleViewHolder(View itemView) {
            super(itemView);

            selectable = itemView.findViewById(R.id.msg_orders_item_selectable);
            block = itemView.findViewById(R.id.msg_orders_item_block);
            checkBox = itemView.findViewById(R.id.msg_orders_select);
            // Clicks are taken only on the selectable area, and onClick keeps the checkbox in step
            // with the row's CheckedItem.
            selectable.setOnClickListener(this);
            orderImage = itemView.findViewById(R.id.msg_orders_item_image);
            orderId = itemView.findViewById(R.id.msg_orders_item_orderid);
            orderDate = itemView.findViewById(R.id.msg_orders_item_orderdate);
            orderIdHeader = itemView.findViewById(R.id.msg_orders_item_orderid_header);
            orderProductDescription = itemView.findViewById(R.id.msg_orders_item_proddesc);
        }


        public void bind(MgsSelectOrdersSingleViewHolder holder, CheckedItem checkedItem) {
            boolean checked = checkedItem.isChecked();
            // The checkbox is set before the position check, so a recycled view never keeps the
            // previous row's tick.
            holder.checkBox.setChecked(checked);

            int pos = getAdapterPosition();

            if (pos == -1) {
                return;
            }
            // The row is looked up again by adapter position instead of using checkedItem, and
            // that position also drives the header check below.
            Object data = msgOrders.get(pos);
            MessageOrderMappedProduct mappedProduct = (MessageOrderMappedProduct) ((CheckedItem) data).o;

            if (mappedProduct == null) {
                return;
            }

            // A single-product row shows the order title in the orderId line. A multi-product row
            // instead shows the product title, plus the order title as a header on the first row
            // of its order.
            if (mappedProduct.isSingleProduct()) {
                orderId.setVisibility((View.VISIBLE));
                orderId.setText(mappedProduct.getOrderTitle());
                orderIdHeader.setVisibility(View.GONE);
                orderProductDescription.setVisibility(View.GONE);
            } else {
                orderId.setVisibility(View.GONE);
                orderProductDescription.setVisibility(View.VISIBLE);
                orderProductDescription.setText(mappedProduct.getTitle());

                // Because the header shows only when the previous row has a different order id,
                // each group of consecutive rows from one order gets the header once.
                if (isFirstInOrder(pos)) {
                    orderIdHeader.setText(mappedProduct.getOrderTitle());
                    orderIdHeader.setVisibility(View.VISIBLE);
                } else {
                    orderIdHeader.setVisibility(View.GONE);
                }
            }

            // The block view shows on rows whose product is not a seller match and is hidden on
            // the rest.
            if (mappedProduct.isSellerMatch()) {
                block.setVisibility(View.GONE);
            } else {
                block.setVisibility(View.VISIBLE);
            }

            orderImage.setImageUrl(mappedProduct.getPic());
            orderDate.setText(mappedProduct.getPlacedDate());

        }

        /**
         * Compares this row's order id with the previous row's, ignoring case. Row 0, a null
         * current id or a null previous product all count as first. For example, ids A, a, B give
         * true, false, true.
         */
        private boolean isFirstInOrder(int pos) {
            if (pos > 0) {
                Object curO = msgOrders.get(pos);
                MessageOrderMappedProduct curMappedProduct = (MessageOrderMappedProduct) ((CheckedItem) curO).o;

                Object prevO = msgOrders.get(pos - 1);
                MessageOrderMappedProduct prevMappedProduct = (MessageOrderMappedProduct) ((CheckedItem) prevO).o;

                String curOrderId = curMappedProduct.getOrderId();
                if (curOrderId != null && prevMappedProduct != null) {
                    return !curOrderId.equalsIgnoreCase(prevMappedProduct.getOrderId());
                } else {
                    return true;
                }

            }
            return true;
        }

        @Override
        public void onClick(View v) {
            // A click can arrive after the row has left the adapter, when the position is -1; the
            // click is then ignored.
            int pos = getAdapterPosition();
            if (pos == -1) {
                return;
            }

            if (getSelectedCount() == MAXIMUM_ITEMS && !checkBox.isChecked()) {
                // Limit reached and this item would be checked: report it instead; unchecking is always allowed.
                onItemCountChangeListener.onSelectItemsExceeded();
                return;
            }
            // The visible checkbox and the backing CheckedItem flip together, so a later rebind
            // shows the same state.
            checkBox.toggle();
            Object data = msgOrders.get(pos);
            ((CheckedItem) data).toggle();

            updateItemCount();

        }
    }


    /**
     * Produces one MessageOrderMappedProduct per product, in order. A null list gives an empty
     * result, and an order with a null or empty product list adds nothing. isSingle is true only
     * when the order has fewer than two products. For example, an order with 1 product gives one
     * true row, and one with 3 gives three false rows.
     */
    private List<MessageOrderMappedProduct> mapProducts(List<OrderModel.OrderItem> orderItems) {
        if (orderItems == null) {
            return Collections.emptyList();
        }

        List<MessageOrderMappedProduct> mappedProducts = new ArrayList<>();

        for (OrderModel.OrderItem orderItem : orderItems) {

            String id = orderItem.getOrderId();
            String title = orderItem.getOrderTitle();

            List<OrderModel.OrderProductItem> products = orderItem.getItemList();
            if (products == null) {
                continue;
            }

            for (OrderModel.OrderProductItem productItem : products) {
                boolean isSingle = products.size() < 2;
                mappedProducts.add(new MessageOrderMappedProduct(id, title, isSingle, productItem));
            }
        }

        return mappedProducts;
    }

}
