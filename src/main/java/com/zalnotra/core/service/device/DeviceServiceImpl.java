/*
 * Answers device capability queries for the rest of the app. Screen size and density come from
 * display metrics captured once in the constructor, while WebP support, Play Services availability
 * and SDK level are worked out on each call. WebP support needs both a minimum OS level and a
 * boolean flag read from the config service, so either one alone can turn it off.
 */
package com.zalnotra.core.service.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.utils.LogTagHelper;

public class DeviceServiceImpl implements DeviceService {

    private static final String TAG = LogTagHelper.create(DeviceServiceImpl.class);

    /**
     * Baseline dots-per-inch that densityDpi is divided by to get the density scale.
     */
    private static final double DENSITY_MEDIUM = 160D;

    private final Context context;
    private final ConfigService configService;
    private final DisplayMetrics metrics;

    public DeviceServiceImpl(final Context context,
                             final ConfigService configService) {
        this.context = context;
        this.configService = configService;
        // Metrics are read once here, so later display changes such as rotation never reach the
        // width and height getters.
        this.metrics = collectMetrics(context);
    }

    @Override
    public boolean isWebPSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && configService.getBooleanKey("h_PM5648_webp_supported");
    }

    @Override
    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    @Override
    public boolean isGooglePlayServicesAvailable() {
        // Only SUCCESS counts; any other result code, such as a missing or outdated install,
        // yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    @Override
    public int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public double getScreenDensity() {
        // Example: densityDpi 480 gives 480 / 160 = 3.0, and 160 gives 1.0.
        return metrics.densityDpi / DENSITY_MEDIUM;
    }

    private DisplayMetrics collectMetrics(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
