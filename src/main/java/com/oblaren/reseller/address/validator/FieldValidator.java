package com.oblaren.reseller.address.validator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.entities.AddressActionField;

/**
 * The shown implementations also write error text onto the field when they return false.
 */
public interface FieldValidator {

    /**
     * Validate the field.
     *
     * @param field - {@link AddressActionField}
     * @param context Context as param
     * @return true if field is valid
     */
    boolean validate(@NonNull final AddressActionField field, Context context);
}
