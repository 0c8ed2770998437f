/*
 * PopupWindow shown at the bottom of an Activity that dims the Activity window while open and
 * restores it on dismiss. It is built through create followed by chained with* calls that return
 * the same instance, then show. Every dismiss listener is wrapped so that window alpha is restored
 * and the popup's own onDismiss runs exactly once before any outside listener. That onDismiss
 * clears the Activity reference, so after a dismiss, show returns without displaying.
 */
package com.oblaren.reseller.address.detail.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;

import java.lang.ref.WeakReference;

public  class PopupMenuWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener  {
    /**
     * Window alpha applied while showing, and the share of display height the popup takes by
     * default; for example, a 2000px display gives a 1530px popup.
     */
    private static final float DEFAULT_ALPHA = 0.5f;
    private static final float DEFAULT_HEIGHT_RATIO = 0.765f;
    /**
     * Held weakly, so an Activity that has gone away makes show a no-op and skips the alpha
     * restore.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final ViewGroup container;

    private float alpha = DEFAULT_ALPHA;
    private float heightRatio = DEFAULT_HEIGHT_RATIO;
    private boolean isOutSideClick = true;
    private Callback callback;

    /**
     * When the wrapped listener is the popup itself, its onDismiss is reached through the second
     * call, so the first call is skipped to avoid running it twice; a null wrapped listener still
     * gets the popup's own onDismiss.
     */
    private class DismissListener implements OnDismissListener {
        private final OnDismissListener onDismissListener;

        public DismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
        }

        @Override
        public void onDismiss() {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                final Window window = activity.getWindow();
                final WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
            if (!(onDismissListener instanceof PopupMenuWindow)) {
                PopupMenuWindow.this.onDismiss();
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }


        }
    }

    /**
     * Focusable and outside-touchable, so a tap outside closes it. Custom content goes into the
     * inflated container, and the popup registers itself as the first dismiss listener.
     */
    private PopupMenuWindow(Activity context) {
        super(context);
        this.activityWeakReference = new WeakReference<>(context);
        setAnimationStyle(R.style.laz_PopupWindowAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        final View view = LayoutInflater.from(context).inflate(R.layout.view_address_pop_container, null, false);
        setContentView(view);
        this.container = view.findViewById(R.id.container);

        setOnDismissListener(this);

    }

    private PopupMenuWindow addContentView(View view) {
        container.addView(view);
        return this;
    }

    private PopupMenuWindow setHeightRatio(float ration) {
        this.heightRatio = ration;
        return this;
    }

    private PopupMenuWindow setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Sets the height from display height times heightRatio, for example 2000px times 1.0 gives
     * 2000px, uses full width, dims the window and anchors at the bottom of the Activity content
     * view.
     */
    public void show() {
        Activity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager windowManager = window.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;

        setHeight((int) (dm.heightPixels * heightRatio));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        window.setAttributes(lp);
        showAtLocation((View) window.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Every listener, including null, is wrapped so the alpha restore and the popup's own
     * onDismiss always run.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(new DismissListener(onDismissListener));
    }

    @Override
    public void onClick(View v) {

    }

    private PopupMenuWindow setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Clears the Activity reference and passes isOutSideClick to the callback, if one is set.
     */
    @Override
    public void onDismiss() {
        if(activityWeakReference != null)
            activityWeakReference.clear();

        if (callback != null) {
            callback.onDismiss(isOutSideClick);
        }
    }

    public interface Callback {
        void onDismiss(boolean isOutsideClick);

        void onCloseClick();
    }

    /**
     * Empty Callback implementation for callers who only need some of its methods.
     */
    public static class SimpleCallback implements Callback {
        @Override
        public void onDismiss(boolean isOutsideClick) {

        }

        @Override
        public void onCloseClick() {

        }
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static PopupMenuWindow create(@NonNull final Activity context) {
        return new PopupMenuWindow(context);
    }

    public PopupMenuWindow withDismissListener(@Nullable OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    public PopupMenuWindow withBackgroundAlpha(float alpha) {
        return setAlpha(alpha);
    }

    public PopupMenuWindow withCustomContentView(View view) {
        return addContentView(view);
    }

    public PopupMenuWindow withHeightRatio(float ratio) {
        return setHeightRatio(ratio);
    }

    public PopupMenuWindow withCallback(@Nullable Callback callback) {
        return setCallback(callback);
    }


}
