/*
 * Hands out a new NoOp instance on each call, so every prefix reports multiple languages as
 * enabled.
 */
package com.zalnotra.core.configs;

public final class MultiLanguagesConfigProvider {
    private MultiLanguagesConfigProvider() {

    }

    public static MultiLanguagesConfig provideMultiLanguagesConfig() {
        return new MultiLanguagesConfig.NoOp();
    }
}
