/*
 * Reads text styling (colour, background, size, boldness, icon) from a JSON object and applies it
 * to Android views. The colour getters parse strings with Color.parseColor and fall back to opaque
 * black or white. setUp and setUpMessageView change only the properties whose keys are present and
 * leave the view's existing styling for the rest.
 */
package com.oblaren.reseller.checkout.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.view.DrzMessageView;

import java.io.Serializable;

public class TextAttr implements Serializable {
    /**
     * Packed ARGB ints for fully opaque black and white.
     */
    private static final int DEFAULT_FG_COLOR = 0xFF_00_00_00;
    private static final int DEFAULT_BG_COLOR = 0xFF_FF_FF_FF;

    private JSONObject data;

    public TextAttr(JSONObject data) {
        this.data = data;
    }

    public String getIcon() {
        return (data != null && data.containsKey("icon")) ? data.getString("icon") : null;
    }

    public int getColor() {
        if (data != null && data.containsKey("color")) {
            try {
                // An unparseable string such as "not-a-colour" makes parseColor throw
                // IllegalArgumentException, which falls through to the black default below.
                return Color.parseColor(data.getString("color"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return DEFAULT_FG_COLOR;
    }

    public int getBgColor() {
        if (data != null && data.containsKey("backgroundColor")) {
            try {
                return Color.parseColor(data.getString("backgroundColor"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return DEFAULT_BG_COLOR;
    }

    public int getSize() {
        // -1 signals that no size was given. setUp treats any value of 0 or below as unset.
        return (data != null && data.containsKey("size")) ? data.getInteger("size") : -1;
    }

    public boolean isBold() {
        return (data != null && data.containsKey("bold")) && data.getBoolean("bold");
    }

    public static void setUp(TextView textView, TextAttr attr) {
        setUp(textView, attr, -1);
    }

    /**
     * defaultColorRes is a colour resource id, and -1 means none. It is used only when attr is
     * null or has no color key.
     */
    public static void setUp(TextView textView, TextAttr attr, int defaultColorRes) {
        if (textView == null) {
            return;
        }
        if (attr == null) {
            if (defaultColorRes != -1)
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), defaultColorRes));
            return;
        }
        // This tests for the key, not for getColor's result. A present but unparseable colour
        // therefore sets black and does not fall back to defaultColorRes.
        if (attr.data != null && attr.data.containsKey("color")) {
            textView.setTextColor(attr.getColor());
        } else if (defaultColorRes != -1) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), defaultColorRes));
        }

        // This only ever sets bold. A false or missing flag leaves the current typeface, so a view
        // that is already bold stays bold.
        if (attr.isBold()) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // getSize() returns -1 when no size is given
        if (attr.getSize() > 0) {
            // TextView.setTextSize(float) takes scaled pixels, so a size of 14 becomes 14sp.
            textView.setTextSize(attr.getSize());
        }
    }

    public static void setUpMessageView(DrzMessageView messageView, TextAttr attributes) {
        if (messageView == null || attributes == null) {
            return;
        }
        setUp(messageView.getTvMsg(), attributes);
        if (!TextUtils.isEmpty(attributes.getIcon())) {
            messageView.getIvMessageIcon().setImageUrl(attributes.getIcon());
        }
        // The background is applied only when the key exists. Otherwise getBgColor would return
        // white and overwrite the view's own background.
        if (attributes.data != null && attributes.data.containsKey("backgroundColor")) {
            messageView.setBackgroundWithColor(attributes.getBgColor());
        }
    }

    public static void setTicketView(TextView textView, boolean hasTicket) {
    }
}
