package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.util.GPUImageFilterTools;

/**
 * Filter panel: one entry per filter type; the chosen one is marked selected.
 */
public class BottomFilterFragment extends BaseFragment {

    private OnFilterChangedListener mOnFilterChangedListener;
    private GPUImageFilterTools.FilterType mSelected = GPUImageFilterTools.FilterType.NORMAL;
    private Bitmap mOriginalBitmap;
    private LinearLayout mFilters;

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        mOnFilterChangedListener = listener;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        mOriginalBitmap = bitmap;
    }

    /**
     * A null type keeps the current mark.
     */
    public void setSelected(GPUImageFilterTools.FilterType type) {
        if (type != null) {
            mSelected = type;
        }
        updateSelection();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_filter_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFilters = view.findViewById(R.id.filters);
        for (final GPUImageFilterTools.FilterType type : GPUImageFilterTools.FilterType.values()) {
            TextView item = new TextView(getContext());
            item.setText(type.name());
            item.setTag(type);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(type);
                    if (mOnFilterChangedListener != null) {
                        mOnFilterChangedListener.onFilterChanged(type);
                    }
                }
            });
            mFilters.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        updateSelection();
    }

    private void updateSelection() {
        if (mFilters == null) {
            return;
        }
        for (int i = 0; i < mFilters.getChildCount(); i++) {
            View child = mFilters.getChildAt(i);
            child.setSelected(child.getTag() == mSelected);
        }
    }

    public interface OnFilterChangedListener {
        void onFilterChanged(GPUImageFilterTools.FilterType filterType);
    }
}
