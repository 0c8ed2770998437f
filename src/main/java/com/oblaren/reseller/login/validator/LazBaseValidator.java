/*
 * Base for the field validators, storing the value trimmed and turning null into an empty string.
 */
package com.oblaren.reseller.login.validator;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public abstract class LazBaseValidator implements IValidator {
    protected String value;

    public LazBaseValidator(@Nullable String value) {
        this.value = value == null ? "" : value.trim();
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }
}
