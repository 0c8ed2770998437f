/*
 * Divider caption settings with no setters, filled by Gson from "background_color", "text_color"
 * and, under Gson's default naming, "text". The color getters return fixed hex defaults whenever
 * StringUtils.isEmpty reports the stored value as empty.
 */
package com.zalnotra.core.network.entity.homepage;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.StringUtils;

import java.io.Serializable;

public class ScreenDivider implements Serializable {
    private static final String DEFAULT_BG_COLOR = "#f1f1f1";
    private static final String DEFAULT_TEXT_COLOR = "#202020";

    @SerializedName("background_color")
    private String backgroundColor;

    private String text;

    @SerializedName("text_color")
    private String textColor;

    @NonNull
    public String getBackgroundColor() {
        return StringUtils.isEmpty(backgroundColor) ? DEFAULT_BG_COLOR : backgroundColor;
    }

    /**
     * Unlike the color getters, this has no fallback and returns whatever was parsed, which may be
     * null.
     */
    public String getText() {
        return text;
    }

    @NonNull
    public String getTextColor() {
        return StringUtils.isEmpty(textColor) ? DEFAULT_TEXT_COLOR : textColor;
    }
}
