/*
 * A dialog that shows a spinning DrzLoadingBar with no visible window frame. Its content is the
 * bar alone. The spin is tied to the dialog's life: it starts after the dialog is shown and stops
 * before it is dismissed.
 */
package com.oblaren.reseller.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * loading 弹窗
 */
public class DrzLoadingDialog extends AppCompatDialog {

	private DrzLoadingBar loadingBar;

	public DrzLoadingDialog(@NonNull Context context) {
		super(context);
		initLoading(context);
	}

	private void initLoading(Context context) {
		try {
			// The back key can cancel the dialog, but a tap outside it does not.
			setCancelable(true);
			setCanceledOnTouchOutside(false);
			loadingBar = new DrzLoadingBar(context);
			setContentView(loadingBar);
			// A transparent background, zero dimming and wrap-content size leave only the spinner
			// visible, with the screen behind it undimmed.
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getWindow().setDimAmount(0);
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layoutParams);
		} catch (Throwable e) {
			// Any failure here is logged and swallowed, so the constructor still returns a dialog.
			Log.e("DrzLoadingDialog", "init loading:", e);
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
