// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.request;

import android.net.Uri;

/**
 * What an image address points at: a network URL (http, https or "//host/..."), a local file
 * (a path or file://) or an app resource (res://id).
 */
public class SchemeInfo {
    public static final int NETWORK = 1;
    public static final int LOCAL_FILE = 2;
    public static final int LOCAL_RES = 3;
    public static final int UNKNOWN = 0;

    public final String url;
    public final int type;
    /** The file path of a local file, the id of a resource, or the URL itself. */
    public final String baseName;

    private SchemeInfo(String url, int type, String baseName) {
        this.url = url;
        this.type = type;
        this.baseName = baseName;
    }

    public static SchemeInfo parse(String url) {
        if (url == null) {
            return new SchemeInfo(null, UNKNOWN, null);
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return new SchemeInfo("https:" + u, NETWORK, "https:" + u);
        }
        String lower = u.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return new SchemeInfo(u, NETWORK, u);
        }
        if (lower.startsWith("res://")) {
            return new SchemeInfo(u, LOCAL_RES, u.substring("res://".length()));
        }
        if (lower.startsWith("file://")) {
            return new SchemeInfo(u, LOCAL_FILE, Uri.decode(u.substring("file://".length())));
        }
        if (u.startsWith("/")) {
            return new SchemeInfo(u, LOCAL_FILE, u);
        }
        return new SchemeInfo(u, UNKNOWN, u);
    }

    public static String wrapFile(String path) {
        return "file://" + path;
    }

    public static String wrapRes(int resId) {
        return "res://" + resId;
    }

    public boolean isLocalUri() {
        return type == LOCAL_FILE || type == LOCAL_RES;
    }

    public String getPath() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
