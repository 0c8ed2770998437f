// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.monitor;

/** Holds the performance monitor of the container, if one is set (none by default). */
public class WVMonitorService {
    private static volatile WVPerformanceMonitorInterface sPerformanceMonitor;

    public interface WVPerformanceMonitorInterface {
        void didGetResourceStatusCode(String url, int statusCode, int fromType, String via, String extra);
    }

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return sPerformanceMonitor;
    }
}
