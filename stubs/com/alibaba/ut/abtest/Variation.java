// Stand-in for the UT A/B test SDK: one variable of an activated experiment.
package com.alibaba.ut.abtest;

public class Variation {

    private final String name;
    private final String value;

    public Variation(String name, String value) {
        this.name = name;
        this.value = value;
    }


    /** The value, or defaultValue when the variable has none. */
    public String getValueAsString(String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
