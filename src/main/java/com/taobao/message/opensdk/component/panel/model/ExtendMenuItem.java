/*
 * Serializable data for one menu entry; @Keep stops code shrinking from removing or renaming its
 * fields.
 */
package com.taobao.message.opensdk.component.panel.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExtendMenuItem implements Serializable {
    public String title;
    public String icon;
    public String action;
    public int version;
    public String actionUrl;
}
