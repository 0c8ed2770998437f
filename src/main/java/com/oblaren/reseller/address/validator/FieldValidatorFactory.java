package com.oblaren.reseller.address.validator;

import androidx.annotation.NonNull;

/**
 * Public entry point. It extends the package-private base to reach the name bounds and the address
 * factory.
 */
public final class FieldValidatorFactory extends AbstractFieldValidatorFactory {

    /**
     * Constructor
     */
    private FieldValidatorFactory() {
    }

    /**
     * Create the field name validator instance
     *
     * @return - {@link FieldValidator} instance
     */
    @NonNull
    public static FieldValidator getFieldNameValidator() {
        // New instance each call, with inclusive name bounds of 2 to 50 characters.
        return new FieldNameValidator(MIN_NAME_LENGTH, MAX_NAME_LENGTH);
    }

    /**
     * create the field address validator instance
     *
     * @return - {@link FieldValidator} instance
     */
    @NonNull
    public static FieldValidator getFieldAddressValidator() {
        // Delegates, so both factories return the same kind of address validator.
        return AbstractFieldValidatorFactory.getFieldAddressValidator();
    }
}
