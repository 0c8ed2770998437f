/*
 * A modal loading indicator that does not dim the screen and is sized to its content; show and
 * dismiss are overridden so the loading bar animates only while the dialog is on screen.
 */
package com.oblaren.reseller.checkout.widget;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.android.trade.kit.core.widget.ITradeLoadingDialog;

public class LazTradeLoadingDialog extends AppCompatDialog implements ITradeLoadingDialog {
    private DrzLoadingBar loadingBar;

    public LazTradeLoadingDialog(Context context) {
        super(context, R.style.LazTradeLoadingDialogTheme);
        initLoading(context);
    }

    private void initLoading(Context context) {
        // The back key can cancel the dialog, but touches outside it are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        loadingBar = new DrzLoadingBar(context);
        setContentView(loadingBar);

        // Clearing the dim flag leaves the screen behind fully visible, and both dimensions wrap
        // the loading bar instead of filling the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after super.show, once the bar sits in a showing window, and
        // dismiss stops it before the window is torn down.
        loadingBar.startLoadingAnimaton();
    }

    @Override
    public void dismiss() {
        loadingBar.stopLoadingAnimation();
        super.dismiss();
    }
}
