/*
 * A bottom sheet dialog sized to a fixed fraction of the screen height, with a close button and a
 * container that callers fill through the builder-style methods. The constructor inflates the
 * container layout and sizes the window. It then sets the peek height to the same value. Every
 * dismiss listener is wrapped in InnerDismissListener, which restores the activity window alpha,
 * runs the dialog's own onDismiss to drop the activity reference, and then calls the caller's
 * listener.
 */
package com.zalnotra.android.uikit;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalnotra.android.widgets.R;

import java.lang.ref.WeakReference;

public class LazBottomSheetDialog extends BottomSheetDialog
    implements DialogInterface.OnDismissListener, View.OnClickListener {

  private static final float DEFAULT_HEIGHT_RATIO = 0.765F;

  private final ViewGroup container;
  /**
   * Held weakly so the dialog does not keep its activity alive, and cleared on dismiss.
   */
  private final WeakReference<Activity> activityWeakReference;
  private Callback callback;

  protected LazBottomSheetDialog(@NonNull Activity context) {
    super(context);
    this.activityWeakReference = new WeakReference<>(context);

    Window window = context.getWindow();
    DisplayMetrics dm = new DisplayMetrics();
    window.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // For example, a display 2000 pixels tall gives (int)(2000 * 0.765) = 1530 pixels for the
    // content height, the window height and the peek height.
    int height = (int) (dm.heightPixels * DEFAULT_HEIGHT_RATIO);

    View contentView =
        LayoutInflater.from(context).inflate(R.layout.laz_bottom_dialog_container, null, false);
    contentView
        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    setContentView(contentView);
    setupWindow(height);
    // This must follow setContentView, because the behavior is looked up on the bottom sheet
    // parent that setContentView wraps the content in.
    fixPeekHeight(height, contentView);

    container = contentView.findViewById(R.id.container);
    contentView.findViewById(R.id.pop_close).setOnClickListener(this);

    // This goes through the override below, so the dialog itself ends up wrapped in an
    // InnerDismissListener.
    setOnDismissListener(this);
  }

  private void fixPeekHeight(int height, View contentView) {
    BottomSheetBehavior bottomSheetBehavior =
        BottomSheetBehavior.from((View) contentView.getParent());
    contentView.measure(0, 0);
    bottomSheetBehavior.setPeekHeight(height);
  }

  private void setupWindow(int height) {
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = height;
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.windowAnimations = R.style.laz_BottomDialogAnimation;
    window.setAttributes(layoutParams);
  }

  public LazBottomSheetDialog addContentView(View contentView) {
    container.addView(contentView);
    return this;
  }

  public LazBottomSheetDialog setCallback(Callback callback) {
    this.callback = callback;
    return this;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    if (activityWeakReference != null) {
      activityWeakReference.clear();
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // Only the close button dismisses the dialog here. onCloseClick runs after dismiss() is
    // requested, and only if a callback was set.
    if (R.id.pop_close == id) {
      dismiss();
      if (callback != null) {
        callback.onCloseClick();
      }
    }
  }

  /**
   * A null listener is still wrapped, so the alpha reset and reference clearing still run. A later
   * call replaces the earlier wrapper rather than adding to it.
   */
  @Override public void setOnDismissListener(OnDismissListener listener) {
    super.setOnDismissListener(new InnerDismissListener(listener));
  }

  public interface Callback {
    void onCloseClick();
  }

  private class InnerDismissListener implements OnDismissListener {
    private final OnDismissListener onDismissListener;

    public InnerDismissListener(OnDismissListener onDismissListener) {
      this.onDismissListener = onDismissListener;
    }

    @Override public void onDismiss(DialogInterface dialog) {
      // The activity is read before the dialog's onDismiss clears the weak reference. Reversing
      // these steps would skip the alpha reset.
      Activity activity = activityWeakReference.get();
      if (activity != null) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0F;
        window.setAttributes(layoutParams);
      }
      LazBottomSheetDialog.this.onDismiss(dialog);
      if (onDismissListener != null) {
        onDismissListener.onDismiss(dialog);
      }
    }
  }

  /**
   * The constructor is protected, so code outside the package and subclasses obtains dialogs here.
   */
  public static LazBottomSheetDialog create(Activity context) {
    return new LazBottomSheetDialog(context);
  }

  public LazBottomSheetDialog withCustomContentView(View contentView) {
    return addContentView(contentView);
  }

  public LazBottomSheetDialog withCallback(Callback callback) {
    return setCallback(callback);
  }

  public LazBottomSheetDialog withOnDismissListener(OnDismissListener dismissListener) {
    setOnDismissListener(dismissListener);
    return this;
  }

}
