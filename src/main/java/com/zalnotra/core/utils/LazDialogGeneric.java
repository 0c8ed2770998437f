/*
 * Wraps an AppCompat AlertDialog built in two stages: the newInstance factories fill a Builder
 * with title, message, icon and buttons, and later setters keep changing that Builder, then show()
 * creates a new dialog from it, applies fonts and sizes, and can hold the positive button disabled
 * for a short delay. Builder changes reach only dialogs created by a later show(), while the
 * override methods act only on a dialog already showing. The dialog needs an Activity context that
 * is not finishing, and failures in show and dismiss are swallowed silently.
 */
package com.zalnotra.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zalnotra.core.R;

public class LazDialogGeneric {
    /**
     * Milliseconds the positive button stays disabled after show() when isDelayClick is set.
     */
    private static final long DELAY_TIME = 1500;

    protected Context ctx;
    protected AlertDialog.Builder builder;
    /**
     * Null until show() creates a dialog; dismiss() sets it back to null.
     */
    public AlertDialog alertDialog = null;
    /**
     * Read only inside show(), so it must be set before calling it.
     */
    public boolean isDelayClick = false;

    /**
     * Read only in show(); when true, the window background is replaced with a transparent color.
     */
    protected boolean transparentBackground = false;

    private static final CharSequence EMPTY_STR;

    static {
        EMPTY_STR = "";
    }

    /**
     * Labels are kept so listeners can be attached later with the same button text; both labels
     * are stored as empty, never null, when none was given.
     */
    private CharSequence content, yesLabel, noLabel;

    /**
     * Held here and set on each dialog that show() creates.
     */
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Passed as a zero theme id, so the Builder picks the theme from the context.
     */
    public static final int HIDE = 0;


    /**
     * Core factory that the other overloads reach. A button is added only for a non-empty label,
     * and both buttons share one listener, which tells them apart by its which argument.
     */
    public static LazDialogGeneric newInstance(@NonNull Context ctx, @Nullable CharSequence title, @Nullable CharSequence body, @DrawableRes int icon, @Nullable CharSequence titleNegative, @Nullable CharSequence titlePositive, @Nullable DialogInterface.OnClickListener listener, int style) {
        LazDialogGeneric dialogGeneric = new LazDialogGeneric();
        dialogGeneric.ctx = ctx;
        dialogGeneric.builder = new AlertDialog.Builder(ctx, style);

        dialogGeneric.builder.setTitle(title);
        dialogGeneric.builder.setMessage(body);

        // Resource ids are positive, so 0 (what the icon-less overloads pass) means no icon.
        if (icon > 0)
            dialogGeneric.builder.setIcon(icon);


        dialogGeneric.content = body;
        // Null labels become empty so the TextUtils.isEmpty checks and the builder calls in the
        // setters see a non-null value.
        dialogGeneric.yesLabel = (titlePositive == null) ? EMPTY_STR : titlePositive;
        dialogGeneric.noLabel = (titleNegative == null) ? EMPTY_STR : titleNegative;

        if (!TextUtils.isEmpty(titlePositive)) {
            dialogGeneric.builder.setPositiveButton(titlePositive, listener);
        }

        if (!TextUtils.isEmpty(titleNegative)) {
            dialogGeneric.builder.setNegativeButton(titleNegative, listener);
        }

        return dialogGeneric;
    }

    public static LazDialogGeneric newInstance(@NonNull Context ctx, @Nullable CharSequence title, @Nullable CharSequence body, @DrawableRes int icon, @Nullable CharSequence titleNegative, @Nullable CharSequence titlePositive, @Nullable DialogInterface.OnClickListener listener) {
        return newInstance(ctx, title, body, icon, titleNegative, titlePositive, listener ,HIDE);
    }

    public static LazDialogGeneric newInstance(@NonNull Context ctx, @Nullable CharSequence title, @Nullable CharSequence body, @Nullable CharSequence titleNegative, @Nullable CharSequence titlePositive, @Nullable DialogInterface.OnClickListener listener, int style) {
        return newInstance(ctx, title, body, 0, titleNegative, titlePositive, listener, style);
    }

    public static LazDialogGeneric newInstance(@NonNull Context ctx, @Nullable CharSequence title, @Nullable CharSequence body, @Nullable CharSequence titleNegative, @Nullable CharSequence titlePositive, @Nullable DialogInterface.OnClickListener listener) {
        return newInstance(ctx, title, body, 0, titleNegative, titlePositive, listener);
    }

    /**
     * A resource id of 0 becomes null through getString, so that title, message or button is left
     * out.
     */
    public static LazDialogGeneric newInstance(@NonNull Context context, @StringRes int title, @StringRes int body, @StringRes int titleNegative, @StringRes int titlePositive, @Nullable DialogInterface.OnClickListener listener) {

        return newInstance(context,
                getString(context, title),
                getString(context, body),
                getString(context, titleNegative),
                getString(context, titlePositive),
                listener);
    }

    @Nullable
    private static String getString(@NonNull Context context, @StringRes int title) {
        // Zero is not a valid resource id and is used here to mean absent.
        if (title == 0) {
            return null;
        }

        return context.getString(title);
    }

