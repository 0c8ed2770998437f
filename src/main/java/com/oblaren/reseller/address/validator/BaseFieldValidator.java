package com.oblaren.reseller.address.validator;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.fuction.Consumer;
import com.oblaren.reseller.address.fuction.Predicate;

/**
 * Shared helper for validators whose checks share the same test, set-error-text, return shape.
 */
public abstract class BaseFieldValidator implements FieldValidator {

    /**
     * Check predicate and call consumer with relative action.
     *
     * @param field     {@link AddressActionField}
     * @param predicate predicate to evaluate
     * @param consumer  consumer to execute when the predicate matches
     * @param retVal    value returned when the predicate matches; its negation is returned otherwise
     * @return boolean
     */
    protected static boolean doValidation(@NonNull final AddressActionField field, @NonNull final Predicate<String> predicate, @NonNull final Consumer<AddressActionField> consumer,
                                          final boolean retVal) {
        // retVal sets the meaning of a match. Pass false when the predicate describes a failure.
        // Pass true when the caller negates the result, as hasSpecialChars does.
        if (predicate.test(field.getValue())) {
            consumer.accept(field);
            return retVal;
        }
        // Without a match the consumer is not called, so any earlier error text stays on the
        // field.
        return !retVal;
    }
}
