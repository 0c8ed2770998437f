package com.zalnotra.core.dialog.success.router;

/**
 * Success dialog assistant.
 * <p>
 * Open success dialogs anywhere in app with this class.
 *
 */
public interface SuccessDialogRouter {

    void openForgotEmailDialog(String email, PositiveClickListener positiveClickListener);

    void openChangePasswordDialog(PositiveClickListener positiveClickListener);

    /**
     * Called only when the user taps the dialog's positive button.
     */
    interface PositiveClickListener {
        void onPositive();
    }
}
