/*
 * Permission-request variant of the map dialog. onUiInit fills the message, the yes and no buttons
 * and the map image, and records an exposure event. Each button, and the close icon, records a
 * click through TrackUtil under "ADDRESS_BOOK" and reports to the OnListenerMapDialog. The close
 * icon reaches onCancel and is reported to the listener as a negative choice.
 */
package com.oblaren.reseller.location.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.DrzHyTutorialActivity;
import com.oblaren.reseller.location.track.TrackUtil;
import com.zalnotra.core.utils.LazRes;

public class DrzHyLocPermissionDialog extends DrzMapBaseDialog {


    private DrzMapBaseDialog.OnListenerMapDialog onListenerMapDialog;
    /**
     * Static and public, so a change made anywhere applies to the tracking calls of every
     * instance.
     */
    public static String PAGE_FROM = "core_hp";
    public String spm = "";

    public DrzHyLocPermissionDialog(@NonNull final Context activity, @NonNull final OnListenerMapDialog onListenerMapDialog ) {
        super(activity);
        this.onListenerMapDialog = onListenerMapDialog;
        // Only a DrzHyTutorialActivity supplies a page name; any other context leaves spm as "".
        if(activity instanceof DrzHyTutorialActivity){
            spm = (((DrzHyTutorialActivity)activity).getPageName());
        }
    }

    @Override
    protected void onUiInit() {
        super.onUiInit();
        setCancelable(false);

        setMessage(LazRes.getString(R.string.hy_permission_request));
        // Closes the dialog before notifying the listener, so the listener runs with the prompt
        // already gone.
        setPositive(LazRes.getString(R.string.yes_label), (v) -> {
            dismiss();
            cancel();
            TrackUtil.clickAuthorizeAllow("ADDRESS_BOOK", PAGE_FROM, spm, true);
            onListenerMapDialog.onPositive();
        });

        setNegative(LazRes.getString(R.string.no_label), (v) -> {
            // Unlike the positive path, the listener is notified before the dialog closes.
            onListenerMapDialog.onNegative();
            dismiss();
            TrackUtil.clickAuthorizeDeny("ADDRESS_BOOK", PAGE_FROM, spm, true);
            cancel();
        });
        setMapImage(getContext());
        TrackUtil.expAuthorize("ADDRESS_BOOK", PAGE_FROM, spm, true);
    }

    @Override
    protected void onCancel() {
        // super dismisses the dialog; the close is then tracked and reported as negative, so the
        // listener sees closing the same as declining.
        super.onCancel();
        TrackUtil.clickAuthorizeClose("ADDRESS_BOOK", PAGE_FROM, spm, true);
        onListenerMapDialog.onNegative();
    }
}
