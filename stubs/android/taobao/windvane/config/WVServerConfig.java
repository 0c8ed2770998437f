// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

import android.net.Uri;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which page hosts the container trusts. The lists come from a config server in a full container;
 * none is reachable here, so they start empty and every URL counts as neither trusted nor third party.
 */
public class WVServerConfig {
    static final Set<String> sTrustedDomains = new CopyOnWriteArraySet<>();
    static final Set<String> sThirdPartyDomains = new CopyOnWriteArraySet<>();

    public static boolean isTrustedUrl(String url) {
        return matches(url, sTrustedDomains);
    }

    public static boolean isThirdPartyUrl(String url) {
        return matches(url, sThirdPartyDomains);
    }

    /** Pages of trusted hosts may read container responses across origins. */
    public static boolean isAllowAccess(String url) {
        return isTrustedUrl(url);
    }

    private static boolean matches(String url, Set<String> domains) {
        if (url == null || domains.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
