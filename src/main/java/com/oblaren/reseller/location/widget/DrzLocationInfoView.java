/*
 * Shows a full-screen, half-transparent overlay that inflates a tutorial layout containing a
 * message and a location field. setRect moves the field over a given rect and, after layout,
 * places the message directly above it. Taps anywhere on the overlay report onDismiss to the
 * listener. Taps on the field report onClick first, then onDismiss.
 */
package com.oblaren.reseller.location.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.oblaren.reseller.R;
import com.zalnotra.core.view.FontTextView;

public class DrzLocationInfoView extends RelativeLayout implements View.OnClickListener {

    private OnTouchLocationInfoView onClick;
    private FontTextView ftvMessagePop;
    private DrzLocationFieldView locationField;

    /**
     * Callback for the overlay; onDismiss follows every tap, and onClick comes only from the
     * location field.
     */
    public interface OnTouchLocationInfoView {
        void onClick(View v);
        void onDismiss();
    }

    public DrzLocationInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrzLocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrzLocationInfoView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates without attaching, then adds the view at the end, after its children and listeners
     * are set up.
     */
    private void init() {
        try {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.drz_tutorial_pop_view, this, false);
            ftvMessagePop = view.findViewById(R.id.ftvMessage);
            ftvMessagePop.setTextSize(11);
            ftvMessagePop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            locationField = view.findViewById(R.id.locationField);

            setBackgroundColor(getResources().getColor(R.color.laz_trade_half_transparent));
            // The overlay and the field share this listener, and onClick tells them apart by view
            // id.
            this.setOnClickListener(this);
            locationField.setOnClickListener(this);

            addView(view);
        } catch (Exception ex){
            ex.fillInStackTrace();
        }
    }

    public void setRect(final Rect rect) {

        // A missing rect or one whose top is not above 0 hides the field instead of positioning
        // it.
        if (rect != null && rect.top > 0) {
            // This shifts the caller's Rect in place. For example, top 300 with a 24px status bar
            // puts the field at y 276, and the later message placement uses the shifted values.
            rect.top -= getStatusBarHeight();
            rect.bottom -= getStatusBarHeight();

            locationField.setX(rect.left);
            locationField.setY(rect.top);

            // The field's layout size is set to the rect's width and height, so it covers exactly
            // that area.
            ViewGroup.LayoutParams params = locationField.getLayoutParams();
            params.height = rect.height();
            params.width = rect.width();
            locationField.setLayoutParams(params);

            // The message height is only known after layout, so the listener waits one pass and
            // removes itself after running once. It then sets the message bottom to the rect's
            // top.
            ftvMessagePop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ftvMessagePop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (ftvMessagePop != null) {
                        ftvMessagePop.setX(rect.left);
                        ftvMessagePop.setY(rect.top - ftvMessagePop.getHeight());
                    }
                }
            });

            locationField.setVisibility(VISIBLE);
        } else {
            locationField.setVisibility(GONE);
        }

        this.invalidate();
    }

    /**
     * The message text is set even when hidden, so a later visibility change shows the latest
     * text.
     */
    public void setHasTutorial(boolean hasTutorial, String message) {
        ftvMessagePop.setText(message);
        ftvMessagePop.setVisibility(hasTutorial ? VISIBLE : GONE);
    }

    public void setTextLocation(String location) {
        locationField.setTextLocation(location);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns 0 when the resource
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Takes the overlay callback; until one is set, taps do nothing.
     */
    public void setOnclickListener(OnTouchLocationInfoView click) {
        this.onClick = click;
    }

    @Override
    public void onClick(View v) {
        if (onClick != null) {
            // Only the location field forwards the tapped view; a tap on the overlay background
            // goes straight to onDismiss.
            if (v.getId() == R.id.locationField){
                onClick.onClick(v);
            }
            onClick.onDismiss();
        }
    }
}
