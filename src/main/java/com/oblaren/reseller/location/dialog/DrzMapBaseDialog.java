/*
 * Base confirmation dialog with a map image, a message and two optional buttons, taken from layout
 * drz_base_dialog_confirm. onCreate inflates the layout, makes the window background transparent
 * and then calls the onUiInit hook. That hook binds the views, wires the close icon to onCancel
 * and hides both buttons. Subclasses override onUiInit, call super first and reveal buttons
 * through setPositive or setNegative. Because the views are bound only in onUiInit, the setters
 * work only after onCreate, which Dialog runs during the first show().
 */
package com.oblaren.reseller.location.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.utils.MapUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class DrzMapBaseDialog extends AppCompatDialog {

    private TUrlImageView ivMapDisplay;
    private TextView tvMessage;
    private TextView btnNegative;
    private TextView btnPositive;

    public DrzMapBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drz_base_dialog_confirm);

        // A transparent background means only the layout's own drawing is visible, not the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Called last so the content view exists when findViewById runs in onUiInit and its
        // overrides.
        onUiInit();

    }

    protected void onUiInit() {
        ivMapDisplay = findViewById(R.id.ivMapDisplay);
        tvMessage = findViewById(R.id.tv_laz_trade_confirm_dialog_content);
        View ivClosed = findViewById(R.id.ivClosed);
        ivClosed.setOnClickListener((view) -> onCancel());
        btnNegative = findViewById(R.id.btn_trade_confirm_dialog_negative);
        btnPositive = findViewById(R.id.btn_trade_confirm_dialog_positive);

        // Buttons start hidden; each appears only when a subclass or caller sets it.
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);
    }

    /**
     * Hook for the close icon; subclasses call super to dismiss and then add their own reporting.
     */
    protected void onCancel() {
        dismiss();
    }

    public void setMessage(String message) {
        tvMessage.setVisibility(View.VISIBLE);
        // Null or empty text is shown as an empty string.
        tvMessage.setText((TextUtils.isEmpty(message) ? "" : message));
    }

    /**
     * Replaces any click listener already on the button.
     */
    public void setNegative(String text, View.OnClickListener listener) {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText((TextUtils.isEmpty(text) ? "" : text));
        btnNegative.setOnClickListener(listener);
    }

    public void setPositive(String text, View.OnClickListener listener) {
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText((TextUtils.isEmpty(text) ? "" : text));
        btnPositive.setOnClickListener(listener);
    }

    /**
     * Changes only the label and visibility and keeps the click listener set earlier, so a caller
     * can relabel a button without rewiring it.
     */
    public void setNegative(String text) {
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText((TextUtils.isEmpty(text) ? "" : text));
    }

    public void setPositive(String text) {
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText((TextUtils.isEmpty(text) ? "" : text));
    }

    protected void setMapImage(Context context) {
        // MapUtils picks a drawable resource id from the given context, but the drawable itself is
        // loaded through the dialog's own context.
        int map = MapUtils.getMapImage(context);
        ivMapDisplay.setImageDrawable(ContextCompat.getDrawable(getContext(), map));
    }

    /**
     * Callback for the two outcomes; subclasses call onNegative both for the negative button and
     * for the close icon.
     */
    public interface OnListenerMapDialog {
        void onPositive();

        void onNegative();
    }
}
