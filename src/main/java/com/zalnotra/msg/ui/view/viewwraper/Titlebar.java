/*
 * A title bar made of a back icon and a title text, inflated into this LinearLayout and driven
 * through ITitleBar. The constructors chain to the three-argument one, which inflates the layout
 * and finds both views before any setter can run. Each setter passes text, colour, visibility, a
 * drawable or a click listener to one of the two views. The right-hand action has no view here,
 * and its setter has no effect.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.util.ImageViewUitl;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;

public class Titlebar extends LinearLayout implements ITitleBar{

    private Context context;
    private ImageView titlebarBack;
    private TextView titlebarTextView;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msg_titlebar_layout, this);
        // Gives the bar full width and content height; a parent that adds it with its own layout
        // parameters replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        titlebarBack = findViewById(R.id.titlebar_back);
        titlebarTextView = findViewById(R.id.titlebar_text);
    }

    @Override
    public void useImmersivePadding() {
        // On API 19 and later, the top padding becomes the status bar height so content sits below
        // the status bar. It replaces the top padding rather than adding to it, so repeated calls
        // don't stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ImageViewUitl.getStatusBarHeight(context);
            this.setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    public void setTitle(String title) {
        titlebarTextView.setText(title);
    }

    @Override
    public void setTitleTextColor(int color) {
        // color is a colour resource id resolved through the resources, not a packed ARGB value.
        titlebarTextView.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public void setTitleActionListener(OnClickListener listener) {
        titlebarTextView.setOnClickListener(listener);
    }

    @Override
    public void setBackActionVisible(boolean visible) {
        titlebarBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackActionDrawable(Drawable drawable) {
        titlebarBack.setImageDrawable(drawable);
    }

    @Override
    public void setBackActionListener(OnClickListener listener) {
        titlebarBack.setOnClickListener(listener);
    }

    @Override
    public void setRightActionValueAndListener(String title, OnClickListener listener) {
        /** rightAction not used **/
    }
}
