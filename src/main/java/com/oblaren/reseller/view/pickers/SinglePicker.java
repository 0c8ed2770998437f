package com.oblaren.reseller.view.pickers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item of a list on a WheelView. Subclasses say how an item reads (formatToString); the
 * host puts getContentView() where it wants and reads getSelectedItem() when the user confirms.
 */
public class SinglePicker<T> {

    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private final WheelView mWheelView;
    private int mSelectedIndex;
    private boolean mOuterLabelEnable;
    private View mContentView;

    public SinglePicker(Context context, List<T> items) {
        mContext = context;
        if (items != null) {
            mItems.addAll(items);
        }
        mWheelView = new WheelView(context);
    }

    /**
     * How an item reads on the wheel; its toString by default.
     */
    protected String formatToString(T item) {
        return String.valueOf(item);
    }

    public void setCanLoop(boolean canLoop) {
        mWheelView.setLoop(canLoop);
    }

    public void setLineVisible(boolean visible) {
        mWheelView.setLineVisible(visible);
    }

    public void setLineColor(int color) {
        mWheelView.setLineColor(color);
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        mWheelView.setTextSize(sp);
    }

    /**
     * An index outside the list (e.g. -1) selects the first item.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index >= 0 && index < mItems.size() ? index : 0;
    }

    /**
     * Whether the wheel fills the picker's width (true) or keeps its own (false).
     */
    public void setOuterLabelEnable(boolean enable) {
        mOuterLabelEnable = enable;
    }

    public void setSelectedTextColor(int color) {
        mWheelView.setSelectedTextColor(color);
    }

    public void setUnSelectedTextColor(int color) {
        mWheelView.setUnSelectedTextColor(color);
    }

    /**
     * The wheel, filled with the items and turned to the selected index. Built once.
     */
    public View getContentView() {
        if (mContentView == null) {
            List<String> texts = new ArrayList<>();
            for (T item : mItems) {
                texts.add(formatToString(item));
            }
            mWheelView.setItems(texts);
            mWheelView.setInitPosition(mSelectedIndex);
            FrameLayout container = new FrameLayout(mContext);
            int width = mOuterLabelEnable ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(mWheelView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            mContentView = container;
        }
        return mContentView;
    }

    /**
     * The item in the wheel's middle band; null for an empty list.
     */
    public T getSelectedItem() {
        if (mContentView == null) {
            return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
        }
        int index = mWheelView.getSelectedIndex();
        return index < 0 ? null : mItems.get(index);
    }
}
