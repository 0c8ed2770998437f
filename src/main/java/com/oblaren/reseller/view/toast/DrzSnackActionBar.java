/*
 * Shows a Snackbar whose stock content is replaced by a custom rounded, semi-transparent layout.
 * The layout holds a message and an optional action button. The default layout is emptied and made
 * transparent, so only the inflated view is visible.
 */
package com.oblaren.reseller.view.toast;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.shipping.provider.CornerUtilsStyle;
import com.google.android.material.snackbar.Snackbar;
import com.zalnotra.core.view.FontTextView;

public class DrzSnackActionBar {
    public static void showSnackBar(@NonNull View container, @NonNull String message) {
        // An empty button text hides the button, so this overload shows the message alone.
        showSnackBar(container, message, "", null);
    }

    public static void showSnackBar(@NonNull View container, @NonNull String message, @NonNull String buttonText, View.OnClickListener onButtonClick) {
        Snackbar snackbar = Snackbar.make(container, "", Snackbar.LENGTH_LONG);
        // setDuration replaces LENGTH_LONG with a fixed 4000 milliseconds.
        snackbar.setDuration(4000);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT);
        // Removing the default children leaves the layout as a bare container for the custom view.
        snackbarLayout.removeAllViews();

        View customView = inflater.inflate(R.layout.drz_snackbar, null);
        customView.setBackground(CornerUtilsStyle.getSnackCorner(container.getContext()));
        customView.setAlpha(0.8f);

        FontTextView tvMessage = customView.findViewById(R.id.ftvMessage);
        tvMessage.setText(message);
        FontTextView tvButton = customView.findViewById(R.id.ftvButton);
        // Empty or null text hides the button and clears its listener. Otherwise the given
        // listener is attached as passed, even if it is null.
        if(TextUtils.isEmpty(buttonText)) {
            tvButton.setVisibility(View.GONE);
            tvButton.setOnClickListener(null);
        } else {
            tvButton.setText(buttonText);
            tvButton.setVisibility(View.VISIBLE);
            tvButton.setOnClickListener(onButtonClick);
        }

        // Index 0 places the custom view first in the emptied layout.
        snackbarLayout.addView(customView, 0);
        snackbar.show();
    }
}
