/*
 * Dialog that shows only a LazLoadingBar in a transparent, undimmed window sized to the spinner.
 * The spin starts when the dialog is shown and stops just before it is dismissed.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

public class LazLoadingDialog extends AppCompatDialog {
    private LazLoadingBar loadingBar;
    private final String TAG = "LazLoadingDialog";

    public LazLoadingDialog(Context context) {
        super(context);
        initLoading(context);
    }

    private void initLoading(Context context) {
        // Setup errors are logged rather than thrown, so construction always completes.
        try {
            // The back key can cancel the dialog, but a touch outside it cannot.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadingBar = new LazLoadingBar(context);
            setContentView(loadingBar);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // A transparent background and zero dim leave only the spinner visible over the
            // screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setDimAmount(0f);
            // Wrap-content sizing keeps the window as small as the spinner instead of the default
            // dialog width.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }catch (Throwable throwable){
            Log.e(TAG, "init loading:", throwable);
        }
    }

    @Override
    public void show() {
        super.show();
        loadingBar.startLoadingAnimaton();
    }

    @Override
    public void dismiss() {
        loadingBar.stopLoadingAnimation();
        super.dismiss();
    }
}
