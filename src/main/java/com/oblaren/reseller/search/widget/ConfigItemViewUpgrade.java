/*
 * A variant of the sort-bar item that inflates its own layout, shows images through a URL-driven
 * image view, and can show a separate selected image for one sort direction. It redeclares every
 * field of ConfigItemView and overrides each public method the superclass defines. Calls made
 * through the base type, such as ConfigLayoutView's getDirection and margin getters, therefore
 * read this class's values, while the superclass's own fields stay unset. It adds setters that
 * hide the text or the image.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.ColorsUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class ConfigItemViewUpgrade extends ConfigItemView {
    public ConfigItemViewUpgrade(@NonNull Context context) {
        super(context);
    }

    private TUrlImageView mImageView;

    private TextView mTextView;

    private String mDirection;

    private int marginLeft;
    private int marginRight;
    private int marginBottom;
    private int marginTop;

    private String mDefaultUrl;
    private String mSelectedUrl;
    private String defaultColor;
    private String selectedColor;
    /**
     * Shown while selected when loadImage gets false; when it is empty, mSelectedUrl is used
     * instead.
     */
    private String mSelectedBackupUrl;

    /**
     * Runs inside the superclass constructor, before this class's field initializers would run.
     * The view fields have no initializers, so the views assigned here stay set; giving them one,
     * even "= null", would wipe them.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.las_sortbar_config_upgrade, this);
        mImageView = findViewById(R.id.config_image);
        mTextView = findViewById(R.id.config_text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextSize(int textSize) {
        // The size is taken in pixels, not scaled sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setImage(String defaultUrl, String selectedUrl) {
        mDefaultUrl = defaultUrl;
        mSelectedUrl = selectedUrl;
    }

    public void setSelectedBackupImage(String selectedBackupImageUrl) {
        mSelectedBackupUrl = selectedBackupImageUrl;
    }

    public void loadImage(boolean isBackUp) {
        if (mImageView.getVisibility() != VISIBLE) {
            return;
        }
        String currentUrl = mDefaultUrl;
        if (isSelected()) {
            // isBackUp is the isPriceAsc flag passed to setSelectState. Example: selected with
            // isBackUp true gives mSelectedUrl; with false it gives mSelectedBackupUrl, or
            // mSelectedUrl if no backup is set. Unselected always gives mDefaultUrl.
            currentUrl = isBackUp ? mSelectedUrl : mSelectedBackupUrl;
            if (TextUtils.isEmpty(currentUrl)) {
                currentUrl = mSelectedUrl;
            }
        }

        // Unlike the superclass, an empty URL is still passed on rather than skipped.
        mImageView.setImageUrl(currentUrl);
    }

    public void setSelectState(boolean selected, boolean isPriceAsc) {
        setSelected(selected);
        notifyStateChanged(isPriceAsc);
    }

    private void notifyStateChanged(boolean isPriceAsc) {
        loadImage(isPriceAsc);
        resetText();
    }

    private void resetText() {

        String currentColor = isSelected() ? selectedColor : defaultColor;
        int textColor = getResources().getColor(R.color.las_sortbar_default);

        if (TextUtils.isEmpty(currentColor)) {
            if (isSelected()) {
                textColor = getResources().getColor(R.color.las_sortbar_selected);
            } else {
                textColor = getResources().getColor(R.color.las_sortbar_default);
            }
        } else {
            currentColor = currentColor.replace("0x", "#");
        }
        try {
            // Same "0x" to "#" rewrite as the superclass; parsing goes through
            // ColorsUtil.safeParseColor, and its result replaces the resource color unless it
            // throws.
            textColor = ColorsUtil.safeParseColor(currentColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTextColor(textColor);
        // Runs last, so its theme resource color is the one the label ends up with.
        resetTextIfNeed();
    }

    private void resetTextIfNeed() {
        if (isSelected()) {
            setTextColor(getResources().getColor(R.color.las_search_theme_select_color));
        } else {
            setTextColor(getResources().getColor(R.color.las_search_theme_color_595f6d));
        }
    }

    public void setImageWH(int width, int height) {
        // Zero or negative sizes are ignored, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be
        // set here. The params are read as plain ViewGroup.LayoutParams, so no parent type is
        // assumed.
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        requestLayout();
    }

    public void setDirection(String direction) {
        mDirection = direction;
    }

    public String getDirection() {
        return mDirection;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * 设置文字是否显示
     */
    public void setTextViewVisibility(int visibility) {
        mTextView.setVisibility(visibility);
    }

    /**
     * 设置图片是否显示
     */
    public void setImageViewVisibility(int visibility) {
        // A hidden image also makes loadImage return early until it is visible again.
        mImageView.setVisibility(visibility);
    }
}
