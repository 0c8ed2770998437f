/*
 * Text watcher that, after each edit, reports to a listener the layout's view id, whether the
 * layout shows an error, and the full current text. The other two callbacks do nothing.
 */
package com.zalnotra.core.view;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public class TextWatcherImpl implements TextWatcher {

    private final TextInputLayout textInputLayout;
    private final BaseOnTextChangeListener baseOnTextChangeListener;

    public TextWatcherImpl(@NonNull TextInputLayout textInputLayout,
                           @NonNull BaseOnTextChangeListener baseOnTextChangeListener) {
        this.textInputLayout = textInputLayout;
        this.baseOnTextChangeListener = baseOnTextChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An error counts as shown when getError is non-null. The layout must already hold an edit
        // text, because getEditText is used without a null check.
        baseOnTextChangeListener.onTextChange(textInputLayout.getId(),
                textInputLayout.getError() != null,
                textInputLayout.getEditText().getText().toString());
    }
}
