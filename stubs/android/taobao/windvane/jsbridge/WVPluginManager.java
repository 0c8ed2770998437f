// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of plugin classes by the names that pages use. */
public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> sPlugins = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    /** With replace false, a name that is already registered keeps its class. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean replace) {
        if (name == null || pluginClass == null) {
            return;
        }
        if (replace) {
            sPlugins.put(name, pluginClass);
        } else {
            sPlugins.putIfAbsent(name, pluginClass);
        }
    }

    /** A new instance of the plugin registered under the name, set up for the view; null if none. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> pluginClass = name == null ? null : sPlugins.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            Log.e("WVPluginManager", "cannot create plugin " + name, e);
            return null;
        }
    }
}
