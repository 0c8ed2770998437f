/*
 * WindVane web view client that does four jobs. It serves resources from a preload result, a file
 * cache or a memory cache before the network. It routes selected links to native screens or other
 * apps, and handles SSL errors through an optional dialog. It also injects localized strings into
 * the first page. Requests go from shouldInterceptRequest to shouldInterceptRequestInternal, which
 * tries each source in turn before the base client. shouldOverrideUrlLoading remembers the last
 * payment-result URL it routed natively, so the next load of that URL is swallowed once.
 */
package com.oblaren.reseller.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.cache.WVMemoryCache;
import android.taobao.windvane.cache.WVMemoryCacheInfo;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.config.WVUCPrecacheManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.util.DigestUtils;
import android.taobao.windvane.util.MimeTypeEnum;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.taobao.windvane.webview.WVWrapWebResourceResponse;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.oblaren.reseller.webview.constant.UrlUtil;
import com.oblaren.reseller.webview.utils.SSLUtils;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.core.Config;
import com.taobao.android.nav.Nav;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom webview client.
 *
 */
public class DrzWVWebViewClient extends WVWebViewClient {

    private static final String TAG = "BaseLazWVWebViewClient";
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_TEL = "tel:";

    /**
     * Cleared after the first onPageStarted, so later pages in this client do not get the i18n
     * script again.
     */
    private boolean ifNeedLoadI18N = true;

    /**
     * Takes two %s values: the window property name and the text. The text sits inside single
     * quotes, so it must pass through escapeForJsString first.
     */
    String JS_FORMAT =
            "javascript:("
                    + "function() { "
                    + "var parent = document.getElementsByTagName('head').item(0); "
                    + "var script = document.createElement('script'); "
                    + "script.type = 'text/javascript'; "
                    + "script.innerHTML = window.%s = '%s';"
                    + "parent.appendChild(script); "
                    + "})()";

    /**
     * URL last routed to the native payment-result screen. A repeat load of it is consumed once
     * and then forgotten.
     */
    private String lastInterceptUrlForbKash = null;

