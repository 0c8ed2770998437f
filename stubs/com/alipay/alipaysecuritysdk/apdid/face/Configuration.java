// Stand-in for the payment risk SDK's region configuration.
package com.alipay.alipaysecuritysdk.apdid.face;

public class Configuration {

    public enum Locale { DefaultSeaIpay }

    private final Locale locale;
    private final int env;

    private Configuration(Locale locale, int env) {
        this.locale = locale;
        this.env = env;
    }

    public static Configuration getConfiguration(Locale locale, int env) {
        return new Configuration(locale, env);
    }

}
