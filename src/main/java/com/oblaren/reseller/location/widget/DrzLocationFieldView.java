/*
 * Builds a rounded white, horizontally centered field entirely in code: a 16dp location marker, a
 * 1px gray divider and a single-line text that ellipsizes at the end. All three children are added
 * in init, which every constructor calls. setTextLocation then only updates the text view kept in
 * fontTextView. The background is a two-layer drawable that leaves a thin edge and a darker bottom
 * strip around a white body.
 */
package com.oblaren.reseller.location.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.core.view.FontTextView;

public class DrzLocationFieldView extends LinearLayout {

    private FontTextView fontTextView;

    public DrzLocationFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrzLocationFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrzLocationFieldView(Context context) {
        super(context);
        init();
    }

    private void init() {
        //this view
        LinearLayout.LayoutParams paramLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 12dp is used both as the field's inner padding on all sides and as the divider's side
        // margins, so the spacing matches.
        int paddingValue = UIUtils.dpToPx(12);
        this.setMinimumHeight(UIUtils.dpToPx(35));
        this.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        this.setLayoutParams(paramLinearLayout);
        Drawable drawable = getTypeCornerRectangleType2(UIUtils.dpToPx(5), Color.WHITE);
        this.setBackground(drawable);
        this.setGravity(Gravity.CENTER);

        //marker icon
        int size16 = UIUtils.dpToPx(16);
        // The marker is sized in px from 16dp and centered in the horizontal row.
        LinearLayout.LayoutParams paramIcMarker = new LinearLayout.LayoutParams(size16, size16);
        paramIcMarker.gravity = Gravity.CENTER;
        TUrlImageView urlImage = new TUrlImageView(this.getContext());
        urlImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_point_location));
        this.addView(urlImage, paramIcMarker);

        //divider
        View vwDivider = new View(this.getContext());
        LinearLayout.LayoutParams paramViewDivider =
                new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        paramViewDivider.leftMargin = paddingValue;
        paramViewDivider.rightMargin = paddingValue;
        vwDivider.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.drz_trade_gray));
        this.addView(vwDivider, paramViewDivider);

        //txt location
        LinearLayout.LayoutParams paramViewFontTextView =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramViewFontTextView.gravity = Gravity.CENTER;
        // The text style comes from wrapping the context in a theme before creating the view, not
        // from setting attributes afterward.
        ContextThemeWrapper context = new ContextThemeWrapper(this.getContext(), R.style.DrzHyNormalBoldText);
        fontTextView = new FontTextView(context);
        fontTextView.setSingleLine(true);
        fontTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(fontTextView, paramViewFontTextView);
    }


    /**
     * Layer 0 is a top-to-bottom gradient from opaque white to black at 0x1A alpha. Layer 1 is a
     * solid bgColor body inset by 1px on the left and right and 7px at the bottom. The gradient
     * shows only along those edges, giving a faint side border and a darker 7px bottom strip. The
     * radius is in pixels.
     */
    public static Drawable getTypeCornerRectangleType2(int radius, int bgColor) {
        int borderColor = Color.parseColor("#FFFFFF");
        int borderColorShadow = Color.parseColor("#1A000000");
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{borderColor, borderColorShadow});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setColor(bgColor);
        drawable1.setCornerRadius(radius);

        Drawable[] layers = {drawable, drawable1};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, 1, 0, 1, 7);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);

        return layerDrawable;
    }

    /**
     * An empty or null address shows the "select your delivery address" resource string instead.
     */
    public void setTextLocation(String address) {
        String location = (TextUtils.isEmpty(address) ? LazRes.getString(R.string.hy_select_your_delivery_address) : address);
        fontTextView.setText(location);
    }
}
