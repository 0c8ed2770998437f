/*
 * Base type for parsed deep links; each holds one typed params object, and the base params type
 * carries a country code.
 */
package com.zalnotra.core.deeplink.parser;

public abstract class DeepLink<T extends DeepLink.Params> {
    private final T params;

    /**
     * Neither code is read within this class.
     */
    public static String CHANGE_COUNTRY_CODE = "chc";

    public static String HOME_PAGE_TAB_CODE = "landing_page";

    public static class Params {
        private final String countryCode;

        public Params(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    protected DeepLink(T params) {
        this.params = params;
    }

    public T getParams() {
        return params;
    }

}
