/*
 * Shows a mixed list of pre-orders, normal orders and a tip title row. getItemViewType turns each
 * element into code 0, 1 or 2 from its class and, for pre-orders, its viewType. onCreateViewHolder
 * inflates the layout for that code. onBindViewHolder casts the element back according to the
 * holder's class. These codes differ from the ones DrzStoreAdapter uses.
 */
package com.oblaren.reseller.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;
import com.oblaren.reseller.shop.viewholder.StoreTitleViewHolder;
import com.oblaren.reseller.shop.viewholder.orders.NormalOrdersViewHolder;
import com.oblaren.reseller.shop.viewholder.orders.PreOrdersViewHolder;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.List;

public class StoreOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every element that is not a StorePreOrdersItem must be a StoreNormalOrderItem, because it is
     * given type 2 and bound with a cast to that class.
     */
    private List<Object> mDataList;

    public StoreOrdersAdapter(List<Object> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mDataList.get(position);
        if (item instanceof StorePreOrdersItem) {
            // A pre-order with viewType 0 is a real pre-order row. Any other value, such as 1,
            // makes that item stand for the tip title row.
            if (((StorePreOrdersItem) item).viewType == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pre_orders, parent, false);
            return new PreOrdersViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_orders, parent, false);
            return new NormalOrdersViewHolder(view);
        } else {
            // Covers type 1 and any other code that is neither 0 nor 2.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_title, parent, false);
            return new StoreTitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The title holder does not read its element and shows a fixed tip string resource.
        if (holder instanceof PreOrdersViewHolder) {
            ((PreOrdersViewHolder) holder).bindData((StorePreOrdersItem) mDataList.get(position));
        } else if (holder instanceof NormalOrdersViewHolder) {
            ((NormalOrdersViewHolder) holder).bindData((StoreNormalOrderItem) mDataList.get(position));
        } else if (holder instanceof StoreTitleViewHolder) {
            ((StoreTitleViewHolder) holder).titleText.setText(LazResHelper.getString(R.string.pre_order_tips_text, holder.itemView.getContext()));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
