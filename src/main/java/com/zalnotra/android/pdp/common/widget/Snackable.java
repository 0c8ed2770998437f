/*
 * Lets an implementer produce a Snackbar carrying the given text.
 */
package com.zalnotra.android.pdp.common.widget;

import com.google.android.material.snackbar.Snackbar;

public interface Snackable {
    Snackbar snack(final String text);
}
