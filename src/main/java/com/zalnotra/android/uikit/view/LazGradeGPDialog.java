/*
 * Shows a yes/cancel prompt that, on yes, opens this app's listing in the Play Store. show()
 * builds a fresh AlertDialog only when the context is a live Activity and no dialog is already
 * showing. Both yes paths dismiss the dialog, open the store and then report true to the
 * ClickListener. Both cancel buttons and a back or outside cancel report false. Store opening
 * tries the Play Store app, then a browser URL, then shows a toast.
 */
package com.zalnotra.android.uikit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalnotra.android.widgets.R;
import com.zalnotra.android.widgets.ui.LazToast;

/**
 * Used to create prompt to jump to google play
 */
public class LazGradeGPDialog {
    private View mDialogView;
    private String TAG = "LazGradeGPDialog";
    private Context mContext;
    /**
     * Replaced on every initAndShowDialog call and set back to null by dismiss() after a real
     * dismissal.
     */
    private AlertDialog mAlertDialog = null;
    private AlertDialog.Builder mDialogBuilder = null;
    private ClickListener mClickListener;
    public LazGradeGPDialog(Context context) {
        // The builder is reused across shows, and each show sets the title and buttons on it
        // again.
        mDialogBuilder = new AlertDialog.Builder(context, R.style.LazAlertDialogGrade);
        mContext = context;
    }

    public static LazGradeGPDialog create(Context context) {
        return new LazGradeGPDialog(context);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Returns silently if the builder or context is missing. It wires two sets of yes/cancel
     * handlers, the builder's buttons and the buttons inside the custom layout, and both routes
     * behave the same.
     */
    private void initAndShowDialog() {
        if (mDialogBuilder == null || mContext == null) {
            return;
        }
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.laz_grade_dialog, null);
        mDialogBuilder.setTitle(mContext.getString(R.string.laz_grade_dialog_title));
        // mAlertDialog is assigned below before the dialog can be shown, so this handler can
        // dismiss it.
        mDialogBuilder.setPositiveButton(mContext.getString(R.string.laz_grade_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
                gotoGoogleplay();
                if (mClickListener != null) {
                    mClickListener.onClick(true);
                }
            }
        });

        mDialogBuilder.setNegativeButton(mContext.getString(R.string.laz_grade_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(false);
                }
            }
        });
        // Must exist before the custom buttons can be clicked, since their handlers dismiss
        // through this field.
        mAlertDialog = mDialogBuilder.create();
        TextView sure = mDialogView.findViewById(R.id.dialog_btn_sure);
        TextView cancel = mDialogView.findViewById(R.id.dialog_btn_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                gotoGoogleplay();
                if (mClickListener != null) {
                    mClickListener.onClick(true);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(false);
                }
            }
        });
        // Fires on back press or outside touch. Plain dismiss() calls from the buttons do not
        // trigger it, so each choice reports once.
        mAlertDialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mClickListener != null) {
                    mClickListener.onClick(false);
                }
            }
        });

        // The content is set after show(), once the window exists, so the inflated layout with its
        // own buttons is what the window displays.
        mAlertDialog.show();
        mAlertDialog.setContentView(mDialogView);
    }

    public void show() {
        // Skips when the context is null, is not an Activity, or is finishing, because a dialog
        // needs a live Activity window.
        if (mContext == null || !(mContext instanceof Activity) ||
                ((Activity) mContext).isFinishing()) {
            //context is finishing
            return;
        }
        // While a dialog is already showing, a repeat call does nothing, so no second dialog is
        // stacked.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
        } else {
            initAndShowDialog();
        }
    }

    /**
     * Uses the same Activity check as show(), and any exception during dismissal is swallowed. The
     * field is nulled only when a showing dialog was actually dismissed.
     */
    public void dismiss() {
        try {
            if (mContext == null || !(mContext instanceof Activity) ||
                    ((Activity) mContext).isFinishing()) {
                //context is finishing
                return;
            }
            if (mAlertDialog != null) {
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            }
        } catch (Throwable e) {
        }
    }

    @Deprecated
    public boolean isVisible() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    private void gotoGoogleplay() {
        if (mContext != null) {
            String uri = mContext.getApplicationContext().getPackageName();
            try {
                // Every ".dev" is removed from the package name to form the store id; for example
                // "x.y.dev" becomes "x.y".
                String pname = uri.replace(".dev", "");
                // try to open google play app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname));
                // Pins the market intent to the Play Store package. resolveActivity checks that it
                // can be handled, and falls back to the web URL if not.
                intent.setPackage("com.android.vending");
                // NEW_TASK lets startActivity work even if the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(mContext.getPackageManager()) != null){
                    mContext.startActivity(intent);
                } else {
                    // try to open google play page
                    Intent gpIntent = new Intent(Intent.ACTION_VIEW);
                    String gpUrl = "https://play.google.com/store/apps/details?id=" + pname;
                    gpIntent.setData(Uri.parse(gpUrl));
                    if (gpIntent.resolveActivity(mContext.getPackageManager()) != null){
                        mContext.startActivity(gpIntent);
                    } else {
                        // When neither intent resolves, a toast with duration 2500 tells the user.
                        LazToast.makeText(mContext, R.string.laz_grade_exception, 2500).show();
                    }
                }
            } catch (Exception e) {
                // Launch failures are logged here, so the click handler still goes on to notify
                // the listener.
                Log.e(TAG, "goto google play failed:", e);
            }

        }
    }

    /**
     * Called once per user decision. On the button paths the dialog is already dismissed when it
     * runs.
     */
    public interface ClickListener {
        /**
         * Yes:true
         * Cancel:false
         */
        public void onClick(boolean isYes);
    }
}
