/*
 * Checks a trimmed password: isValid needs at least one letter and one digit anywhere in it,
 * isLengthValid keeps it within 6 to 50 characters, and hasSpecialChars reports any <, > or ! in
 * it.
 */
package com.oblaren.reseller.login.validator;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * 密码校验
 *
 */
public class DrzPasswordValidator extends LazBaseValidator {

    private static final int CHARS_MIN = 6;
    private static final int CHARS_MAX = 50;
    private static final String REGEX_CHARACTERS = "[a-zA-Z]";
    private static final String REGEX_DIGIT = "\\d";
    private static final String REGEX_SPECIAL_CHARS = "[\\<\\>\\!]";

    public DrzPasswordValidator(@Nullable String value) {
        super(value);
    }

    @Override
    public boolean isValid() {
        // find looks for a single occurrence rather than a full match: "abc123" passes, while
        // "abcdef" and "123456" do not.
        return (Pattern.compile(REGEX_CHARACTERS).matcher(value).find()
                && Pattern.compile(REGEX_DIGIT).matcher(value).find());
    }

    @Override
    public boolean isLengthValid() {
        int length = value.length();
        return length >= CHARS_MIN && length <= CHARS_MAX;
    }

    public boolean hasSpecialChars() {
        return Pattern.compile(REGEX_SPECIAL_CHARS).matcher(value).find();
    }
}
