package com.zalnotra.android.trade.kit.core.adapter.holder;

import android.content.Context;
import android.view.View;

import com.zalnotra.android.trade.kit.core.LazTradeEngine;

/**
 * abstract factory for creating all ViewHolder
 * @param <V> the type of inflated view
 * @param <C> the type of data
 * @param <T> the type of created ViewHolder
 */
public interface ILazViewHolderFactory<V extends View, C, T extends AbsLazTradeViewHolder<V, C>> {
    /**
     * create ViewHolder
     * @param context
     * @param tradeEngine
     * @return
     */
    T create(Context context, LazTradeEngine tradeEngine);
}
