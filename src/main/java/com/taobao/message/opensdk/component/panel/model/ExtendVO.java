/*
 * View model for one grid cell of the extend panel. The two three-argument constructors set the
 * icon either as a string iconId or as an int iconResId, and leave the other at its default of
 * null or 0. InnerExtendIconAdapter draws only iconResId.
 */
package com.taobao.message.opensdk.component.panel.model;

/**
 *ExtendVO
 */
public class ExtendVO {
    public String title;
    public String iconId;
    public boolean isShowNewIcon;
    public int iconResId;

    public ExtendVO() {
    }

    public ExtendVO(String title, String iconId,
                    boolean isShowNewIcon) {
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
    }

    public ExtendVO(String title, int iconResId,
                    boolean isShowNewIcon) {
        this.title = title;
        this.iconResId = iconResId;
        this.isShowNewIcon = isShowNewIcon;
    }
}
