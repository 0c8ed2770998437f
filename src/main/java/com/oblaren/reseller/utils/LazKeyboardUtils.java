/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.oblaren.reseller.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class LazKeyboardUtils {

    /**
     * show keyboard
     *
     * @param view
     */
    @SuppressWarnings("unused")
    public static void showKeyboard(@NonNull final Context context, final EditText view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because showSoftInput works on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(@NonNull Activity activity) {
        View v = activity.getCurrentFocus();
        // With nothing focused there is no window token, so nothing is hidden.
        if (v != null) {
            hideKeyboard(activity, v.getWindowToken());
        }
    }

    // Hide the keyboard
    public static void hideKeyboard(@NonNull Context context, IBinder binder) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // With flags 0 the hide is not limited to keyboards that were shown implicitly.
            inputManager.hideSoftInputFromWindow(binder, 0);
        }
    }
}
