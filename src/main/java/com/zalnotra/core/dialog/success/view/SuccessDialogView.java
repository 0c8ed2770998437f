package com.zalnotra.core.dialog.success.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zalnotra.core.R;
import com.zalnotra.core.dialog.success.router.SuccessDialogRouter;

public class SuccessDialogView {

    /**
     * Show success dialog view
     *
     * @param context                context of calling activity
     * @param positiveClickListener  success listener
     * @param message                message to be shown in the dialog
     */
    public static void show(Context context, @StringRes int message, SuccessDialogRouter.PositiveClickListener positiveClickListener) {
        // The string is resolved before the Activity check, so an invalid id throws even when no
        // dialog would be shown.
        SuccessDialogView.show(context, context.getString(message), positiveClickListener);
    }
	
	/**
     * Show success dialog view
     *
     * @param context                context of calling activity
     * @param positiveClickListener  success listener
     * @param message                message to be shown in the dialog
     */
    public static void show(Context context, CharSequence message, SuccessDialogRouter.PositiveClickListener positiveClickListener) {
        // A non-Activity or finishing Activity gets no dialog, and the listener never fires.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Not cancelable: back press and outside taps don't dismiss it, so the positive button
            // is the only way out.
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.LoginModule_Alert))
                .setCancelable(false)
                .setTitle(R.string.lm_dialog_success_title)
                .setMessage(message)
                .setPositiveButton(R.string.lm_dialog_success_positive_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null or the click throws.
                        positiveClickListener.onPositive();
                    }
                })
                .create()
                .show();
        }
    }

}
