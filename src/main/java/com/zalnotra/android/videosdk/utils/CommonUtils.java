/*
 * Static helpers for network type, requested orientation, URL scheme checks, MD5 hex digests and a
 * cloud-configured list of devices unfit for local playback. The String overloads of the scheme
 * checks reject empty input, parse it with Uri.parse and defer to the Uri overloads. Those
 * overloads use hasHost to decide whether a remote host is named.
 */
package com.zalnotra.android.videosdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zalnotra.android.videosdk.config.CloudConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class CommonUtils {

    /**
     * Returns false when there is no active network; only the active network's type is checked.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Reads the orientation the activity requested, not the current one, so
     * SCREEN_ORIENTATION_UNSPECIFIED gives false even when the device is held sideways.
     */
    public static boolean isActivityLandscape(Activity activity) {
        int ori = activity.getRequestedOrientation();
        return ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || ori == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || ori == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || ori == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    public static boolean isLocalFile(String filepath) {
        return !TextUtils.isEmpty(filepath) && (filepath.startsWith("/") || isLocalFile(Uri.parse(filepath)));
    }

    public static boolean isLocalFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        return ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) && !hasHost(uri);
    }

    public static boolean isHttp(String url) {
        return !TextUtils.isEmpty(url) && isHttp(Uri.parse(url));
    }

    /**
     * The scheme compares case-insensitively, but a non-empty host is still required, so a URL
     * with an empty authority fails.
     */
    public static boolean isHttp(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) && hasHost(uri);
    }

    public static boolean isRtmp(String url) {
        return !TextUtils.isEmpty(url) && isRtmp(Uri.parse(url));
    }

    public static boolean isRtmp(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "rtmp".equalsIgnoreCase(uri.getScheme()) && hasHost(uri);
    }

    public static boolean hasHost(Uri uri) {
        String host = uri.getHost();
        return host != null && !"".equals(host);
    }

    /**
     * Hashes the bytes in the platform default charset. It returns null only if MD5 is
     * unavailable, and null text throws NullPointerException.
     */
    public static String textToMD5(String text) {
        MessageDigest md5 = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            byte[] mdbytes = md5.digest();

            StringBuilder builder = new StringBuilder();
            // Each signed byte widens to int, is shifted into 0..255 and padded to two hex digits:
            // -1 becomes "ff" and 10 becomes "0a", giving 32 characters.
            for(int aByte : mdbytes) {
                if(aByte < 0) {
                    aByte = aByte + 256;
                }
                if(aByte < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(aByte));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 判断当前设备是否为本地播放不兼容的设备
     *
     * @return 是否为不兼容设备
     */
    public static boolean isUncompitableDevice() {
        // Keys are manufacturer names and each value is a "|"-separated model list; a missing or
        // empty map means no device is flagged.
        Map<String, String> uncompatibleDevices = CloudConfig.getUncompatibleDevices();
        if (null == uncompatibleDevices || uncompatibleDevices.size() == 0) return false;

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        String compatibleList = uncompatibleDevices.get(manufacturer);

        if (!TextUtils.isEmpty(compatibleList)) {
            String[] array = compatibleList.split("\\|");
            for (String device : array) {
                if (model.equalsIgnoreCase(device)) {
                    return true;
                }
            }
        }

        // Retries with the lower-cased manufacturer, so a key "maker" matches manufacturer
        // "Maker". With value "A1|b2", model "B2" matches because models compare
        // case-insensitively.
        if (!TextUtils.isEmpty(compatibleList = uncompatibleDevices.get(manufacturer.toLowerCase()))) {
            String[] array = compatibleList.split("\\|");
            for (String device : array) {
                if (model.equalsIgnoreCase(device)) {
                    return true;
                }
            }
        }
        return false;
    }
}
