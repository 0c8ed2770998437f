/*
 * Static, publicly writable environment settings: the channel and TTID string, app keys for the
 * daily, pre-release and online environments, and the remote-config data-center and ack servers,
 * fallback IPs and probe hosts. EnvInstance.initOrangeSDK picks one set according to the env mode.
 */
package com.zalnotra.android;

import com.zalnotra.core.Config;

public class ConfigEnv {

    public static String CHANNEL = "600000";
    /**
     * Computed once, when the class is first loaded, from the Config values present at that
     * moment. ConfigInit.init therefore has to set VERSION_NAME and CHANNEL_MIDDLE_NAME before
     * ConfigEnv is first touched, or TTID keeps the earlier values.
     */
    public static String TTID = CHANNEL + Config.CHANNEL_MIDDLE_NAME + Config.VERSION_NAME;

    public static String DAILY_APP_KEY = "YOUR_DAILY_APP_KEY";
    public static String PRE_APP_KEY = "YOUR_APP_KEY";
    public static String APP_KEY = "YOUR_APP_KEY";


    public static String ORANGE_DC_SERVER_DAILY = "orange-dc.shop.example";
    public static String ORANGE_DC_SERVER_PRE = "orange-dc-pre.shop.example";
    public static String ORANGE_DC_SERVER_ONLINE = "orange-dc.shop.example";

    public static String ORANGE_ACK_SERVER_DAILY = "orange-ack.shop.example";
    public static String ORANGE_ACK_SERVER_PRE = "orange-ack-pre.shop.example";
    public static String ORANGE_ACK_SERVER_ONLINE = "orange-ack.shop.example";

    //ip
    public static String[] ORANGE_DC_VIPS= new String[]{
            "203.0.113.10",
            "203.0.113.11",
    };

    public static String[] ORANGE_ACK_VIPS= new String[]{
            "203.0.113.10",
            "203.0.113.11",
    };

    /**
     * The online set refers to this same array object, so changing an element here also changes
     * the online probe hosts.
     */
    public static String[] ORANGE_PROBE_HOSTS_DAILY = new String[]{
            "acs-m.shop-th.example",
            "acs-m.shop-vn.example",
            "acs-m.shop-sg.example",
            "acs-m.shop-id.example",
            "acs-m.shop-ph.example",
            "acs-m.shop-my.example"
    };
    //pre-prod probe host
    public static String[] ORANGE_PROBE_HOSTS_PRE = new String[]{
            "acs-wapa.shop-sg.example"
    };

    //prod probe host, shares the daily array
    public static String[] ORANGE_PROBE_HOSTS_ONLINE = ORANGE_PROBE_HOSTS_DAILY;
}
