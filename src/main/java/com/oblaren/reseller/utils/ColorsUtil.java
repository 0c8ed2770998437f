/*
 * Parses color strings with a black fallback and paints a linear gradient over a TextView's text.
 */
package com.oblaren.reseller.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.TextView;

public class ColorsUtil {
    public static int safeParseColor(String color) {
        try {
            if (TextUtils.isEmpty(color)) return Color.BLACK;
            // Works with or without '#': "ff0000" becomes "#ff0000". Empty or unparseable input
            // such as "zz" gives Color.BLACK.
            return color.startsWith("#") ?
                    Color.parseColor(color) : Color.parseColor("#" + color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * 设置textView的渐变色
     * @param view
     * @param beginColor
     * @param endColor
     */
    public static void setTextGradienColor(TextView view,int beginColor,int endColor){
        // The solid begin color is set first; the shader then runs from (0,0) to (800, text size)
        // and CLAMP fills with endColor beyond 800 px.
        view.setTextColor(beginColor);
        Shader shader = new LinearGradient(0,0,800,view.getTextSize(),new int[]{beginColor,endColor},new float[]{0,1}, Shader.TileMode.CLAMP);
        view.getPaint().setShader(shader);
    }

}
