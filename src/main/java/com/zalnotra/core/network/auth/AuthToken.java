/*
 * Keeps the session token in a static field, mirrored in a private SharedPreferences file, and
 * manages the process-wide default CookieManager backed by a PersistentCookieStore. init must run
 * before the token and preference methods, because they read sPreferences. Cookies added through
 * setupCookie or parseAllCookies are filed under a URI built from their domain. When a cookie has
 * no domain, it takes the current shop's guest domains. clear wipes the token, every preference
 * and every stored cookie, and setToken calls clear before writing the new token.
 */
package com.zalnotra.core.network.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.storage.cookie.PersistentCookieStore;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public class AuthToken {

    public final static String COOKIE_PHPSESSID = "PHPSESSID_";
    public final static String COOKIE_NAME_APPC = "appc_";

    private static final String AUTH_PREFS = "auth_prefs";

    private static final String TOKEN = "token";

    private static final String TAG;

    static {
        TAG = AuthToken.class.getSimpleName();
    }

    private static final String LEGACY_SESSION_ID = "session_id";
    private static final String LEGACY_SESSION_COOKIE_NAME = "session_cookie_name";

    /**
     * Stays null until init finds a saved token or setToken runs; isAuthorized treats null and the
     * empty string alike as not authorized.
     */
    @VisibleForTesting
    static @Nullable
    String sToken;

    @VisibleForTesting
    public static SharedPreferences sPreferences;

    /**
     * Besides loading the saved token, this installs the default cookie handler at start-up if
     * none was set yet.
     */
    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE);

        sToken = sPreferences.getString(TOKEN, null);

        getOrCreateCookieManager();
    }

    /**
     * Both legacy keys must be present; a file holding only one of them returns false.
     */
    public static boolean hasLegacyPreferences() {
        return sPreferences.contains(LEGACY_SESSION_ID) && sPreferences.contains(LEGACY_SESSION_COOKIE_NAME);
    }

    public static void setupCookie(HttpCookie cookie) {
        LazLog.d(TAG, "setup cookie %s", cookie.toString());
        CookieManager cookieManager = getOrCreateCookieManager();
        URI uri = createUri(cookie);
        cookieManager.getCookieStore().add(uri, cookie);
    }

    @VisibleForTesting
    public static CookieManager getOrCreateCookieManager() {
        // The cast assumes any default handler is a CookieManager; a different CookieHandler
        // subclass would raise ClassCastException here.
        CookieManager cookieHander = (CookieManager) CookieHandler.getDefault();
        LazLog.d(TAG, "Get Cookie Manager. %s", cookieHander);

        if (cookieHander != null) {
            LazLog.d(TAG, "Get Cookie Store. %s", cookieHander.getCookieStore());
        }

        // Only the first call creates and installs the manager, so later callers share the same
        // persistent store.
        if (cookieHander == null) {
            PersistentCookieStore persistentCookieStore = new PersistentCookieStore(ContextProvider.INSTANCE);
            cookieHander = new CookieManager(persistentCookieStore, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieHander);
            LazLog.d(TAG, "Get Cookie Manager. Create New. %s", cookieHander);
        }


        return cookieHander;
    }

    public static boolean isAuthorized() {
        return sToken != null && sToken.length() > 0;
    }

    public static String getToken() {
        return sToken;
    }

    @VisibleForTesting
    public static void setToken(String token) {
        // Because clear empties the whole preference file and the cookie store, setting a token
        // also drops existing cookies and the legacy keys.
        clear();
        sToken = token;
        SPUtils.commit(sPreferences.edit().putString(TOKEN, token));
    }

    public static void clear() {

        sToken = null;
        SPUtils.commit(sPreferences.edit().clear());

        // Unlike the other methods, this does not create a manager; with no default handler there
        // are no cookies to remove.
        CookieManager cookieHander = (CookieManager) CookieHandler.getDefault();
        if (cookieHander != null) {
            cookieHander.getCookieStore().removeAll();
        }
    }

    @Nullable
    public static HttpCookie getCookieByName(String name) {
        final CookieManager cookieManager = getOrCreateCookieManager();
        if (cookieManager == null) {
            return null;
        }
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        for (HttpCookie cookie : cookies) {

            // Matches by prefix, and the first match in store order wins; for example, the prefix
            // "appc_" matches a cookie named "appc_x1".
            if (cookie.getName().startsWith(name)) {
                return cookie;
            }

        }
        return null;
    }

    public static void parseAllCookies(String spc_cookie) {
        // HttpCookie.parse reads a Set-Cookie style header and throws IllegalArgumentException on
        // malformed input.
        List<HttpCookie> cookies = HttpCookie.parse(spc_cookie);
        CookieManager cookieManager = getOrCreateCookieManager();
        for (HttpCookie cookie : cookies) {
            URI uri = createUri(cookie);
            cookieManager.getCookieStore().add(uri, cookie);
            LazLog.d(TAG, "Parse cookie. %s", cookie);
        }

    }

    private static URI createUri(HttpCookie cookie) {
        URI uri = null;
        try {
            // This mutates the caller's cookie, so the filled-in domain stays on the stored
            // cookie.
            if (TextUtils.isEmpty(cookie.getDomain())) {
                cookie.setDomain(CoreInjector.from(ContextProvider.INSTANCE).getShopService().getCurrentShop().getGuestDomains());
            }
            // The whole domain string is parsed as a URI; if parsing or the shop lookup throws,
            // the error is logged and null is returned.
            uri = new URI(cookie.getDomain());
        } catch (Exception e) {
            LazLog.e("ERROR", e);
        }
        return uri;
    }

    /**
     * Returns the full name, including whatever follows the "appc_" prefix.
     */
    @Nullable
    public static String getAppcCookieName() {
        HttpCookie appcCookie = getCookieByName(COOKIE_NAME_APPC);
        if (appcCookie == null)
            return null;
        return appcCookie.getName();
    }
}
