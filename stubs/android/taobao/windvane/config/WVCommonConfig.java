// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

/** Switches of the container (no config server here: the defaults stay). */
public class WVCommonConfig {
    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    public int urlRuleStatus = 0;
    public int packageAppStatus = 0;
}
