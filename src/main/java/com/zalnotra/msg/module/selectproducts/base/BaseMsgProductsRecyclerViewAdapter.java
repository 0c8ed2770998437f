/*
 * Base RecyclerView adapter that wraps each product in a CheckedItem carrying a checked flag;
 * subclasses do the binding. setData replaces the items and appendData adds to them. clear posts a
 * "product_unselected_event_name" ProductEvent for each checked product before emptying the list,
 * so the activity drops those products from its selection. isSelectionEnabled is set from the
 * fragment's SelectionStatusEvent handler and is available to subclasses.
 */
package com.zalnotra.msg.module.selectproducts.base;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.module.selectproducts.event.ProductEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMsgProductsRecyclerViewAdapter<T extends BaseProduct, K extends BaseMsgProductsViewHolder> extends RecyclerView.Adapter<K> {
    protected boolean isSelectionEnabled = true;

    /**
     * Items appear in the order they were added, and a new CheckedItem starts unchecked.
     */
    private List<CheckedItem> msgProducts = new ArrayList<>();

    @Override
    public int getItemCount() {
        if (msgProducts == null) {
            return 0;
        }
        return msgProducts.size();
    }


    @Nullable
    public List<CheckedItem> getData() {
        return msgProducts;
    }

    /**
     * The list is cleared first so that previously checked products are reported as unselected.
     */
    public void setData(List<T> products) {
        if (msgProducts == null) {
            msgProducts = new ArrayList<CheckedItem>();
        }
        clear();
        for (T product : products) {
            msgProducts.add(new CheckedItem(product));
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> products) {
        if (msgProducts == null) {
            msgProducts = new ArrayList<CheckedItem>();
        }
        for (T product : products) {
            msgProducts.add(new CheckedItem(product));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        for (T product : getSelectedProducts()) {
            ProductEvent event = new ProductEvent();
            event.eventName = "product_unselected_event_name";
            event.product = product;
            MsgEventBus.obtain().post(event);
        }
        msgProducts.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the checked products in adapter order, or an empty list when there is
     * no data.
     */
    public List<T> getSelectedProducts() {
        if (msgProducts == null) {
            return Collections.emptyList();
        }
        List<T> products = new ArrayList<>();
        for (CheckedItem sm : msgProducts) {
            if (sm.isChecked()) {
                products.add(sm.getProduct());
            }
        }
        return products;
    }

    private int getSelectedCount() {
        if (msgProducts == null) {
            return 0;
        }
        int count = 0;
        for (CheckedItem sm : msgProducts) {
            if (sm.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public void setSelectionEnabled(boolean isSelectionEnabled) {
        this.isSelectionEnabled = isSelectionEnabled;
    }

    /**
     * Declared as an inner class so that it shares the adapter's T; toggle flips between checked
     * and unchecked.
     */
    public class CheckedItem {
        private T product;
        private boolean checked;

        public CheckedItem(T product) {
            this.product = product;
        }

        public T getProduct() {
            return product;
        }

        public boolean isChecked() {
            return this.checked;
        }

        public void toggle() {
            this.checked = !this.checked;
        }
    }

}
