/*
 * Checks a phone number through one shared instance. Each getValidatorInstance call trims the
 * given text into a static field and returns the same object, so a check reads whichever value was
 * set last.
 */
package com.oblaren.reseller.login.validator;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * 手机号校验
 *
 */
public class DrzMobileValidator {

    private static DrzMobileValidator validatorInstance;

    /**
     * Digits only, and the * also lets an empty value match, so an empty value passes isValid and
     * only isEmpty reports it.
     */
    private static final String REGEXP = "^[0-9]*$";

    private static String value;

    private DrzMobileValidator() {}

    public static DrzMobileValidator getValidatorInstance(@Nullable String value) {
        if (validatorInstance == null) {
            validatorInstance = new DrzMobileValidator();
        }
        setValue(value);
        return validatorInstance;
    }

    public boolean isValid() {
        return Pattern.compile(REGEXP).matcher(value).matches();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }

    protected static void setValue(@Nullable String value) {
        DrzMobileValidator.value = value == null ? "" : value.trim();
    }
}
