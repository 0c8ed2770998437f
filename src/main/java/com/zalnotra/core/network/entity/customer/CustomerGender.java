/*
 * Customer gender values; fromString matches exact, case-sensitive constant names and returns
 * UNKNOWN for anything else, null included.
 */
package com.zalnotra.core.network.entity.customer;

public enum CustomerGender
{
    Gender,
    Male,
    Female,
    UNKNOWN;

    public static CustomerGender fromString(String gen)
    {
        for (CustomerGender cs : CustomerGender.values())
        {
            if (cs.name().equals(gen))
            {
                return cs;
            }
        }
        return UNKNOWN;
    }
}
