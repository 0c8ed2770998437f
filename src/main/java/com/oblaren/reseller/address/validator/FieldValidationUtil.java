package com.oblaren.reseller.address.validator;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

/**
 * Field validation utility class.
 */
public final class FieldValidationUtil {

    /**
     * Regex match for special characters
     */
    private static final String REGEX_SPECIAL_CHARS = "[<>~!@#$%&*()_+={}|:;?]";

    /**
     * Regex match for two or more words
     */
    private static final String REGEX_SPACE = "\\s";

    /**
     * Regex match to check numbers
     */
    private static final String REGEX_NUMBER = "\\d";

    /**
     * Regex match to check email address
     */
    private static final String REGEX_EMAIL = "^([^@]+)@([^@.]+\\.)+[^@.]{2,}$";

    /**
     * Constructor
     */
    private FieldValidationUtil() {
    }

    /**
     * Check that the string value has a valid min length.
     *
     * @param value  the string value to validate
     * @param length expected min length
     * @return true if the string value has a valid length
     */
    public static boolean hasValidMinLength(@NonNull final CharSequence value, final int length) {
        // Inclusive, so length equal to the bound passes. A null value throws.
        return (value.length() >= length);
    }

    /**
     * Check that the string value has a valid max length.
     *
     * @param value  the string value to validate
     * @param length expected max length
     * @return true if the string value has a valid length
     */
    public static boolean hasValidMaxLength(@NonNull final CharSequence value, final int length) {
        return (value.length() <= length);
    }

    /**
     * Check if the given string has multiple words. A string is said to have
     * multiple words when a second word is found after any amount of space
     * characters is found. This is split by [SPC][TAB][FORM_FEED][NEW_LINE][CR]
     *
     * @param value the string value to search
     * @return true if the given string has two or more words
     */
    public static boolean hasMultipleWords(@NonNull final String value) {
        // Trimming first means edge spaces do not count: "Ann " is one word, "Ann Lee" is two.
        return Pattern.compile(REGEX_SPACE).matcher(value.trim()).find();
    }

    /**
     * Check if the given value has any numbers.
     *
     * @param value the value to search for numbers
     * @return true if the value has any numbers
     */
    public static boolean hasNumbers(@NonNull final CharSequence value) {
        // Any single digit anywhere is enough: "Flat 2B" returns true.
        return Pattern.compile(REGEX_NUMBER).matcher(value).find();
    }

    /**
     * Check if a string has any special characters.
     *
     * @param value the string value to test
     * @return true if there are special characters
     */
    public static boolean hasSpecialChars(@NonNull final CharSequence value) {
        // One character from the set is enough. Hyphen, comma, period, slash and apostrophe are
        // not in it, so "12-B, Main St." has none.
        return Pattern.compile(REGEX_SPECIAL_CHARS).matcher(value).find();
    }

    /**
     * Check if value is a valid Email Address.
     *
     * @param value the string value to test
     * @return true if the string is a valid Email Address
     */
    public static boolean isEmailAddress(@NonNull final CharSequence value) {
        return Pattern.compile(REGEX_EMAIL).matcher(value).matches();
    }
}
