/*
 * Builds TUrlImageView instances for Dinamic templates and applies template attributes to them:
 * image URL, scale type, blur radius, a two-color gradient background and a rounded shape with an
 * optional border. Methods tagged with DinamicAttr receive the string values of the named template
 * attributes. The scale, blur and gradient setters fall back to defaults when a string is empty or
 * does not parse instead of throwing.
 */
package com.zalnotra.android.dinamic.constructor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zalnotra.android.uikit.features.ImageShapeFeature;
import com.zalnotra.android.uikit.view.image.PhenixOptions;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.dinamic.dinamic.DinamicAttr;
import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;
import com.taobao.android.dinamic.property.DAttrUtils;
import com.taobao.android.dinamic.property.ScreenTool;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;

import java.util.Locale;

/**
 * LazadaImageConstructor
 */

public class LAImageViewConstructor extends DinamicViewAdvancedConstructor {


    /**
     * Every view this constructor builds is a TUrlImageView, which is what the setters below take
     * as their first parameter.
     */
    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new TUrlImageView(context, attributeSet);
    }

    @DinamicAttr(attrSet = "hImageUrl")
    public void setImageUrl(TUrlImageView imageView, String imageUrl) {
        imageView.setImageUrl(imageUrl);
    }

    /**
     * Reads the attribute as an index: 0 gives FIT_XY, 1 FIT_CENTER, 2 CENTER_CROP; an empty
     * value, a non-number (the index stays 1) or any other number gives FIT_CENTER, so "2" crops
     * and "abc" fits center.
     */
    @DinamicAttr(attrSet = "hScaleType")
    public void setImageScaleType(TUrlImageView imageView, String scaleType) {
        int scaleTypeIndex = 1;
        if (TextUtils.isEmpty(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            try {
                scaleTypeIndex = Integer.valueOf(scaleType);
            } catch (Exception e) {
                Log.e("ImageView", " parse scale error");
            }
            switch (scaleTypeIndex) {
                case 0:
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 1:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 2:
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                default:
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
        }
    }

    /**
     * Every call installs a BlurBitmapProcessor; a value Integer.parseInt rejects, null included,
     * keeps radius 25, so "8" blurs with radius 8 and "" with 25. The processor is built from the
     * image view's own context.
     */
    @DinamicAttr(attrSet = "blurEffect")
    public void setImageBlurEffect(TUrlImageView imageView, String value) {
        int radius = 25;
        Integer parseRadius = null;
        try {
            parseRadius = Integer.parseInt(value);
        } catch (Exception e) {
        }
        if (parseRadius != null) {
            radius = parseRadius;
        }
        imageView.setPhenixOptions(new PhenixOptions().bitmapProcessors(new BlurBitmapProcessor(imageView.getContext(), radius)));
    }

    /**
     * Both colors are required, otherwise the background is left as it is. An empty, unparsable or
     * out-of-range orientation stays LEFT_RIGHT, since the switch has no default. Each color goes
     * through parseColor with white as fallback, so "ff0000" and "zz" give a red-to-white gradient
     * as the view background.
     */
    @DinamicAttr(attrSet = {"hStartColor", "hEndColor", "hGradientOri"})
    public void setGradientColor(TUrlImageView imageView, String startColorStr, String endColorStr, String gradientOrientation) {
        if (TextUtils.isEmpty(startColorStr) || TextUtils.isEmpty(endColorStr)) {
            return;
        }
        int gradientOrientationIndex = 0;
        try {
            if (!TextUtils.isEmpty(gradientOrientation)) {
                gradientOrientationIndex = Integer.valueOf(gradientOrientation);
            }
        } catch (Exception e) {
            Log.e("ImageView", " parse scale error");
        }
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        switch (gradientOrientationIndex) {
            /**
             0: LEFT_RIGHT
             1: TOP_BOTTOM
             2: TL_BR
             3: BL_TR
             */
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
        }
        int startColor = parseColor(startColorStr, Color.WHITE);
        int endColor = parseColor(endColorStr, Color.WHITE);
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        imageView.setBackground(gradientDrawable);
    }

    /**
     * If all three attributes are empty, any ImageShapeFeature is removed. Otherwise radius and
     * border width are converted to pixels by ScreenTool and the color by DAttrUtils, each with 0
     * as fallback.
     */
    @DinamicAttr(attrSet = {"hCornerRadius", "hBorderColor", "hBorderWidth"})
    public void setImageShapeFeature(TUrlImageView imageView, String cornerRadius, String boardColor, String boardWidth) {

        if (TextUtils.isEmpty(cornerRadius) && TextUtils.isEmpty(boardColor) && TextUtils.isEmpty(boardWidth)) {
            ImageShapeFeature shapeFeature = imageView.findFeature(ImageShapeFeature.class);
            if (shapeFeature != null) {
                imageView.removeFeature(ImageShapeFeature.class);
            }
            return;
        }


        int radiusInt = ScreenTool.getPx(imageView.getContext(), cornerRadius, 0);
        int boardWidthInt = ScreenTool.getPx(imageView.getContext(), boardWidth, 0);
        int boardColorInt = DAttrUtils.parseColor(boardColor, 0);

        // A feature is kept only for a positive radius or border width; with both at zero the else
        // branch removes any existing one, so a border color on its own draws nothing.
        if (radiusInt > 0 || boardWidthInt > 0) {
            // An attached feature is updated in place; a new one is added only when none is found.
            ImageShapeFeature shapeFeature = imageView.findFeature(ImageShapeFeature.class);
            if (shapeFeature == null) {
                shapeFeature = new ImageShapeFeature();
                imageView.addFeature(shapeFeature);
            }
            shapeFeature.setShape(1);
            // The same radius is used for all four corners.
            shapeFeature.setCornerRadius(radiusInt, radiusInt, radiusInt, radiusInt);

            // Stroke settings are written only for a positive width; otherwise stroke is disabled.
            // A color that fails to parse becomes 0.
            if (boardWidthInt > 0) {
                shapeFeature.setStrokeEnable(true);
                shapeFeature.setStrokeWidth(boardWidthInt);
                shapeFeature.setStrokeColor(boardColorInt);
            } else {
                shapeFeature.setStrokeEnable(false);
            }

        } else {
            ImageShapeFeature shapeFeature = imageView.findFeature(ImageShapeFeature.class);
            if (shapeFeature != null) {
                imageView.removeFeature(ImageShapeFeature.class);
            }
        }
    }


    /**
     * Turns a loose color string into a color int without throwing: a '#' is prefixed when
     * missing, only the first eight characters after it are examined, non-hex characters among
     * them are dropped, and the rest is parsed only if 6 or 8 digits remain. For example
     * "#caareeTest" keeps c, a, a, e, e, e and yields #caaeee, while "12345" returns defaultColor.
     */
    private int parseColor(@Nullable String color, @ColorInt int defaultColor) {

        int colorResult = defaultColor;

        // if the string is empty, should return default value.
        if (color != null && color.length() > 0) {
            // format the color string
            String colorStr = color;
            if (!colorStr.startsWith("#")) {
                colorStr = "#" + colorStr;
            }

            // lower case conversion to avoid issues in parsing hex.
            colorStr = colorStr.toLowerCase(Locale.SIMPLIFIED_CHINESE);

            // remove the invalid characters
            StringBuilder textBuilder = new StringBuilder("#");
            // The cap is applied before filtering, so skipped characters still use up the eight
            // slots: "#12zz345678" yields #123456 and its last two digits are lost.
            for (int i = 1, length = Math.min(colorStr.length(), 9); i < length; ++i) {
                // parse each character to avoid unpredictable parsing(ex:#caareeTest).
                char c = colorStr.charAt(i);
                if ((c < '0' || c > '9') && (c < 'a' || c > 'f')) {
                    continue;
                }
                textBuilder.append(c);
            }
            colorStr = textBuilder.toString();

            // check if the string is valid.
            int len = colorStr.length();
            // Seven or nine characters mean six or eight hex digits, which Color.parseColor reads
            // as RRGGBB or AARRGGBB; any other length leaves defaultColor.
            if (len == 7 || len == 9) {
                // parse the color.
                colorResult = Color.parseColor(colorStr);
            }
        }

        return colorResult;
    }
}
