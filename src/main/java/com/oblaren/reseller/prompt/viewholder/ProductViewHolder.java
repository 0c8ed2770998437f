/*
 * Fills one product card from a ProductInfo. The constructor looks up each child view once and
 * caps the title at two lines. bindProductInfo then sets the left margin by position and writes
 * the image, title, rating, sales, delivery, discount and price, skipping any part whose source
 * object is null. updateSelectedStatus is separate from binding and only swaps the card
 * background, so selection can change without rebinding data.
 */
package com.oblaren.reseller.prompt.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.price.PDPBulkBuyInfo;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.prompt.entity.ProductInfo;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private TUrlImageView productImg;
    private TextView productTitle;
    private TextView itemRateCount;//评分数量
    private View itemRateStar;//评分图标
    private TextView itemPoint;//竖线
    private TextView itemSellCount;//销售数量
    private LinearLayout promotionLayout;
    private TextView freeDelivery;//免费提货
    private TextView discountInfo;//折扣信息
    private TextView productPrice;//价格

    /**
     * This inner card view carries the selection background, while the root itemView only gets
     * margins.
     */
    private final View itemLayotuView;

    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);

        productImg = itemView.findViewById(R.id.jfy_item_image);
        productTitle = itemView.findViewById(R.id.jfy_item_title);
        productTitle.setMaxLines(2);

        itemRateCount = itemView.findViewById(R.id.jfy_item_info_rate_count);
        itemRateStar = itemView.findViewById(R.id.jfy_item_info_star);

        itemPoint = itemView.findViewById(R.id.jfy_item_info_point);
        itemSellCount = itemView.findViewById(R.id.jfy_item_info_sell_count);

        promotionLayout = itemView.findViewById(R.id.jfy_promotion_layout);
        freeDelivery = itemView.findViewById(R.id.jfy_item_free_delivery);

        discountInfo = itemView.findViewById(R.id.jfy_item_discount_info);
        productPrice = itemView.findViewById(R.id.jfy_item_price);

        itemLayotuView = itemView.findViewById(R.id.jfy_item_layout);
    }

    /**
     * Nothing past the margin step runs when info.productInfo is null, and pos only decides the
     * margin.
     */
    public void bindProductInfo(ProductInfo info, int pos) {
        //左右两个item的间隙
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The first card gets a 40dp left margin and every later card gets 8dp. The cast assumes
        // itemView carries RecyclerView.LayoutParams.
        if (pos == 0) {
            params.leftMargin = UIUtils.dpToPx(40);
        } else {
            params.leftMargin = UIUtils.dpToPx(8);
        }
        itemView.setLayoutParams(params);

        PDPProductInfo productInfo = info.productInfo;
        if (productInfo != null) {
            PDPMediaInfo mediaInfo = productInfo.mediaInfo;
            if (mediaInfo != null) {
                List<String> list = mediaInfo.images;
                // Only the first image URL is shown, and an empty or null list leaves the image
                // untouched.
                if (list != null && list.size() > 0) {
                    String imgUrl = info.productInfo.mediaInfo.images.get(0);
                    productImg.setImageUrl(imgUrl);
                }
            }
            productTitle.setText(info.productInfo.name);

            RateRatings ratings = info.ratings;
            if (ratings != null) {
                String reviewCount = ratings.reviewCount;
                float average = ratings.average;
                // The float average is rounded to one decimal with HALF_DOWN, so 4.25f, which a
                // float holds exactly, becomes 4.2 and not 4.3. With reviewCount "12" the label
                // then reads "4.2/5 (12)".
                BigDecimal bigDecimal = new BigDecimal(average);
                BigDecimal reviewRate = bigDecimal.setScale(1, RoundingMode.HALF_DOWN);
                String reviewRateStr = reviewRate + "";

                //图片+评分
                if (TextUtils.isEmpty(reviewCount) || reviewCount.equals("0") || TextUtils.isEmpty(reviewRateStr)) {
                    // The star and the label are hidden together when the review count is empty or
                    // "0".
                    itemRateStar.setVisibility(View.GONE);
                    itemRateCount.setVisibility(View.GONE);
                } else {
                    itemRateStar.setVisibility(View.VISIBLE);
                    itemRateCount.setVisibility(View.VISIBLE);
                    itemRateCount.setText(reviewRateStr + "/5" + " (" + reviewCount + ")");
                }

                //竖线+销售额
                String salesDesc = info.productInfo.salesDesc;
                // Sales text needs a non-empty salesDesc and is also hidden when reviewCount is
                // "0". The divider shows only when a review count exists, so sales can appear
                // alone without a leading divider. This whole block is skipped when ratings is
                // null, leaving the earlier visibility in place.
                if (TextUtils.isEmpty(salesDesc) || "0".equals(reviewCount)) {
                    itemPoint.setVisibility(View.GONE);
                    itemSellCount.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(reviewCount) || TextUtils.isEmpty(reviewRateStr)) {
                        itemPoint.setVisibility(View.GONE);
                    } else {
                        itemPoint.setVisibility(View.VISIBLE);
                    }
                    itemSellCount.setVisibility(View.VISIBLE);
                    itemSellCount.setText(salesDesc);
                }
            }

            //Free delivery
            PDPDelivery delivery = info.delivery;
            if (delivery != null) {
                // Sets the delivery title as given; the visibility of the view is not touched.
                freeDelivery.setText(delivery.title);
            }

            //discount info
            PDPBulkBuyInfo bulkBuyInfo = info.productInfo.bulkBuyInfo;
            if (bulkBuyInfo != null) {
                discountInfo.setText(bulkBuyInfo.bulkBuyButtonText);
            }

            //price info
            //根据接口的string类型值判断，需要显示哪个字段的数据
            PDPPriceEntity priceInfo = info.productInfo.priceInfo;
            if (priceInfo != null) {
                // A non-empty specialPriceText is shown instead of priceText, e.g. a special "99"
                // is shown in place of a regular "120".
                if (TextUtils.isEmpty(priceInfo.specialPriceText)) {
                    productPrice.setText(info.productInfo.priceInfo.priceText);
                } else {
                    productPrice.setText(info.productInfo.priceInfo.specialPriceText);
                }
            }
        }
    }

    /**
     * Picks one of two rounded background drawables; no text or image is rebound.
     */
    public void updateSelectedStatus(boolean isSelected) {
        if (isSelected) {
            itemLayotuView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.drawable_fff7f3_rad6dp_bg));
        } else {
            itemLayotuView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.drawable_f5f5f5_rad6dp_bg));
        }
    }
}
