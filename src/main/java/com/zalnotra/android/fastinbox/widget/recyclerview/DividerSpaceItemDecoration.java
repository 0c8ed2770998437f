/*
 * Adds spacing around each RecyclerView item and can draw a text label in the space above it. For
 * each item the callback is asked for a label by adapter position. getItemOffsets reserves
 * mTextOffset above items that have a label and mGapOffset above the rest, and onDraw paints the
 * label into that reserved band. The paint and both offsets are read from resources once, in the
 * constructor, and are shared by both passes.
 */
package com.zalnotra.android.fastinbox.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LazDeviceUtil;

public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration{


    private DividerSpaceCallback mDividerSpaceCallback;
    private Context mContext;
    private Paint mTextPaint;

    /**
     * Pixel size of the top gap for items without a label, and of the left and right gap for every
     * item.
     */
    private int mGapOffset;
    /**
     * Top gap in pixels for items with a label; drawTextGap places the text inside this band.
     */
    private int mTextOffset;


    public interface DividerSpaceCallback{

        String getDividerText(int position);
    }


    public DividerSpaceItemDecoration(Context context, DividerSpaceCallback dividerSpaceCallback){

        mContext = context;
        mDividerSpaceCallback = dividerSpaceCallback;
        mTextPaint = new Paint();
        mTextPaint.setColor(context.getResources().getColor(R.color.laz_msg_divider_text_color));
        mTextPaint.setTextSize(context.getResources()
                                      .getDimensionPixelOffset(R.dimen.laz_msg_divider_text_size));
        mTextPaint.setAntiAlias(true);

        mTextOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_text_offset);
        mGapOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_gap_offset);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (null != mDividerSpaceCallback) {

            // getChildAdapterPosition can return RecyclerView.NO_POSITION for a view that is being
            // removed, so the callback must cope with -1.
            int position = parent.getChildAdapterPosition(view);
            String text = mDividerSpaceCallback.getDividerText(position);
            if (!TextUtils.isEmpty(text)) {
                outRect.top = mTextOffset;
            } else {
                outRect.top = mGapOffset;
            }

            // The side gaps are set only when a callback exists; with no callback, outRect keeps
            // whatever the superclass set.
            outRect.left = outRect.right = mGapOffset;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        // Loops over the attached child views, not over adapter items, so labels are drawn only
        // for rows on screen; onDraw paints beneath the children.
        for (int position = 0; position < childCount; position++) {

            View view = parent.getChildAt(position);
            int index = parent.getChildAdapterPosition(view);

            if (null != mDividerSpaceCallback) {
                String text = mDividerSpaceCallback.getDividerText(index);
                if (!TextUtils.isEmpty(text)) {
                    drawTextGap(c, view, text);
                }
            }
        }
    }


    private void drawTextGap(Canvas canvas, View view, String text) {

        int left = view.getLeft();
        int top = view.getTop();
        int offset = LazDeviceUtil.dp2px(mContext, 10.0F);

        // The y value is the text baseline. With 10dp at density 2 (20px) and a child top of 300,
        // the text starts at x = left + 20 with its baseline at y = 280, inside the gap reserved
        // above the item.
        canvas.drawText(text, left + offset, top - offset, mTextPaint);
    }
}
