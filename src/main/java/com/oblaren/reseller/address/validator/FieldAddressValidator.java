package com.oblaren.reseller.address.validator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.fuction.Consumer;
import com.oblaren.reseller.address.fuction.Predicate;

public class FieldAddressValidator extends BaseFieldValidator {

    /**
     * Bounds are inclusive: 9 characters fail, 10 and 350 pass, 351 fail.
     */
    private int minLength = 10;
    private int maxLength = 350;

    @Override
    public boolean validate(@NonNull final AddressActionField field, final Context context) {
        // Checks short-circuit in this order, so only the first failing check writes error text. A
        // too-short address with symbols shows the length message.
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
    private boolean isValidType(@NonNull final AddressActionField field) {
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
                // True means the value is invalid: shorter than minLength or longer than
                // maxLength. The value must be non-null because both helpers call length().
                return !FieldValidationUtil.hasValidMinLength(field.getValue(), minLength) || !FieldValidationUtil.hasValidMaxLength(field.getValue(), maxLength);
            }
        }, new Consumer<AddressActionField>() {
            @Override
            public void accept(final AddressActionField field) {
                field.setErrorText(MessageProvider.getAddressLengthMessage(context));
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
        // Returns true when a listed symbol is found. The caller negates it, and the
        // address-specific message is written to the field.
        return doValidation(field, new Predicate<String>() {
            @Override
            public boolean test(final String value) {
                return FieldValidationUtil.hasSpecialChars(value);
            }
        }, new Consumer<AddressActionField>() {
            @Override
            public void accept(final AddressActionField field) {
                field.setErrorText(MessageProvider.getSpecialCharsMessage4Address(context));
            }
        }, true);
    }
}
