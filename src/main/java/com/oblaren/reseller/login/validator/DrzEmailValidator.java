/*
 * Checks a trimmed email address: isValid matches the whole string against the pattern, and
 * isLengthValid keeps its length within 6 to 50.
 */
package com.oblaren.reseller.login.validator;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * 邮箱校验
 *
 */
public class DrzEmailValidator extends LazBaseValidator {

    private static final int CHARS_MIN = 6;
    private static final int CHARS_MAX = 50;
    private static final String EMAIL_REGEXP = "^([^@]+)@([^@.]+\\.)+[^@.]{2,}$";

    public DrzEmailValidator(@Nullable String value) {
        super(value);
    }

    @Override
    public boolean isValid() {
        return Pattern.compile(EMAIL_REGEXP).matcher(value).matches();
    }

    @Override
    public boolean isLengthValid() {
        int length = value.length();
        return length >= CHARS_MIN && length <= CHARS_MAX;
    }
}