    public DrzWVWebViewClient(final Context context) {
        super(context);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Below API 21 this method returns null, so requests load normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                // After the precache entry is dropped, returning null lets the web view load the
                // document through its normal path.
                if(WVUCPrecacheManager.getInstance().hasPrecacheDoc(url)) {
                    // 加载HTML时，清理对应预请求文档
                    WVUCPrecacheManager.getInstance().clearPrecacheDoc(url);
                    return null;
                }
                if (view instanceof IWVWebView) {
                    // Event 1008 carries the request headers and the value 2. Its result is passed
                    // on so the internal step can check for a preloaded response.
                    WVEventResult event = WVEventService.getInstance().onEvent(
                            1008, (IWVWebView)view, url,
                            new Object[]{request.getRequestHeaders(), Integer.valueOf(2)});

                    return shouldInterceptRequestInternal(view, url, event);
                }

                // Views that are not IWVWebView get no interception.
                return null;
            } else {
                TaoLog.e(TAG, "shouldInterceptRequest, invalid request.");
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse shouldInterceptRequestInternal(WebView view, String url, WVEventResult event) {
        // Sources are tried in order: preloaded response from the event, file cache, memory cache,
        // then the base client. The first hit is returned.
        if (event.isSuccess && event.resultObj != null && event.resultObj instanceof WVWrapWebResourceResponse) {
            // 预加载命中
            WVWrapWebResourceResponse preResponse = (WVWrapWebResourceResponse)event.resultObj;
            if (TaoLog.getLogStatus()) {
                TaoLog.e("ZCache", "预加载命中 : " + url);
            }
            WebResourceResponse jellyBeanResponse = new WebResourceResponse(preResponse.mMimeType, preResponse.mEncoding, preResponse.mInputStream);
            try {
                if (preResponse.mHeaders != null) {
                    try {
                        // A wildcard Access-Control-Allow-Origin is added only when the server
                        // config allows the URL and the preload headers lack one. The headers are
                        // copied into a new map, so preResponse.mHeaders itself is left unchanged.
                        if (WVServerConfig.isAllowAccess(url) && !preResponse.mHeaders.containsKey("Access-Control-Allow-Origin")) {
                            // Application allow access, add cross-origin headers.
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.putAll(preResponse.mHeaders);
                            headers.put("Access-Control-Allow-Origin", "*");
                            jellyBeanResponse.setResponseHeaders(headers);
                            TaoLog.w(TAG, "add cross origin header");
                        } else {
                            jellyBeanResponse.setResponseHeaders(preResponse.mHeaders);
                        }
                    } catch(Throwable throwable) {
                        // A failure while setting headers is printed, and the response is still
                        // returned.
                        throwable.printStackTrace();
                    }
                } else if (WVServerConfig.isAllowAccess(url)) { // Application allow access, add cross-origin headers.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    jellyBeanResponse.setResponseHeaders(headers);
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }

            return jellyBeanResponse;
        }

        // Reports status 0 to the performance monitor for each request that missed the preload.
        if(WVMonitorService.getPerformanceMonitor() != null) {
            WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 0, WVUCWebView.getFromType(), (String)null, (String)null);
        }

        // URL拦截
        if (WVCacheManager.getInstance().isCacheEnabled(url)) {
            // http or https -> file
            String key = WVUrlUtil.removeScheme(url);
            // The file name is the MD5 hex of the URL without its scheme, so the http and https
            // forms of one URL map to the same file.
            String cacheName = WVCacheManager.getInstance().getCacheDir(true) + File.separator + DigestUtils.md5ToHex(key);
            InputStream decryptedIS = null;

            try {
                File cacheFile = new File(cacheName);
                decryptedIS = new FileInputStream(cacheFile);
                // Every file-cache hit is served as image/png in UTF-8 with a wildcard CORS
                // header.
                WebResourceResponse jellyBeanResponse = new WebResourceResponse("image/png", "UTF-8", decryptedIS);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Access-Control-Allow-Origin", "*");
                jellyBeanResponse.setResponseHeaders(headers);
                return jellyBeanResponse;
            } catch (Exception e) {
                // A missing or unreadable file falls through to the memory cache. The stream is
                // closed only on failure, because on success the web view reads it.
                if (null != decryptedIS) {
                    try {
                        decryptedIS.close();
                    } catch (IOException localIOException) {
                    }
                }
            }
        }

        // URL缓存命中
        WVMemoryCacheInfo cache = WVMemoryCache.getInstance().getMemoryCacheByUrl(url);
        WebResourceResponse response = null;
        if (cache != null) {
            // A memory entry is served as HTML only if it was cached less than 2000 ms ago: an
            // entry 1500 ms old is returned, one 2500 ms old is not. Either way the entry is
            // removed. For a stale entry null is returned without reaching the base client.
            if (System.currentTimeMillis() - cache.cachedTime < 2000) {
                response = new WebResourceResponse(MimeTypeEnum.HTML.getMimeType(), "UTF-8", new ByteArrayInputStream(cache.mCachedDatas));
            }
            WVMemoryCache.getInstance().clearCacheByUrl(url);
            TaoLog.i(TAG, "WVMemoryCacheInfo 命中 : " + url);

            return response;
        }

        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "shouldInterceptRequest : " + url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Only the first page start of this client gets the i18n script.
        if(ifNeedLoadI18N) {
            loadI18NScriptFile(view);
            ifNeedLoadI18N = false;
        }
    }



    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // With no handler there is nothing to proceed or cancel.
        if (handler == null) {
            return;
        }

        try {
            Log.e(TAG, "onReceivedSslError[" + handler.toString() + "][" + error.toString() + "]");
            // If the dialog is enabled, the user decides: continue proceeds, and cancel defers to
            // the base client. Otherwise the load is cancelled outright.
            if (SSLUtils.openSSLErrorDialog()) {
                SSLUtils.OnSSLErrorListener listener = new SSLUtils.OnSSLErrorListener() {
                    @Override
                    public void onContinue() {
                        handler.proceed();
                    }

                    @Override
                    public void onCancel() {
                        DrzWVWebViewClient.super.onReceivedSslError(view, handler, error);
                    }
                };

                SSLUtils.showSSLErrorDialog(view.getUrl(), error, mContext, listener);
            } else {
                handler.cancel();
            }
        } catch (Throwable ex) {
            // Errors are logged and not rethrown.
            Log.e(TAG, "onReceivedSslError", ex);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the web view from loading the URL. Checks run in order, so payment
        // results, store links and WhatsApp links are routed before any host filtering.
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return true;
            }
            // The field is reset, so a later load of the same URL goes through the payment-result
            // check again.
            if (TextUtils.equals(url, lastInterceptUrlForbKash)) {
                lastInterceptUrlForbKash = null;
                return true;
            }

            // Links to the app's own store page open through an external ACTION_VIEW intent.
            if (!TextUtils.isEmpty(url) && url.startsWith("https://play.google.com/store/apps/details?id=com.oblaren.reseller")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            String host = uri.getHost();
            String urlPath = uri.getPath();
            // Both hosts require the path /cashier-polaris-result. The result of Nav is ignored,
            // and true is returned regardless.
            if ((TextUtils.equals(host, "checkout-p.shop.example")
                    && TextUtils.equals(urlPath, "/cashier-polaris-result"))
                    || (TextUtils.equals(host, "checkout-m.shop.example")
                    && TextUtils.equals(urlPath, "/cashier-polaris-result"))) {
                // 支付结果页交给native路由处理
                String nativeUrl = UrlUtil.removeQueryParamFromUrl(url, Arrays.asList("wh_weex", "hybrid"));
                Nav.from(mContext).toUri(nativeUrl);
                lastInterceptUrlForbKash = url;
                // 将bkash的完成url保存下来
                return true;
            }

            // The intent is pinned to the WhatsApp package. If no activity matches, startActivity
            // throws and the outer catch hands the URL to the base client.
            if (url.startsWith("whatsapp:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.whatsapp");
                mContext.startActivity(intent);
                return true;
            }

            // 邮件 tel 给系统处理
            if (url.startsWith(SCHEME_MAILTO) || url.startsWith(SCHEME_TEL)) {
                // mailto and tel go to the base client; if it throws, the URL is still consumed.
                try {
                    return super.shouldOverrideUrlLoading(webView, url);
                } catch (Exception e) {
                    Log.e(TAG, "override error, url=" + url, e);
                    return true;
                }
            }

            // Opaque URIs, and URIs without a scheme or host, are consumed and not loaded.
            if (!uri.isHierarchical()) {
                return true;
            }
            if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(host)) {
                return true;
            }
            // Only native.m.mall.example, or hosts whose UrlUtil domain name contains "shop.", go
            // on to native routing. All others load through the base client.
            String domainName = UrlUtil.getDomainName(host);
            if (!"native.m.mall.example".equals(host) && !domainName.contains("shop.")) {
                //其他域名，走系统逻辑
                return super.shouldOverrideUrlLoading(webView, url);
            }
            String originalUrl = webView.getOriginalUrl();
            boolean fReload = uri.getBooleanQueryParameter("fReload", false);
            // Reloading the page's original URL is ignored unless fReload=true is in the query.
            if (!TextUtils.isEmpty(originalUrl) && TextUtils.equals(originalUrl, url)
                    && !fReload) {
                return true;
            }

            // The URL goes to native routing only when none of hybrid, __rewrite__ or fReload is
            // set, and either wh_weex is set or UrlUtil.forceH5 is false for the host. Otherwise
            // the web view loads it.
            boolean hybrid = uri.getBooleanQueryParameter("hybrid", false);
            boolean _rewrite_ = uri.getBooleanQueryParameter("__rewrite__", false);
            boolean wh_weex = uri.getBooleanQueryParameter("wh_weex", false);
            /**
             * 拦截hybrid参数
             */
            if ((wh_weex || !UrlUtil.forceH5(host)) && !hybrid && !_rewrite_ && !fReload) {
                if (wh_weex) {
                    // Appending with "&" relies on a query being present, which holds here because
                    // wh_weex was read as true from it.
                    url = url + "&_p_f_=wv";
                }

                // Product paths are rewritten to a native PDP link. The text before the first "-",
                // minus its first 11 characters, becomes the item id: /products/i123-name gives
                // 123. Paths without a "-" skip this rewrite.
                if (urlPath != null && host.startsWith("www.shop.example") && urlPath.startsWith("/products/i")) {
                    String[] strs = urlPath.split("-");
                    if (strs.length > 1) {
                        String itemId = strs[0].substring(11);
                        String productDetailUrl = "https://native.m.shop.example/pdp?itemId=" + itemId;
                        // Nav's result becomes the return value, so if it returns false the web
                        // view loads the URL itself.
                        return Nav.from(mContext).toUri(productDetailUrl);
                    }
                }
                return Nav.from(mContext).toUri(url);
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        } catch (Throwable e) {
            // Any exception hands the URL to the base client.
            Log.e(TAG, "shouldOverrideUrlLoading", e);
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    private final void loadI18NScriptFile(final WebView webView){
        try {
            // Builds with Config.TEST_ENTRY set skip the injection.
            if(Config.TEST_ENTRY) {
                return;
            }

            if(webView != null) {
                I18NMgt i18nMgt = I18NMgt.getInstance(mContext);
                // The i18n JSON is escaped for a single-quoted JS literal and assigned to
                // window._i18n_.
                String jsCode = String.format(JS_FORMAT, "_i18n_", escapeForJsString(i18nMgt.getI18nJSONStr()));
                // evaluateJavascript exists from KitKat; older versions run the javascript: URL
                // through loadUrl instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {}
                    });
                } else {
                    webView.loadUrl(jsCode);
                }

                if(i18nMgt.isSelected()) {
                    Log.d(TAG, "loadI18NScriptFile successfully [" + jsCode+"]");
                } else {
                    Log.d(TAG, "loadI18NScriptFile successfully default_value [" + jsCode+"]");
                }
            }
        } catch (Throwable ex) {
            Log.e(TAG, "loadI18NScriptFile", ex);
        }
    }

    private static String escapeForJsString(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added later for quotes and line breaks
        // are not doubled. For example, it's becomes it\'s.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
