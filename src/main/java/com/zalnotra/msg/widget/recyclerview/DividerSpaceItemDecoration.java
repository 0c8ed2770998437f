/*
 * Adds spacing around each grid item and draws an optional caption line above items. The callback
 * decides per adapter position: a non-empty text reserves a taller top offset and is painted in
 * that space during onDraw, while an empty or null text reserves only the regular gap. Both
 * getItemOffsets and onDraw ask the callback for the same position, so it should answer the same
 * way for both.
 */
package com.zalnotra.msg.widget.recyclerview;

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

/**
 * 可以在网格上面显示一行文字
 */

public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Paint for the caption text. Its color, size and anti-aliasing are set once in the
     * constructor from resources.
     */
    private Paint mTextPaint;

    private Context mContext;

    /**
     * Top offset used for items that carry a caption. It must be tall enough to hold the text
     * drawn about 10dp above the item's top edge.
     */
    private int mTextOffset;
    /**
     * Gap used as the top offset for items without a caption, and as the left and right offset for
     * every item.
     */
    private int mGapOffset;

    private DividerSpaceCallback mDividerSpaceCallback;

    public DividerSpaceItemDecoration(Context context, DividerSpaceCallback dividerSpaceCallback) {

        this.mContext = context;

        this.mDividerSpaceCallback = dividerSpaceCallback;

        this.mTextPaint = new Paint();
        mTextPaint.setColor(context.getResources().getColor(R.color.laz_msg_divider_text_color));
        mTextPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_text_size));
        mTextPaint.setAntiAlias(true);
        this.mTextOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_text_offset);
        this.mGapOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_gap_offset);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With no callback nothing is reserved beyond what super sets, and onDraw draws nothing.
        if (mDividerSpaceCallback != null) {
            // This can be RecyclerView.NO_POSITION for a child that is being removed, and the
            // callback receives that value unchanged.
            final int currentPosition = parent.getChildAdapterPosition(view);
            final String text = mDividerSpaceCallback.getDividerText(currentPosition);
            if (!TextUtils.isEmpty(text)) {
                outRect.top = mTextOffset;
            } else {
                outRect.top = mGapOffset;
            }

            outRect.left = mGapOffset;
            outRect.right = mGapOffset;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            if (mDividerSpaceCallback != null) {
                String text = mDividerSpaceCallback.getDividerText(index);
                if (!TextUtils.isEmpty(text)) {
                    drawTextGap(c, view, text);
                }
            }
        }
    }

    /**
     * Draws the text with its baseline 10dp above the child's top edge and its start 10dp right of
     * the child's left edge. For a child at left=0, top=200 on a device where 10dp is 30px, the
     * text starts at x=30 with its baseline at y=170, inside the reserved top offset.
     */
    private void drawTextGap(Canvas canvas, View view, String text) {
        int left = view.getLeft();
        int top = view.getTop();

        int textLeftOffset = LazDeviceUtil.dp2px(mContext, 10.0F);
        int textTopOffset = textLeftOffset;

        int drawTextLeft = left + textLeftOffset;
        int drawTextBottom = top - textTopOffset;

        canvas.drawText(text, drawTextLeft, drawTextBottom, mTextPaint);
    }

    public interface DividerSpaceCallback {
        /**
         * 返回和position 对应的divider的文字，如果没有则不显示
         *
         * @param index 索引
         */
        String getDividerText(int index);
    }
}
