package com.zalnotra.core.view;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Base interface for custom TextInputLayout {@link android.widget.EditText} focus and text changes
 */
public interface BaseOnTextChangeListener {
    /**
     * Callback to when the focus state of a view changed.
     *
     * @param id       The view ID which had its focus changed.
     * @param newValue The latest value of input in the EditText view.
     */
    void onFocusChange(@IdRes int id, @NonNull String newValue);

    /**
     * Callback to when the text of a view changed.
     *
     * @param id       The view ID which had its text changed.
     * @param hasFocus The focus state of the EditText view, true=has focus, false=doesn't have focus.
     * @param newValue The latest value of input in the EditText view.
     */
    void onTextChange(@IdRes int id, boolean hasFocus, @NonNull String newValue);
}
