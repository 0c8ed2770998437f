/*
 * Keeps process-wide static lists of device models, URL fragments and hosts. Add methods fill them
 * without duplicates, clear methods empty them, and check methods answer questions against them.
 * The static block seeds the defaults, and the lists live as long as the class, so a caller
 * replaces a list by clearing it and adding again. Separate helpers derive a domain name from a
 * host and remove query parameters.
 */
package com.oblaren.reseller.webview.constant;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class UrlUtil {
    private static final String TAG = "UrlUtil";
    //公共第一层后缀
    private static final String COMMON_DOMAIN_SUFFIX_SET = "com|org|net|gov|edu|co|tv|mobi|info|asia|xxx|onion|cn|com.cn|edu.cn|gov.cn|net.cn|org.cn|jp|kr|tw|com.hk|hk|com.hk|org.hk|se|com.se|org.se";
    public static final String APP_DOMAIN_SUFFIX_SET = "com.bd|com.np|lk|pk|example";

    public static final String STATIC_PAGE = "pages.oblaren";
    public static final String STATIC_PAGE_DOT = "pages.oblaren.";
    public static final String TAOBAO_COLLECTION = "taobao.oblaren.";
    /**
     * Both pipe-separated lists are split into one set. The pipe is escaped because split takes a
     * regex, and repeated entries such as com.hk collapse into one.
     */
    private static final Set<String> PUBLIC_SUFFIX_SET = new HashSet<String>(Arrays.asList((COMMON_DOMAIN_SUFFIX_SET
            + "|" + APP_DOMAIN_SUFFIX_SET).split("\\|")));
    /**
     * Matches four dot-separated groups of one to three digits, e.g. 10.0.0.1.
     */
    private static Pattern IP_PATTERN = Pattern.compile("(\\d{1,3}\\.){3}(\\d{1,3})");

    //对于白名单以及黑名单，这里统一存放当中，每一项表示一个domain
    private static final Set<String> UCCORE_U4 = new HashSet<String>();
    private static final Set<String> FORCE_DOMAIN = new HashSet<String>();
    private static final Set<String> PAY_USEWIDEVIEWPORT_DOMAIN = new HashSet<String>();
    private static final List<String> FORBID_U4_URL = new ArrayList<String>();
    private static final List<String> DISABLE_ZACHE_URLS = new ArrayList<String>();
    private static final List<String> BLACK_DOMAIN_LIST = new ArrayList<String>();

    static {

        // Entries take the form model/release in upper case, the same form checkUCCore4Blacklist
        // builds from Build.
        UCCORE_U4.add("H60-L02/4.4.5");

        FORCE_DOMAIN.add(TAOBAO_COLLECTION);
        FORCE_DOMAIN.add(STATIC_PAGE_DOT);

        PAY_USEWIDEVIEWPORT_DOMAIN.add("maybank2u.com.my");

    }

    public static boolean checkUCCore4Blacklist() {
        try {
            if (UCCORE_U4.contains("*/*")) {
                Log.i(TAG, "force downleverl for U4!");
                return true;
            } else {
                String model = Build.MODEL + "/" + Build.VERSION.RELEASE;
                Log.i(TAG, "checkUCCore4Blacklist--->" + model + " UCCORE_U4:" + UCCORE_U4);
                // Entries added through addUCCore4Blacklist are uppercased, so for them the
                // comparison ignores case.
                return UCCORE_U4.contains(model.toUpperCase());
            }
        } catch (Throwable e) {
            Log.i(TAG, "checkUCCore4Blacklist", e);
            // A failure counts as blacklisted.
            return true;
        }
    }

    public static void clearUCCore4Blacklist() {
        UCCORE_U4.clear();
    }

    public static void addUCCore4Blacklist(String blacklist) {
        String modelUp = blacklist.toUpperCase();
        if (!UCCORE_U4.contains(modelUp)) {
            Log.i(TAG, "addUCCore4Blacklist--->" + modelUp);
            UCCORE_U4.add(modelUp);
        }
    }

    public static boolean checkBlackSubUrlForU4(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (Object element : FORBID_U4_URL.toArray()) {
                if (element != null) {
                    String subUrl = (String) element;
                    if (!TextUtils.isEmpty(subUrl) && url.contains(subUrl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void addBlackSubUrlForU4(String blackSubUrl) {
        if (!FORBID_U4_URL.contains(blackSubUrl)) {
            Log.i(TAG, "addBlackSubUrlForU4--->" + blackSubUrl);
            FORBID_U4_URL.add(blackSubUrl);
        }
    }

    public static void clearBlackSubUrl() {
        FORBID_U4_URL.clear();
    }

    public static void addDisableZCacheUrls(String disableZCacheUrl) {
        if (!DISABLE_ZACHE_URLS.contains(disableZCacheUrl)) {
            DISABLE_ZACHE_URLS.add(disableZCacheUrl);
        }
    }

    public static void clearDisableZCacheUrls() {
        DISABLE_ZACHE_URLS.clear();
    }

    public static boolean checkDisbleZCacheUrls(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (Object element : DISABLE_ZACHE_URLS.toArray()) {
                if (element != null) {
                    String disableSubUrl = (String) element;
                    if (!TextUtils.isEmpty(disableSubUrl)) {
                        // An entry "all" matches any non-empty URL.
                        if ("all".equals(disableSubUrl) || url.contains(disableSubUrl)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void addForceHost(String forceUrl) {
        if (!FORCE_DOMAIN.contains(forceUrl)) {
            Log.i(TAG, "addForceHost--->" + forceUrl);
            FORCE_DOMAIN.add(forceUrl);
        }
    }

    public static void clearForceHost() {
        FORCE_DOMAIN.clear();
    }

    public static void clearUsewideviewportDomain() {
        PAY_USEWIDEVIEWPORT_DOMAIN.clear();
    }

    public static boolean checkBlackDomainList(String url) {
        // Unlike the other checks, this is an exact whole-string match, not a substring search.
        return BLACK_DOMAIN_LIST.contains(url);
    }

    public static void addBlackDomainList(String url) {
        if (!BLACK_DOMAIN_LIST.contains(url)) {
            BLACK_DOMAIN_LIST.add(url);
        }
    }

    public static void clearBlackDomainList() {
        BLACK_DOMAIN_LIST.clear();
    }

    public static void addUsewideviewportDomain(String forceUrl) {
        Log.i(TAG, "addUsewideviewportDomain--->" + forceUrl);
        // The set itself ignores duplicates, so no contains check is needed.
        PAY_USEWIDEVIEWPORT_DOMAIN.add(forceUrl);
    }

    /**
     * True when url contains any listed entry anywhere, e.g. "pages.oblaren.".
     */
    public static boolean forceH5(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String key : FORCE_DOMAIN) {
                if (!TextUtils.isEmpty(key) && TextUtils.indexOf(url, key) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Strips one trailing dot and returns IPs as they are. It then drops leading labels until the
     * part after the first dot is a known suffix. For m.shop.oblaren.com.bd this returns
     * oblaren.com.bd. A host with no known suffix returns its last label.
     */
    public static String getDomainName(String host) {
        // A null host throws here.
        if (host.endsWith("."))
            host = host.substring(0, host.length() - 1);
        // An IP address has no domain to strip, so it is returned whole.
        if (IP_PATTERN.matcher(host).matches())
            return host;

        int index = 0;
        String candidate = host;
        for (; index >= 0; ) {
            index = candidate.indexOf('.');
            // When no dot is left, indexOf returns -1 and substring(0) is the whole candidate, so
            // the last label is checked once more before the loop ends. A bare suffix such as
            // com.bd therefore yields bd, since only the part after a dot is ever compared.
            String subCandidate = candidate.substring(index + 1);
            if (PUBLIC_SUFFIX_SET.contains(subCandidate)) {
                return candidate;
            }
            candidate = subCandidate;
        }
        return candidate;
    }


    public static String removeQueryParamFromUrl(String url, String removeParam) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The query is rebuilt from scratch. Each kept key is appended once with its first decoded
        // value, and appendQueryParameter encodes it again, so a repeated key keeps only its first
        // value.
        builder.clearQuery();

        Set<String> queryKeys = uri.getQueryParameterNames();
        for (String key : queryKeys) {
            if (key.equals(removeParam)) {
                continue;
            }
            builder.appendQueryParameter(key, uri.getQueryParameter(key));
        }
        return builder.build().toString();
    }

    public static String removeQueryParamFromUrl(String url, List<String> removeParams) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();

        Set<String> queryKeys = uri.getQueryParameterNames();
        for (String key : queryKeys) {
            // Same rebuild as above, skipping every key found in removeParams.
            if (removeParams.contains(key)) {
                continue;
            }
            builder.appendQueryParameter(key, uri.getQueryParameter(key));
        }
        return builder.build().toString();
    }

    public static boolean checkUseWideViewPort(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String key : PAY_USEWIDEVIEWPORT_DOMAIN) {
                // Substring match, e.g. the default maybank2u.com.my matches any URL containing
                // it.
                if (!TextUtils.isEmpty(key) && TextUtils.indexOf(url, key) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkNonTrusted(String url) {
        // Returns false for every URL.
        return false;
    }
}
