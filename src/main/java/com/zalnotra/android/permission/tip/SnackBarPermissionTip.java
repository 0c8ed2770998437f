/*
 * A permission tip whose builder mirrors a Snackbar setup: anchor view, text, action button,
 * callback and duration. The builder also offers a ready-made action that opens the app's system
 * settings page. show stores the DynaPermission in a weak reference. onPositive continues the
 * request and onNegative cancels it through that reference, and both do nothing before show is
 * called or after the DynaPermission is collected.
 */
package com.zalnotra.android.permission.tip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.zalnotra.android.permission.DynaPermission;

import java.lang.ref.WeakReference;

public class SnackBarPermissionTip implements IPermissionTip {

  /**
   * Null until show is called. It is a weak reference, so the DynaPermission is not kept alive by
   * this tip.
   */
  private WeakReference<DynaPermission> dynaPermissionWeakReference;

  public SnackBarPermissionTip(View view, String message, String buttonText,
          View.OnClickListener onClickListener, Snackbar.Callback snackbarCallback, int duration) {
    // The arguments are not used; no snackbar is shown.
  }

  @Override
  public void show(DynaPermission dynaPermission) {
    // Each call replaces the stored reference, so the actions go to the DynaPermission from the
    // most recent show.
    dynaPermissionWeakReference = new WeakReference<>(dynaPermission);
  }

  @Override
  public void onPositive() {
    DynaPermission dynaPermission = getDynaPermission();
    if(dynaPermission != null) {
      dynaPermission.continuePermissionRequest();
    }
  }

  @Override
  public void onNegative() {
    DynaPermission dynaPermission = getDynaPermission();
    if(dynaPermission != null) {
      dynaPermission.cancelPermissionRequest();
    }
  }

  private DynaPermission getDynaPermission() {
    return dynaPermissionWeakReference != null ? dynaPermissionWeakReference.get() : null;
  }

  /**
   * The view given here supplies the Context for string resources and for the intent that opens
   * settings.
   */
  public static class Builder {
    private final View view;
    private final String text;

    private String buttonText;
    private View.OnClickListener onClickListener;
    private Snackbar.Callback snackbarCallback;
    /**
     * Starts at 0 and is passed to the constructor unchanged unless withDuration sets it.
     */
    private int duration = 0;

    private Builder(View view, String text) {
      this.view = view;
      this.text = text;
    }

    public static Builder with(View view, String text) {
      return new Builder(view, text);
    }

    public static Builder with(View view, @StringRes int stringRes) {
      String text = view.getContext().getString(stringRes);
      return with(view, text);
    }

    public Builder withButton(String buttonText, View.OnClickListener onClickListener) {
      this.buttonText = buttonText;
      this.onClickListener = onClickListener;
      return this;
    }

    public Builder withButton(@StringRes int stringRes, View.OnClickListener onClickListener) {
      String text = view.getContext().getString(stringRes);
      return withButton(text, onClickListener);
    }

    /**
     * Replaces any button set before it, both the text and the listener.
     */
    public Builder withOpenSettingsButton(String buttonText) {
      this.buttonText = buttonText;
      this.onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // Uses the builder's view at click time; the clicked view passed in is not used.
          Context context = SnackBarPermissionTip.Builder.this.view.getContext();
          // The package: URI built from the context's package name points the settings screen at
          // this app's details page.
          Intent intent = new Intent(
                  Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                  Uri.parse("package:" + context.getPackageName())
          );
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the view's context is
          // not an Activity.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      };
      return this;
    }

    public Builder withOpenSettingsButton(@StringRes int stringRes) {
      String text = view.getContext().getString(stringRes);
      return withOpenSettingsButton(text);
    }

    public Builder withCallback(Snackbar.Callback snackbarCallback) {
      this.snackbarCallback = snackbarCallback;
      return this;
    }

    public Builder withDuration(int duration) {
      this.duration = duration;
      return this;
    }

    public SnackBarPermissionTip build() {
      return new SnackBarPermissionTip(view, text, buttonText, onClickListener, snackbarCallback, duration);
    }
  }
}
