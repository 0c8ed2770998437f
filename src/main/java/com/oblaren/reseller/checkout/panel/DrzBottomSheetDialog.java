package com.oblaren.reseller.checkout.panel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet dialog that DrzBottomSheetDialogFragment shows its panels in.
 */
public class DrzBottomSheetDialog extends BottomSheetDialog {

    public DrzBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
