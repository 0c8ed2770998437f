/*
 * Decides per URL prefix whether multiple languages are enabled, with init and fetch hooks; the
 * nested NoOp does nothing in either hook and reports every prefix as enabled.
 */
package com.zalnotra.core.configs;

import androidx.annotation.NonNull;

public interface MultiLanguagesConfig {
    void init();

    void fetchMultiLanguagesConfig();

    boolean isMultiLanguagesEnabled(@NonNull String urlPrefix);

    class NoOp implements MultiLanguagesConfig {
        @Override
        public void init() {
            // no op
        }

        @Override
        public void fetchMultiLanguagesConfig() {
            // no op
        }

        @Override
        public boolean isMultiLanguagesEnabled(@NonNull String urlPrefix) {
            return true;
        }
    }
}
