/*
 * Supplies device, app and environment facts behind the AppUtils interface, mostly by reading
 * Android system services, Build fields and shared preferences on each call. The constructor
 * builds a Play services client with the location API and starts connecting at once; when the
 * connection succeeds, onConnected copies the last known fix into "apputils_prefs", and
 * getLocation only ever reads those stored strings. Screen diagonal and width are measured lazily
 * and cached in fields that use -1 for "not measured yet". getScreenType layers the resource-based
 * tablet check over the cached diagonal.
 */
package com.zalnotra.core.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zalnotra.android.device.DeviceIDTools;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.Config;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@Deprecated
public class AppUtilsImpl implements AppUtils, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = LogTagHelper.create(AppUtilsImpl.class);

    private final Context context;
    private final GoogleApiClient googleApiClient;

    /**
     * Preference keys shared by onConnected, which writes them, and getLocation, which reads them;
     * both must use the same pair.
     */
    private static final String LATITUDE = "lat";
    private static final String LONGTITUDE = "long";

    public static final String VERSIONCODE = "VERSIONCODE";

    public static final String ERROR = "ERROR";

    public static final double MAX_PHABLET_SIZE = 6.9;
    public static final double MIN_PHABLET_SIZE = 5.3;

    private final SharedPreferences sharedPrefs;
    /**
     * Stays -1 until getScreenSize succeeds; if the default display is null, -1 is returned and
     * the measurement is retried on the next call.
     */
    private double screenSize = -1;
    /**
     * Same lazy -1 convention as screenSize, filled by getDeviceWidth and then never refreshed, so
     * a later rotation or resize is not reflected.
     */
    private int screenWith = -1;

    public AppUtilsImpl(Context context) {
        this.context = context;
        sharedPrefs = context.getSharedPreferences("apputils_prefs", Context.MODE_PRIVATE);
        // The client reports to this object through both callback interfaces; connect() is
        // asynchronous, so no location is stored yet when the constructor returns.
        googleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
        initGoogleAdId(context);
    }

    private void initGoogleAdId(Context context) {
        DeviceIDTools.tryGetGoogleID();
    }

    @Override
    public String getGoogleAdId() {
        return DeviceIDTools.getGoogleAdid();
    }

    @Override
    public String getAppVersion() {
        return Config.VERSION_NAME;
    }

    @Override
    public int getAppVersionCode() {
        return Config.VERSION_CODE;
    }

    @Override
    public boolean isSystemApplication() {
        // Bit test on the application flags: true only when FLAG_SYSTEM is set for this app's own
        // ApplicationInfo.
        return ((this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    @Nullable
    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Nullable
    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    @Nullable
    @Override
    public String getDeviceCpuType() {
        // Joins primary and secondary ABI with '|', e.g. "armeabi-v7a" and "armeabi" give
        // "armeabi-v7a|armeabi"; only a null secondary is skipped, so an empty one still adds the
        // separator.
        String primaryCpuAbi = Build.CPU_ABI;
        String secondaryCpuAbi = Build.CPU_ABI2;
        if (secondaryCpuAbi != null) {
            primaryCpuAbi += "|" + secondaryCpuAbi;
        }
        return primaryCpuAbi;
    }

    @Nullable
    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public boolean isTablet() {
        // Masks the size bucket out of screenLayout; only LARGE and XLARGE count as tablets, while
        // SMALL, NORMAL and undefined do not.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public boolean isLowMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills mi in place; lowMemory is the system's own flag for being under its
        // low-memory threshold.
        activityManager.getMemoryInfo(mi);
        return mi.lowMemory;
    }

    @Nullable
    @Override
    public String getCustomerEmail() {
        return getCustomerInformation("customer_email");
    }

    @NonNull
    private String getCustomerInformation(@NonNull String key) {
        // Reads a separate "login_prefs" file; a missing key yields "" rather than null, so
        // getCustomerEmail returns "" when no customer is stored.
        return context
                .getSharedPreferences("login_prefs", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    @Override
    public double getScreenSize() {
        if (screenSize < 0) {
            WindowManager windowManager = (WindowManager) AppUtilsImpl.this.context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            if (display == null) {
                return this.screenSize;
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            Point p = new Point();
            // getRealSize includes system bars, so the diagonal is the full panel: 1080x1920 px at
            // 420 dpi on both axes gives sqrt(2.571² + 4.571²) ≈ 5.25 inches.
            display.getRealSize(p);
            double deviceWidth = p.x;
            double deviceHeight = p.y;

            double x = Math.pow(deviceWidth / displayMetrics.xdpi, 2);
            double y = Math.pow(deviceHeight / displayMetrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            this.screenSize = screenInches;
        }
        return this.screenSize;
    }

    @Nullable
    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getScreenType() {
        String returnValue;
        if (isTablet()) {
            returnValue = ScreenType.Tablet.toString();
        } else {

            double screenSize = getScreenSize();

            // Both bounds are inclusive, so 5.3 and 6.9 inches are phablets; the 5.25-inch example
            // falls to Phone, as does -1 when no display could be measured.
            if (screenSize >= MIN_PHABLET_SIZE && screenSize <= MAX_PHABLET_SIZE) {
                returnValue = ScreenType.Phablet.toString();
            } else {
                returnValue = ScreenType.Phone.toString();
            }

        }
        return returnValue;
    }

    @Override
    public int getDeviceWidth() {
        if (screenWith < 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            Point p = new Point();
            // getSize reports the area available to the app, which can be smaller than the
            // getRealSize used for the diagonal.
            display.getSize(p);
            screenWith = p.x;
        }
        return screenWith;
    }

    @Override
    public String getLocalIpAddress() {
        try {
            // Returns the host address of the first non-loopback address in enumeration order,
            // IPv4 or IPv6 alike. getNetworkInterfaces can return null, and the resulting
            // NullPointerException is caught, so any failure yields "".
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ex) {
            LazLog.e("InetError", ex);
        }
        return "";
    }

    @Override
    public String getUserPhoneCountry() {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM country as an ISO code; null is turned into "" so callers never receive null.
        String res = telMgr.getSimCountryIso();
        if (res == null) {
            res = "";
        }
        return res;
    }


    @Override
    public Pair<String, String> getLocation() {
        // Coordinates come back as the decimal strings written by onConnected, or "" for each
        // before any fix has been stored.
        return new Pair<>(sharedPrefs.getString(LATITUDE, ""), sharedPrefs.getString(LONGTITUDE, ""));
    }

    @Override
    public String getDeviceImei() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission this throws SecurityException, which is logged
            // and turned into a null result.
            return telephonyManager.getDeviceId();
        } catch (SecurityException ex) {
            LazLog.e("ImeiError", ex);
            return null;
        }
    }

    /**
     * Connection failure and suspension are ignored, so getLocation keeps returning whatever pair
     * was last stored, possibly from an earlier run.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse location permission is enough; without both, nothing is written
        // and any previously stored coordinates remain.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation can return null when no recent fix exists; in that case the stored
            // coordinates are also left unchanged.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            if (location != null) {
                // Write location to sharedPrefs
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(LATITUDE, String.valueOf(location.getLatitude()));
                editor.putString(LONGTITUDE, String.valueOf(location.getLongitude()));
                SPUtils.commit(editor);
                return;
            }

        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

}
