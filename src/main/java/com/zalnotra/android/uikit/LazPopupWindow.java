/*
 * A popup anchored to the bottom of an activity that lowers the activity window's alpha while
 * shown and reports how it was closed. Callers chain the with-methods to set the content, alpha,
 * height ratio and callbacks, then call show. Show reads the screen height, applies the alpha and
 * anchors the popup to the activity's content view. Every dismiss listener is wrapped in
 * DismissListener, which restores full window alpha and runs the popup's own onDismiss to clear
 * the activity reference and report isOutSideClick. It then calls the caller's listener.
 */
package com.zalnotra.android.uikit;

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

import com.zalnotra.android.widgets.R;

import java.lang.ref.WeakReference;

public class LazPopupWindow extends PopupWindow
    implements View.OnClickListener, PopupWindow.OnDismissListener {

  /**
   * This alpha is applied to the activity window by show, unless withBackgroundAlpha changes it
   * first.
   */
  private static final float DEFAULT_ALPHA = 0.5F;
  private static final float DEFAULT_HEIGHT_RATIO = 0.765F;

  private final WeakReference<Activity> activityWeakReference;
  private Callback callback;
  private final ViewGroup container;

  /**
   * Background light level
   **/
  private float alpha = DEFAULT_ALPHA;
  /**
   * Height ratio
   **/
  private float heightRatio = DEFAULT_HEIGHT_RATIO;
  /**
   * Stays true unless the close button is pressed, so any other dismissal, such as a touch
   * outside, is reported as an outside click.
   */
  private boolean isOutSideClick = true;

  /**
   * Create pop up. The pop-up will obtain the window focus and the window will return to the
   * default brightness
   *
   * @param activity activity
   */
  private LazPopupWindow(Activity activity) {
    super(activity);
    this.activityWeakReference = new WeakReference<>(activity);
    setAnimationStyle(R.style.laz_PopupWindowAnimation);
    setFocusable(true);
    setOutsideTouchable(true);
    setBackgroundDrawable(null);
    View contentView =
        LayoutInflater.from(activity).inflate(R.layout.laz_pop_container, null, false);
    setContentView(contentView);

    container = contentView.findViewById(R.id.container);
    contentView.findViewById(R.id.pop_close).setOnClickListener(this);

    // This is routed through the override, which wraps this popup. DismissListener's instanceof
    // check then keeps onDismiss from running on it twice.
    setOnDismissListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (R.id.pop_close == id) {
      // The flag is cleared before dismiss() so that the onDismiss callback reports false for a
      // close-button dismissal. onCloseClick runs first.
      isOutSideClick = false;
      if (callback != null) {
        callback.onCloseClick();
      }
      dismiss();
    }
  }

  private LazPopupWindow addContentView(View contentView) {
    container.addView(contentView);
    return this;
  }

  private LazPopupWindow setHeightRatio(float heightRatio) {
    this.heightRatio = heightRatio;
    return this;
  }

  private LazPopupWindow setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  /**
   * display
   */
  public void show() {
    // Nothing is shown once the activity has been collected, or once an earlier dismiss has
    // cleared the reference.
    Activity activity = this.activityWeakReference.get();
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    setWindowAlpha(activity, alpha);
    // The height is computed here, so withHeightRatio must be called before show. For example, a
    // display 2000 pixels tall at the default ratio gives (int)(2000 * 0.765) = 1530 pixels.
    setHeight((int) (dm.heightPixels * heightRatio));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    View decorView = window.findViewById(android.R.id.content);
    showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
  }

  @Override public void setOnDismissListener(OnDismissListener listener) {
    super.setOnDismissListener(new DismissListener(listener));
  }

  private LazPopupWindow setAlpha(float alpha) {
    this.alpha = alpha;
    return this;
  }

  /**
   * Reached through DismissListener, which has already restored the alpha before this clears the
   * weak reference.
   */
  @Override public void onDismiss() {
    if (activityWeakReference != null) {
      activityWeakReference.clear();
    }
    if (callback != null) {
      callback.onDismiss(isOutSideClick);
    }
  }

  public interface Callback {
    /**
     * close button clicked
     */
    void onCloseClick();

    /**
     * dismiss
     *
     * @param isOutSideClick if it is the outside of the pop-up window that causes the pop-up window
     *                       to disappear
     */
    void onDismiss(boolean isOutSideClick);
  }

  public static class SimpleCallback implements Callback {
    @Override public void onCloseClick() {
    }

    @Override public void onDismiss(boolean isOutSideClick) {
    }
  }

  private void setWindowAlpha(Activity activity, float alpha) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.alpha = alpha;
    // The comparison is exact: only a value of exactly 1.0 removes the dim flag. Anything else,
    // including values above 1, keeps the flag.
    if (alpha == 1.0F) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    window.setAttributes(layoutParams);
  }

  /**
   * create pop-up window
   *
   * @param activity activity
   * @return pop-up
   */
  public static LazPopupWindow create(@NonNull Activity activity) {
    return new LazPopupWindow(activity);
  }

  /**
   * Replaces the wrapper around this popup. Because the new listener is not a LazPopupWindow, the
   * wrapper calls this popup's onDismiss itself, so the reference clearing and the callback still
   * happen.
   */
  public LazPopupWindow withDismissListener(@Nullable OnDismissListener dismissListener) {
    setOnDismissListener(dismissListener);
    return this;
  }

  public LazPopupWindow withBackgroundAlpha(float alpha) {
    return setAlpha(alpha);
  }

  public LazPopupWindow withCustomContentView(View contentView) {
    return addContentView(contentView);
  }

  public LazPopupWindow withHeightRatio(float ratio) {
    return setHeightRatio(ratio);
  }

  public LazPopupWindow withCallback(@Nullable Callback callback) {
    return setCallback(callback);
  }

  private class DismissListener implements OnDismissListener {
    private final OnDismissListener onDismissListener;

    DismissListener(OnDismissListener onDismissListener) {
      this.onDismissListener = onDismissListener;
    }

    @Override public void onDismiss() {
      // The alpha must be restored before onDismiss clears the weak reference, or the activity
      // would keep its lowered alpha.
      final Activity activity = activityWeakReference.get();
      if (activity != null) {
        setWindowAlpha(activity, 1.0F);
      }

      if (!(onDismissListener instanceof LazPopupWindow)) {
        // Pass in a LazPopupWindow pop-up window to facilitate the alpha level recovery. To avoid multiple callbacks
        LazPopupWindow.this.onDismiss();
      }

      if (onDismissListener != null) {
        onDismissListener.onDismiss();
      }
    }
  }
}
