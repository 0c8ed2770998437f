/*
 * Holds shared string constants for the location screens: two page addresses and key names for
 * passing location data, rect, id, description, unique id, result flag, source and SPM. It also
 * holds reverse-domain identifiers for location data delivery and for resetting, updating and
 * showing or hiding the tutorial UI. Keeping them in one class lets senders and receivers match on
 * identical strings.
 */
package com.oblaren.reseller.location.utils;

public class HyNavConstants {

    public static final String URL_HYPER_L_TUTORIAL_PAGE = "http://native.m.zalnotra.com/hyperlocal_map_tutorial";
    public static final String URL_HYPER_L_PAGE = "http://native.m.zalnotra.com/hyperlocal_map";
    public static final String LOCATION_DATA = "LOCATION_DATA";
    public static final String LOCATION_RECT = "LOCATION_RECT";
    public static final String TAG_FROM = "from";
    public static final String TAG_LOCATION_ID = "LOCATION_ID";
    public static final String TAG_LOCATION_DESC = "LOCATION_DESC";
    public static final String TAG_UNIQUE_ID = "UNIQUE_ID";
    public static final String TAG_LOCATION_NEED_RESULT = "LOCATION_NEED_RESULT";
    public static final String TAG_SPM = "SPM";
    /**
     * These identifiers must match exactly on the sending and receiving side; changing one
     * silently breaks the pairing.
     */
    public static final String LOCATION_DATA_RECEIVE = "com.oblaren.android.location.data.receive";
    public static final String LOCATION_DATA_UI_RESET = "com.oblaren.android.location.ui.reset";
    public static final String LOCATION_DATA_UI_RECEIVE = "com.oblaren.android.location.ui.update";
    public static final String LOCATION_DATA_UI_TUTORIAL = "com.oblaren.android.location.ui.tutorial";
    public static final String LOCATION_DATA_UI_TUTORIAL_SHOW = "com.oblaren.android.location.ui.tutorial.show";
    public static final String LOCATION_DATA_UI_TUTORIAL_HIDE = "com.oblaren.android.location.ui.tutorial.hide";
}
