/*
 * Shows the permission rationale as an AlertDialog and turns the user's choice into a call on the
 * DynaPermission given to show: continue the request, cancel it, or open settings. A Builder
 * collects the texts, icon, theme, listeners and outside-touch setting, and it turns unset texts
 * into empty strings. Each button first offers the click to an optional custom listener, which can
 * consume it and skip the default action. The DynaPermission is held weakly, so these actions
 * reach it only while something else still references it.
 */
package com.zalnotra.android.permission.tip;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.zalnotra.android.permission.DynaPermission;

import java.lang.ref.WeakReference;

public class DialogPermissionTip implements IPermissionTip {

  private final Context context;
  private final String title;
  private final String message;
  private final String positiveButtonText;
  private final String negativeButtonText;
  private final String settingButtonText;
  private final Drawable icon;
  private final @StyleRes int themeId;
  private final OnClickListener positiveListener;
  private final OnClickListener negativeListener;
  private final OnClickListener showListener;
  private final OnClickListener dismissListener;
  private final boolean cancelOutside;
  /**
   * Replaced on each show. If it is unset or its referent has been collected, every action method
   * does nothing.
   */
  private WeakReference<DynaPermission> dynaPermissionWeakReference;
  /**
   * Set to true just before the dialog is built and never set back to false in this class. It
   * records that show was called, not that the dialog is visible right now.
   */
  private boolean isShown;

  public boolean isShown() {
    return isShown;
  }

  private DialogPermissionTip(Context context, String title, String message,
          String positiveButtonText, String negativeButtonText, String settingButtonText,
          Drawable icon,
          OnClickListener positiveListener, OnClickListener negativeListener,
          OnClickListener showListener, OnClickListener dismissListener,
          @StyleRes int themeId , boolean cancelOutside) {
    this.context = context;
    this.title = title;
    this.message = message;
    this.positiveButtonText = positiveButtonText;
    this.negativeButtonText = negativeButtonText;
    this.settingButtonText = settingButtonText;
    this.icon = icon;
    this.themeId = themeId;
    this.positiveListener = positiveListener;
    this.negativeListener = negativeListener;
    this.showListener = showListener;
    this.dismissListener = dismissListener;
    this.cancelOutside = cancelOutside;
  }

