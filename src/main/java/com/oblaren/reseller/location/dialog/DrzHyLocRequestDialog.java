/*
 * Location-update prompt built on the map dialog. onUiInit records an exposure and sets the
 * message, the set-location and no buttons, and the map image. Each button ends with the dialog
 * dismissed and one OnListenerMapDialog callback. The close icon reaches onCancel, which tracks
 * the close and reports it as negative.
 */
package com.oblaren.reseller.location.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.track.TrackUtil;
import com.zalnotra.core.utils.LazRes;

public class DrzHyLocRequestDialog extends DrzMapBaseDialog {


    private DrzMapBaseDialog.OnListenerMapDialog onListenerMapDialog;


    public DrzHyLocRequestDialog(@NonNull final Activity activity, @NonNull final OnListenerMapDialog onListenerMapDialog ) {
        super(activity);
        this.onListenerMapDialog = onListenerMapDialog;
    }

    @Override
    protected void onUiInit() {
        super.onUiInit();
        setCancelable(false);

        TrackUtil.expAddressUpdate();

        setMessage(LazRes.getString(R.string.hy_location_request));
        setPositive(LazRes.getString(R.string.hy_set_location), (v) -> {
            dismiss();
            cancel();
            // The dialog is dismissed and canceled before the listener is told, so the listener
            // runs with the prompt already closed.
            onListenerMapDialog.onPositive();
            TrackUtil.clickAddressUpdateNo();
        });

        setNegative(LazRes.getString(R.string.no_label), (v) -> {
            // The listener is notified before the dialog closes here, the reverse of the positive
            // path.
            onListenerMapDialog.onNegative();
            dismiss();
            cancel();
            TrackUtil.clickAddressUpdateYes();
        });
        setMapImage(getContext());
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        TrackUtil.clickAddressUpdateClose();
        // Closing through the icon counts as declining for the listener.
        onListenerMapDialog.onNegative();
    }


}
