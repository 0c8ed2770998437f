/*
 * Holds string keys and values shared by video code: a business id, an autoplay key, a player
 * start action, source names, and tracking keys with their values for exposure, click type and
 * video type.
 */
package com.oblaren.reseller.video;

public class VideoConstant {
    public static final String PDP_BIZ_ID = "laz_pdp_short_video";
    public static final String KEY_AUTO_PLAY = "isAutoPlay";

    //tbVideoPlayer
    public static final String TB_VIDEO_START_ACTION = "com.taobao.avplayer.start";

    public static final String SOURCE_YOUTUBE = "youtube";
    public static final String SOURCE_ALI_YUN = "aliyun";


    public static final String KEY_VIDEO_EXP = "video_expose";
    public static final String KEY_CLICK_TYPE = "click_type";
    public static final String VALUE_CLICK_TYPE_FULL_SCREEN = "fullscreen";
    public static final String VALUE_CLICK_TYPE_PLAY = "pdp_header_aliyun_video_play";

    public static final String KEY_VIDEO_TYPE = "video_type";
    /**
     * The video type values reuse the source names, so the two always match.
     */
    public static final String VALUE_VIDEO_TYPE_YTB = SOURCE_YOUTUBE;
    public static final String VALUE_VIDEO_TYPE_ALY = SOURCE_ALI_YUN;

}
