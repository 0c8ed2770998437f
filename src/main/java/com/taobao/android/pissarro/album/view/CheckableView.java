package com.taobao.android.pissarro.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Selection badge: empty when unchecked, the 1-based selection number when checked.
 */
public class CheckableView extends AppCompatTextView {
    private boolean mChecked;

    public CheckableView(Context context) {
        this(context, null);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        if (!checked) {
            setText(null);
        }
    }

    public void setNumber(int number) {
        setChecked(true);
        setText(String.valueOf(number));
    }

    public void setNumberWithAnimation(int number) {
        setNumber(number);
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }
}
