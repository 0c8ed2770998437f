// Stand-in for the Orange remote-config SDK: holds namespaces of key/values read from a local JSON
// settings file and tells the registered listeners when they are loaded; no server is contacted.
// The file is named by the system property "orange.settings.file" (none by default: no settings).
// Format: {"namespace": {"key": "value", ...}, ...}; non-string values are kept as their JSON text.
package com.taobao.orange;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {

    /** System property naming the JSON settings file. */
    public static final String SETTINGS_FILE_PROPERTY = "orange.settings.file";

    private static final String TAG = "OrangeConfig";
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> namespaces = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> listeners = new ConcurrentHashMap<>();
    private volatile OConfig config;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        this.config = config;
        Log.i(TAG, "init " + config);
        load();
    }

    /** Reads the settings file again and tells the listeners of every namespace it holds. */
    public void forceCheckUpdate() {
        load();
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> values = namespace == null ? null : namespaces.get(namespace);
        String value = values == null || key == null ? null : values.get(key);
        return value != null ? value : defaultValue;
    }

    /** The key/values of a namespace, or null when no settings hold it. */
    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> values = namespace == null ? null : namespaces.get(namespace);
        return values == null ? null : new HashMap<>(values);
    }

    public void registerListener(String[] namespaceNames, OrangeConfigListenerV1 listener) {
        addListener(namespaceNames, listener);
    }

    public void registerListener(String[] namespaceNames, OConfigListener listener, boolean append) {
        addListener(namespaceNames, listener);
    }

    public void unregisterListener(String[] namespaceNames, OConfigListener listener) {
        removeListener(namespaceNames, listener);
    }

    public void unregisterListener(String[] namespaceNames, OrangeConfigListenerV1 listener) {
        removeListener(namespaceNames, listener);
    }

    public void unregisterListener(String[] namespaceNames) {
        if (namespaceNames != null) {
            for (String ns : namespaceNames) {
                if (ns != null) {
                    listeners.remove(ns);
                }
            }
        }
    }

    /** All namespaces and their key/values (read by ConfigCenter). */
    Map<String, Map<String, String>> snapshot() {
        Map<String, Map<String, String>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> e : namespaces.entrySet()) {
            copy.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        return copy;
    }

    private void addListener(String[] namespaceNames, Object listener) {
        if (namespaceNames == null || listener == null) {
            return;
        }
        for (String ns : namespaceNames) {
            if (ns == null) {
                continue;
            }
            List<Object> list = listeners.get(ns);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                List<Object> prev = listeners.putIfAbsent(ns, list);
                if (prev != null) {
                    list = prev;
                }
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    private void removeListener(String[] namespaceNames, Object listener) {
        if (namespaceNames == null) {
            return;
        }
        for (String ns : namespaceNames) {
            List<Object> list = ns == null ? null : listeners.get(ns);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private void load() {
        String path = System.getProperty(SETTINGS_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.i(TAG, "no settings file (" + SETTINGS_FILE_PROPERTY + " not set)");
            return;
        }
        Map<String, Map<String, String>> loaded = new HashMap<>();
        try {
            JSONObject root = new JSONObject(readFile(new File(path)));
            Iterator<String> names = root.keys();
            while (names.hasNext()) {
                String ns = names.next();
                JSONObject values = root.optJSONObject(ns);
                if (values == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = values.get(key);
                    if (value != JSONObject.NULL) {
                        map.put(key, String.valueOf(value));
                    }
                }
                loaded.put(ns, map);
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read settings file " + path, e);
            return;
        }
        namespaces.putAll(loaded);
        Log.i(TAG, "loaded namespaces " + loaded.keySet() + " from " + path);
        List<String> names = new ArrayList<>(loaded.keySet());
        Collections.sort(names);
        for (String ns : names) {
            notifyListeners(ns, loaded.get(ns));
        }
    }

    private void notifyListeners(String namespace, Map<String, String> values) {
        List<Object> list = listeners.get(namespace);
        if (list == null) {
            return;
        }
        for (Object l : list) {
            try {
                if (l instanceof OConfigListener) {
                    ((OConfigListener) l).onConfigUpdate(namespace, new HashMap<>(values));
                } else if (l instanceof OrangeConfigListenerV1) {
                    ((OrangeConfigListenerV1) l).onConfigUpdate(namespace, false);
                }
            } catch (Throwable t) {
                Log.e(TAG, "listener of " + namespace + " failed", t);
            }
        }
    }

    private static String readFile(File file) throws java.io.IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
