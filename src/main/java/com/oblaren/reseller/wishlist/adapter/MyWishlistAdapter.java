/*
 * Binds a list of ShareHistoryItem entries to wishlist rows and wires the taps on each row. Each
 * row shows the first product image, a price whose leading character is shrunk, the title, a sales
 * text and a rating summary, with a separator dot shown only when both sales and rating appear.
 * Tapping the row sets tracking properties and then opens a product page URI carrying the item id.
 * The share and buy-now taps pass the item id to the listener given at construction. Row count and
 * binding both read dataList directly.
 */
package com.oblaren.reseller.wishlist.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.wishlist.listener.IWishlistActionListener;
import com.oblaren.reseller.wishlist.viewholder.WishListItemViewHolder;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWishlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and read on every bind and count, so it must not be null; getItemCount calls size()
     * on it.
     */
    public List<ShareHistoryItem> dataList;
    /**
     * May be null, in which case share and buy-now taps do nothing.
     */
    private IWishlistActionListener listener;


    public MyWishlistAdapter(List<ShareHistoryItem> dataList, IWishlistActionListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wishlist_item, parent, false);
        return new WishListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WishListItemViewHolder.
        WishListItemViewHolder itemHolder = (WishListItemViewHolder) holder;
        ShareHistoryItem item = dataList.get(position);
        PDPProductInfo info = item.productInfo;
        // Both branches set every view, because a recycled holder still shows the previous row's
        // image, texts and visibilities.
        if (info != null) {
            PDPMediaInfo mediaInfo = info.mediaInfo;
            // Only the first image is shown; a missing media info or an empty image list clears
            // the image instead.
            if (mediaInfo != null && mediaInfo.images != null && mediaInfo.images.size() > 0) {
                itemHolder.itemImg.setImageUrl(item.productInfo.mediaInfo.images.get(0));
            } else {
                itemHolder.itemImg.setImageUrl(null);
            }

            if (item.productInfo.priceInfo != null) {
                // The special price wins; the regular price is used when the special one is null
                // or empty, and a null result becomes "" so the length checks below are safe.
                String priceText = item.productInfo.priceInfo.specialPriceText;
                if (TextUtils.isEmpty(priceText)) {
                    priceText = item.productInfo.priceInfo.priceText;
                }
                if (priceText == null) {
                    priceText = "";
                }
                // Small currency symbol, larger amount
                SpannableString spannableString = new SpannableString(priceText);
                // The true flag makes these sizes dip. Index 0 gets 10dp, index 1 keeps the view's
                // own size, and index 2 to the end gets 16dp. For "P 99", "P" is 10dp, the space
                // is unchanged and "99" is 16dp. A one-character price gets only the small span.
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(10, true);
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(16, true);
                if (priceText.length() > 0) {
                    spannableString.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (priceText.length() > 2) {
                    spannableString.setSpan(span2, 2, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                itemHolder.itemPrice.setText(spannableString);
            } else {
                itemHolder.itemPrice.setText("");
            }

            itemHolder.itemTitle.setText(item.productInfo.name);

            // These flags record what was shown so the separator dot can be decided after both
            // checks.
            boolean hasSell = false;
            boolean hasRate = false;
            if (!TextUtils.isEmpty(item.productInfo.salesDesc)) {
                hasSell = true;
                itemHolder.shareItemPoint.setVisibility(View.VISIBLE);
                itemHolder.shareItemSellCount.setVisibility(View.VISIBLE);
                itemHolder.shareItemSellCount.setText(item.productInfo.salesDesc);
            } else {
                // INVISIBLE keeps the space reserved, unlike the rating views below, which use
                // GONE.
                itemHolder.shareItemPoint.setVisibility(View.INVISIBLE);
                itemHolder.shareItemSellCount.setVisibility(View.INVISIBLE);
            }

            // A rating with zero or fewer ratings is treated as absent.
            if (item.ratings != null && item.ratings.rateCount > 0) {
                hasRate = true;
                itemHolder.shareItemRateStar.setVisibility(View.VISIBLE);
                itemHolder.shareItemRateCount.setVisibility(View.VISIBLE);
                // The average is turned into text by string joining, so an average of 4.5 over 12
                // ratings shows "4.5(12)".
                String rate = "" + item.ratings.average;
                int rateCount = item.ratings.rateCount;
                itemHolder.shareItemRateCount.setText(rate + "(" + rateCount + ")");
            } else {
                itemHolder.shareItemRateStar.setVisibility(View.GONE);
                itemHolder.shareItemRateCount.setVisibility(View.GONE);
            }

            // The separator dot is shown only between sales and rating
            if (hasSell && hasRate) {
                itemHolder.shareItemPoint.setVisibility(View.VISIBLE);
            } else {
                itemHolder.shareItemPoint.setVisibility(View.GONE);
            }
        } else {
            // Without product info, every view is cleared and the rating views and dot are
            // removed.
            itemHolder.itemImg.setImageUrl(null);
            itemHolder.itemPrice.setText("");
            itemHolder.itemTitle.setText("");
            itemHolder.shareItemSellCount.setVisibility(View.INVISIBLE);
            itemHolder.shareItemRateStar.setVisibility(View.GONE);
            itemHolder.shareItemRateCount.setVisibility(View.GONE);
            itemHolder.shareItemPoint.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so that each captures this row's item rather than
        // a recycled one.
        itemHolder.itemView.setOnClickListener(v -> {
            Map<String, String> spmMap = new HashMap<>();
            //SPM埋点
            spmMap.put("spm-cnt", PDPConstant.SPM_AB_PDP);
            spmMap.put("itemId", item.itemId);
            spmMap.put("spm-url", "a2odre.wishlist.0.0");
            // Sets the tracking properties before navigation, with the same item id that goes into
            // the product URI.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmMap);
            // The item id is appended to the query as-is, without encoding.
            Nav.from(holder.itemView.getContext())
                    .toUri("https://native.m.shop.example/pdp?itemId=" + item.itemId);
        });

        itemHolder.shareAction.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareAction(item.itemId);
            }
        });

        itemHolder.buyNow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyNowAction(item.itemId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
