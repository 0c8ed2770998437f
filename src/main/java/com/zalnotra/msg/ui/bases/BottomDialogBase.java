package com.zalnotra.msg.ui.bases;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog that sits at the bottom of the screen across its whole width. Subclasses build their
 * content in {@link #onCreateDialog()}, which runs when the dialog is first shown.
 */
public abstract class BottomDialogBase extends Dialog {

    protected Context mContext;

    public BottomDialogBase(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BottomDialogBase(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BottomDialogBase(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        onCreateDialog();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract void onCreateDialog();
}
