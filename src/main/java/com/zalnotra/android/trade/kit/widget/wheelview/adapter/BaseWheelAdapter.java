/*
 * Feeds a wheel list in which the real items sit between empty placeholder rows, so the first and
 * last items can reach the middle of the window. List index equals adapter position minus
 * visibleCount/2, both when binding text and when reporting clicks. The owning view sets item
 * height, visible count, gravity and the click listener before binding. Subclasses turn items and
 * list indexes into display text.
 */
package com.zalnotra.android.trade.kit.widget.wheelview.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.trade.kit.R;
import com.zalnotra.android.trade.kit.widget.wheelview.view.OnWheelItemClickListener;
import com.zalnotra.android.trade.kit.widget.wheelview.view.hodler.WheelViewItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter for the WheelView
 *
 */
public abstract class BaseWheelAdapter<T> extends RecyclerView.Adapter<WheelViewItemHolder> implements View.OnClickListener {

    protected List<T> mLists = new ArrayList<>();
    /**
     * Rows in the window. Half of it, rounded down, is the number of placeholder rows at each end.
     */
    protected int visibleCount = 9;
    protected int mItemHeight;
    protected int mItemWidth;
    private OnWheelItemClickListener mOnWheelItemClickListener;
    private int mGravity = Gravity.CENTER;

    public void setData(List<T> wheelItems) {
        // A null or empty list is ignored and keeps the old items; a non-empty one replaces them.
        if (wheelItems != null && !wheelItems.isEmpty()) {
            mLists.clear();
            mLists.addAll(wheelItems);
        }
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setVisibleCount(int visibleCount) {
        // Negative counts are ignored. Zero is accepted and means no placeholder rows.
        if (visibleCount < 0) {
            return;
        }
        this.visibleCount = visibleCount;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        mOnWheelItemClickListener = listener;
    }

    @Override
    public WheelViewItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laz_trade_wheelview_item, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Every row gets the same fixed height so scroll offsets map to whole rows.
        layoutParams.height = mItemHeight;
        view.setLayoutParams(layoutParams);

        WheelViewItemHolder holder = new WheelViewItemHolder(view);
        holder.setGravity(mGravity);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WheelViewItemHolder holder, int position) {
        // The raw adapter position is stored as the tag; onClick and the wheel view's snap logic
        // read it back.
        holder.itemView.setTag(position);
        if (isPlachHodler(position)) {
            holder.onDataBind("");
            holder.itemView.setOnClickListener(null);
        } else {
            // Shift to the list index. For example, with visibleCount 9, position 4 shows list
            // item 0.
            String itemStr = itemToString(position - visibleCount / 2);
            holder.onDataBind(itemStr);
            // Rows with empty text get no click handler, the same as placeholders.
            if (!TextUtils.isEmpty(itemStr)) {
                holder.itemView.setOnClickListener(this);
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    private boolean isPlachHodler(int position) {
        // Placeholders fill the first visibleCount/2 positions and as many after the last item.
        // For example, 3 items with count 9 give placeholders at 0-3 and 7-10.
        return position < visibleCount / 2 || position >= (mLists.size() + visibleCount / 2);
    }

    @Override
    public int getItemCount() {
        // Items plus the even part of visibleCount, which is visibleCount/2 placeholders at each
        // end. For example, 3 items with count 9 give 3+8=11.
        return mLists.size() + (visibleCount - visibleCount % 2);
    }

    /**
     * Takes a list index, not an adapter position.
     */
    public abstract String itemToString(int position);

    public abstract String itemToString(T item);

    public T getItem(int position) {
        return mLists.get(position);
    }

    public int indexOf(T item) {
        return mLists.indexOf(item);
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth){
        mItemWidth = itemWidth;
    }

    @Override
    public void onClick(View v) {
        try {
            // Turns the tagged adapter position back into a list index. A missing or non-Integer
            // tag throws here and is only logged.
            int position = ((Integer) v.getTag()) - visibleCount / 2;
            if (mOnWheelItemClickListener != null) {
                mOnWheelItemClickListener.onWheelItemClick(position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
