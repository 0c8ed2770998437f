/*
 * Shows a long-duration toast built from a custom inflated layout, with the given text, near the
 * bottom of the screen; an exception raised while building or showing it is caught and ignored, so
 * the caller gets no error.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.UIUtils;

public class LazTradeToast {
    public static void showToast(@NonNull Context context, @NonNull String content) {
        try {
            View root = LayoutInflater.from(context).inflate(R.layout.laz_trade_view_black_toast, null);

            TextView toastTextView = root.findViewById(R.id.tv_laz_trade_common_black_toast);
            toastTextView.setText(content);

            Toast toast = new Toast(context);
            toast.setView(root);
            toast.setDuration(Toast.LENGTH_LONG);
            // Lifts the toast 32dp, converted to pixels, above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, UIUtils.dpToPx(32));
            toast.show();
        } catch (Exception e) {

        }
    }
}
