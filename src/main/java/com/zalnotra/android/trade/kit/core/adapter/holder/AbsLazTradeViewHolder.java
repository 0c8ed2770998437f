/*
 * Base class for trade view holders, separate from RecyclerView. It owns a root view created once,
 * type-checks and stores the data it binds, and passes layout, binding and recycling to subclass
 * hooks. createView builds the root once, then runs onViewCreated and onApplyStyle; bindData runs
 * onBindData then afterDataBind; unbind runs onViewRecycled. setHolderVisible hides a row by
 * collapsing its layout params and later restores them from saved values.
 */
package com.zalnotra.android.trade.kit.core.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazBasicEventId;
import com.zalnotra.android.trade.kit.event.EventCenter;

public abstract class AbsLazTradeViewHolder<VIEW_TYPE extends android.view.View, DATA_TYPE> {

    /**
     * Marks "no saved value" and differs from layout constants such as MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2), which a saved height may hold.
     */
    private static final int DEFAULT_VALUE = -100;
    protected int mLastHeight = DEFAULT_VALUE;
    protected int mLastMarginTop = DEFAULT_VALUE;
    protected int mLastMarginBottom = DEFAULT_VALUE;
    /**
     * True while a hidden state is in effect, so repeated hides keep the values saved by the first
     * one.
     */
    protected boolean lastLayoutParamsHasSet = false;

    protected Context mContext;
    protected Resources mResources;
    protected LayoutInflater mLayoutInflater;
    protected VIEW_TYPE mRootView;
    protected Class<? extends DATA_TYPE> mDataClass;
    //operators data
    protected DATA_TYPE mData;
    protected LazTradeEngine mEngine;
    protected EventCenter mEventCenter;

    public AbsLazTradeViewHolder(@NonNull Context context, LazTradeEngine tradeEngine, Class<? extends DATA_TYPE> clazz) {
        this.mContext = context;
        mResources = mContext.getResources();
        mLayoutInflater = LayoutInflater.from(context);
        mEngine = tradeEngine;
        mDataClass = clazz;
        mEventCenter = tradeEngine.getEventCenter();
    }

    /**
     * create root view
     *
     * @param parent
     * @return
     */
    public final VIEW_TYPE createView(@Nullable ViewGroup parent) {
        // The root is created only once; later calls reuse it but still run onViewCreated and
        // onApplyStyle on it again.
        if (mRootView == null) {
            mRootView = onCreateView(parent);
        }
        onViewCreated(mRootView);
        onApplyStyle();
        return mRootView;
    }

    /**
     * bind data to view
     * @param data
     */
    public final void bindData(@NonNull Object data) {
        // Subclasses of the declared data class are accepted, while data of an unrelated type
        // throws instead of binding.
        if (mDataClass.isAssignableFrom(data.getClass())) {
            mData = mDataClass.cast(data);
            onBindData(mData);
            afterDataBind();
        } else {
            throw new RuntimeException("Data must not be other types instead of " + mDataClass.getName());
        }
    }

    public final void unbind() {
        onViewRecycled();
        mLastHeight = DEFAULT_VALUE;
        mLastMarginTop = DEFAULT_VALUE;
        mLastMarginBottom = DEFAULT_VALUE;
    }

    public final void refresh() {
        // Rebinds the last data through the full bindData path, and does nothing before the first
        // bind.
        if (mData != null) {
            bindData(mData);
        }
    }

    public final DATA_TYPE getData() {
        return mData;
    }

    public final VIEW_TYPE getView() {
        return mRootView;
    }

    public void highlight() {
        // do nothing now by default
    }

    protected int getTrackPage() {
        // Returns EVENT_INVALID when no engine is set.
        return mEngine != null ? mEngine.getPageTrackKey() : LazBasicEventId.EVENT_INVALID;
    }

    public void setHolderVisible(boolean visible) {
        // Nothing happens unless the root exists and its layout params are MarginLayoutParams.
        if (mRootView != null && mRootView.getLayoutParams() != null) {
            if (mRootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRootView.getLayoutParams();

                if (visible) {
                    // set visible
                    if (mLastHeight != DEFAULT_VALUE) {
                        layoutParams.height = mLastHeight;
                    }

                    if (mLastMarginTop != DEFAULT_VALUE) {
                        layoutParams.topMargin = mLastMarginTop;
                    }

                    if (mLastMarginBottom != DEFAULT_VALUE) {
                        layoutParams.bottomMargin = mLastMarginBottom;
                    }

                    if (mRootView.getVisibility() != View.VISIBLE) {
                        mRootView.setVisibility(View.VISIBLE);
                    }

                    // Cleared so that the next hide saves the params again, in case they changed
                    // while the row was shown.
                    lastLayoutParamsHasSet = false;
                } else {
                    //set invisible
                    if (!lastLayoutParamsHasSet) {
                        mLastHeight = layoutParams.height;
                        mLastMarginTop = layoutParams.topMargin;
                        mLastMarginBottom = layoutParams.bottomMargin;
                        // Anchor only record once, can't reset the value,
                        // get the old value only when hiding
                        lastLayoutParamsHasSet = true;
                    }

                    // Collapses the row to a height of 1 pixel with no margins. For example, a
                    // saved height of WRAP_CONTENT and a top margin of 8 become 1 and 0, and
                    // showing the row again restores WRAP_CONTENT and 8.
                    layoutParams.height = 1;
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;

                    if (View.GONE != mRootView.getVisibility()) {
                        mRootView.setVisibility(View.GONE);
                    }
                }

                // Setting the params again requests a new layout, so the changed height and
                // margins take effect.
                mRootView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * create root view
     *
     * @param parent
     * @return
     */
    @Nullable
    protected abstract VIEW_TYPE onCreateView(@Nullable ViewGroup parent);

    protected abstract void onViewCreated(@NonNull VIEW_TYPE view);

    protected void onApplyStyle() {
        // do nothing now by default
    }

    protected abstract void onBindData(DATA_TYPE data);

    protected void afterDataBind() {
        //do nothing now by default
    }

    protected void onViewRecycled() {
        // do nothing now by default
    }

}
