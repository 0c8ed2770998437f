/*
 * Event posted through EventCenter to steer the player delegate: the action string picks what to
 * do, compared against the constants below, and the two margins are plain values set and read
 * through accessors. LazVideoPlayerDelegate.onEvent reads only the action.
 */
package com.oblaren.reseller.video.lazvideo;

import com.zalnotra.android.pdp.common.utils.StringUtils;
import com.zalnotra.android.pdp.common.eventcenter.Event;

public class VideoPlayerEvent extends Event {
    public static final String VIDEO_PAUSE = "VIDEO_PAUSE";
    public static final String VIDEO_START = "VIDEO_START";
    public static final String VIDEO_DESTROY = "VIDEO_DESTROY";
    public static final String POPUP_SHOW = "POPUP_SHOW";
    public static final String POPUP_DISMISS = "POPUP_DISMISS";
    /**
     * LazVideoPlayerDelegate.onEvent has no branch for FLOAT_SHOW or FLOAT_HIDE, so it ignores
     * these two.
     */
    public static final String FLOAT_SHOW = "FLOAT_SHOW";
    public static final String FLOAT_HIDE = "FLOAT_HIDE";
    public static final String API_ERROR_OR_ITEM_NOT_FOUND = "API_ERROR_OR_ITEM_NOT_FOUND";
    public static final String VIDEO_PLAY_FINISH = "VIDEO_PLAY_FINISH";

    private String action;
    private int marginTop;
    private int marginRight;

    /**
     * The action is fixed at construction; it has no setter.
     */
    public VideoPlayerEvent(String action) {
        this.action = action;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public String getAction() {
        return StringUtils.nullToEmpty(action);
    }
}
