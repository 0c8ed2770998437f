/*
 * Estimates how tall a list of description cells will render and finds the first cell at which the
 * running height reaches a limit. Image cells add their declared dp height. Text cells are wrapped
 * off-screen by a StaticLayout built from a 12sp TextView at screen width minus 40dp, and each
 * line counts as 14dp. makeStaticLayout picks the layout API that suits the device's SDK level.
 */
package com.oblaren.reseller.pdp.util;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescriptionCell;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;

import java.lang.reflect.Field;
import java.util.List;

public class PDPDescriptionHeightCalculateHelper {

    public static int[] calculateHeight(List<PDPDescriptionCell> extracts, int seeAllLimitHeight) {
        // [0] holds the index of the first cell where the running total reaches seeAllLimitHeight,
        // or -1 if it never does, and [1] holds the total in px. Example: image cells of 100dp and
        // 150dp at density 2 give 200 px and then 500 px, so with a limit of 400 the result is {1,
        // 500}.
        int[] resultArray = {-1, 0};
        if (null == extracts || extracts.size() == 0) {
            return resultArray;
        }

        for (PDPDescriptionCell pdpDescriptionCell : extracts) {
            String type = pdpDescriptionCell.type;
            // Cells of any type other than image or text add nothing and are never marked.
            if (PDPDescriptionCell.Type_Img.equals(type)) {
                String heightStr = pdpDescriptionCell.height;
                // An image cell with no height adds nothing and cannot become the marked index.
                if (TextUtils.isEmpty(heightStr)) {
                    continue;
                }
                // A non-numeric height makes parseInt throw NumberFormatException, which leaves
                // this method.
                int height = UIUtils.dpToPx(Integer.parseInt(heightStr));
                resultArray[1] += height;
                // The check on [0] < 0 records only the first crossing, while later cells keep
                // adding to the total.
                if (resultArray[1] >= seeAllLimitHeight && resultArray[0] < 0) {
                    resultArray[0] = extracts.indexOf(pdpDescriptionCell);
                }
            } else if (PDPDescriptionCell.Type_Text.equals(type)) {
                TextView textView = buildTextDescription(pdpDescriptionCell, AppContext.getContext());
                int lines = getTextViewLines(textView, UICommonUtils.getScreenWidth(AppContext.getContext()) - UIUtils.dpToPx(40));
                // Every line counts as 14dp whatever its real text metrics are, so 3 lines at
                // density 2 give 84 px.
                int height = UIUtils.dpToPx(14) * lines;
                resultArray[1] += height;
                if (resultArray[1] >= seeAllLimitHeight && resultArray[0] < 0) {
                    resultArray[0] = extracts.indexOf(pdpDescriptionCell);
                }
            }
        }
        return resultArray;
    }

    public static TextView buildTextDescription(PDPDescriptionCell pdpDescriptionCell, Context context) {
        TextView textView = new TextView(context);
        // setTextSize with a bare number uses sp units, and the view keeps its default padding and
        // spacing.
        textView.setText(pdpDescriptionCell.value);
        textView.setTextColor(LazRes.getColor(R.color.half_black_text_color));
        textView.setTextSize(12);
        return textView;
    }

    public static int getTextViewLines(TextView textView, int measuredWidth) {
        // A null view counts as zero lines.
        if (textView == null) {
            return 0;
        }
        StaticLayout staticLayout = makeStaticLayout(textView, measuredWidth);
        return staticLayout.getLineCount();
    }

    public static StaticLayout makeStaticLayout(TextView textView, int measuredWidth) {

        // Padding is subtracted so that text wraps at the same width as the view's text area.
        int textWidth = (measuredWidth - textView.getPaddingLeft() - textView.getPaddingRight());

        StaticLayout staticLayout;
        // From API 23 the builder copies the TextView's alignment, font padding and line spacing
        // into the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                    textView.getText(),
                    0,
                    textView.getText().length(),
                    textView.getPaint(),
                    textWidth);

            Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
            boolean mIncludePad = textView.getIncludeFontPadding();
            float lineSpacingExtra = textView.getLineSpacingExtra();
            float lineSpacingMultiplier = textView.getLineSpacingMultiplier();

            builder.setAlignment(mAlignment);
            builder.setIncludePad(mIncludePad);
            builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
            staticLayout = builder.build();
        } else {
            // APIs 16 to 22 read spacing through the TextView getters added in API 16, and older
            // levels read the spacing fields by reflection, defaulting to multiplier 1 and extra
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                staticLayout = new StaticLayout(
                        textView.getText(),
                        textView.getPaint(),
                        textWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        textView.getLineSpacingMultiplier(),
                        textView.getLineSpacingExtra(),
                        textView.getIncludeFontPadding());
            } else {
                //noinspection deprecation
                staticLayout = new StaticLayout(
                        textView.getText(),
                        textView.getPaint(),
                        textWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        getFloatField(textView, "mSpacingMult", 1),
                        getFloatField(textView, "mSpacingAdd", 0),
                        textView.getIncludeFontPadding());
            }
        }
        return staticLayout;
    }

    /**
     * Reads a float field declared by the TextView's class via reflection,
     * falling back to the default value when it can't be found or read.
     */
    private static float getFloatField(TextView target, String filedName, float defaultVal) {
        // An empty name returns the default without any reflection.
        if (TextUtils.isEmpty(filedName)) {
            return defaultVal;
        }

        try {
            final Class<?> classValue = target.getClass();
            // getDeclaredFields lists only fields declared on the runtime class itself, so fields
            // inherited from superclasses are not found, and the default is returned.
            for (Field field : classValue.getDeclaredFields()) {
                if (TextUtils.equals(filedName, field.getName())) {
                    return field.getFloat(target);
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure is printed and then falls through to the default.
            e.printStackTrace();
        }
        return defaultVal;
    }
}
