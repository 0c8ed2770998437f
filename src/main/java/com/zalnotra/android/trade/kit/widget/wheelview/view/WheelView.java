/*
 * Vertical RecyclerView picker that shows visibleCount fixed-height rows, draws two divider lines
 * around the middle row and snaps scrolling to whole rows. setWheelViewAdapter pushes height,
 * count, gravity and itself as click listener into the adapter, sizes the view to count times
 * height and jumps to currentPosition. For this reason setItemHeight, setVisibleCount and
 * setGravity must be called before it. When scrolling stops, the top row's tag becomes
 * currentPosition, which, because of the leading placeholders, is the centred item's list index.
 * Text alpha fades toward the edges as rows scroll.
 */
package com.zalnotra.android.trade.kit.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.trade.kit.R;
import com.zalnotra.android.trade.kit.utils.Screen;
import com.zalnotra.android.trade.kit.widget.wheelview.adapter.BaseWheelAdapter;
import com.zalnotra.android.trade.kit.widget.wheelview.view.hodler.WheelViewItemHolder;

public class WheelView extends RecyclerView implements OnWheelItemClickListener, IWheelView {

    BaseWheelAdapter mBaseWheelAdapter;
    private int mLayoutWidth = 0;
    private int mLayoutHeight;

    private OnWheelItemSelectedListener mOnWheelItemSelectedListener;
    private Paint mLinePaint;
    /**
     * Adapter position of the top visible row, which equals the list index of the centred item.
     */
    int currentPosition = 0;
    int visibleCount = 9;
    private int mGravity = Gravity.CENTER;
    int mItemHeight = 0;
    int dividerColor = 0xFFD5D5D5;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(manager);
        dividerColor = ContextCompat.getColor(getContext(), R.color.laz_trade_wheelview_divider_color);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(dividerColor);
        mLinePaint.setStrokeWidth(Screen.dp2px(getContext(), 1));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settles only once scrolling stops and at least one row is visible.
                if (recyclerView == null || recyclerView.getChildCount() < 1 || newState != SCROLL_STATE_IDLE) {
                    return;
                }
                View itemView = recyclerView.getChildAt(0);
                // How far the top row is shifted past the view's top edge.
                int positionOffset = (int) Math.abs(itemView.getY());
                // When the row is exactly aligned, its tag gives the selection. Otherwise the view
                // scrolls to the nearer row edge, and the next idle state comes back here to
                // select.
                if (positionOffset == 0) {
                    currentPosition = (int) itemView.getTag();
                    if (mOnWheelItemSelectedListener != null) {
                        mOnWheelItemSelectedListener.onItemSelected(currentPosition);
                    }
                } else if (positionOffset > mItemHeight / 2) {
                    // More than half a row off: scroll on by the remainder. For example, height
                    // 120 and offset 70 scroll 50, bringing the next row to the top.
                    smoothScrollBy(0, (int) (mItemHeight - Math.abs(itemView.getY())));
                } else {
                    // Half a row or less: scroll back by the offset so this row returns to the
                    // top.
                    smoothScrollBy(0, -positionOffset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshVisibleItems();
            }
        });
    }

    @Override
    public void setWheelViewAdapter(BaseWheelAdapter adapter) {
        // Defaults to 40dp unless setItemHeight ran first.
        if (mItemHeight == 0) {
            mItemHeight = Screen.dp2px(getContext(), 40);
        }
        mBaseWheelAdapter = adapter;
        mBaseWheelAdapter.setItemHeight(mItemHeight);
        mBaseWheelAdapter.setItemWidth(mLayoutWidth);
        mBaseWheelAdapter.setVisibleCount(visibleCount);
        mBaseWheelAdapter.setOnWheelItemClickListener(this);
        mBaseWheelAdapter.setGravity(mGravity);

        // The window is exactly visibleCount rows, so with an odd count the middle row lines up
        // with the dividers.
        mLayoutHeight = mItemHeight * visibleCount;
        setAdapter(mBaseWheelAdapter);

        // redraw edits the existing layout params, so they must already be set, as when the view
        // is inflated from XML.
        scrollToDefaultPosition();
        redraw();
    }

    @Override
    public void setTextCenterColor(int color) {

    }

    @Override
    public void setTextOutColor(int color) {

    }

    @Override
    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mOnWheelItemSelectedListener = listener;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    private void redraw() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = mLayoutHeight;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        // The lines bound the middle row. For example, 9 rows of 120 put them at 480 and 600.
        float y1 = (mLayoutHeight - mItemHeight) / 2;
        float y2 = (mLayoutHeight + mItemHeight) / 2;
        c.drawLine(0, y1, getWidth(), y1, mLinePaint);
        c.drawLine(0, y2, getWidth(), y2, mLinePaint);
    }

    private void refreshVisibleItems() {
        int childCount = getChildCount();
        // Pairs rows from each end inward, raising alpha toward the middle. For example, with 9
        // children startIndex is 4 and row i gets 0.1+(i+1)*0.9/5, from 0.28 at the edges up to
        // 1.0 at the centre.
        int startIndex = childCount / 2;
        int endIndex = childCount - 1;
        for (int i = 0; i <= startIndex; i++) {
            double d = (i + 1) * 0.9 / (startIndex + 1);
            float alpha = (float) (0.1 + d);
            ((WheelViewItemHolder)getChildViewHolder(getChildAt(i))).setTextAlpha(alpha);
            ((WheelViewItemHolder)getChildViewHolder(getChildAt(endIndex - i))).setTextAlpha(alpha);
        }
    }

    @Override
    public void onWheelItemClick(int wheelItemSelected) {
        // Clicked list index minus currentPosition gives the row distance. For example, clicking
        // item 5 with item 2 selected scrolls 3 rows, and the idle snap then selects it.
        smoothScrollBy(0, (wheelItemSelected - currentPosition) * mItemHeight);
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        // Reaches the adapter and window height only on the next setWheelViewAdapter call.
        this.visibleCount = visibleCount;
    }

    @Override
    public void setSelection(int position) {
        // Takes a 1-based position. Values below 1 are ignored, and 3 puts list index 2 at the
        // centre.
        if (position < 1) {
            return;
        }
        currentPosition = position - 1;
        scrollToDefaultPosition();
    }

    @Override
    public void setDividerColor(int color) {
        dividerColor = color;
        mLinePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    private void scrollToDefaultPosition() {
        if (mBaseWheelAdapter == null) {
            return;
        }
        // An out-of-range position falls back to 0, the first item. The bound is the adapter's
        // full count, placeholders included.
        if (currentPosition >= mBaseWheelAdapter.getItemCount()) {
            currentPosition = 0;
        }
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(currentPosition, 0);
    }
}
