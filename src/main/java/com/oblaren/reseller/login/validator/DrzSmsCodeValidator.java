/*
 * Checks a trimmed SMS code made only of digits, six by default or the length given to the second
 * constructor.
 */
package com.oblaren.reseller.login.validator;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * sms验证码校验
 *
 */
public class DrzSmsCodeValidator extends LazBaseValidator {
    public static final int CHARS_LENGTH = 6;
    private static final String REGEXP = "^\\d{6}$";
    private int codeLength = CHARS_LENGTH;
    private String codeRegexp = REGEXP;

    public DrzSmsCodeValidator(@Nullable String value) {
        super(value);
    }

    public DrzSmsCodeValidator(@Nullable String value, int codeLength) {
        super(value);
        this.codeLength = codeLength;
        // Builds the pattern from the length; for example, 4 gives ^\d{4}$.
        codeRegexp = "^\\d{" + codeLength + "}$";
    }

    @Override
    public boolean isValid() {
        return Pattern.compile(codeRegexp).matcher(value).matches();
    }

    @Override
    public boolean isLengthValid() {
        // Counts characters only, so "12ab34" passes here but fails isValid.
        return value.length() == codeLength;
    }
}
