/*
 * Serializable display data for an entry: background image, icon, jump link, text colour and
 * title.
 */
package com.zalnotra.android.pdp.common.model;

import java.io.Serializable;

public class ARMakeupModel implements Serializable {
    public String backgroundImage;
    public String iconUrl;
    public String jumpUrl;
    public String textColor;
    public String title;
}
