/*
 * Holds the string constants that TrackUtil and HyTrackUtils combine into tracking events: a fixed
 * first spm segment, page names used as the second segment, widget names used as the third,
 * parameter map keys, and event ids. Event ids containing %s are templates that TrackUtil fills
 * with the page-from value through String.format before sending.
 */
package com.oblaren.reseller.location.track;

public class TrackConstants {

    /**
     * Fallback page name: HyTrackUtils substitutes it for the spmB argument whenever the caller
     * passes null or an empty string.
     */
    public static final String TRACK_HYPER_LOCAL = "hyperlocal";

    //常量 spm-a
    public static final String SPM_A = "a2a0e";
    /**
     * Key under which TrackUtil.buildSPM stores the assembled spm string; HyTrackUtils also writes
     * this key when a non-empty auto value is given, replacing any value already there.
     */
    public static final String KEY_SPM = "spm";       // current page spm.
    //常量 spm-c
    public static final String SPM_STATUS = "status";
    public static final String SPM_MAP_WIDGET = "hyperlocal_map_widget";
    public static final String SPM_LC_WIDGET = "hyperlocal_location_widget";
    /**
     * From here through addr_l4, TrackUtil uses these constants as keys of the event parameter
     * map, not as spm segments.
     */
    public static final String SPM_HY_LOCATION_TYPE = "location_type";
    public static final String SPM_HY_LOCATION_STATUS = "location_status";
    public static final String SPM_IS_TUTORIAL = "is_tutorial";
    public static final String SPM_LOC_LAT = "loc_lat";
    public static final String SPM_LOC_LNG = "loc_lng";
    public static final String SPM_PAGE_FROM = "page_from";
    public static final String SPM_ADD_DETAIL = "addr_detail";
    public static final String SPM_ADD_L2 = "addr_l2";
    public static final String SPM_ADD_L3 = "addr_l3";
    public static final String SPM_ADD_L4 = "addr_l4";
    public static final String SPM_CHOOSE_ADD = "choose_address";
    public static final String SPM_DELIVERY = "delivery";
    public static final String SPM_SYSTEM_PERMISSION = "hyperlocal_system_permission";
    public static final String SPM_SET_LC_PERMISSION = "hyperlocal_set_location_permission";
    public static final String SPM_MART_LOCATION = "mart_location";
    //用户地址类型
    public static final String TRACK_LOCATION_TYPE_ADDRESS_BOOK = "ADDRESS_BOOK";
    /**
     * Page-from values; TrackUtil inserts the caller's page-from into the event id templates
     * below, so a value such as core_hp turns the allow template into
     * /Hyperlocal.location.core_hp.allow.
     */
    public static final String TRACK_PAGE_FROM_CORE_HP = "core_hp";
    public static final String TRACK_PAGE_FROM_MART_HP = "mart_hp";
    public static final String TRACK_PAGE_FROM_CORE_PDP = "core_pdp";
    public static final String TRACK_PAGE_FROM_MART_PDP = "mart_pdp";

    //事件 spm-b
    public static final String TRACK_PAGE_HOME = "page_home";              // 首页
    /**
     * Used as the second spm segment of the Dmart entry events; unlike page_home it has no page_
     * part, so buildSPM keeps it whole.
     */
    public static final String TRACK_DMART_CHANNEL = "dmart_channel";              // Dmart channel

    //事件 eventId
    public static final String TRACK_HY_EVENT_AUTHORIZE = "/Hyperlocal.location.%s.authorize";    // 开始进入hyperlocal授权流程（返回系统权限出现的任何页度都行）
    /**
     * Each template has one %s placeholder; formatting with a null page-from puts the literal text
     * null into the event id.
     */
    public static final String TRACK_HY_EVENT_LOCATION_ALLOW = "/Hyperlocal.location.%s.allow";    // 点击allow
    public static final String TRACK_HY_EVENT_LOCATION_DENY = "/Hyperlocal.location.%s.deny";        // 点击deny
    public static final String TRACK_HY_EVENT_LOCATION_CLOSED = "/Hyperlocal.location.%s.close";        // 关闭弹层

    //GPS上报
    public static final String TRACK_HY_EVENT_SET_POSITION = "/Hyperlocal.addr.%s.set.position";        // 详情点击gps获取位置
    //手动选址
    public static final String TRACK_HY_EVENT_SET_CHANGE = "/Hyperlocal.addr.%s.set.change";        // 详情点击手动选址
    //手动当前选址
    public static final String TRACK_HY_EVENT_SET_CONFIRM = "/Hyperlocal.addr.%s.set.confirm";    // 详情点击confirm
    //关闭地址详情弹层
    public static final String TRACK_HY_EVENT_ADD_CLOSE = "/Hyperlocal.addr.%s.close";            // 详情点击关闭按钮
    //GPS上报后的定位详情曝光
    public static final String TRACK_HY_EVENT_ADD_GPS_RETURN = "/Hyperlocal.%s.gps.adr.return";    // 详情gps回传地址的相关信息

    public static final String TRACK_HY_EVENT_ADD_SELECT = "/Hyperlocal.addr.%s.select";    // addr收货地址相关事件
    //曝光地址详情
    public static final String TRACK_HY_EVENT_ADD_SET = "/Hyperlocal.addr.%s.set";                        // 详情曝光
    public static final String TRACK_HY_EVENT_ADD_SELECT_CONFIRM = "/Hyperlocal.addr.%s.select.confirm";
    public static final String TRACK_HY_EVENT_ADD_SELECT_CLOSE = "/Hyperlocal.addr.%s.select.close";
    public static final String TRACK_HY_EVENT_ADD_MART_PDP = "/Hyperlocal.addr.mart_pdp";
    public static final String TRACK_HY_EVENT_ADD_MART_HP = "/Hyperlocal.addr.mart_hp";
    public static final String TRACK_HY_EVENT_RESET = "/Hyperlocal.location.reset";
    public static final String TRACK_HY_EVENT_ADD_CORE_PDP = "/Hyperlocal.addr.core_pdp";
    public static final String TRACK_HY_EVENT_ADD_UPDATE = "/Hyperlocal.addr.update";
    public static final String TRACK_HY_EVENT_ADD_UPDATE_CLOSE = "/Hyperlocal.addr.update.close";
    public static final String TRACK_HY_EVENT_ADD_UPDATE_YES = "/Hyperlocal.addr.update.yes";
    public static final String TRACK_HY_EVENT_ADD_UPDATE_NO = "/Hyperlocal.addr.update.no";
    public static final String TRACK_HY_EVENT_STATE = "/Hyperlocal.location.state";
    /**
     * Same value as TRACK_HY_EVENT_ADD_MART_HP, so events sent with either constant carry an
     * identical event id.
     */
    public static final String TRACK_HY_EXP_DMART = "/Hyperlocal.addr.mart_hp";
    public static final String TRACK_HY_EVENT_ADD = "/Hyperlocal.addr.core_hp";

}
