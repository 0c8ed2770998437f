package com.taobao.android.pissarro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of three dots of rising size; tapping one checks it and reports its position.
 */
public class MosaicSizeView extends LinearLayout {
    private static final int[] RADII_DP = {6, 9, 12};

    private OnCheckChangedListener mListener;

    public MosaicSizeView(Context context) {
        this(context, null);
    }

    public MosaicSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < RADII_DP.length; i++) {
            final int position = i;
            RoundView dot = new RoundView(context);
            dot.setRadius((int) (RADII_DP[i] * density));
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(position);
                }
            });
            addView(dot, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mListener = listener;
    }

    private void setChecked(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mListener != null) {
            mListener.onCheckChanged(position);
        }
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(int position);
    }
}
