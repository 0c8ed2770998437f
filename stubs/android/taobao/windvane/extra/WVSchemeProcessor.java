// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.extra;

/** The scheme interceptor that the app registers (this container loads URLs as they are). */
public class WVSchemeProcessor {
}
