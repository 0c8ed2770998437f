/*
 * Wraps an AbsLazTradeViewHolder in RecyclerView's ViewHolder so the adapter can reach it through
 * getHolder. The one-argument constructor leaves it null for placeholder rows, and highlight
 * forwards only when a holder is present.
 */
package com.zalnotra.android.trade.kit.core.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LazRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected AbsLazTradeViewHolder<? extends View, ? extends Object> mHolder;

    public LazRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public LazRecyclerViewHolder(View itemView, AbsLazTradeViewHolder tradeViewHolder) {
        super(itemView);
        mHolder = tradeViewHolder;
    }

    public void highlight() {
        if (mHolder != null) {
            mHolder.highlight();
        }
    }

    public AbsLazTradeViewHolder getHolder() {
        return mHolder;
    }
}
