/*
 * Shows the header of a SKU picker: product image, price of the selected SKU and its title, all
 * inflated from one layout into this ConstraintLayout. Every constructor ends in the
 * three-argument one, whose init call inflates and binds the child views, so the update methods
 * work right after construction. updatePrice reads the currency symbol from pdpPage, so setPdpPage
 * must come first. Taps on the image go to an optional Callback.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

/**
 * Sku header: product image, price and title.
 */
public class SkuHeaderView extends ConstraintLayout {

    private TUrlImageView ivProduct;
    private TextView tvPrice;
    private TextView tvTitle;
    private Callback callback;

    /**
     * Must be set before updatePrice, which reads productInfo.currencySymbol from it.
     */
    public PDPPageEntity pdpPage;

    public void setPdpPage(PDPPageEntity pdpPage) {
        this.pdpPage = pdpPage;
    }

    private void init() {
        // Attaching to this view (true) makes the inflated layout its children, which is why
        // findViewById on this works right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pdp_sku_header, this, true);
        ivProduct = findViewById(R.id.image);
        tvPrice = findViewById(R.id.text_price);
        tvTitle = findViewById(R.id.text_title);
        ivProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, image taps do nothing.
                if (callback != null) {
                    callback.onProductImageClick();
                }
            }
        });
    }

    public void updateTitle(String skuTitle) {
        // Forced visible because the layout may start with the title hidden; each call re-shows
        // it.
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(skuTitle);
    }

    public void updateImage(String url) {
        // A null or empty URL keeps whatever image is already shown. Otherwise the URL is put in
        // http form and requested at 200 by 200.
        if (!TextUtils.isEmpty(url)) {
            ResellerImageDecider.deciderCDNUrl(ivProduct, UrlCheckUtil.ensureHttpFormat(url), 200, 200);
        }
    }

    public void updatePrice(SkuInfoEntity selectedSkuInfo) {
        String currencySymbol = pdpPage.productInfo.currencySymbol;
        // The entity builds the styled price text from the page-wide currency symbol and this
        // view's context.
        tvPrice.setText(selectedSkuInfo.modifySpanablePriceText(currencySymbol, getContext()));
    }

    public SkuHeaderView(Context context) {
        this(context, null);
    }

    public SkuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public interface Callback {
        void onProductImageClick();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
