/*
 * When the engine's cart optimization flag is on, a trade view holder shows a skeleton layout
 * while its real layout inflates asynchronously; with the flag off, it inflates at once and works
 * like a plain holder. Once inflation finishes, the real view replaces the skeleton inside a
 * FrameLayout root. Only then do the doViewCreated and doBindData hooks run, so data bound earlier
 * is cached and replayed at that point.
 */
package com.zalnotra.android.trade.kit.core.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.zalnotra.android.trade.kit.core.LazTradeEngine;

/**
 * 处理异步加载场景的ViewHolder封装
 *
 * 降级方案：抽象全局开关，由全局开关来控制异步加载逻辑
 */
public abstract class AbsLazAsyncTradeViewHolder<DATA> extends AbsLazTradeViewHolder<View, DATA> {

    /**
     * The flag is read once from the engine in the constructor, so a holder keeps the same path
     * for its whole lifetime.
     */
    private final boolean mCartOptEnabled;

    private boolean mInflateFinished;
    /**
     * Holds only the latest data bound before inflation finished; a second early bind overwrites
     * the first.
     */
    private DATA mDataCache;

    public AbsLazAsyncTradeViewHolder(@NonNull Context context, LazTradeEngine tradeEngine, Class<? extends DATA> dataClass) {
        super(context, tradeEngine, dataClass);
        mCartOptEnabled = tradeEngine.isCartOptEnabled();
    }

    @Override
    protected final View onCreateView(@Nullable ViewGroup parent) {
        if (mCartOptEnabled) {
            FrameLayout layout = new FrameLayout(mContext);
            LayoutInflater.from(mContext).inflate(getSkeletonResId(), layout, true);
            new AsyncLayoutInflater(mContext).inflate(getResId(), layout,
                    new AsyncLayoutInflater.OnInflateFinishedListener() {
                        @Override
                        public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                            // parent is the FrameLayout returned below, so the skeleton it holds
                            // is replaced by the real layout.
                            parent.removeAllViews();
                            parent.addView(view);
                            //标识当前刷新是否完成
                            mInflateFinished = true;
                            //加载完成后执行ViewCreated
                            AbsLazAsyncTradeViewHolder.this.onViewCreated(view);
                            //加载完成后执行数据绑定
                            if (mDataCache != null) {
                                AbsLazAsyncTradeViewHolder.this.onBindData(mDataCache);
                                mDataCache = null;
                            }
                        }
                    });
            return layout;
        } else {
            return LayoutInflater.from(mContext).inflate(getResId(), parent, false);
        }
    }

    @Override
    protected final void onViewCreated(@NonNull View view) {
        if (mCartOptEnabled) {
            // createView also calls this with the FrameLayout root before inflation is done, and
            // this flag keeps that call from reaching doViewCreated.
            if (mInflateFinished) {
                //仅处理已经稳定的布局结构，骨架布局不处理
                doViewCreated(view);
            }
        } else {
            //走常规的逻辑处理
            doViewCreated(view);
        }
    }

    @Override
    protected final void onBindData(DATA data) {
        if (mCartOptEnabled) {
            if (mInflateFinished) {
                //仅处理已经稳定的布局结构，骨架布局不处理
                doBindData(data);
            } else {
                mDataCache = data;
            }
        } else {
            //降级方案：走常规的逻辑处理
            doBindData(data);
        }
    }

    /**
     * The method is final and empty, so subclasses of this holder cannot hook into the step after
     * binding.
     */
    @Override
    protected final void afterDataBind() {
        // ignore
    }

    //功能和原来ViewCreated一样，由于开启异步后，首次加载会有骨架布局数据，且骨架布局处理比较耗时，故添加onViewCreated回调已加载完成之后才处理
    protected abstract void doViewCreated(@NonNull View view);

    //功能和原来onBindData一样，由于开启异步后，首次加载会有骨架布局数据，且骨架布局处理比较耗时，故异步加载完成之后才处理
    protected abstract void doBindData(DATA data);

    protected abstract int getResId();

    protected abstract int getSkeletonResId();

}
