/*
 * Feeds a RecyclerView with a mixed list of store entries, where each entry's own viewType field
 * picks the row layout. getItemViewType reads that field, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's class. Product and header rows get the
 * entry and the action listener. The adapter keeps the caller's list itself rather than a copy, so
 * changes to it must be followed by a notify call.
 */
package com.oblaren.reseller.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.listener.StoreActionListener;
import com.oblaren.reseller.shop.viewholder.StoreEmptyViewHolder;
import com.oblaren.reseller.shop.viewholder.StoreHeaderViewHolder;
import com.oblaren.reseller.shop.viewholder.StoreProductViewHolder;
import com.oblaren.reseller.shop.viewholder.StoreTitleViewHolder;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.List;

public class DrzStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DrzStoreProduct> dataList;

    private StoreActionListener actionListener;

    public DrzStoreAdapter(List<DrzStoreProduct> dataList, StoreActionListener storeActionListener) {
        this.dataList = dataList;
        this.actionListener = storeActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0, the default in DrzStoreProduct, is a product row, 1 is a header and 2 is a
        // title. Any other value gives an empty row.
        return dataList.get(position).viewType;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_products, parent, false);
            return new StoreProductViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_header, parent, false);
            return new StoreHeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_title, parent, false);
            return new StoreTitleViewHolder(view);
        } else {
            // Reached for every viewType other than 0, 1 and 2, for example 3 or -1.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_empty, parent, false);
            return new StoreEmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty-state holders fall through every branch and get no binding. The title row ignores
        // its entry and shows a fixed string resource.
        if (holder instanceof StoreProductViewHolder) {
            ((StoreProductViewHolder) holder).bindData(dataList.get(position), actionListener);
        } else if (holder instanceof StoreHeaderViewHolder) {
            ((StoreHeaderViewHolder) holder).bindData(dataList.get(position), actionListener);
        } else if (holder instanceof StoreTitleViewHolder) {
            ((StoreTitleViewHolder) holder).titleText.setText(LazResHelper.getString(R.string.store_remove_products_tips, holder.itemView.getContext()));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, because the adapter adds no empty-state row of its own.
        return dataList.size();
    }

}
