package com.taobao.android.pissarro.album.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.view.RoundView;

/**
 * Graffiti panel: a row of pen colours and an undo button.
 */
public class BottomColorFragment extends BaseFragment {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private ColorCallback mColorCallback;

    public void setColorCallback(ColorCallback callback) {
        mColorCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_color_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout colors = view.findViewById(R.id.colors);
        int size = getResources().getDimensionPixelSize(R.dimen.pissarro_color_size);
        for (final int color : COLORS) {
            RoundView item = new RoundView(getContext());
            item.setColor(color);
            item.setRadius(size / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mColorCallback != null) {
                        mColorCallback.onColorSelected(color);
                    }
                }
            });
            colors.addView(item, new LinearLayout.LayoutParams(0, size, 1));
        }
        view.findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColorCallback != null) {
                    mColorCallback.onGraffitiUndo();
                }
            }
        });
    }

    public interface ColorCallback {
        void onColorSelected(int color);

        void onGraffitiUndo();
    }
}
