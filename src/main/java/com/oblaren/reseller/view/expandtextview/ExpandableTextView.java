package com.oblaren.reseller.view.expandtextview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Review text that shows at most three lines, ending in "... more" when it is longer; a tap shows
 * the whole text and another tap folds it again. The width is given up front (initWidth) so the
 * text can be measured before the view is laid out.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int MAX_COLLAPSED_LINES = 3;
    private static final String ELLIPSIS_MORE = "... more";

    private int mWidth;
    private CharSequence mOriginalText;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            updateText();
        });
    }

    public void initWidth(int width) {
        mWidth = width;
    }

    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        mExpanded = false;
        updateText();
    }

    private void updateText() {
        if (mExpanded || mWidth <= 0) {
            setText(mOriginalText);
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(mOriginalText, 0, mOriginalText.length(), getPaint(), mWidth).build();
        if (layout.getLineCount() <= MAX_COLLAPSED_LINES) {
            setText(mOriginalText);
            return;
        }
        int end = layout.getLineEnd(MAX_COLLAPSED_LINES - 1);
        float moreWidth = getPaint().measureText(ELLIPSIS_MORE);
        int lineStart = layout.getLineStart(MAX_COLLAPSED_LINES - 1);
        while (end > lineStart && getPaint().measureText(mOriginalText, lineStart, end) + moreWidth > mWidth) {
            end--;
        }
        setText(mOriginalText.subSequence(0, end) + ELLIPSIS_MORE);
    }
}
