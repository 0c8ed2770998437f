// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

/** What the app tells the container about itself at init. */
public class WVAppParams {
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
    public String deviceId;
    public boolean ucSdkInternationalEnv;
    public boolean zcacheType3;
    public String[] ucsdkappkeySec;
}
