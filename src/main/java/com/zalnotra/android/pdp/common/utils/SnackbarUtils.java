/*
 * Builds Material Snackbars with the page's look: white message text up to three lines that ends
 * in an ellipsis, an action with its own color and typeface and no forced capitals, 12dp text,
 * 12dp side padding and a custom background. The string-resource overload resolves the text and
 * delegates to the CharSequence overload, which does all the styling. The snackbar is returned
 * unshown, so the caller can add an action and then call show.
 */
package com.zalnotra.android.pdp.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zalnotra.android.pdp.common.R;
import com.zalnotra.core.utils.FontHelper;

public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static Snackbar create(@NonNull View view, @StringRes int text, int duration) {
        Context context = view.getContext();
        return create(view, context.getString(text), duration);
    }

    public static Snackbar create(@NonNull View view, @NonNull CharSequence text, int duration) {
        Context context = view.getContext();
        Snackbar snackbar = Snackbar.make(view, text, duration);

        // Snackbar.getView returns the SnackbarLayout; the cast gives access to the message and
        // action views through their material ids.
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        // change text colors and styles
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        TextView actionTextView = snackbarLayout.findViewById(R.id.snackbar_action);

        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The size is in dip, not sp, so it does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        Resources res = context.getResources();
        actionTextView.setTextColor(ResourcesCompat.getColor(res, R.color.pdp_snack_bar_action_text_color, null));
        actionTextView.setTypeface(FontHelper.getCurrentTypeface(context, 3));
        actionTextView.setAllCaps(false);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Clears the background drawn behind the action text, so only the colored text shows.
        actionTextView.setBackground(null);

        // update snack padding
        int paddingSides = UIUtils.dpToPx(context, 12);
        // Only the left and right padding change; the top and bottom padding set by the material
        // layout are kept.
        snackbarLayout.setPadding(
                paddingSides,
                snackbarLayout.getPaddingTop(),
                paddingSides,
                snackbarLayout.getPaddingBottom()
        );

        // update background color
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.pdp_snackbar_background));

        return snackbar;
    }
}
