/*
 * Binds one product card in a RecyclerView grid from either a recommendation card entity or a
 * share-history item. The constructor looks up every child view once and computes a square image
 * size from the screen width, which adjustImageSize applies to the image card. Each bindData
 * overload fills the title, rating, sales, price and promotion icons, switching each row's
 * visibility from the data. When a share listener is given, each overload also installs a click
 * handler on the share button that logs a tracking event and then passes the item id to the
 * listener.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.IconInfo;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.view.JustForYouIconView;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.video.videoview.KkVideoView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposes the card's child views as public fields so the adapter can reach them directly; the same
 * holder is rebound to different items as it is recycled.
 */
public class JustForYouViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView itemImage;
    public KkVideoView itemVideo;

    public TextView itemTitle;

    public ImageView itemRateStar;
    public TextView itemRateCount;

    public TextView itemPoint;

    public TextView itemSellCount;

    public TextView itemDiscountInfo;

    public TextView itemFreeDeliveryInfo;

    public TextView itemPrice;

    public View itemShare;

    public ViewGroup itemPromotionLayout;

    public TextView pickOffText;

    public ImageView pickOff;

    /**
     * Width in pixels for one of two columns: the screen width minus 24dp, halved and truncated.
     * For example, a 1080px screen at density 3 gives (1080 - 72) / 2 = 504.
     */
    private int cardSize;
    public CardView cardView;
    public TrackerLinearView rootExpoView;
    public TrackerLinearView imageExpoView;

    public JustForYouViewHolder(@NonNull View itemView) {
        super(itemView);
        // Computed once per holder, so it is not updated if the screen width changes later.
        cardSize = (int)((UICommonUtils.getScreenWidth(itemView.getContext()) - UIUtils.dpToPx(24)) / 2.0F);
        rootExpoView = itemView.findViewById(R.id.jfy_item_root_layout);
        imageExpoView = itemView.findViewById(R.id.track_image);
        itemImage = itemView.findViewById(R.id.jfy_item_image);
        itemVideo = itemView.findViewById(R.id.jfy_item_video);
        cardView = itemView.findViewById(R.id.jfy_item_image_card);
        itemTitle = itemView.findViewById(R.id.jfy_item_title);

        itemRateStar = itemView.findViewById(R.id.jfy_item_info_star);
        itemRateCount = itemView.findViewById(R.id.jfy_item_info_rate_count);

        itemPoint = itemView.findViewById(R.id.jfy_item_info_point);

        itemSellCount = itemView.findViewById(R.id.jfy_item_info_sell_count);

        itemDiscountInfo = itemView.findViewById(R.id.jfy_item_discount_info);

        itemFreeDeliveryInfo = itemView.findViewById(R.id.jfy_item_free_delivery);

        itemPrice = itemView.findViewById(R.id.jfy_item_price);

        itemShare = itemView.findViewById(R.id.jfy_item_share_button);

        itemPromotionLayout = itemView.findViewById(R.id.jfy_promotion_layout);

        pickOff = itemView.findViewById(R.id.pick_item_fire);
        pickOffText = itemView.findViewById(R.id.pick_off);
    }

    public void adjustImageSize() {
        // Builds a square one dp smaller than cardSize on each side, e.g. 504 - 3 = 501px at
        // density 3. The new params replace any margins or weights set in the layout XML.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardSize - UIUtils.dpToPx(1), cardSize - UIUtils.dpToPx(1));
        cardView.setLayoutParams(layoutParams);
    }

    public void bindData(JustForYouCardEntity entity, ClickToShareListener clickToShareListener,
                         int index, final String source) {
        if (!TextUtils.isEmpty(entity.itemImg)) {
            itemImage.setTag(entity.itemImg);
            if (entity.itemImg.equals(itemImage.getTag())) {
                // The image is requested with a 300 by 300 size hint. If itemImg is empty, the
                // image view keeps whatever it showed before.
                ResellerImageDecider.deciderCDNUrl(itemImage, entity.itemImg, 300, 300);
            }
        }

        if (!TextUtils.isEmpty(entity.itemTitle)) {
            itemTitle.setText(entity.itemTitle);
        }

        // The rating row is hidden if the review count is empty or "0", or if the score is empty.
        // Otherwise a score of "4.8" with reviews "120" reads "4.8/5 (120)".
        if (TextUtils.isEmpty(entity.itemReviews) || entity.itemReviews.equals("0") ||
                TextUtils.isEmpty(entity.itemRatingScore)) {
            itemRateStar.setVisibility(View.GONE);
            itemRateCount.setVisibility(View.GONE);
        } else {
            itemRateStar.setVisibility(View.VISIBLE);
            itemRateCount.setVisibility(View.VISIBLE);

            StringBuilder stringBuilder = new StringBuilder();
            String rateScore = entity.itemRatingScore;
            String review = entity.itemReviews;
            stringBuilder.append(rateScore).append("/5 ").append("(").append(review).append(")");
            itemRateCount.setText(stringBuilder.toString());
        }


        // The sales row is hidden only when both sources are missing, meaning soldCount is empty
        // or "0" and itemSoldShow is empty. In the else branch one of them has text, so the
        // soldCount used below is never null.
        if ((TextUtils.isEmpty(entity.soldCount) || "0".equals(entity.soldCount)) &&
                TextUtils.isEmpty(entity.itemSoldShow)) {
            itemPoint.setVisibility(View.GONE);
            itemSellCount.setVisibility(View.GONE);
        } else {
            // The separator dot follows the same test as the rating row, so it only appears when
            // there is a rating to separate from.
            if (TextUtils.isEmpty(entity.itemReviews) || entity.itemReviews.equals("0") ||
                    TextUtils.isEmpty(entity.itemRatingScore)) {
                itemPoint.setVisibility(View.GONE);
            } else {
                itemPoint.setVisibility(View.VISIBLE);
            }
            itemSellCount.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            String soldCount = entity.soldCount;
            // itemSoldShow takes priority over the raw soldCount.
            if (!TextUtils.isEmpty(entity.itemSoldShow)) {
                soldCount = entity.itemSoldShow;
            }
            String textSold = itemView.getContext().getString(R.string.sold);
            // Only on the homepage is the localized "sold" word appended, and only if the text
            // does not already contain it, ignoring case. For example "1.2k" becomes "1.2k " plus
            // that word; other sources show the text unchanged.
            if (TextUtils.equals(source, "homepage")) {
                if (!soldCount.toLowerCase().
                        contains(textSold.toLowerCase())) {
                    soldCount += " " + textSold;
                }
            }
            itemSellCount.setText(stringBuilder.append(soldCount).toString());
        }

        // Stays 0 when there is no currency, which makes the currency span below empty.
        int currencySize = 0;
        if (!TextUtils.isEmpty(entity.currency)) {
            currencySize = entity.currency.length();
        }

        // The special price is preferred, and the regular itemPrice is the fallback.
        String oldPrice = entity.specialPrice;
        if (TextUtils.isEmpty(oldPrice)) {
            oldPrice = entity.itemPrice;
        }
        if (!TextUtils.isEmpty(oldPrice)) {
            // The leading space separates the currency from the amount and counts toward
            // oldPrice's length in the span ranges.
            oldPrice = " " + oldPrice;
            itemPrice.setVisibility(View.VISIBLE);

            // currency, price and an empty suffix each get their own text style
            SpannableString spannableString = new SpannableString((currencySize > 0 ? entity.currency : "") +
                    oldPrice + "");
            // Example: currency "Rs" and price "120" give "Rs 120". With currencySize 2 and
            // oldPrice " 120" of length 4, the spans are currency [0,2), price [2,6) and suffix
            // [6,6), which is empty.
            spannableString.setSpan(new TextAppearanceSpan(itemPrice.getContext(), R.style.jfy_card_price_pre), 0,
                    0 + currencySize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(itemPrice.getContext(), R.style.jfy_card_price),
                    0 + currencySize, oldPrice.length() + currencySize,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(itemPrice.getContext(), R.style.jfy_card_price_suf),
                    oldPrice.length() + currencySize, 0 + currencySize + oldPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            itemPrice.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            itemPrice.setVisibility(View.GONE);
        }

        // Only visibility is set here, and it depends on itemPrice alone; this method never sets
        // the text of this view.
        if (TextUtils.isEmpty(entity.itemPrice)) {
            itemDiscountInfo.setVisibility(View.GONE);
        } else {
            itemDiscountInfo.setVisibility(View.VISIBLE);
        }

        List<IconInfo> iconInfoList = entity.icons;
        if (iconInfoList != null && iconInfoList.size() > 0) {
            itemPromotionLayout.setVisibility(View.VISIBLE);
            // At most two promotion icons are shown, whatever the list holds.
            int validCount = entity.icons.size();
            if (validCount > 2) {
                validCount = 2;
            }

            int totalCount = itemPromotionLayout.getChildCount();
            if (totalCount > validCount && validCount > 0) {
                // Hides surplus children from the end. For example, with 4 children and 3 icons,
                // validCount is 2, so children 3 and 2 are hidden and children 0 and 1 are bound.
                for (int i = totalCount - 1; i > validCount - 1; i--) {
                    itemPromotionLayout.getChildAt(i).setVisibility(View.GONE);
                }

            }
            for (int i = 0; i < validCount; i++) {
                IconInfo iconInfo = entity.icons.get(i);
                // getChildAt returns null past the last child, so if there are fewer children than
                // icons, the extra icons are skipped by the instanceof check.
                final View view = itemPromotionLayout.getChildAt(i);
                if (view instanceof JustForYouIconView) {
                    view.setVisibility(View.VISIBLE);
                    ((JustForYouIconView) view).updateMessageTypeData(iconInfo);
                }
            }
        } else {
            itemPromotionLayout.setVisibility(View.GONE);
        }

        // Without a listener, the share button is hidden. Otherwise a fresh click listener
        // replaces the one from any earlier bind, capturing this entity, index and source.
        if (clickToShareListener == null) {
            itemShare.setVisibility(View.GONE);
        } else {
            itemShare.setVisibility(View.VISIBLE);
            itemShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> args = new HashMap<>();
                    args.put("index", index + "");
                    args.put("itemId", entity.itemId);
                    args.put("categoryId", entity.categoryId);
                    // Only the "homepage" and "search" sources are tracked, each with its own page
                    // name and spm prefix. Any other source skips tracking but still triggers the
                    // share.
                    if (TextUtils.equals(source, "homepage")) {
                        args.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".click_jfy_card_share." + index);
                        UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE,
                                "click_jfy_card_share", args);
                    } else if (TextUtils.equals(source, "search")) {
                        args.put("spm", SearchConstant.SPM_AB_SEARCH_RESULT_PRE + ".click_search_card_share." + index);
                        UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT,
                                "click_search_card_share", args);
                    }
                    clickToShareListener.clickToShare(entity.itemId);
                }
            });
        }
    }

    /**
     * Binds a share-history item. Its field paths differ from the card entity, and this overload
     * also fills the discount badge. Rows whose data lives under productInfo keep their previous
     * state if productInfo is null.
     */
    public void bindData(ShareHistoryItem item, ClickToShareListener clickToShareListener,
                         int index, final String source) {
        boolean hasOblarenPrice = false;
        boolean ratingAvailable = false;
        if (item.productInfo != null) {
            if (item.productInfo.mediaInfo != null && item.productInfo.mediaInfo.images != null) {

                String imageUrl = "";
                // The first media image is used. If there are none, it falls back to the first
                // colour video image from the SKU panel.
                if (item.productInfo.mediaInfo.images.size() != 0) {
                    imageUrl = item.productInfo.mediaInfo.images.get(0);
                } else {
                    ArrayList<String> colorVideoImages = item.skuPanel.findColorVidImages("");
                    if (colorVideoImages != null && colorVideoImages.size() > 0) {
                        imageUrl = colorVideoImages.get(0);
                    }
                }

                if (!TextUtils.isEmpty(imageUrl)) {
                    // Loads the URL directly, with no size hint, unlike the other overload.
                    itemImage.setImageUrl(imageUrl);
                }
            }
            String title = item.productInfo.name;
            if (!TextUtils.isEmpty(title)) {
                itemTitle.setText(title);
            }

            if (item.productInfo.priceInfo != null) {
                String specialPriceText = item.productInfo.priceInfo.specialPriceText;
                if (TextUtils.isEmpty(specialPriceText)) {
                    specialPriceText = item.productInfo.priceInfo.priceText;
                }
                specialPriceText = TextUtils.isEmpty(specialPriceText) ? " " : specialPriceText;

                itemPrice.setText(specialPriceText);
            }

            // Sales text marks hasOblarenPrice, which together with the rating decides the
            // separator dot below.
            if (!TextUtils.isEmpty(item.productInfo.salesDesc)) {
                itemPoint.setVisibility(View.VISIBLE);
                itemSellCount.setVisibility(View.VISIBLE);
                itemSellCount.setText(item.productInfo.salesDesc);
                hasOblarenPrice = true;
            } else {
                // INVISIBLE keeps the row's space so card heights stay aligned, whereas GONE
                // removes it.
                itemPoint.setVisibility(View.INVISIBLE);
                itemSellCount.setVisibility(View.INVISIBLE);
            }
        }

        // Shown when at least one rating exists, formatted without "/5". For example, average 4.5
        // with 12 ratings reads "4.5(12)".
        if (item.ratings != null && item.ratings.rateCount > 0) {
            itemRateStar.setVisibility(View.VISIBLE);
            itemRateCount.setVisibility(View.VISIBLE);

            StringBuilder stringBuilder = new StringBuilder();
            String rateScore = "" + item.ratings.average;
            int review = item.ratings.rateCount;
            stringBuilder.append(rateScore).append("(").append(review).append(")");
            itemRateCount.setText(stringBuilder.toString());
            ratingAvailable = true;
        } else {
            itemRateStar.setVisibility(View.GONE);
            itemRateCount.setVisibility(View.GONE);
        }

        // Overrides the dot visibility set above: it shows only when both sales text and rating
        // are present.
        if (hasOblarenPrice && ratingAvailable) {
            itemPoint.setVisibility(View.VISIBLE);
        } else {
            itemPoint.setVisibility(View.GONE);
        }


        // The price text set from priceInfo above is replaced here by the item's own formatted
        // price.
        SpannableString spanString = item.getCurrentPrice();
        itemPrice.setText(spanString);


        // The same two-icon limit and child hiding apply as in the other overload.
        List<IconInfo> iconInfoList = item.buildIconInfo();
        if (iconInfoList != null && iconInfoList.size() > 0) {
            itemPromotionLayout.setVisibility(View.VISIBLE);
            int validCount = iconInfoList.size();
            if (validCount > 2) {
                validCount = 2;
            }

            int totalCount = itemPromotionLayout.getChildCount();
            if (totalCount > validCount && validCount > 0) {
                for (int i = totalCount - 1; i > validCount - 1; i--) {
                    itemPromotionLayout.getChildAt(i).setVisibility(View.GONE);
                }

            }
            for (int i = 0; i < validCount; i++) {
                IconInfo iconInfo = iconInfoList.get(i);
                final View view = itemPromotionLayout.getChildAt(i);
                if (view instanceof JustForYouIconView) {
                    view.setVisibility(View.VISIBLE);
                    ((JustForYouIconView) view).updateMessageTypeData(iconInfo);
                }
            }
        } else {
            itemPromotionLayout.setVisibility(View.GONE);
        }

        String discountStr = item.productInfo != null && item.productInfo.priceInfo != null
                ? item.productInfo.priceInfo.discountText : null;
        if (!TextUtils.isEmpty(discountStr)) {
            pickOffText.setVisibility(View.VISIBLE);
            pickOff.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // The badge needs exactly one "%" followed by text. For example, "20%OFF" splits to
            // ["20","OFF"] and shows "20%" and "OFF" on two lines. "20%" splits to one part
            // because split drops trailing empty strings, so the badge is hidden.
            String[] discountText = discountStr.split("%");
            if (discountText != null && discountText.length == 2) {
                sb.append(discountText[0]).append("%").append("\n").append(discountText[1]);
                pickOffText.setText(sb);
            } else {
                pickOffText.setVisibility(View.GONE);
                pickOff.setVisibility(View.GONE);
            }

        } else {
            pickOffText.setVisibility(View.GONE);
            pickOff.setVisibility(View.GONE);
        }

        // Tracking here always uses the picks page name and spm prefix. If productInfo is null at
        // click time, the handler returns before either tracking or sharing.
        if (clickToShareListener == null) {
            itemShare.setVisibility(View.GONE);
        } else {
            itemShare.setVisibility(View.VISIBLE);
            itemShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> args = new HashMap<>();
                    args.put("index", index + "");
                    if (item.productInfo == null) {
                        return;
                    }
                    args.put("itemId", item.productInfo.itemId);
                    args.put("categoryId", item.productInfo.categoryId);
                    args.put("spm", HomeConstant.SPM_AB_MY_PICKS_PRE + ".click_picks_card_share." + index);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_MY_PICKS,
                            "click_picks_card_share",
                            args);
                    clickToShareListener.clickToShare(item.productInfo.itemId);
                }
            });
        }
    }


}
