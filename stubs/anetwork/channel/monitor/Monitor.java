// Stand-in of the network library's speed monitor: speed (KB/s) measured from finished downloads; listeners hear Slow/Fast changes.
package anetwork.channel.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;

public class Monitor {
    private static final Map<INetworkQualityChangeListener, QualityChangeFilter> listeners = new ConcurrentHashMap<>();
    private static final Map<INetworkQualityChangeListener, NetworkSpeed> lastSpeed = new ConcurrentHashMap<>();
    private static volatile double speedKbps;
    private static volatile boolean measured;

    public static void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        listeners.put(listener, filter);
    }

    public static double getNetSpeedValue() {
        return speedKbps;
    }

    public static NetworkSpeed getNetSpeed() {
        return measured && speedKbps <= 30.0 ? NetworkSpeed.Slow : NetworkSpeed.Fast;
    }

    /** Called by DegradableNetwork after a reply body of some size took some time. */
    public static void onTransfer(long bytes, long millis) {
        if (bytes < 16 * 1024 || millis <= 0) {
            return;
        }
        double kbps = bytes / 1024.0 / (millis / 1000.0);
        speedKbps = measured ? speedKbps * 0.7 + kbps * 0.3 : kbps;
        measured = true;
        for (Map.Entry<INetworkQualityChangeListener, QualityChangeFilter> e : listeners.entrySet()) {
            NetworkSpeed speed = e.getValue().detectNetSpeedSlow(speedKbps) ? NetworkSpeed.Slow : NetworkSpeed.Fast;
            if (lastSpeed.put(e.getKey(), speed) != speed) {
                e.getKey().onNetworkQualityChanged(speed);
            }
        }
    }
}
