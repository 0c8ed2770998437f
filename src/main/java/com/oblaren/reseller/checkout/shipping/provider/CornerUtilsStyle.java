/*
 * Builds rounded-rectangle GradientDrawable backgrounds for buttons, cards and message boxes. Each
 * public helper picks a radius in dp and colors, then delegates to one of two builders: a solid
 * fill, or a 1dp stroke over a fill that defaults to white. Every call returns a new drawable, so
 * a caller can change one without affecting others.
 */
package com.oblaren.reseller.checkout.shipping.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.Utils;

public class CornerUtilsStyle {

    // 4dp radius button
    public static Drawable getTypeButton(Context context) {
        // Solid theme-colored fill with a 4dp radius; Utils.dip2px turns dp into the pixel radius
        // that GradientDrawable expects.
        return getTypeCornerRectangle(Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.laz_trade_theme_v3));
    }
    public static Drawable getType2Button(Context context) {
        // Outlined variant: a theme-colored 1dp border on a white fill.
        return getTypeCornerRectangleType2(context,  Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.laz_trade_theme_v3));
    }

    public static Drawable getType3Button(Context context) {
        // Outlined variant with the same theme border but the light theme color as fill instead of
        // white.
        return getTypeCornerRectangleType2(context,  Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.laz_trade_theme_v3), ContextCompat.getColor(context, R.color.laz_trade_theme_v3_light));
    }

    public static Drawable getTypeButtonWithColor(Context context, int color) {
        return getTypeCornerRectangle(Utils.dip2px(context, 4), color);
    }

    public static Drawable getType3ButtonWithColor(Context context, int color) {
        return getTypeCornerRectangleType2(context,  Utils.dip2px(context, 4), color, ContextCompat.getColor(context, R.color.laz_trade_theme_v3_light));
    }

    public static Drawable getType2ButtonWithColor(Context context, int color) {
        return getTypeCornerRectangleType2(context,  Utils.dip2px(context, 4), color);
    }

    public static Drawable getType4Button(Context context) {
        // Gray outline on white, whereas getTypeButtonDisable uses the same gray as a solid fill.
        return getTypeCornerRectangleType2(context,  Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.drz_trade_gray_light));
    }

    public static Drawable getTypeButtonDisable(Context context) {
        return getTypeCornerRectangle(Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.drz_trade_gray_light));
    }

    public static Drawable getSnackCorner(Context context) {
        // The snack corner uses a larger 8dp radius with a solid black fill.
        return getTypeCornerRectangle(Utils.dip2px(context, 8), Color.parseColor("#000000"));
    }

    public static Drawable getCautionBg(Context context) {
        return getTypeCornerRectangle(Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.laz_trade_caution_color_bg));
    }

    public static Drawable getMessageBg(Context context, int colorInt) {
        return getTypeCornerRectangle(Utils.dip2px(context, 4), colorInt);
    }

    public static Drawable getWarningBg(Context context) {
        return getTypeCornerRectangle(Utils.dip2px(context, 4), ContextCompat.getColor(context, R.color.laz_trade_error_color_bg));
    }

    /**
     * The radius is given in dp and converted here, so callers must not pass pixels.
     */
    public static Drawable getCardBg(Context context, int radius, int color) {
        return getTypeCornerRectangle(Utils.dip2px(context, radius), color);
    }

    public static Drawable getCautionBgLightBlue(Context context) {
        // The light blue and light green caution backgrounds use 6dp corners rather than the usual
        // 4dp.
        return getTypeCornerRectangle(Utils.dip2px(context, 6), ContextCompat.getColor(context, R.color.laz_trade_bg_light_blue_v2));
    }

    public static Drawable getCautionBgLightGreen(Context context) {
        return getTypeCornerRectangle(Utils.dip2px(context, 6), ContextCompat.getColor(context, R.color.laz_trade_bg_light_green_v2));
    }
    /**
     * The corner radius must already be in pixels, while the stroke width is fixed at 1dp and
     * converted from the context.
     */
    public static Drawable getTypeCornerRectangleType2(Context context, int cornerRadius, int strokeColor, int backgroundColor){

        int strokeWidth = Utils.dip2px(context, 1);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(backgroundColor);
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadius(cornerRadius);
        return gd;
    }

    public static Drawable getTypeCornerRectangleType2(Context context, int cornerRadius, int strokeColor){
        return getTypeCornerRectangleType2(context, cornerRadius,strokeColor, Color.WHITE);
    }

    /**
     * This solid builder takes no context, so its radius must already be converted to pixels.
     */
    public static Drawable getTypeCornerRectangle(int cornerRadius, int backgroundColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);
        return gd;
    }

}
