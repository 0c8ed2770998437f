// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.urlintercept;

/** The default URL interceptor that the app registers (URLs load as they are). */
public class WVURLIntercepterDefault {
}
