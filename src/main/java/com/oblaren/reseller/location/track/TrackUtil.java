/*
 * Records hyperlocal location UI exposures and clicks by building a fresh parameter map per event,
 * adding the spm string through buildSPM, and handing the map to HyTrackUtils. Exposure methods go
 * through trackExpEvent, which sends event code 2201. Click methods go through trackClickEvent,
 * which sends 2101 with an empty auto value, so the spm key set here is kept. expHyperLocalState
 * uses trackExpSetEvent with code 19999. All methods are static and the class keeps no state
 * beyond the log tag, so calls may come in any order.
 */
package com.oblaren.reseller.location.track;

import android.text.TextUtils;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.NavUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class TrackUtil {

    /**
     * Log tag used when address id parsing or page-prefix stripping throws.
     */
    private static final String TAG = "hy_track";

    //系统授权弹层
    public static void expAuthorize(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        // A new map per call, because the instance is passed to the hit builder as the event's
        // properties.
        Map<String, String> paramMap = new HashMap<>();
        // The boolean is reported as the strings Y or N.
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        // buildSPM runs before sending so the map already holds the spm key; when bSpm is null or
        // empty no spm key is added and HyTrackUtils reports the page as hyperlocal instead.
        buildSPM(paramMap, bSpm, TrackConstants.SPM_SYSTEM_PERMISSION);
        // For pageFrom core_hp the event id becomes /Hyperlocal.location.core_hp.authorize; a null
        // pageFrom gives /Hyperlocal.location.null.authorize.
        HyTrackUtils.trackExpEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_AUTHORIZE, pageFrom), paramMap);
    }

    /**
     * The allow, deny and close handlers differ from expAuthorize only in two ways: they send a
     * click rather than an exposure, and each uses its own event id template.
     */
    public static void clickAuthorizeAllow(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_SYSTEM_PERMISSION);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_LOCATION_ALLOW, pageFrom), paramMap);
    }

    public static void clickAuthorizeDeny(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_SYSTEM_PERMISSION);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_LOCATION_DENY, pageFrom), paramMap);
    }

    public static void clickAuthorizeClose(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_SYSTEM_PERMISSION);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_LOCATION_CLOSED, pageFrom), paramMap);
    }

    //首页hyperlocal入口
    public static void expHyperLocalViewHP(boolean useDmartLayout, String bSpm) {
        HashMap<String, String> hashMap = new HashMap<>();
        String eventId = TrackConstants.TRACK_HY_EVENT_ADD;
        String cSpm = TrackConstants.SPM_LC_WIDGET;
        // The Dmart layout swaps the event id and the third spm segment together, so with bSpm
        // page_home the spm is either a2a0e.home.hyperlocal_location_widget or
        // a2a0e.home.mart_location.
        if (useDmartLayout) {
            eventId = TrackConstants.TRACK_HY_EXP_DMART;
            cSpm = TrackConstants.SPM_MART_LOCATION;
        }
        buildSPM(hashMap, bSpm, cSpm);
        HyTrackUtils.trackExpEvent(bSpm, eventId, hashMap);
    }

    public static void expHyperLocalViewPDP(boolean isMartShop, String bSpm) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the event id depends on the shop type; the third spm segment is always delivery.
        String eventId = isMartShop ? TrackConstants.TRACK_HY_EVENT_ADD_MART_PDP : TrackConstants.TRACK_HY_EVENT_ADD_CORE_PDP;
        String cSpm = TrackConstants.SPM_DELIVERY;
        buildSPM(hashMap, bSpm, cSpm);
        HyTrackUtils.trackExpEvent(bSpm, eventId, hashMap);
    }

    //Hyperlocal_location_widget
    public static void clickHyperLocalViewHP(boolean useDmartLayout, String bSpm) {
        HashMap<String, String> hashMap = new HashMap<>();
        String eventId = TrackConstants.TRACK_HY_EVENT_ADD;
        String cSpm = TrackConstants.SPM_LC_WIDGET;
        if (useDmartLayout) {
            eventId = TrackConstants.TRACK_HY_EXP_DMART;
            cSpm = TrackConstants.SPM_MART_LOCATION;
        }
        buildSPM(hashMap, bSpm, cSpm);
        // Sent as a click with the same event id and spm that the matching exposure method uses.
        HyTrackUtils.trackClickEvent(bSpm, eventId, hashMap);
    }

    public static void clickHyperLocalViewPDP(boolean isMartShop, String bSpm) {
        HashMap<String, String> hashMap = new HashMap<>();
        String eventId = isMartShop ? TrackConstants.TRACK_HY_EVENT_ADD_MART_PDP : TrackConstants.TRACK_HY_EVENT_ADD_CORE_PDP;
        String cSpm = TrackConstants.SPM_DELIVERY;
        buildSPM(hashMap, bSpm, cSpm);
        HyTrackUtils.trackClickEvent(bSpm, eventId, hashMap);
    }


    public static void expHyperLocalReset() {
        HashMap<String, String> hashMap = new HashMap<>();
        String cSpm = TrackConstants.SPM_LC_WIDGET;
        // Fixed to the home page; buildSPM strips page_, so the spm is
        // a2a0e.home.hyperlocal_location_widget while the event itself is still sent with page
        // name page_home.
        buildSPM(hashMap, TrackConstants.TRACK_PAGE_HOME, cSpm);
        HyTrackUtils.trackExpEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_RESET, hashMap);
    }

    //----------------------------------地址详情start---------------------------------
    public static void expHyperLocalView(boolean isTutorial, String hyLocationType, String pageFrom, String bSpm) {
        // Map widget exposure; the detail-view events that follow share its three parameters and
        // its hyperlocal_map_widget spm segment.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        HyTrackUtils.trackExpEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_SET, pageFrom), paramMap);
    }

    public static void clickHyperLocalGPS(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_SET_POSITION, pageFrom), paramMap);
    }

    public static void returnGPSToAddressId(String addrDetail, String status, String lng, String lat, String pageFrom, String bSpm) {
        Map<String, String> paramMap = new HashMap<>();
        // Coordinates, status and the address text are stored as given; unlike expHyperLocalState,
        // the address here is not UTF-8 encoded.
        paramMap.put(TrackConstants.SPM_LOC_LNG, lng);
        paramMap.put(TrackConstants.SPM_LOC_LAT, lat);
        paramMap.put(TrackConstants.SPM_STATUS, status);
        paramMap.put(TrackConstants.SPM_ADD_DETAIL, addrDetail);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        // This template places the page-from right after Hyperlocal, so pageFrom mart_pdp gives
        // /Hyperlocal.mart_pdp.gps.adr.return.
        HyTrackUtils.trackExpEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_GPS_RETURN, pageFrom), paramMap);
    }

    public static void clickHyperLocalManual(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_SET_CHANGE, pageFrom), paramMap);
    }

    public static void clickHyperLocalConfirm(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_SET_CONFIRM, pageFrom), paramMap);
    }

    public static void clickHyperLocalClose(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_MAP_WIDGET);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_CLOSE, pageFrom), paramMap);
    }
    //----------------------------------地址详情end---------------------------------

    public static void expAddressUpdate() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The update prompt events carry only the spm key,
        // a2a0e.home.hyperlocal_set_location_permission.
        buildSPM(paramMap, TrackConstants.TRACK_PAGE_HOME, TrackConstants.SPM_SET_LC_PERMISSION);
        HyTrackUtils.trackExpEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_ADD_UPDATE, paramMap);
    }

    public static void clickAddressUpdateClose() {
        HashMap<String, String> paramMap = new HashMap<>();
        buildSPM(paramMap, TrackConstants.TRACK_PAGE_HOME, TrackConstants.SPM_SET_LC_PERMISSION);
        HyTrackUtils.trackClickEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_ADD_UPDATE_CLOSE, paramMap);
    }

    public static void clickAddressUpdateYes() {
        HashMap<String, String> paramMap = new HashMap<>();
        buildSPM(paramMap, TrackConstants.TRACK_PAGE_HOME, TrackConstants.SPM_SET_LC_PERMISSION);
        HyTrackUtils.trackClickEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_ADD_UPDATE_YES, paramMap);
    }

    public static void clickAddressUpdateNo() {
        HashMap<String, String> paramMap = new HashMap<>();
        buildSPM(paramMap, TrackConstants.TRACK_PAGE_HOME, TrackConstants.SPM_SET_LC_PERMISSION);
        HyTrackUtils.trackClickEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_ADD_UPDATE_NO, paramMap);
    }

    //----------------------------------地址选择start---------------------------------
    public static void expAddressSelect(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        // The address chooser events share the tutorial, location type and page-from parameters
        // and use choose_address as the third spm segment.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_CHOOSE_ADD);
        HyTrackUtils.trackExpEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_SELECT, pageFrom), paramMap);
    }

    public static void expDmartHomePageHyperlocalEntry() {
        HashMap<String, String> paramMap = new HashMap<>();
        // dmart_channel has no page_ part, so the spm stays a2a0e.dmart_channel.mart_location.
        buildSPM(paramMap, TrackConstants.TRACK_DMART_CHANNEL, TrackConstants.SPM_MART_LOCATION);
        HyTrackUtils.trackExpEvent(TrackConstants.TRACK_DMART_CHANNEL, TrackConstants.TRACK_HY_EXP_DMART, paramMap);
    }

    /**
     * Click counterpart of the Dmart entry exposure, sent under the same event id.
     */
    public static void clickDmartHomePageHyperlocalEntry() {
        HashMap<String, String> paramMap = new HashMap<>();
        buildSPM(paramMap, TrackConstants.TRACK_DMART_CHANNEL, TrackConstants.SPM_MART_LOCATION);
        HyTrackUtils.trackClickEvent(TrackConstants.TRACK_DMART_CHANNEL, TrackConstants.TRACK_HY_EXP_DMART, paramMap);
    }

    public static void clickAddressSelectClose(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_CHOOSE_ADD);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_SELECT_CLOSE, pageFrom), paramMap);
    }

    public static void clickAddressSelectConfirm(String hyLocationType, String pageFrom, String bSpm, boolean isTutorial) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_IS_TUTORIAL, isTutorial ? "Y" : "N");
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_PAGE_FROM, pageFrom);
        buildSPM(paramMap, bSpm, TrackConstants.SPM_CHOOSE_ADD);
        HyTrackUtils.trackClickEvent(bSpm, String.format(TrackConstants.TRACK_HY_EVENT_ADD_SELECT_CONFIRM, pageFrom), paramMap);
    }
    //----------------------------------地址选择end---------------------------------

    public static void expHyperLocalState(String status, String addrDetail, String addrId, String lng, String lat, String hyLocationType) {
        // The coordinates and spm are added after the two guarded steps below, so a failure caught
        // in either does not stop them from being added.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TrackConstants.SPM_HY_LOCATION_TYPE, hyLocationType);
        paramMap.put(TrackConstants.SPM_HY_LOCATION_STATUS, status);
        try {
            // If encoding throws, the addr_detail key is left out and the rest of the event is
            // still sent.
            paramMap.put(TrackConstants.SPM_ADD_DETAIL, NavUtils.utf8Encode(addrDetail));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(addrId)) {
                // The id is split on underscores and only ids with more than three parts
                // contribute. For example, 12_34_56_78 yields l2 12, l3 34 and l4 56, while
                // 12_34_56 adds nothing. Trailing empty parts, as in 12_34_56_, are dropped by
                // split, leaving three parts.
                String[] split = addrId.split("_");
                if (split.length > 3) {
                    paramMap.put(TrackConstants.SPM_ADD_L2, split[0]);
                    paramMap.put(TrackConstants.SPM_ADD_L3, split[1]);
                    paramMap.put(TrackConstants.SPM_ADD_L4, split[2]);
                }
            }
        } catch (Exception ex) {
            // Parsing failures are logged and swallowed so the state event is sent without the
            // address levels.
            LLog.e(TAG, "", ex);
        }
        paramMap.put(TrackConstants.SPM_LOC_LNG, lng);
        paramMap.put(TrackConstants.SPM_LOC_LAT, lat);
        buildSPM(paramMap, TrackConstants.TRACK_PAGE_HOME, TrackConstants.SPM_LC_WIDGET);
        // Sent through trackExpSetEvent, which uses event code 19999 instead of the 2201 used by
        // the other exposures.
        HyTrackUtils.trackExpSetEvent(TrackConstants.TRACK_PAGE_HOME, TrackConstants.TRACK_HY_EVENT_STATE, paramMap);
    }


    //----------------------------------辅助方法start---------------------------------
    public static void buildSPM(Map<String, String> paramMap, String bSpm, String cSpm) {
        // Writes a2a0e.<b>.<c> under the spm key into the caller's map, replacing any earlier
        // value; with an empty or null bSpm the map is left unchanged. Only bSpm is normalized:
        // cSpm is appended as given, and a null cSpm appears as the text null.
        if (!TextUtils.isEmpty(bSpm)) {
            // Lowercasing first lets the page_ match succeed in any case: Page_Home becomes
            // page_home and then home.
            bSpm = bSpm.toLowerCase();
            bSpm = spmBPageRemoved(bSpm);
            String aSpm = TrackConstants.SPM_A;
            String spm = aSpm + "." + bSpm + "." + cSpm;
            paramMap.put(TrackConstants.KEY_SPM, spm);
        }
    }

    /**
     * Removes every occurrence of page_, not just a leading one, so my_page_list becomes my_list;
     * a string without it is returned lowercased.
     */
    public static String spmBPageRemoved(String bpm) {
        try {
            bpm = bpm.toLowerCase();
            int pageIndex = bpm.indexOf("page_");
            if (pageIndex == -1) {
                // Early return keeps the lowercased text when there is nothing to strip.
                return bpm;
            }
            return bpm.replace("page_", "");
        } catch (Exception e) {
            LLog.e(TAG, "spm_page", e);
        }
        return bpm;
    }
    //----------------------------------辅助方法end---------------------------------
}
