// Stand-in of the mtop SDK's per-instance settings: headers, query params, app version, call factory, ...
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.config.MtopConfigOrangeListenerImpl;
import mtopsdk.network.Call;

public class MtopSetting {
    static final class Settings {
        final Map<String, Map<String, String>> params = new ConcurrentHashMap<>();
        final Map<String, Boolean> properties = new ConcurrentHashMap<>();
        volatile String appVersion;
        volatile int onlineAppKeyIndex;
        volatile int dailyAppKeyIndex;
        volatile String[] mtopDomains;
        volatile Call.Factory callFactory;
    }

    private static final Map<String, Settings> settings = new ConcurrentHashMap<>();
    private static volatile MtopConfigOrangeListenerImpl configListener;

    static Settings of(String instanceId) {
        Settings s = settings.get(instanceId);
        if (s == null) {
            settings.putIfAbsent(instanceId, new Settings());
            s = settings.get(instanceId);
        }
        return s;
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        Settings s = of(instanceId);
        s.onlineAppKeyIndex = onlineIndex;
        s.dailyAppKeyIndex = dailyIndex;
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        of(instanceId).appVersion = appVersion;
    }

    /** type is "HEADER" (sent as request headers) or "QUERY" (sent as URL query parameters). */
    public static void setParam(String instanceId, String type, String key, String value) {
        if (type == null || key == null || value == null) {
            return;
        }
        Map<String, Map<String, String>> params = of(instanceId).params;
        Map<String, String> m = params.get(type);
        if (m == null) {
            params.putIfAbsent(type, new ConcurrentHashMap<String, String>());
            m = params.get(type);
        }
        m.put(key, value);
    }

    public static void removeParam(String instanceId, String type, String key) {
        Map<String, String> m = of(instanceId).params.get(type);
        if (m != null && key != null) {
            m.remove(key);
        }
    }

    /** Kept for reference only: requests go to the stand-in gateway (see Mtop.getGateway()). */
    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        of(instanceId).mtopDomains = new String[]{onlineDomain, preDomain, dailyDomain};
    }

    public static void setEnableProperty(String instanceId, String property, boolean enable) {
        if (property != null) {
            of(instanceId).properties.put(property, enable);
        }
    }

    public static void setMtopConfigListener(MtopConfigOrangeListenerImpl listener) {
        configListener = listener;
    }

    public static void setCallFactoryImpl(String instanceId, Call.Factory factory) {
        of(instanceId).callFactory = factory;
    }

    static Map<String, String> getParams(String instanceId, String type) {
        Map<String, String> m = of(instanceId).params.get(type);
        return m == null ? new HashMap<String, String>() : new HashMap<>(m);
    }
}
