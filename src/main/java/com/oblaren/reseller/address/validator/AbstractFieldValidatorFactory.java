package com.oblaren.reseller.address.validator;

import androidx.annotation.NonNull;

/**
 * Internal base class for FieldValidatorFactory inheritance.
 */
abstract class AbstractFieldValidatorFactory {

    /**
     * Name min length
     */
    static final int MIN_NAME_LENGTH = 2;

    /**
     * Name max length
     */
    static final int MAX_NAME_LENGTH = 50;

    /**
     * Create the field address validator instance.
     *
     * @return - {@link FieldValidator} instance
     */
    @NonNull
    public static FieldValidator getFieldAddressValidator() {
        // Each call returns a new instance. The address length bounds are kept in
        // FieldAddressValidator, not in the name constants above.
        return new FieldAddressValidator();
    }
}
