/*
 * Holds an A/B test id and its chosen option; a null or empty option is stored as "undefined", so
 * getOption never returns null or empty.
 */
package com.zalnotra.core.configs;

import android.text.TextUtils;

public class ABTest {
    private final String id;
    private final String option;

    public ABTest(String id, String option) {
        this.id = id;
        this.option = TextUtils.isEmpty(option) ? "undefined" : option;
    }

    public String getId() {
        return id;
    }

    public String getOption() {
        return option;
    }
}
