package com.oblaren.reseller.address.validator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.fuction.Consumer;
import com.oblaren.reseller.address.fuction.Predicate;

/**
 * Name validator whose bounds come from the caller. FieldValidatorFactory passes 2 and 50.
 */
public class FieldNameValidator extends BaseFieldValidator {

    private final int minLength;
    private final int maxLength;

    public FieldNameValidator(final int minLength, final int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean validate(@NonNull final AddressActionField field, final Context context) {
        // Same order as the address validator. A wrong type fails silently, and otherwise only the
        // first failing check writes error text.
        return isValidType(field)
                && hasValidLength(field, context)
                && !hasSpecialChars(field, context);
    }

    /**
     * Check if field is of Text Input type.
     *
     * @param field {@link AddressActionField}
     * @return true if field is TEXT_INPUT {@link AddressActionFieldType}
     */
    static boolean isValidType(@NonNull final AddressActionField field) {
        return field.getType() == AddressActionFieldType.TEXT_INPUT;
    }

    /**
     * Check if string has valid length.
     *
     * @param field {@link AddressActionField}
     * @return true if field value has valid length
     */
    boolean hasValidLength(@NonNull final AddressActionField field, final Context context) {
        return doValidation(field, new Predicate<String>() {
            @Override
            public boolean test(final String value) {
                // Inclusive bounds: with 2 and 50, "Al" passes, while "A" and any 51-character
                // name fail.
                return !FieldValidationUtil.hasValidMinLength(field.getValue(), minLength) || !FieldValidationUtil.hasValidMaxLength(field.getValue(), maxLength);
            }
        }, new Consumer<AddressActionField>() {
            @Override
            public void accept(final AddressActionField field) {
                field.setErrorText(MessageProvider.getLengthMessage(context));
            }
        }, false);
    }

    /**
     * Check if string has special characters.
     *
     * @param field {@link AddressActionField} to validate
     * @return true if field value has special characters
     */
    static boolean hasSpecialChars(@NonNull final AddressActionField field, final Context context) {
        // Same symbol set as the address check, but it writes the name-specific message.
        return doValidation(field, new Predicate<String>() {
            @Override
            public boolean test(final String value) {
                return FieldValidationUtil.hasSpecialChars(value);
            }
        }, new Consumer<AddressActionField>() {
            @Override
            public void accept(final AddressActionField field) {
                field.setErrorText(MessageProvider.getSpecialCharsMessage(context));
            }
        }, true);
    }
}
