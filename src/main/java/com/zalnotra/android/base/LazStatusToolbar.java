/*
 * Supplies LazStatusView with a LazToolbar as its single child. The toolbar is inflated from the
 * standard toolbar layout and sized to the toolbar height dimension, and the base class adds it
 * and sets its top margin.
 */
package com.zalnotra.android.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalnotra.android.widgets.R;

public class LazStatusToolbar extends LazStatusView<LazToolbar> {


    public LazStatusToolbar(@NonNull Context context) {
        super(context);
    }

    public LazStatusToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LazStatusToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LazStatusToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LazToolbar createSubView() {
        // Called from the base constructor, before any field of this class is initialized.
        // Inflating with a null parent drops the layout's own root params, so explicit FrameLayout
        // params are set here; the base class reuses them and changes only the top margin.
        LazToolbar view = (LazToolbar) LayoutInflater.from(getContext()).inflate(R.layout.laz_ui_standard_toolbar, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.laz_ui_toolbar_height)));
        return view;
    }
}
