/*
 * Shows the location-permission dialog for a DynaPermission request and routes the user's choice
 * back to that request. show() keeps the DynaPermission only through a weak reference and builds a
 * DrzHyLocPermissionDialog. Its positive button maps to onSetting, and its negative button or
 * close icon maps to onNegative. Each forwarding method looks the request up again and does
 * nothing if it is gone. Instances come only from Builder, which collects the context, the two
 * listeners and the cancelable flag.
 */
package com.oblaren.reseller.location.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oblaren.reseller.R;
import com.zalnotra.android.permission.DynaPermission;
import com.zalnotra.android.permission.tip.IPermissionTip;

import java.lang.ref.WeakReference;

public class DialogPermissionCusTip implements IPermissionTip {

    private final Context context;

    private IPermissionTip.OnClickListener positiveListener;

    private IPermissionTip.OnClickListener negativeListener;

    /**
     * Passed to the dialog's setCancelable in show(); it is false unless
     * Builder.withCancelableOutside(true) was called.
     */
    private boolean cancelOutside;
    private boolean isShown;
    /**
     * Held weakly so this tip does not keep the DynaPermission reachable; it is null until show()
     * runs, and get() may return null afterwards.
     */
    private WeakReference<DynaPermission> dynaPermissionWeakReference;
    private DrzHyLocPermissionDialog drzHyLocRequestDialog;
    /**
     * True once show() has run; nothing in this class sets it back to false.
     */
    public boolean isShown(){
        return isShown;
    }
    private DialogPermissionCusTip(Context context, IPermissionTip.OnClickListener positiveListener,
                                  IPermissionTip.OnClickListener negativeListener, boolean cancelOutside) {
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelOutside = cancelOutside;
    }

    @Override
    public void show(DynaPermission dynaPermission) {
        dynaPermissionWeakReference = new WeakReference<>(dynaPermission);

        drzHyLocRequestDialog = new DrzHyLocPermissionDialog(context, new DrzMapBaseDialog.OnListenerMapDialog(){
            @Override
            public void onPositive() {
                // The dialog's own button handler has already dismissed it before this runs, and
                // accepting here leads to onSetting rather than to onPositive.
                drzHyLocRequestDialog.cancel();
                onSetting();
            }

            @Override
            public void onNegative() {
                drzHyLocRequestDialog.dismiss();
                // Qualified with the outer class because the anonymous listener has its own
                // onNegative, which would otherwise call itself.
                DialogPermissionCusTip.this.onNegative();
            }
        });
        drzHyLocRequestDialog.setCancelable(this.cancelOutside);
        drzHyLocRequestDialog.show();

        // These setters use views bound in the dialog's onUiInit, which runs from onCreate during
        // show(), so they must come after show(); they replace the texts onUiInit set.
        drzHyLocRequestDialog.setMessage(context.getString(R.string.location_permission_tips_message));
        drzHyLocRequestDialog.setPositive(context.getString(R.string.hy_allow));
        drzHyLocRequestDialog.setNegative(context.getString(R.string.hy_don_allow));

        isShown = true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPositive() {
        // Resolves the request on every call; a null result, either before show() or after the
        // request was collected, makes the call a no-op.
        DynaPermission dynaPermission = getDynaPermission();
        if (dynaPermission != null) {
            dynaPermission.continuePermissionRequest();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onNegative() {
        DynaPermission dynaPermission = getDynaPermission();
        if (dynaPermission != null) {
            dynaPermission.cancelPermissionRequest();
        }
    }

    @SuppressLint("RestrictedApi")
    public void onSetting() {
        DynaPermission dynaPermission = getDynaPermission();
        if (dynaPermission != null) {
            dynaPermission.onSetting();
        }
    }

    /**
     * Null both before show() has stored a reference and after the referenced DynaPermission has
     * been garbage-collected.
     */
    private DynaPermission getDynaPermission() {
        if (dynaPermissionWeakReference != null) {
            return dynaPermissionWeakReference.get();
        }
        return null;
    }

    public static class Builder {

        private final Context context;

        private IPermissionTip.OnClickListener positiveListener;

        private IPermissionTip.OnClickListener negativeListener;

        /**
         * Unless changed, the dialog is not cancelable by back press or outside touch.
         */
        private boolean cancelOutside = false;

        private Builder(Context context) {
            this.context = context;
        }

        public static Builder withContext(Context context) {
            return new Builder(context);
        }

        public Builder withPositiveListener(IPermissionTip.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder withNegativeListener(IPermissionTip.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder withCancelableOutside(boolean cancel) {
            this.cancelOutside = cancel;
            return this;
        }

        public DialogPermissionCusTip build() {
            return new DialogPermissionCusTip(context, positiveListener, negativeListener, cancelOutside);
        }
    }
}
