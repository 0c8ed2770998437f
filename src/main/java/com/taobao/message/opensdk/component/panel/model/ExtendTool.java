/*
 * An ActionEvent that also carries the display fields of a tool entry; its action is the event
 * name, and the second constructor also stores a URL in the event. Equality and hash use only
 * action, title and sourceId, so tools that differ only in icon, badge flag or URL count as the
 * same in sets and maps.
 */
package com.taobao.message.opensdk.component.panel.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;

/**
 *ExtendTool
 */
public class ExtendTool extends ActionEventHelper.ActionEvent {

    public String title;
    public String iconId;
    public boolean isShowNewIcon;
    public int sourceId;

    public ExtendTool(String title, String iconId, boolean isShowNewIcon, int sourceId,
                      @NonNull String action) {
        super(action);
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
        this.sourceId = sourceId;
    }

    public ExtendTool(String title, String iconId, boolean isShowNewIcon, int sourceId,
                      @NonNull String action, String url) {
        super(action);
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
        this.sourceId = sourceId;
        this.url(url);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }

        // instanceof lets a subclass instance equal an ExtendTool when the three fields match.
        if (obj instanceof ExtendTool) {
            ExtendTool extendTool = (ExtendTool) obj;
            if (TextUtils.equals(extendTool.action(), this.action()) &&
                    TextUtils.equals(extendTool.title,this.title) &&
                    extendTool.sourceId == this.sourceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String action = action();
        // Mixes the same three fields that equals compares, with null strings counted as 0, so
        // equal tools always hash alike.
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + sourceId;
        return result;
    }
}
