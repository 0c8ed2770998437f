package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Tags laid out left to right, wrapping onto new lines; the adapter makes one view per tag.
 */
public class TagLayout extends FlexboxLayout {

    public interface IAdapter {
        int getItemCount();

        View getView(int pos, ViewGroup parent);
    }

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * Replaces the current tags with the adapter's.
     */
    public void setAdapter(IAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.getView(i, this));
        }
    }
}
