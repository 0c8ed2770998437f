/*
 * Loading-dialog contract with show and dismiss, plus a default implementation that wraps a
 * platform ProgressDialog.
 */
package com.zalnotra.android.trade.kit.core.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog loading for waiting server data
 *
 */
public interface ITradeLoadingDialog {

    /**
     * dialog lifecyle:to show
     */
    void show();

    /**
     * dialog lifecyle:to dismiss
     */
    void dismiss();

    /**
     * Default loading dialog
     */
    class DefaultLoadingDialog implements ITradeLoadingDialog {

        private ProgressDialog mDialog;
        private Context mContext;

        public DefaultLoadingDialog(Context context) {
            mContext = context;
        }

        @Override
        public void show() {
            // The ProgressDialog is created on the first show and reused after that; the isShowing
            // checks make a repeated show or dismiss do nothing.
            if (mDialog == null) {
                mDialog = new ProgressDialog(mContext);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void dismiss() {
            // Dismiss before any show does nothing, because no dialog exists yet.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

}
