/*
 * Bottom panel for the mosaic tool that forwards two user actions, an undo tap and a brush-size
 * choice, to the MosaicCallback set by the host. The size selector reports a position, which is
 * mapped through mPaintSize before it reaches the callback; with no callback set, both actions do
 * nothing.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.view.MosaicSizeView;

public class BottomMosaicFragment extends BaseFragment{

    private MosaicCallback mCallback;
    /**
     * Sizes indexed by the selector position, so choosing position 1 reports 68.
     */
    private int[] mPaintSize = {48, 68, 88};

    public void setMosaicCallback(MosaicCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_mosaic_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.undo).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMosaicUndo();
                }
            }
        });

        MosaicSizeView sizeSelector = view.findViewById(R.id.size_selector);
        sizeSelector.setOnCheckChangedListener(new MosaicSizeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int position) {
                // Positions past the end of the array are dropped instead of throwing; a fourth
                // option at position 3 would be ignored.
                if (mCallback != null && position < mPaintSize.length) {
                    mCallback.onPaintSizeChanged(mPaintSize[position]);
                }
            }
        });
    }

    public interface MosaicCallback {

        /**
         * 撤销
         */
        void onMosaicUndo();

        /**
         * Mosaic大小变换
         *
         * @param size
         */
        void onPaintSizeChanged(int size);
    }
}
