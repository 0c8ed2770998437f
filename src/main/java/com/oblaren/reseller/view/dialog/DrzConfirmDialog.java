/*
 * Base for confirm dialogs whose layout comes from a subclass. The constructor creates an
 * AlertDialog, inflates that layout, and hides the content, positive and negative text views until
 * the setters reveal them. The setters attach text and click listeners, and show, dismiss,
 * setCancelable and setBackground forward to the wrapped dialog.
 */
package com.oblaren.reseller.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.oblaren.reseller.R;

public abstract class DrzConfirmDialog {

    private AlertDialog dialog;
    private TextView ftvContent, ftvNegative, ftvPositive;

    public DrzConfirmDialog(@NonNull Context context) {
        dialog = new AlertDialog.Builder(context).create();

        // getLayoutRes runs here, inside the base constructor and before subclass fields are
        // assigned. Its layout must contain TextViews with the ids ftvContent, ftvNegative and
        // ftvPositive.
        View view = View.inflate(context, getLayoutRes(), null);
        dialog.setView(view);

        ftvContent = view.findViewById(R.id.ftvContent);
        ftvNegative = view.findViewById(R.id.ftvNegative);
        ftvPositive = view.findViewById(R.id.ftvPositive);

        ftvContent.setVisibility(View.GONE);
        ftvPositive.setVisibility(View.GONE);
        ftvNegative.setVisibility(View.GONE);
    }

    public abstract @LayoutRes int getLayoutRes();

    public void setFtvContent(String text) {
        // Null or empty text hides the content line instead of showing a blank one.
        if (TextUtils.isEmpty(text)) {
            ftvContent.setVisibility(View.GONE);
        } else {
            ftvContent.setText(text);
            ftvContent.setVisibility(View.VISIBLE);
        }
    }

    public void setPositive(String text, View.OnClickListener clickListener) {
        ftvPositive.setVisibility(View.VISIBLE);
        // The button becomes visible even when the text is null or empty, and then shows a blank
        // label.
        ftvPositive.setText(TextUtils.isEmpty(text) ? "" : text);
        ftvPositive.setOnClickListener(clickListener);
    }

    public void setNegative(String text, View.OnClickListener clickListener) {
        ftvNegative.setVisibility(View.VISIBLE);
        ftvNegative.setText(TextUtils.isEmpty(text) ? "" : text);
        ftvNegative.setOnClickListener(clickListener);
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void show(){
        // The isShowing check makes repeated calls show the dialog only once.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void setBackground(Drawable drawable) {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(drawable);
        }
    }
}
