// Stand-in for the media SDK's scaling modes.
package com.taobao.mediaplay.player;

public enum MediaAspectRatio {
    DW_FIT_CENTER(0), DW_CENTER_CROP(1), DW_FIT_X_Y(3);

    final int renderValue;

    MediaAspectRatio(int renderValue) {
        this.renderValue = renderValue;
    }

    public int getRenderValue() {
        return renderValue;
    }
}
