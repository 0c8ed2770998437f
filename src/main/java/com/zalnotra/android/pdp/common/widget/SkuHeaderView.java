/*
 * Header of the SKU popup, showing the product image, a title and a price block in one of three
 * layouts. updatePrice resets the views that the layouts share, then renders a group-buy price, a
 * presale price or a plain struck-through original price. Group buy is checked before presale. A
 * click on the product image is forwarded to the Callback set through setCallback.
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.model.GroupBuyPriceModel;
import com.zalnotra.android.pdp.common.model.PresalePriceModel;
import com.zalnotra.android.pdp.common.model.PriceModel;
import com.zalnotra.android.pdp.common.model.SkuInfoModel;
import com.zalnotra.android.pdp.common.utils.StringUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class SkuHeaderView extends ConstraintLayout implements View.OnClickListener {
    private TUrlImageView ivProduct;
    private TextView tvPrice;
    private TextView tvOriginalPrice;
    private TextView tvDiscount;
    private TextView tvTitle;
    private TextView tvDepositedDesc; // 定金、几号发货等文案
    private TUrlImageView preSaleBadge;
    /**
     * May be null; image clicks are then ignored.
     */
    private Callback callback;

    public SkuHeaderView(Context context) {
        this(context, null);
    }

    public SkuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pdp_popup_sku_header, this, true);
        ivProduct = findViewById(R.id.image);
        tvPrice = findViewById(R.id.text_price);
        tvOriginalPrice = findViewById(R.id.text_original_price);
        tvDiscount = findViewById(R.id.text_discount);
        tvTitle = findViewById(R.id.text_title);
        preSaleBadge = findViewById(R.id.presale_badge); // 预购标签
        tvDepositedDesc = findViewById(R.id.text_deposited_price); // 预购文案

        // Strikethrough is set once here. The plain-price branch of updatePrice sets it again
        // because the group-buy branch replaces all paint flags.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ivProduct.setOnClickListener(this);
    }

    public void updateTitle(CharSequence title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void hideSkuTitle() {
        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
        if (tvTitle != null && tvTitle.getVisibility() == VISIBLE) {
            tvTitle.setVisibility(INVISIBLE);
        }
    }

    public void updateImage(String imageUrl) {
        // An empty or null URL keeps whatever image is already shown.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivProduct.setImageUrl(imageUrl);
        }
    }

    public void updatePrice(SkuInfoModel model) {
        PriceModel priceModel = model.price;
        // A null price leaves the previously rendered price views untouched.
        if (priceModel == null) {
            return;
        }

        tvOriginalPrice.setText(priceModel.originalPriceText);
        tvDiscount.setText(priceModel.discountText);
        // These resets run before the branch, so a plain price shown after a presale or group-buy
        // price does not keep the two-line limit, deposit text or badge.
        tvPrice.setMaxLines(1);
        tvDepositedDesc.setVisibility(GONE);
        preSaleBadge.setVisibility(GONE);

        if (priceModel.groupBuy != null) {
            tvPrice.setMaxLines(2);
            handleGroupBuyPrice(priceModel);
        } else if (priceModel.presale != null) {
            tvPrice.setMaxLines(2);
            handlePreSalePrice(priceModel);
        } else {
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setVisibility(VISIBLE);
            tvDiscount.setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString(priceModel.priceText);
            // The whole price is bold; priceText must be non-null because its length sets the span
            // end.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, priceModel.priceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPrice.setText(spannableString);
        }
    }

    private void handleGroupBuyPrice(PriceModel model) {
        // 如果是团购, tvPrice显示团购价格(取决于团购规则, 需要买XX件). tvOriginalPrice显示不参加团购时候(需要买1件)的情况.
        GroupBuyPriceModel groupBuy = model.groupBuy;
        // Builds "price  ( for N    )". For example, "12" with "for" and limit 3 gives "12  ( for
        // 3    )" (16 chars). The price gets 18dp bold text and the rest gets a 12dp coloured
        // span. The icon span covers index 2+2+3+3+1+2 = 13, the third of the four spaces before
        // ')', so the icon replaces a padding space.
        String buyPrice = groupBuy.groupBuyPriceText;
        String groupNum = String.valueOf(groupBuy.groupLimit);
        String forString = getContext().getResources().getString(R.string.pdp_static_for);
        String buyText = buyPrice + "  ( " + forString + " " + groupNum + "    )";

        SpannableString spanableInfo = new SpannableString(buyText);
        spanableInfo.setSpan(new AbsoluteSizeSpan(UIUtils.dpToPx(18)), 0, buyPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, buyPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new VerticalCenterTextSpan(UIUtils.dpToPx(12), Color.parseColor("#FF330C")), buyPrice.length(), buyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new VerticalCenterImageSpan(getContext(), R.drawable.pdp_group_buy_price_sku, DynamicDrawableSpan.ALIGN_BASELINE),
                buyPrice.length()+2+3+forString.length()+groupNum.length()+2, buyPrice.length() + 2 + 3 + forString.length()+groupNum.length()+2+1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrice.setText(spanableInfo);
        tvDiscount.setVisibility(GONE);
        // Replacing the flags with ANTI_ALIAS_FLAG alone drops the strikethrough, so the
        // single-item price is shown unstruck.
        tvOriginalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice.setVisibility(VISIBLE);
        String oriPrice = groupBuy.buyNowPriceText;
        // For example, "15" with "for" gives "15  (for 1  )". The icon offset 2+2+1+3+3 = 11 lands
        // on the second space before ')'.
        String oriText = oriPrice + "  (" + forString + " 1  )";
        SpannableString descSpanableInfo = new SpannableString(oriText);
        descSpanableInfo.setSpan(new VerticalCenterImageSpan(getContext(), R.drawable.pdp_group_buy_ori_desc,
                DynamicDrawableSpan.ALIGN_BOTTOM), oriPrice.length()+2+1+forString.length()+3,
                oriPrice.length()+2+1+forString.length()+3+1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOriginalPrice.setText(descSpanableInfo);
    }

    private void handlePreSalePrice(PriceModel model) {
        if (model == null) {
            return;
        }

        PresalePriceModel preSale = model.presale;

        // The lengths used for the spans below come from these normalised strings, not from the
        // raw model fields.
        String buyNow = StringUtils.nullToEmpty(preSale.buyNowPriceText);
        SpannableString spannableInfo = new SpannableString(buyNow);
        spannableInfo.setSpan(new AbsoluteSizeSpan(UIUtils.dpToPx(15)), 0, buyNow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, buyNow.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPrice.setText(spannableInfo);

        tvDiscount.setVisibility(GONE);
        tvOriginalPrice.setVisibility(GONE);

        // badge
        if (!TextUtils.isEmpty(preSale.preSaleTagImgURL)) {
            preSaleBadge.setVisibility(VISIBLE);
            preSaleBadge.setImageUrl(preSale.preSaleTagImgURL);
            // On a successful load, the badge's ConstraintLayout dimensionRatio is set to the
            // image's intrinsic width over height, so it keeps the image's shape. For example, a
            // 120x40 image gives "3.0".
            preSaleBadge.succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    BitmapDrawable drawable = event.getDrawable();
                    if (drawable != null) {
                        LayoutParams layoutParams = (LayoutParams) preSaleBadge.getLayoutParams();
                        float ratio = 1.0f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        layoutParams.dimensionRatio = String.valueOf(ratio);
                        preSaleBadge.setLayoutParams(layoutParams);
                    }
                    return true;
                }
            });
        } else {
            preSaleBadge.setVisibility(GONE);
        }

        String actionTitle = StringUtils.nullToEmpty(preSale.preSaleActionTitle);
        // Title and subtitle are joined by one space. Only the subtitle is bold: with the title
        // "Deposit" (7 chars), bold starts at index 8.
        String depositText = actionTitle + " " + StringUtils.nullToEmpty(preSale.preSaleActionSubTitle);
        SpannableString descInfo = new SpannableString(depositText);
        descInfo.setSpan(new StyleSpan(Typeface.BOLD), actionTitle.length() + 1, depositText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDepositedDesc.setText(descInfo);
        tvDepositedDesc.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the product image's id is handled; this view registers no other click targets.
        if (v.getId() == R.id.image) {
            if (callback != null) {
                callback.onProductImageClick();
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onProductImageClick();
    }
}
