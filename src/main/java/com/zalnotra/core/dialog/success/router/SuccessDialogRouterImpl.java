/*
 * Routes each success-dialog request to SuccessDialogView.show with the caller's listener. The
 * forgot-email path formats the email into a string resource and parses it as HTML. The
 * change-password path passes the resource id through unchanged.
 */
package com.zalnotra.core.dialog.success.router;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.zalnotra.core.R;
import com.zalnotra.core.dialog.success.view.SuccessDialogView;

public class SuccessDialogRouterImpl implements SuccessDialogRouter {

    /**
     * Must be an Activity that is not finishing, or SuccessDialogView.show displays nothing.
     */
    private final Context context;

    public SuccessDialogRouterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openForgotEmailDialog(String email, PositiveClickListener positiveClickListener) {
        String message = context.getString(R.string.lm_forgot_password_dialog_success_message, email);
        SuccessDialogView.show(context, fromHtml(message), positiveClickListener);
    }

    @Override
    public void openChangePasswordDialog(PositiveClickListener positiveClickListener) {
        SuccessDialogView.show(context, R.string.lm_change_password_dialog_success_message, positiveClickListener);
    }

    /**
     * Uses the flagged Html.fromHtml on API 24 and later, with flags 0 for legacy mode, and the
     * older one-argument form below that.
     */
    private Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, 0);
        } else {
            return Html.fromHtml(html);
        }
    }
}