    public static LazDialogGeneric newInstanceWithHtmlContent(
            @NonNull Context context, @Nullable CharSequence title, @Nullable String body,
            @Nullable CharSequence titleNegative, @Nullable CharSequence titlePositive,
            @Nullable DialogInterface.OnClickListener listener) {

        // Parses the body as HTML, so the message shows styled text; a null body stays null.
        return newInstance(context, title, body == null ? null : Html.fromHtml(body), titleNegative, titlePositive, listener);
    }

    public static LazDialogGeneric newInstanceWithHtmlContent(
            @NonNull Context context, @StringRes int title, @StringRes int htmlBody,
            @StringRes int titleNegative, @StringRes int titlePositive,
            @Nullable DialogInterface.OnClickListener listener) {

        // Reads each resource as a plain String before the body is parsed as HTML.
        return newInstanceWithHtmlContent(context,
                getString(context, title),
                getString(context, htmlBody),
                getString(context, titleNegative),
                getString(context, titlePositive),
                listener);
    }

    /**
     * Must run after the dialog is shown, because the message, title and button views can be
     * looked up only then. The message gets style 0 from FontHelper, and the title and both
     * buttons get style 2; the neutral button is left unchanged.
     */
    private void initFonts(AlertDialog alertDialog) {
        initFont(alertDialog, android.R.id.message, 0, R.dimen.dlg_message_size);
        initFont(alertDialog, androidx.appcompat.R.id.alertTitle, 2, R.dimen.dlg_title_size);
        initFont(alertDialog, android.R.id.button1, 2, R.dimen.dlg_button_size);
        initFont(alertDialog, android.R.id.button2, 2, R.dimen.dlg_button_size);
    }

    private void initFont(AlertDialog alertDialog, @IdRes int resourceId, int style, @DimenRes int dimen) {
        // A view that is absent, such as the title when none was set, is null and skipped.
        TextView v = alertDialog.findViewById(resourceId);
        if (v != null) {
            v.setTypeface(FontHelper.getCurrentTypeface(v.getContext(), style));
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(dimen));
        }
    }

    /**
     * Replaces only a button that has a label and a non-null listener, so passing null keeps
     * whatever the factory set. It changes the Builder and so must come before show().
     */
    public void setOnClickListener(DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        if (builder == null) {
            return;
        }

        if (!TextUtils.isEmpty(noLabel) && negativeListener != null) {
            this.builder.setNegativeButton(noLabel, negativeListener);
        }
        if (!TextUtils.isEmpty(yesLabel) && positiveListener != null) {
            this.builder.setPositiveButton(yesLabel, positiveListener);
        }
    }


    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        if (builder == null) {
            return;
        }
        this.mOnShowListener = onShowListener;
    }

    /**
     * Unlike the two-listener version, this sets both buttons unconditionally, even with a null
     * listener or empty label.
     */
    public void setOnClickListener(@Nullable DialogInterface.OnClickListener listener) {
        if (builder == null) {
            return;
        }
        this.builder
                .setNegativeButton(this.noLabel, listener)
                .setPositiveButton(this.yesLabel, listener);
    }

    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener onCancelListener) {
        if (builder == null) {
            return;
        }
        this.builder.setOnCancelListener(onCancelListener);
    }

    /**
     * Replaces the button's View listener, which AlertDialog uses to deliver its DialogInterface
     * click and dismiss the dialog, so after this the button no longer dismisses on its own. It
     * acts only while showing, e.g. when called from the OnShowListener.
     */
    public void overrideYesListener(View.OnClickListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
        }
    }

    public void overrideNoListener(View.OnClickListener listener) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(listener);
        }
    }

    /**
     * A second call while the dialog is showing does nothing. Otherwise a new dialog is created
     * from the Builder each time, so setters called since the last show take effect.
     */
    public void show() {
        try {
            if (this.ctx instanceof Activity && !((Activity) this.ctx).isFinishing()) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    return;
                }
                alertDialog = builder.create();
                if (transparentBackground) {
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                alertDialog.setOnShowListener(mOnShowListener);
                alertDialog.show();
                // Fonts are applied right after show(), once the dialog's views exist.
                initFonts(alertDialog);

                if (isDelayClick) {
                    // Disables the button at once and re-enables it on the main thread after
                    // DELAY_TIME, e.g. 1500 ms.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // the dialog may have been dismissed before the delay ran out
                            if (alertDialog != null) {
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            }
                        }
                    }, DELAY_TIME);
                }
            }
        } catch (Throwable e) {

        }
    }

    public void dismiss() {
        try {
            Activity activity = this.getActivity();
            // Dismisses even while the Activity is finishing. A non-Activity context throws on
            // the cast, and that is swallowed, leaving the dialog untouched.
            if (activity != null) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    // Clearing the field lets the next show() create a new dialog and makes a
                    // pending delayed re-enable skip.
                    alertDialog = null;
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Same result as isShowing().
     */
    @Deprecated
    public boolean isVisible() {
        return isShowing();
    }

    /**
     * Like the other Builder setters, this applies only to dialogs created by a later show().
     */
    public void setCancelable(boolean cancelable) {
        if (builder != null) {
            builder.setCancelable(cancelable);
        }
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (builder != null) {
            builder.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Casts the stored context; a non-Activity context throws ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) ctx;
    }

    /**
     * Returns the body as given to the factory, which for the HTML overloads is the parsed, styled
     * text rather than the markup.
     */
    public CharSequence getContent() {
        return content;
    }
}
