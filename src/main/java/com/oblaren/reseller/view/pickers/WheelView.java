package com.oblaren.reseller.view.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.view.pickers.common.SmoothScrollTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items drawn on a canvas: the item in the middle band is the selected one. A drag
 * scrolls the wheel; on release it glides (SmoothScrollTimerTask) until an item sits in the band.
 * totalScrollY is the scroll from initPosition in pixels; a wheel that does not loop stops at its
 * first and last items.
 */
public class WheelView extends View {

    /** Handler message: redraw. */
    public static final int MSG_INVALIDATE = 1000;
    /** Handler message: the glide ended, an item is selected. */
    public static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 5;
    private static final float LINE_SPACING = 2.2f;

    public interface OnItemSelectedListener {
        void onSelected(int index);
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SELECTED) {
                invalidate();
                if (mListener != null) {
                    mListener.onSelected(getSelectedIndex());
                }
            }
        }
    };

    public float totalScrollY;
    public boolean isLoop = true;
    public float itemHeight;
    public int initPosition;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLineVisible = true;
    private float mLastTouchY;
    private OnItemSelectedListener mListener;

    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mUnselectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0xFF333333);
        mUnselectedPaint.setColor(0xFFBBBBBB);
        mLinePaint.setColor(0xFFDDDDDD);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        mSelectedPaint.setTextSize(px);
        mUnselectedPaint.setTextSize(px);
        itemHeight = px * LINE_SPACING;
        requestLayout();
    }

    public void setSelectedTextColor(int color) {
        mSelectedPaint.setColor(color);
    }

    public void setUnSelectedTextColor(int color) {
        mUnselectedPaint.setColor(color);
    }

    public void setLineVisible(boolean visible) {
        mLineVisible = visible;
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
    }

    public void setInitPosition(int position) {
        initPosition = position < 0 || position >= mItems.size() ? 0 : position;
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        int size = mItems.size();
        if (size == 0) {
            return -1;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private void smoothScroll() {
        cancelFuture();
        float rest = totalScrollY % itemHeight;
        int offset = (int) (Math.abs(rest) > itemHeight / 2 ? (rest > 0 ? itemHeight - rest : -itemHeight - rest) : -rest);
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastTouchY - event.getY();
                mLastTouchY = event.getY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (mItems.size() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScroll();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mItems.size();
        if (size == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (mLineVisible) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        }
        float scrolledItems = totalScrollY / itemHeight;
        int first = (int) Math.floor(scrolledItems) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(scrolledItems) + VISIBLE_ITEMS / 2 + 1;
        int selected = getSelectedIndex();
        Rect bounds = new Rect();
        for (int i = first; i <= last; i++) {
            int index = initPosition + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + (i - scrolledItems) * itemHeight;
            Paint paint = index == selected && Math.abs(y - centerY) < itemHeight / 2 ? mSelectedPaint : mUnselectedPaint;
            String text = mItems.get(index);
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, centerX, y + bounds.height() / 2f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }
}
