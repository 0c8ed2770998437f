/*
 * Builds ImageViewWithPrompt views for Dinamic templates and applies template attributes to them:
 * image URL, scale type, blur, gradient background and rounded shape go to the wrapped image view,
 * while a quantity string is shown in a separate view. Methods tagged with DinamicAttr receive the
 * string values of the named attributes. The scale, blur and gradient setters fall back to
 * defaults when a string is empty or does not parse, and the color parsing works the same way as
 * in LAImageViewConstructor.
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

import com.zalnotra.android.dinamic.view.ImageViewWithPrompt;
import com.zalnotra.android.uikit.features.ImageShapeFeature;
import com.zalnotra.android.uikit.view.image.PhenixOptions;
import com.taobao.android.dinamic.dinamic.DinamicAttr;
import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;
import com.taobao.android.dinamic.property.DAttrUtils;
import com.taobao.android.dinamic.property.ScreenTool;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;

import java.util.Locale;

/**
 * LazadaImageConstructor
 */

public class LAImageViewWithPromptConstructor extends DinamicViewAdvancedConstructor {

    /**
     * Used for the gradient parse error log; the scale-type parse error still logs under
     * "ImageView".
     */
    public static final String TAG = LAImageViewWithPromptConstructor.class.getSimpleName();

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        // Returns the wrapper, so each setter below receives it and reaches the inner image or
        // quantity view through its getters.
        return new ImageViewWithPrompt(context, attributeSet);
    }

    @DinamicAttr(attrSet = "hImageUrl")
    public void setImageUrl(ImageViewWithPrompt imageViewWithPrompt, String imageUrl) {
        imageViewWithPrompt.getImageView().setImageUrl(imageUrl);
    }

    /**
     * A non-empty quantity is shown as text; an empty or null one sets the quantity view to GONE
     * so it takes no layout space, e.g. "3" shows 3 and "" hides it.
     */
    @DinamicAttr(attrSet = "hQuanity")
    public void setQuanity(ImageViewWithPrompt imageViewWithPrompt, String quantity) {
        if (!TextUtils.isEmpty(quantity)) {
            imageViewWithPrompt.getQuantity().setVisibility(View.VISIBLE);
            imageViewWithPrompt.getQuantity().setText(quantity);
        } else {
            imageViewWithPrompt.getQuantity().setVisibility(View.GONE);
        }
    }

    /**
     * Parses the attribute as an index into FIT_XY (0), FIT_CENTER (1) and CENTER_CROP (2) for the
     * inner image; empty, unparsable or out-of-range values, such as "abc" or "7", give
     * FIT_CENTER.
     */
    @DinamicAttr(attrSet = "hScaleType")
    public void setImageScaleType(ImageViewWithPrompt imageViewWithPrompt, String scaleType) {
        int scaleTypeIndex = 1;
        if (TextUtils.isEmpty(scaleType)) {
            imageViewWithPrompt.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            try {
                scaleTypeIndex = Integer.valueOf(scaleType);
            } catch (Exception e) {
                Log.e("ImageView", " parse scale error");
            }
            switch (scaleTypeIndex) {
                case 0:
                    imageViewWithPrompt.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 1:
                    imageViewWithPrompt.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 2:
                    imageViewWithPrompt.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                default:
                    imageViewWithPrompt.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
        }
    }

    /**
     * Always installs a blur on the inner image, with radius 25 unless Integer.parseInt accepts
     * the value, e.g. "10" gives 10 and null gives 25. The processor takes the wrapper's context
     * rather than the image view's.
     */
    @DinamicAttr(attrSet = "blurEffect")
    public void setImageBlurEffect(ImageViewWithPrompt imageViewWithPrompt, String value) {
        int radius = 25;
        Integer parseRadius = null;
        try {
            parseRadius = Integer.parseInt(value);
        } catch (Exception e) {
        }
        if (parseRadius != null) {
            radius = parseRadius;
        }
        imageViewWithPrompt.getImageView().setPhenixOptions(new PhenixOptions().bitmapProcessors(new BlurBitmapProcessor(imageViewWithPrompt.getContext(), radius)));
    }

    /**
     * Needs both colors, otherwise the inner image's background is untouched. An empty, unparsable
     * or out-of-range orientation keeps LEFT_RIGHT; each color falls back to white in parseColor,
     * so "00ff00" with "bad" gives green fading to white on the inner image's background.
     */
    @DinamicAttr(attrSet = {"hStartColor", "hEndColor", "hGradientOri"})
    public void setGradientColor(ImageViewWithPrompt imageViewWithPrompt, String startColorStr, String endColorStr, String gradientOrientation) {
        if (TextUtils.isEmpty(startColorStr) || TextUtils.isEmpty(endColorStr)) {
            return;
        }
        int gradientOrientationIndex = 0;
        try {
            if (!TextUtils.isEmpty(gradientOrientation)) {
                gradientOrientationIndex = Integer.valueOf(gradientOrientation);
            }
        } catch (Exception e) {
            Log.e(TAG, " parse scale error");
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
        imageViewWithPrompt.getImageView().setBackground(gradientDrawable);
    }

    /**
     * Clears the inner image's ImageShapeFeature when all three attributes are empty. Otherwise
     * pixel sizes come from ScreenTool using the wrapper's context, and the border color from
     * DAttrUtils, each defaulting to 0.
     */
    @DinamicAttr(attrSet = {"hCornerRadius", "hBorderColor", "hBorderWidth"})
    public void setImageShapeFeature(ImageViewWithPrompt imageViewWithPrompt, String cornerRadius, String boardColor, String boardWidth) {

        if (TextUtils.isEmpty(cornerRadius) && TextUtils.isEmpty(boardColor) && TextUtils.isEmpty(boardWidth)) {
            ImageShapeFeature shapeFeature = imageViewWithPrompt.getImageView().findFeature(ImageShapeFeature.class);
            if (shapeFeature != null) {
                imageViewWithPrompt.getImageView().removeFeature(ImageShapeFeature.class);
            }
            return;
        }


        int radiusInt = ScreenTool.getPx(imageViewWithPrompt.getContext(), cornerRadius, 0);
        int boardWidthInt = ScreenTool.getPx(imageViewWithPrompt.getContext(), boardWidth, 0);
        int boardColorInt = DAttrUtils.parseColor(boardColor, 0);

        // Only a positive radius or border width keeps a feature on the inner image; if both are
        // zero the else branch removes it, so a border color on its own has no effect.
        if (radiusInt > 0 || boardWidthInt > 0) {
            ImageShapeFeature shapeFeature = imageViewWithPrompt.getImageView().findFeature(ImageShapeFeature.class);
            if (shapeFeature == null) {
                shapeFeature = new ImageShapeFeature();
                imageViewWithPrompt.getImageView().addFeature(shapeFeature);
            }
            shapeFeature.setShape(1);
            // One radius is applied to all four corners.
            shapeFeature.setCornerRadius(radiusInt, radiusInt, radiusInt, radiusInt);

            // Stroke is enabled only for a positive width, otherwise it is turned off. A color that
            // fails to parse becomes 0.
            if (boardWidthInt > 0) {
                shapeFeature.setStrokeEnable(true);
                shapeFeature.setStrokeWidth(boardWidthInt);
                shapeFeature.setStrokeColor(boardColorInt);
            } else {
                shapeFeature.setStrokeEnable(false);
            }

        } else {
            ImageShapeFeature shapeFeature = imageViewWithPrompt.getImageView().findFeature(ImageShapeFeature.class);
            if (shapeFeature != null) {
                imageViewWithPrompt.getImageView().removeFeature(ImageShapeFeature.class);
            }
        }
    }


    /**
     * Cleans the string the same way as the image constructor: prefixes '#' when absent, examines
     * at most eight characters after it, drops anything outside 0-9 and a-f, and parses only when
     * six or eight digits remain, else returns defaultColor. For instance "FF8800" becomes
     * #ff8800, and "#ff88" returns the default.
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
            // Characters are counted before filtering, so invalid ones within the first eight
            // still use up slots: "#ab-cd-ef12" yields #abcdef and drops the 12.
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
            // A length of 7 or 9 means RRGGBB or AARRGGBB for Color.parseColor; every other length
            // keeps defaultColor.
            if (len == 7 || len == 9) {
                // parse the color.
                colorResult = Color.parseColor(colorStr);
            }
        }

        return colorResult;
    }
}
