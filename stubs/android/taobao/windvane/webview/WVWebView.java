// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The hybrid container's WebView. Pages call native plugins through
 * window.WindVane.call(plugin, action, params, onSuccess, onFailure) (the script is put into each
 * page when it finishes loading); the bridge finds the registered plugin by name, one instance per
 * view, and calls its execute(action, params, callbackContext).
 */
public class WVWebView extends WebView implements IWVWebView {
    static final String BRIDGE_NAME = "__windvane__";

    protected Context context;
    private final Map<String, WVApiPlugin> mPlugins = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WVWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient());
    }

    /** Lets links that the page offers as downloads open in a viewer app. */
    public void setSupportDownload(boolean support) {
        if (!support) {
            setDownloadListener(null);
            return;
        }
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    /** The plugin instance of this view for the name, made on first use; null when none is registered. */
    public WVApiPlugin getPlugin(String name) {
        WVApiPlugin plugin = mPlugins.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name, getContext(), this);
            if (plugin != null) {
                mPlugins.put(name, plugin);
            }
        }
        return plugin;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destroy() {
        for (WVApiPlugin plugin : mPlugins.values()) {
            plugin.onDestroy();
        }
        mPlugins.clear();
        super.destroy();
    }

    /** The object that the page reaches as window.__windvane__. */
    public final class Bridge {
        @JavascriptInterface
        public void call(final String plugin, final String action, final String params, final String token) {
            mMainHandler.post(() -> WVJsBridge.getInstance().callMethod(WVWebView.this, plugin, action, params, token));
        }
    }
}