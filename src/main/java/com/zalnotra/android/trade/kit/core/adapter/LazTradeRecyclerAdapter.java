/*
 * Feeds a RecyclerView from a list of Component objects and hands each row's view and binding to a
 * trade view holder that the engine's view holder indexer creates. The indexer turns a component's
 * class into a view type in getItemViewType, then turns that type back into a holder in
 * onCreateViewHolder. onBindViewHolder passes the component at that position to the holder, and
 * onViewRecycled unbinds it. mComponents is the one backing list, and the mutators notify the
 * adapter after they change it.
 */
package com.zalnotra.android.trade.kit.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.component.Component;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderIndexer;
import com.zalnotra.android.trade.kit.core.adapter.holder.LazRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LazTradeRecyclerAdapter extends RecyclerView.Adapter<LazRecyclerViewHolder> {

    /**
     * Every adapter callback reads this list by position, so a row position is an index into it.
     */
    protected List<Component> mComponents = new ArrayList<>();
    protected LazTradeEngine mTradeEngine;
    protected ILazViewHolderIndexer mViewHolderIndexer;

    protected Context mContext;

    public LazTradeRecyclerAdapter(Context context, LazTradeEngine tradeEngine) {
        this.mContext = context;
        this.mTradeEngine = tradeEngine;
        mViewHolderIndexer = tradeEngine.getViewHolderIndexer();
    }

    public void setData(List<Component> components) {
        mComponents.clear();
        if (components == null) {
            return;
        }
        appendData(components);
    }

    /**
     * A null or empty list adds nothing but still calls notifyDataSetChanged, so a non-null
     * setData always refreshes the view after clearing.
     */
    public void appendData(List<Component> components) {
        if (components != null && !components.isEmpty()) {
            mComponents.addAll(components);
        }
        notifyDataSetChanged();
    }

    public void insert(int index, Component component) {
        // Only the indices of existing rows are accepted: with 3 items, index 0 to 2 inserts
        // before that row, while index 3 (the end) or a negative index is ignored without any
        // notify call.
        if (component != null && index >= 0 && index < mComponents.size()) {
            mComponents.add(index, component);
            notifyDataSetChanged();
        }
    }

    public void remove(Component component) {
        int index = -1;
        if (component != null && mComponents.size() > 0) {
            index = mComponents.indexOf(component);
            if (index >= 0) {
                mComponents.remove(component);
                // After the removal notice, the rows that moved up are marked as changed so their
                // holders rebind with their new positions. For example, removing index 1 from 5
                // items leaves 4 and refreshes positions 1 to 3 (count 3).
                notifyItemRemoved(index);

                // no range update needed when the last item was removed
                if (index != mComponents.size()) {
                    notifyItemRangeChanged(index, mComponents.size() - index);
                }
            }
        }
    }

    public void clear() {
        mComponents.clear();
        notifyDataSetChanged();
    }

    public Component getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return mComponents.get(position);
    }

    public Component getItemById(String id) {
        for (Component component : mComponents) {
            if (id.equals(component.getId())) {
                return component;
            }
        }
        return null;
    }

    /**
     * Get position of target item
     * @param itemId unique id
     * @return position of the item, or -1 if not found
     */
    public int getItemPosition(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return RecyclerView.NO_POSITION;
        }
        for (int i = 0; i < mComponents.size(); i++) {
            Component itemData = mComponents.get(i);
            if (itemId.equals(itemData.getId())) {
                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return mComponents.size();
    }

    @NonNull
    @Override
    public LazRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With the default indexer, the view type is mapped back to its data class, and that
        // class's factory builds the holder; an unknown type gives null here.
        AbsLazTradeViewHolder holder = mViewHolderIndexer.create(viewType, mTradeEngine, parent);
        if (holder != null) {
            View view = holder.createView(parent);
            if (view != null) {
                return new LazRecyclerViewHolder(view, holder);
            }
        }

        //if no data, return null itemView ViewHolder
        View view = new View(mContext);
        view.setVisibility(View.GONE);
        return new LazRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LazRecyclerViewHolder holder, int position) {
        AbsLazTradeViewHolder tradeViewHolder = holder.getHolder();
        if (tradeViewHolder != null) {
            // The holder checks the component's runtime class against its data class and throws a
            // RuntimeException if they don't match.
            tradeViewHolder.bindData(mComponents.get(position));
        }
    }

    @Override
    public void onViewRecycled(@NonNull LazRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder!=null&&holder.getHolder()!=null) {
            holder.getHolder().unbind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Component component = mComponents.get(position);
        // The default indexer uses the exact runtime class as a map key. A class that was never
        // registered, or a subclass of a registered one, gets INVALID (-1), which
        // onCreateViewHolder turns into the hidden placeholder row.
        return mViewHolderIndexer.type(component.getClass());
    }
}
