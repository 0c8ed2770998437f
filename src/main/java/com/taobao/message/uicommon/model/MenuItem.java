/*
 * Serializable menu entry with an action, title, icon, Android URL and Android version string,
 * with serialVersionUID fixed at 1.
 */
package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * menu item info
 *
 */
@Keep
public class MenuItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String action;
    public String title;
    public String icon;
    public String androidUrl;
    public String androidVersion;
}
