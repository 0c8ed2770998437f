/*
 * A LinearLayout label that flips its selected state on each touch release and shows that state in
 * two ways. The child with id icon gets the same selected flag. Every direct FontTextView child is
 * recolored with one of the two values given to setChangeTextColor. Both values are 0 until that
 * setter is called.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.view.FontTextView;

public class AddressLabelForEffectButton extends LinearLayout {
    private View icon;

    /**
     * Values passed to LazRes.getColor for the text color in the selected and the unselected
     * state.
     */
    private int selected;
    private int unselected;

    public AddressLabelForEffectButton(Context context) {
        super(context);
        init();
    }

    public AddressLabelForEffectButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressLabelForEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release toggles, and the event still goes to the superclass, so click listeners
        // keep working.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            changeSelected();
        }
        return super.onTouchEvent(event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AddressLabelForEffectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The icon is looked up among children present at construction and again once inflation
     * finishes, and may be null; changeSelected checks for that.
     */
    private void init() {
        icon = findViewById(R.id.icon);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * setSelected already calls onUpdate, so one toggle recolors the text twice.
     */
    private void changeSelected() {
        setSelected(!isSelected());
        if (null != icon) {
            icon.setSelected(isSelected());
        }
        onUpdate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        onUpdate();
    }

    public void setChangeTextColor(int selected, int unselected) {
        this.selected = selected;
        this.unselected = unselected;
    }

    /**
     * Only direct children are checked; text views nested inside other groups keep their color.
     */
    public void onUpdate() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FontTextView) {
                ((FontTextView) view).setTextColor(LazRes.getColor(isSelected() ? selected : unselected));
            }
        }
    }
}
