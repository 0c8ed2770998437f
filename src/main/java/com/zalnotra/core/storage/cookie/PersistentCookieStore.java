/*
 * Implements java.net.CookieStore with an in-memory ConcurrentHashMap backed by a private
 * SharedPreferences file, so cookies survive process restarts. The constructor reloads every
 * stored entry by decoding it. add and remove change the map first and then commit the matching
 * preference key, and removeAll wipes both. Each stored value is a SerializableHttpCookie written
 * with Java object serialization and turned into an uppercase hex string; decoding reverses those
 * steps. Lookups by URI match only the host against the cookie domain. Cookies are keyed by name
 * alone, so each name holds one cookie at a time, whatever its domain.
 */
package com.zalnotra.core.storage.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalnotra.api.cookie.SerializableHttpCookie;
import com.zalnotra.core.utils.LazLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentCookieStore implements CookieStore {

    private static final String TAG = "PersistentCookieStore";

    /**
     * A concurrent map, so callers on different threads can read and update it without extra
     * locking; get, getCookies and getURIs all read from it.
     */
    private ConcurrentHashMap<String, HttpCookie> cookies;
    /**
     * Persistent mirror of the map: each key is COOKIE_NAME_PREFIX plus the cookie name, and each
     * value is the hex-encoded serialized cookie.
     */
    private SharedPreferences cookiePrefs;

    private static final String COOKIE_PREFS = "PersistentCookieStorePreferences";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    public PersistentCookieStore(Context context) {
        try {
            cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
            cookies = new ConcurrentHashMap<String, HttpCookie>();

            // Load any previously stored cookies into the store
            Map<String, ?> prefsMap = cookiePrefs.getAll();
            for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                // Entry keys are ignored here: the map key comes from the decoded cookie's own
                // name, and entries that fail to decode come back null and are skipped.
                HttpCookie cookie = decodeCookie(entry.getValue().toString());

                if (cookie != null) {
                    cookies.put(cookie.getName(), cookie);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while loading is reported rather than rethrown, so construction
            // completes with whatever cookies were loaded before the failure.
            LazLog.sendReport(new CookieException(e));
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        String name = cookie.getName();
        LazLog.d(TAG, "cookie might be added . Uri=%s, Uri host=%s, cookie=%s", uri.toString(), uri.getHost(), name);

        // An expired cookie deletes the stored cookie of the same name and is not saved
        if (cookie.hasExpired()) {
            // Removing from both the map and the preferences keeps the two stores in step; commit
            // writes synchronously.
            cookies.remove(name);
            SharedPreferences.Editor removeWriter = cookiePrefs.edit();
            removeWriter.remove(COOKIE_NAME_PREFIX + name);
            removeWriter.commit();
            LazLog.d(TAG, "Cookie was removed %s", name);
            return;
        }

        // Save cookie into local store
        LazLog.d(TAG, "cookie added.  Uri=%s, cookie=%s", uri.toString(), name);
        // put replaces any cookie already stored under this name, matching the single preference
        // key that the next step overwrites.
        cookies.put(name, cookie);


        // Save cookie into persistent store
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        // The cookie is wrapped in SerializableHttpCookie because HttpCookie itself is not
        // Serializable; the hex string from encodeCookie is stored under the prefixed name.
        prefsWriter.putString(COOKIE_NAME_PREFIX + name, encodeCookie(new SerializableHttpCookie(cookie)));
        prefsWriter.commit();
    }

    @Override
    public List<HttpCookie> get(URI uri) {

        // Builds a new list on each call, so callers can change it without touching the store;
        // expired cookies are skipped but stay stored until overwritten or removed.
        List<HttpCookie> matchedCookies = new ArrayList<>();

        for (HttpCookie cookie : cookies.values()) {
            // Matching compares only host and cookie domain; path and secure flag are not
            // checked, and expired cookies are skipped.
            if (hostMatchesDomain(uri.getHost(), cookie.getDomain()) && !cookie.hasExpired()) {

                matchedCookies.add(cookie);
            }

        }
        return matchedCookies;
    }

    /**
     * Returns false for a null or empty host or domain, and for a domain that is only a dot, so
     * such cookies never match.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        // A leading dot is stripped and the domain is lowercased with Locale.US, so the comparison
        // ignores case and locale-specific casing rules.
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.US);
        if (d.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        // Matches the domain itself or any subdomain, and the added dot stops partial labels from
        // matching. Example: host "A.B.C" with domain ".b.c" gives h "a.b.c" and d "b.c", and
        // "a.b.c" ends with ".b.c", so the result is true; host "xb.c" neither equals "b.c" nor
        // ends with ".b.c", so the result is false.
        return h.equals(d) || h.endsWith("." + d);
    }

    @Override
    public boolean removeAll() {
        LazLog.d(TAG, "Remove all");
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        prefsWriter.clear();
        prefsWriter.commit();
        cookies.clear();
        return true;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        String name = cookie.getName();
        LazLog.d(TAG, "Remove cookie. Uri=%s, cookie=%s", uri.toString(), name);

        // Only the name is used to find the cookie; the URI serves just for logging. Returns true
        // only when a cookie of that name was stored, after deleting it from both the map and the
        // preferences.
        if (cookies.containsKey(name)) {
            cookies.remove(name);

            SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
            prefsWriter.remove(COOKIE_NAME_PREFIX + name);
            prefsWriter.commit();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<HttpCookie> getCookies() {
        // Returns a snapshot copy of every stored cookie, expired ones included, since no expiry
        // check is made here.
        List<HttpCookie> allCookies = new ArrayList<>();
        allCookies.addAll(cookies.values());

        return allCookies;
    }

    @Override
    public List<URI> getURIs() {
        List<URI> allUris = new ArrayList<URI>();

        // Each cookie with a non-empty domain yields one URI parsed from the bare domain string,
        // so two cookies sharing a domain give two equal entries; empty domains are skipped.
        for (HttpCookie cookie : cookies.values()) {
            try {
                if (!TextUtils.isEmpty(cookie.getDomain())) {
                    URI uri = new URI(cookie.getDomain());
                    allUris.add(uri);
                }

            } catch (URISyntaxException e) {
                // A domain that is not a valid URI is logged and reported, and the loop moves on
                // to the next cookie.
                LazLog.e("PersistentCookieStore", "Cookie domain: %s", cookie.getDomain());
                LazLog.sendReport(new CookieException(e));
            }
        }

        return allUris;
    }

    /**
     * Serializes Cookie object into String
     *
     * @param cookie cookie to be encoded, can be null
     * @return cookie encoded as String
     */
    private String encodeCookie(SerializableHttpCookie cookie) {
        // Serialization errors are logged, reported and turned into a null return; otherwise the
        // serialized bytes are hex-encoded.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            LazLog.e("PersistentCookieStore", "Cannot serialize cookie to String: IOException in encodeCookie %s", cookie.getCookie().getName());
            LazLog.sendReport(new CookieException(e));
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    /**
     * Returns cookie decoded from cookie string
     *
     * @param cookieString hex string of a serialized cookie
     * @return decoded cookie or null if exception occured
     */
    private HttpCookie decodeCookie(String cookieString) {
        HttpCookie cookie = null;
        // Mirrors encodeCookie: the hex string becomes bytes, which are deserialized into a
        // SerializableHttpCookie whose wrapped HttpCookie is returned.
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(bytes);
        // An IOException or ClassNotFoundException is logged and reported and leaves cookie null,
        // which the constructor treats as an entry to skip.
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();

        } catch (IOException e) {
            CookieException ex = new CookieException("IOException in decodeCookie", e);
            LazLog.e("PersistentCookieStore", ex);
            LazLog.sendReport(ex);

        } catch (ClassNotFoundException e) {
            CookieException ex = new CookieException("ClassNotFoundException in decodeCookie", e);
            LazLog.e("PersistentCookieStore", ex);
            LazLog.sendReport(ex);
        }

        LazLog.d(TAG, "Decode Cookie. %s", cookie != null ? cookie.getName() : null);
        return cookie;
    }

    // Using some super basic byte array <-> hex conversions so we don't
    // have to rely on any large Base64 libraries.
    @Nullable
    private String byteArrayToHexString(byte[] bytes) {
        try {
            // A capacity of bytes.length * 2 fits exactly, since every byte becomes two hex
            // digits.
            StringBuilder sb = new StringBuilder(bytes.length * 2);

            for (byte element : bytes) {
                // Masking with 0xff maps negative bytes to 0..255 instead of a sign-extended int.
                int v = element & 0xff;
                // Values below 16 get a leading zero so each byte always takes two characters.
                // Example: byte -1 masks to 255 and gives "ff", and byte 10 gives "a", padded to
                // "0a"; uppercasing at the end yields "FF" and "0A".
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString().toUpperCase(Locale.US);

        } catch (Exception e) {
            LazLog.sendReport(new CookieException(e));
            return null;
        }
    }

    private byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // Each pair of hex digits becomes one byte, so the array has half as many entries as the
        // string has characters.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted left four bits and added to the low digit, and
            // Character.digit accepts either case. Example: "FF" gives (15 << 4) + 15 = 255, cast
            // to byte -1, and "0A" gives 10, reversing byteArrayToHexString.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

}
