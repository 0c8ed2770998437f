package com.zalnotra.msg.ui.component.quickreplypanel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the buttons of a horizontal quick reply row: the given space before each button, and
 * after the last one too.
 */
public class QuickReplyItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public QuickReplyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
