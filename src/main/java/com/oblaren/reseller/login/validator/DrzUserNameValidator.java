/*
 * Checks a trimmed user name with one pattern of 2 to 50 characters, none from the listed symbols
 * such as @, _ or /: "Ann Lee" passes, "a_b" does not.
 */
package com.oblaren.reseller.login.validator;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * 用户名校验
 *
 */
public class DrzUserNameValidator extends LazBaseValidator {

    private static final String NAME_REGEXP = "^[^~!@#\\$%\\^&*()_\\+=\\[\\]\\{\\}\\\\\\|:;\"<>\\?\\/\\`]{2,50}$";

    public DrzUserNameValidator(@Nullable String value) {
        super(value);
    }

    @Override
    public boolean isValid() {
        return Pattern.compile(NAME_REGEXP).matcher(value).matches();
    }

    @Override
    public boolean isLengthValid() {
        return false;
    }
}
