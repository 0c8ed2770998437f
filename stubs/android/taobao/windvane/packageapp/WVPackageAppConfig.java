// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.packageapp;

/** Settings of offline page packages. */
public class WVPackageAppConfig {
}
