/*
 * Binds one product card in the store grid: a square image sized from half the screen width, plus
 * title, commission, price, rating and sales lines. Each bind also installs three handlers. A tap
 * opens the product detail page. The share button passes the item id to the listener. A long press
 * opens a two-entry menu whose edit and remove choices call back into the listener with that
 * product's data.
 */
package com.oblaren.reseller.shop.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.shop.adapter.IconMenuAdapter;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.data.IconPowerMenuItem;
import com.oblaren.reseller.shop.listener.StoreActionListener;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.taobao.android.nav.Nav;

import java.util.List;

public class StoreProductViewHolder extends RecyclerView.ViewHolder {

    private final TextView storeItemTitle;
    private final TextView storeItemPrice;
    private final View shareBtn;

    public TUrlImageView itemImage;
    public TextView storeItemCommission;

    public TextView itemRateCount;

    public ImageView itemRateStar;

    public TextView itemPoint;

    public TextView itemSellCount;

    private CustomPowerMenu customPowerMenu;
    /**
     * Field initializers run after super(itemView), so itemView is already set here; this is the
     * width of two cards sharing the screen after 24 dp of spacing, e.g. a 1080 px screen at
     * density 3 gives (1080 - 72) / 2 = 504.
     */
    private int cardSize = (int) ((UICommonUtils.getScreenWidth(this.itemView.getContext()) - UIUtils.dpToPx(24)) / 2F);

    public StoreProductViewHolder(@NonNull View itemView) {
        super(itemView);

        itemImage = itemView.findViewById(R.id.store_item_image);
        storeItemTitle = itemView.findViewById(R.id.store_item_title);
        storeItemPrice = itemView.findViewById(R.id.store_item_price);
        shareBtn = itemView.findViewById(R.id.store_item_share_button);

        itemRateStar = itemView.findViewById(R.id.jfy_item_info_star);
        itemRateCount = itemView.findViewById(R.id.jfy_item_info_rate_count);
        itemPoint = itemView.findViewById(R.id.jfy_item_info_point);
        itemSellCount = itemView.findViewById(R.id.jfy_item_info_sell_count);
        storeItemCommission = itemView.findViewById(R.id.store_item_commission);
    }

    public void bindData(DrzStoreProduct product, StoreActionListener listener) {

        // The image is a square 1 dp smaller than the card, so 504 becomes 501 at density 3; its
        // layout params are rebuilt on every bind.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardSize - UIUtils.dpToPx(1), cardSize - UIUtils.dpToPx(1));
        itemImage.setLayoutParams(layoutParams);

        // With no product info, only the image size is set and the other views keep values from a
        // prior bind.
        if (product.productInfo != null) {
            if (product.productInfo.mediaInfo != null) {
                List<String> images = product.productInfo.mediaInfo.images;
                // Only the first image is used.
                if (images != null && images.size() > 0) {
                    itemImage.setImageUrl(product.productInfo.mediaInfo.images.get(0));
                }
            }
            storeItemTitle.setText(product.productInfo.name);

            if (product.productInfo.shopProductInfo != null) {
                storeItemCommission.setText(LazResHelper.getString(R.string.your_commission, itemImage.getContext(), product.productInfo.shopProductInfo.commission));
            }

            if (product.productInfo.priceInfo != null) {
                // A special price wins; the regular price text is used when the special one is
                // null or empty.
                String displayPrice = product.productInfo.priceInfo.specialPriceText;
                if (TextUtils.isEmpty(displayPrice)) {
                    displayPrice = product.productInfo.priceInfo.priceText;
                }
                // Smaller first character (currency sign), larger amount
                if (displayPrice == null) {
                    displayPrice = "";
                }
                SpannableString spannableString = new SpannableString(displayPrice);
                // The spans need at least one character; for "$120" the "$" is drawn at 10 dp and
                // "120" at 16 dp.
                if (displayPrice.length() > 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 1, displayPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                storeItemPrice.setText(spannableString);
            }

            boolean showSales = false;
            // Here the sales description alone decides visibility, but the check after the rating
            // block can hide it again.
            if (!TextUtils.isEmpty(product.productInfo.salesDesc)) {
                showSales = true;
                itemPoint.setVisibility(View.VISIBLE);
                itemSellCount.setVisibility(View.VISIBLE);
                itemSellCount.setText(product.productInfo.salesDesc);
            } else {
                itemPoint.setVisibility(View.GONE);
                itemSellCount.setVisibility(View.GONE);
            }

            boolean showRating = false;
            // Ratings show only when there is at least one; e.g. an average of 4.5 over 12 ratings
            // reads 4.5(12).
            if (product.ratings != null && product.ratings.rateCount > 0) {
                showRating = true;
                itemRateStar.setVisibility(View.VISIBLE);
                itemRateCount.setVisibility(View.VISIBLE);
                String rate = product.ratings.average + "";
                int rateCount = product.ratings.rateCount;
                itemRateCount.setText(rate + "(" + rateCount + ")");
            } else {
                itemRateStar.setVisibility(View.GONE);
                itemRateCount.setVisibility(View.GONE);
            }

            // These checks have the final say for the sales count and the point view: both appear
            // only when a rating and a sales text are present, so sales without ratings stay
            // hidden.
            if (showRating && showSales) {
                itemSellCount.setVisibility(View.VISIBLE);
            } else {
                itemSellCount.setVisibility(View.GONE);
            }

            if (showRating && showSales) {
                itemPoint.setVisibility(View.VISIBLE);
            } else {
                itemPoint.setVisibility(View.GONE);
            }
        }

        // A new menu is built on every long press and kept in the field so the item handler can
        // dismiss it after either choice.
        itemView.setOnLongClickListener(v -> {
            Context context = v.getContext();
            customPowerMenu = new CustomPowerMenu.Builder<>(context, new IconMenuAdapter())
                    .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_edit),
                            LazResHelper.getString(R.string.address_edit_button, context)))
                    .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(context, R.drawable.delete),
                            LazResHelper.getString(R.string.drz_remove, context)))
                    .setOnMenuItemClickListener((OnMenuItemClickListener<IconPowerMenuItem>) (position, item) -> {
                        // Item 0 is edit; any other position is treated as remove.
                        if (position == 0) {
                            if (listener != null) {
                                // onEditItem takes a missing commission or price: the fetched
                                // share data can supply the price.
                                listener.onEditItem(product.productInfo.itemId,
                                        product.productInfo.isResellerShopProduct,
                                        product.productInfo.shopProductInfo != null ? product.productInfo.shopProductInfo.commission : null,
                                        product.productInfo.priceInfo);
                            }
                        } else {
                            if (listener != null) {
                                // The adapter position is read at tap time, so it reflects moves
                                // since binding.
                                listener.onRemoveItem(product.productInfo.itemId, getAdapterPosition());
                            }
                        }
                        customPowerMenu.dismiss();
                    })
                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundAlpha(0f)
                    .build();
            customPowerMenu.showAsAnchorCenter(itemImage);
            // Returning true consumes the long press, so the tap handler does not also open the
            // product page.
            return true;
        });

        // Like the other handlers, this one captures the product of the current bind, and a rebind
        // replaces it.
        shareBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickToShare(product.productInfo.itemId);
            }
        });

        itemView.setOnClickListener(v -> {
            // Tapping the card opens the detail page through the URL built from the item id.
            Nav.from(itemView.getContext()).toUri(PDPJumpHelper.makePDPJumpUrl(product.productInfo.itemId));
        });
    }
}
