package com.zalnotra.core.service.device;

/**
 * Define methods for working with the basic information of the device.
 */
public interface DeviceService {
    /**
     * Check is support WebP image format.
     *
     * @return true if support,
     * otherwise false.
     */
    boolean isWebPSupported();

    /**
     * Get screen width in pixels.
     *
     * @return screen width in pixels.
     */
    int getScreenWidth();

    /**
     * Get screen height in pixels.
     *
     * @return screen height in pixels.
     */
    int getScreenHeight();

    /**
     * Check ability to use Google Mobile Services features
     * like Google Analytics, Google Cloud Messaging.
     *
     * @return true if device supports GMS,
     * otherwise false.
     */
    boolean isGooglePlayServicesAvailable();

    /**
     * @return current sdk version
     */
    int getSDKVersion();

    /**
     * @return the logical density of the display
     */
    double getScreenDensity();

}