  @Override
  public void show(DynaPermission dynaPermission) {
    dynaPermissionWeakReference = new WeakReference<>(dynaPermission);

    AlertDialog.Builder builder;
    // A themeId of 0, the Builder default, means no theme was chosen, so the plain builder and its
    // default theme are used.
    if (themeId != 0) {
      builder = new AlertDialog.Builder(context, themeId);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    builder.setTitle(title)
        .setMessage(message)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            onPositive();
          }
        })
        .setIcon(icon);
    // A setting text changes the positive button: with that text, the button opens settings
    // through onSetting; without it, the button continues the request. The Builder turns null into
    // "", so only a non-empty setting text switches the mode.
    if(TextUtils.isEmpty(settingButtonText)){
      builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // A custom listener that returns true consumes the click and skips the default action;
          // the dialog is dismissed in both cases.
          if (positiveListener == null || !positiveListener.onClick(dialog)) {
            onPositive();
          }
          dialog.dismiss();
        }
      });
    }else {
      builder.setPositiveButton(settingButtonText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (positiveListener == null || !positiveListener.onClick(dialog)) {
            onSetting();
          }
          dialog.dismiss();
        }
      });
    }

    // An empty negative text, which is the Builder default, adds no negative button. The dialog
    // then has no path to cancelPermissionRequest, because cancel and the positive button both
    // continue the request or open settings.
    if(!TextUtils.isEmpty(negativeButtonText)){
      builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (negativeListener == null || !negativeListener.onClick(dialog)) {
            onNegative();
          }
          dialog.dismiss();
        }
      });
    }

    isShown = true;
    // The dismiss listener's return value is ignored. It also runs after every button press,
    // because each button handler calls dialog.dismiss().
    if (dismissListener != null) {
      builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
          dismissListener.onClick(dialog);
        }
      });
    }

    // The outside-touch flag is set on the dialog that show() creates. The show listener then
    // receives that same open dialog.
    AlertDialog dialog = builder.show();
    dialog.setCanceledOnTouchOutside(cancelOutside);

    if (showListener != null) {
      showListener.onClick(dialog);
    }
  }


  @Override
  public void onPositive() {
    // The weak reference is read when the click happens. If show was never called or the
    // DynaPermission was collected, the click has no effect.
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
  /**
   * Not part of IPermissionTip. Only the positive button in setting mode calls it, and it forwards
   * to DynaPermission.onSetting.
   */
  public void onSetting() {
    DynaPermission dynaPermission = getDynaPermission();
    if(dynaPermission != null) {
      dynaPermission.onSetting();
    }
  }
  private DynaPermission getDynaPermission() {
    return dynaPermissionWeakReference != null ? dynaPermissionWeakReference.get() : null;
  }

  /**
   * The resource-id overloads resolve strings and drawables right away through the given context,
   * so the stored value is final text or a drawable, not an id.
   */
  public static class Builder {
    private final Context context;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private String settingButtonText;
    private Drawable icon;
    private @StyleRes int themeId;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener showListener;
    private OnClickListener dismissListener;
    /**
     * Outside taps cancel by default, and cancelling continues the request. Pass false to ignore
     * outside taps.
     */
    private boolean cancelOutside = true;

    private Builder(Context context) {
      this.context = context;
    }

    public static Builder withContext(Context context){
      return new Builder(context);
    }

    public Builder withTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder withTitle(@StringRes int title) {
      this.title = context.getString(title);
      return this;
    }

    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder withMessage(@StringRes int message) {
      this.message = context.getString(message);
      return this;
    }

    public Builder withPositiveButtonText(String positiveButtonText) {
      this.positiveButtonText = positiveButtonText;
      return this;
    }

    public Builder withPositiveButtonText(@StringRes int positiveButtonText) {
      this.positiveButtonText = context.getString(positiveButtonText);
      return this;
    }

    public Builder withNegativeButtonText(String negativeButtonText) {
      this.negativeButtonText = negativeButtonText;
      return this;
    }

    public Builder withIcon(Drawable icon) {
      this.icon = icon;
      return this;
    }

    public Builder withIcon(@DrawableRes int resId) {
      this.icon = context.getResources().getDrawable(resId);
      return this;
    }

    public Builder withPositiveListener(OnClickListener positiveListener){
      this.positiveListener = positiveListener;
      return this;
    }

    public Builder withNegativeListener(OnClickListener negativeListener){
      this.negativeListener = negativeListener;
      return this;
    }

    public Builder withShowListener(OnClickListener showListener){
      this.showListener = showListener;
      return this;
    }

    public Builder withDismissListener(OnClickListener dismissListener){
      this.dismissListener = dismissListener;
      return this;
    }

    public Builder withCancelableOutside(boolean cancelOutside) {
      this.cancelOutside = cancelOutside;
      return this;
    }

    public Builder withSettingButtonText(String settingText){
      this.settingButtonText = settingText;
      return this;
    }

    public Builder withTheme(@StyleRes int themeId) {
      this.themeId = themeId;
      return this;
    }

    /**
     * Unset texts become "" so that show() can test them with TextUtils.isEmpty. An unset negative
     * text leaves out the negative button, and an unset setting text keeps the plain positive
     * button. The icon and the listeners stay null when they are not set.
     */
    public DialogPermissionTip build(){
      String title = this.title != null ? this.title : "";
      String message = this.message != null ? this.message : "";
      String positiveButtonText = this.positiveButtonText != null ? this.positiveButtonText : "";
      String negativeButtonText = this.negativeButtonText != null ? this.negativeButtonText : "";
      String settingButtonText = this.settingButtonText != null ? this.settingButtonText : "";
      return new DialogPermissionTip(
              context, title, message, positiveButtonText, negativeButtonText, settingButtonText,
              icon, positiveListener, negativeListener, showListener, dismissListener,
              themeId, cancelOutside);
    }
  }
}
