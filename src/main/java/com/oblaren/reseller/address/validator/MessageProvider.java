package com.oblaren.reseller.address.validator;

import android.content.Context;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

/**
 * Provide the message for valid fields.
 */
public final class MessageProvider {

    /**
     * Constructor
     */
    private MessageProvider() {
    }

    /**
     * Message for name max and min length
     * @param context Context as param
     * @return String
     */
    public static String getLengthMessage(Context context) {
        // Shown when a name falls outside the bounds given to FieldNameValidator, which the
        // factory sets to 2 to 50.
        return LazResHelper.getString(R.string.address_field_varification_full_name_min_and_max,context);
    }

    /**
     * Message for special chars
     * @param context Context as param
     * @return String
     */
    public static String getSpecialCharsMessage(Context context) {
        // Used for name fields only. Address fields use getSpecialCharsMessage4Address.
        return LazResHelper.getString(R.string.address_field_varification_full_name_special_characters,context);
    }

    /**
     * Message for special chars
     * @param context Context as param
     * @return String
     */
    public static String getSpecialCharsMessage4Address(Context context) {
        // Address counterpart of getSpecialCharsMessage, sharing the same symbol set.
        return LazResHelper.getString(R.string.address_field_varification_address_special_characters,context);
    }

    /**
     * Message for address max and min length
     * @param context Context as param
     * @return String
     */
    public static String getAddressLengthMessage(Context context) {
        // Shown when an address is shorter than 10 or longer than 350 characters.
        return LazResHelper.getString(R.string.address_field_varification_address_address_min_and_max,context);
    }

}
