/*
 * A sort-bar item view that inflates a layout holding an image and a text label, and restyles both
 * when its selected state changes. Callers first store image URLs, color strings, a direction and
 * margins. setSelectState then calls setSelected, fetches the URL that matches the new state
 * through Phenix, and recomputes the text color. Direction and margins are only stored here;
 * ConfigLayoutView reads them when it positions the item.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class ConfigItemView extends FrameLayout {

    private ImageView mImageView;

    private TextView mTextView;

    /**
     * Read by ConfigLayoutView, which places the item from the left edge for "left", from the
     * right edge for "right", and leaves any other value where RelativeLayout put it.
     */
    private String mDirection;

    /**
     * Only stored, never applied as layout params here; ConfigLayoutView adds left and right
     * around the item's measured width and uses top and bottom when centering it vertically.
     */
    private int marginLeft;
    private int marginRight;
    private int marginBottom;
    private int marginTop;

    /**
     * Picked by selection state in loadImage: the selected URL while selected, the default URL
     * otherwise.
     */
    private String mDefaultUrl;
    private String mSelectedUrl;
    /**
     * Color strings; a "0x" prefix is rewritten to "#" before parsing, so "0xFF3300" becomes
     * "#FF3300".
     */
    private String defaultColor;
    private String selectedColor;

    public ConfigItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Called from the constructor, so every setter can rely on the two child views found here;
     * subclasses override it to inflate their own layout.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.las_sortbar_config, this);
        mImageView = findViewById(R.id.config_image);
        mTextView = findViewById(R.id.config_text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * The size is taken in pixels, not scaled sp, so callers pass an already converted value.
     */
    public void setTextSize(int textSize) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Only stores the URLs; nothing is fetched until loadImage runs, usually through
     * setSelectState.
     */
    public void setImage(String defaultUrl, String selectedUrl) {
        mDefaultUrl = defaultUrl;
        mSelectedUrl = selectedUrl;
    }

    public void loadImage(boolean isBackUp) {
        // An INVISIBLE or GONE image view is skipped, so no fetch starts for it.
        if (mImageView.getVisibility() != VISIBLE) {
            return;
        }

        // Reads isSelected(), so setSelected must run first; an empty or null URL leaves the
        // current image in place.
        String imageUrl = isSelected() ? mSelectedUrl : mDefaultUrl;
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Phenix.instance().load(imageUrl).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                BitmapDrawable drawable = event.getDrawable();
                // Null drawables and intermediate results are ignored, so only a final bitmap
                // replaces the image.
                if (drawable != null && !event.isIntermediate()) {
                    mImageView.setImageDrawable(drawable);
                }
                return true;
            }
        }).fetch();
    }

    public void setSelectState(boolean selected, boolean isPriceAsc) {
        // setSelected comes first because loadImage and resetText both read isSelected() for the
        // new state.
        setSelected(selected);
        notifyStateChanged(isPriceAsc);
    }

    private void notifyStateChanged(boolean isPriceAsc) {
        loadImage(isPriceAsc);
        resetText();
    }

    private void resetText() {

        // Example: selected with selectedColor "0xFF3300" becomes "#FF3300" and parseColor returns
        // that color. If the string is empty or null, parseColor throws and the catch keeps the
        // resource color chosen above.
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
            textColor = Color.parseColor(currentColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTextColor(textColor);
        // Runs last, so the theme resource color it sets is the one the label ends up with,
        // replacing the value computed above.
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
        // The cast assumes the image view's params are FrameLayout.LayoutParams. They are changed
        // in place, and requestLayout makes the new size take effect.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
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
}
