/*
 * Enum whose getName lowercases each constant's name, e.g. NP becomes np.
 */
package com.zalnotra.core.constants;

import java.util.Locale;

public enum CountryCodes {
    NP, LK, PK, BD;

    public String getName() {
        return this.toString().toLowerCase(Locale.ENGLISH);
    }

}
