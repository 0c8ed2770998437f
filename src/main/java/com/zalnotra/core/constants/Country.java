/*
 * Immutable holder pairing a name and country code with an optional flag drawable, alongside six
 * string constants whose values equal their own names; the whole class is deprecated.
 */
package com.zalnotra.core.constants;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public class Country {
    
    public static final String ID = "ID";
    public static final String MY = "MY";
    public static final String PH = "PH";
    public static final String SG = "SG";
    public static final String TH = "TH";
    public static final String VN = "VN";

    private final String name;
    private final String countryCode;
    private final Drawable flag;

    public Country(@NonNull String name, @NonNull String countryCode, @Nullable Drawable flag) {
        this.name = name;
        this.countryCode = countryCode;
        this.flag = flag;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns null when the object was built without a flag, so check before use.
     */
    public Drawable getFlag() {
        return flag;
    }
}
