/*
 * Compact label view that shows an icon's text in the icon's color and picks one of two styles by
 * the icon's alias. Every constructor runs init, which inflates the layout into this view and
 * caches its three children. updateMessageTypeData then fills those children from an IconInfo.
 */
package com.oblaren.reseller.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.DiscountIcon;
import com.oblaren.reseller.homepage.data.IconInfo;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class JustForYouIconView extends LinearLayout {

    LinearLayout iconContainer;
    TUrlImageView iconImage;
    TextView  iconTitle;

    public JustForYouIconView(Context context) {
        this(context, null);
    }

    public JustForYouIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public JustForYouIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Attaching the inflated layout to this view is what lets findViewById find the children here,
     * so it must run before any update.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_jfy_icon, this, true);
        iconContainer = findViewById(R.id.icon_container);
        iconImage = findViewById(R.id.icon_image);
        iconTitle = findViewById(R.id.icon_title);
    }

    public void updateMessageTypeData(IconInfo data) {
        if (null == data) {
            return;
        }
        // Without a DiscountIcon nothing is changed, so a reused view keeps the text, image and
        // background it showed before.
        DiscountIcon iconClassBean = data.mIconClassBean;
        if (null != iconClassBean) {
            iconTitle.setText(iconClassBean.text);
            iconTitle.setTextColor(ColorsUtil.safeParseColor(data.mIconClassBean.color));
        } else {
            return;
        }
        // Only the alias "free_shipping" shows the image with the green stroked background; any
        // other alias, or a null one, hides the image and uses the red background.
        if ("free_shipping".equals(data.alias)) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01Uo8sHC1SXIOR245Fg_!!6000000002256-2-tps-32-32.png");
            iconContainer.setBackground(LazResHelper.getDrawable(R.drawable.drawable_green_stroke_bg));
        } else {
            iconImage.setVisibility(View.GONE);
            iconContainer.setBackground(LazResHelper.getDrawable(R.drawable.drawable_red_stroke_bg));
        }

    }

}
