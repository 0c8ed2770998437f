/*
 * Wraps a Material Snackbar and applies default background, action colour, typeface, text size,
 * colour and line limit when it is built. Instances come only from the static make methods, since
 * the constructor is private. The setters return this, so calls can be chained before show().
 */
package com.zalnotra.core.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.zalnotra.core.R;
import com.zalnotra.core.utils.FontHelper;
import com.zalnotra.core.utils.LazRes;

public class LazSnackbar {

    /**
     * Re-exported so callers can pass durations without importing Snackbar.
     */
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;
    /**
     * Passed straight to Snackbar.make as the duration, where a positive value means milliseconds,
     * so make(view, text) shows for 4 seconds.
     */
    private static final int DEFAULT_DURATION = 4000;

    private static final int DEFAULT_MAX_LINES = 4;

    @NonNull
    private final Snackbar snackbar;

    @ColorRes
    private static final int DEFAULT_BG_COLOR = R.color.lzd_dark_blue;
    @ColorRes
    private static final int DEFAULT_TEXT_COLOR = R.color.white;
    @DimenRes
    private static final int DEFAULT_TEXT_SIZE = R.dimen.text_s;
    @ColorRes
    private static final int DEFAULT_ACTION_TEXT_COLOR = R.color.lzd_blue;

    public static LazSnackbar make(@NonNull View view, @NonNull String text) {
        return new LazSnackbar(view, text, DEFAULT_DURATION);
    }

    public static LazSnackbar make(@NonNull View view, @StringRes int textResId, int duration) {
        // Resolves the string through LazRes and then takes the same path as the string overloads.
        String text = LazRes.getString(textResId);
        return new LazSnackbar(view, text, duration);
    }

    public static LazSnackbar make(@NonNull View view, @NonNull String text, int duration) {
        return new LazSnackbar(view, text, duration);
    }

    private LazSnackbar(@NonNull View view, @NonNull String text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
        setBackgroundColor(DEFAULT_BG_COLOR);
        setActionTextColor(DEFAULT_ACTION_TEXT_COLOR);
        // Found by the Material snackbar_text id in the snackbar's own layout.
        TextView textView = getTextView();
        textView.setTypeface(FontHelper.getCurrentTypeface(view.getContext(), 0));
        // getDimension already returns pixels, so the size is set in PX units; SP would scale it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LazRes.getResources().getDimension(DEFAULT_TEXT_SIZE));
        textView.setTextColor(LazRes.getColor(DEFAULT_TEXT_COLOR));
        textView.setMaxLines(DEFAULT_MAX_LINES);
    }

    public LazSnackbar setMargins(@DimenRes int dimenStart,
                                  @DimenRes int dimenTop,
                                  @DimenRes int dimenEnd,
                                  @DimenRes int dimenBottom) {
        // The snackbar view's layout params are cast to MarginLayoutParams and each dimen is
        // turned into whole pixels.
        ViewGroup.MarginLayoutParams marginParam =
                (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        int start = LazRes.getDimensionPixelSize(dimenStart);
        int top = LazRes.getDimensionPixelSize(dimenTop);
        int end = LazRes.getDimensionPixelSize(dimenEnd);
        int bottom = LazRes.getDimensionPixelSize(dimenBottom);
        marginParam.setMargins(start, top, end, bottom);
        // Setting the params again makes the view pick up the new margins. setMargins takes left,
        // top, right, bottom, so start and end go to left and right.
        getView().setLayoutParams(marginParam);
        return this;
    }

    public LazSnackbar setPadding(@DimenRes int dimenStart,
                                  @DimenRes int dimenTop,
                                  @DimenRes int dimenEnd,
                                  @DimenRes int dimenBottom) {
        int start = LazRes.getDimensionPixelSize(dimenStart);
        int top = LazRes.getDimensionPixelSize(dimenTop);
        int end = LazRes.getDimensionPixelSize(dimenEnd);
        int bottom = LazRes.getDimensionPixelSize(dimenBottom);
        // View.setPadding also takes left and right, so start and end land there whatever the
        // layout direction.
        getView().setPadding(start, top, end, bottom);
        return this;
    }

    public LazSnackbar setBackgroundColor(@ColorRes int resId) {
        getView().setBackgroundColor(LazRes.getColor(resId));
        return this;
    }

    @NonNull
    private View getView() {
        return getSnackbar().getView();
    }

    @NonNull
    private Snackbar getSnackbar() {
        return snackbar;
    }

    @NonNull
    private TextView getTextView() {
        return (TextView) getView().findViewById(com.google.android.material.R.id.snackbar_text);
    }

    public void show() {
        getSnackbar().show();
    }

    private void setActionTextColor(@ColorRes int textColor) {
        getSnackbar().setActionTextColor(LazRes.getColor(textColor));
    }

    public LazSnackbar setAction(@StringRes int textId, @NonNull final View.OnClickListener onClickListener) {
        Snackbar snackbar = getSnackbar();
        snackbar.setAction(textId, onClickListener);
        return this;
    }

    /**
     * Wraps the callback so it gets this wrapper, not the inner Snackbar, along with the unchanged
     * event code. A new call replaces the callback set before.
     */
    public LazSnackbar setCallback(@NonNull final Callback callback) {
        Snackbar snackbar = getSnackbar();
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                callback.onDismissed(LazSnackbar.this, event);
            }
        });
        return this;
    }

    /**
     * Values 0 to 4 match Snackbar's own dismiss event codes, so the event passed to onDismissed
     * can be compared against them directly.
     */
    public interface Callback {
        int DISMISS_EVENT_SWIPE = 0;
        int DISMISS_EVENT_ACTION = 1;
        int DISMISS_EVENT_TIMEOUT = 2;
        int DISMISS_EVENT_MANUAL = 3;
        int DISMISS_EVENT_CONSECUTIVE = 4;
        void onDismissed(LazSnackbar snackbar, int event);
    }

}
