/*
 * Renders the footer of a SKU panel: a pay button, a total price, a bulk-buy reward banner and an
 * expandable list of rows, one per extra SKU, each with its own quantity stepper. Each row is
 * tagged with its skuId and mirrored by an entry in skuDiffBuyItems. Each add or step up checks
 * the summed quantity against a batch limit, and steps on an existing row also check that SKU's
 * stock before the row and the map change. Callers must pass the page entity through setPdpPage
 * before any row is added or the entry is tapped, because limits, thresholds and tracking ids are
 * read from it. After most changes the whole map is pushed to the change listener.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.SkuDiffBuyItem;
import com.oblaren.reseller.pdp.data.price.PDPSkuPanelPrice;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.listener.SkuDiffBuyChangeListener;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Can be built from code or XML through three constructors, all of which end in init(), so views
 * and strings are ready right after construction.
 */
public class SkuFooterView extends LinearLayout {

    /**
     * Once updatePriceDesc shows the banner, exactly one of these two accent lines is visible:
     * green for bulk buy, main colour otherwise.
     */
    private View greenLine;
    private View mainColorLine;
    private Callback callback;

    /**
     * Notified after openDiffItemBuy has hidden the entry and revealed the emptied row list.
     */
    public interface Callback {
        void onOpenDiffItemBuy();
    }

    /**
     * Also selects the spm prefix in modifyPageNamePre.
     */
    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public SkuFooterView(Context context) {
        this(context, null);
    }

    public SkuFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as pageFrom run after super() and before init(), so the map created
     * in init() replaces the one from the field declaration.
     */
    public SkuFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads the localised text fragments, inflates the footer layout into this view and looks up
     * its children. The entry's click handler reads pdpPage, so pdpPage must be set before the
     * user can tap the entry.
     */
    private void init() {
        preText = getResources().getString(R.string.you_will_earn) + " ";
        middleText = " " + getResources().getString(R.string.cashback) + " ";
        middleAndText = getResources().getString(R.string.and) + " ";
        sufText = getResources().getString(R.string.free_delivery);
        buyMore = getResources().getString(R.string.buy_more) + " ";
        bulkBurReward = " " + getResources().getString(R.string.bulk_buy_reward) + " ";
        andFreeDelivery = getResources().getString(R.string.and_free_delivery) + " ";
        skuDiffBuyItems = new HashMap<>();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pdp_sku_footer, this, true);
        diffItem = findViewById(R.id.pdp_buy_diff_item);
        diffItemTitle = findViewById(R.id.pdp_buy_diff_item_title);
        moreItemContainerScroll = findViewById(R.id.more_item_container_scroll);
        moreItemContainer = findViewById(R.id.more_item_container);
        priceTitle = findViewById(R.id.pdp_price_total_title);
        price = findViewById(R.id.pdp_price_total_price);
        bulkEarnBg = findViewById(R.id.pdp_no_sku_bulk_earn_bg);
        bulkEarnIcon = findViewById(R.id.pdp_no_sku_bulk_earn_icon);
        greenLine = findViewById(R.id.green_line);
        mainColorLine = findViewById(R.id.main_color_line);
        bulkEarnContainer = findViewById(R.id.pdp_no_sku_bulk_earn);
        bulkEarnText = findViewById(R.id.pdp_no_sku_bulk_earn_text);
        payNow = findViewById(R.id.pdp_sku_pay_now);
        diffItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is opened first, then the click is tracked with the item id and an spm
                // built from the page prefix.
                openDiffItemBuy();
                Map<String, String> map = new HashMap<>();
                map.put("itemId", pdpPage.productInfo.itemId);
                map.put("spm", modifyPageNamePre() + ".click_open_diff_buy.0");
                UTTracker.trackClickEvent(pageFrom, "click_open_diff_buy", map);
            }
        });
    }

    /**
     * Swaps the entry for an empty row list. Only the row views are removed here; entries already
     * in skuDiffBuyItems stay and still count toward getCurrentSelectCount.
     */
    public void openDiffItemBuy() {
        diffItem.setVisibility(GONE);
        moreItemContainer.removeAllViews();
        moreItemContainer.setVisibility(VISIBLE);
        if (callback != null) {
            callback.onOpenDiffItemBuy();
        }
    }

    public TextView diffItemTitle;
    public View diffItem;
    public NestedScrollView moreItemContainerScroll;
    /**
     * Holds one row per SKU in skuDiffBuyItems, each tagged with its skuId; findDiffItemView
     * relies on the child count matching the map size.
     */
    public LinearLayout moreItemContainer;
    public TextView priceTitle;
    public TextView price;
    private View bulkEarnBg;
    private ImageView bulkEarnIcon;
    private View bulkEarnContainer;
    private TextView bulkEarnText;

    public TextView payNow;

    private String preText;
    private String middleText;
    private String middleAndText;
    private String sufText;
    /**
     * Keyed by skuId. Each value's count is the quantity chosen for that SKU, and the sum of all
     * counts is the total checked against the batch limit.
     */
    public Map<String, SkuDiffBuyItem> skuDiffBuyItems = new HashMap<>();

    /**
     * Null or empty input leaves the previous price text in place.
     */
    public void updatePrice(String _price) {
        if (!TextUtils.isEmpty(_price)) {
            price.setText(_price);
        }
    }

    private String buyMore;

    private String bulkBurReward;

    private String andFreeDelivery;

    public SkuDiffBuyChangeListener buyChangeListener;

    public void setBuyChangeListener(SkuDiffBuyChangeListener buyChangeListener) {
        this.buyChangeListener = buyChangeListener;
    }

    public String currencySymbol;

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public PDPPageEntity pdpPage;

    public void setPdpPage(PDPPageEntity pdpPage) {
        this.pdpPage = pdpPage;
    }

    public void setSingleSku(boolean singleSku) {
        this.singleSku = singleSku;
    }

    public boolean singleSku = false;

    /**
     * Pushes the live map itself, not a copy or a delta, to the listener; with no listener set,
     * nothing happens.
     */
    public void updateDiffBuySelect() {
        if (buyChangeListener != null) {
            buyChangeListener.onItemChange(skuDiffBuyItems);
        }
    }

    /**
     * With showTip false the banner is hidden and nothing else changes. Otherwise the cart
     * description is shown, and isBulkBuy picks the look. Bulk buy shows the green line, the icon,
     * a green background and green text. Any other case hides the icon and uses the main-colour
     * line and background, with an orange span over the whole string.
     */
    public void updatePriceDesc(PDPSkuPanelPrice priceEntity, boolean isBulkBuy, boolean showTip) {
        if (showTip == false) {
            bulkEarnContainer.setVisibility(GONE);
            return;
        }
        bulkEarnContainer.setVisibility(VISIBLE);
        String text = "" + priceEntity.bulkBuyDesc4Cart;
        if (!isBulkBuy) {
            greenLine.setVisibility(GONE);
            bulkEarnIcon.setVisibility(GONE);
            mainColorLine.setVisibility(VISIBLE);
            bulkEarnBg.setBackgroundResource(R.drawable.drawable_main_color_light_bg);
            SpannableString spanStr = new SpannableString(text);
            spanStr.setSpan(new TextAppearanceSpan(getContext(), R.style.orange_color_light),
                0,
                spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bulkEarnText.setText(spanStr);
        } else {
            greenLine.setVisibility(VISIBLE);
            bulkEarnIcon.setVisibility(VISIBLE);
            mainColorLine.setVisibility(GONE);
            bulkEarnBg.setBackgroundResource(R.drawable.drawable_green_light_bg);
            SpannableString spanStr = new SpannableString(text);
            spanStr.setSpan(new TextAppearanceSpan(getContext(), R.style.green_light),
                0,
                spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bulkEarnText.setText(spanStr);
        }
    }

    /**
     * Sizes the scroll area at 56dp per row. Up to four rows are shown in full. From five rows on,
     * the height stays at four rows plus 28dp, half a row, and the rest scrolls. Example: 3 rows
     * give 168dp, 7 rows give 224 + 28 = 252dp, and no rows give 0. Call it after the child count
     * changes.
     */
    public void ensureMoreItemContainerHeight() {
        ViewGroup.LayoutParams layoutParams = moreItemContainerScroll.getLayoutParams();
        int childCount = moreItemContainer.getChildCount();
        if (childCount > 4) {
            layoutParams.height =
                LazDeviceUtil.dp2px(getContext(), 56) * 4 + LazDeviceUtil.dp2px(getContext(), 28);
        } else {
            layoutParams.height = LazDeviceUtil.dp2px(getContext(), 56) * childCount;
        }
        moreItemContainerScroll.setLayoutParams(layoutParams);
    }

    /**
     * Adds one unit of a SKU. A new SKU gets a row with count 1; an existing one is stepped up by
     * one if it is below its stock. Limits and tracking both read pdpPage, which must already be
     * set.
     */
    public void addDiffItem(SkuInfoEntity skuInfo, String title, String pageDefaultImageUrl) {
        if (moreItemContainer != null) {
            String tag = skuInfo.skuId;
            if (!skuDiffBuyItems.containsKey(tag)) {
                int maxQ = pdpPage.maxSingleOrderQuantitynum;
                int bulkMaxQ;
                // Any exception, including a missing bulk-buy object or a non-numeric
                // maxBatchNumber, falls back to the single-order maximum.
                try {
                    bulkMaxQ = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
                } catch (Exception e) {
                    bulkMaxQ = pdpPage.maxSingleOrderQuantitynum;
                }
                // Reaching the limit exactly still adds the row but greys every up arrow. Going
                // past it shows the limit toast and returns before the height and listener
                // updates. Example: with limit 10 and 9 already chosen the total is 10, so the row
                // is built and the arrows greyed; with 10 chosen the total is 11 and only the
                // toast appears.
                int countTotal = getCurrentSelectCount();
                countTotal++;
                if (countTotal >= bulkMaxQ) {
                    if (countTotal == bulkMaxQ) {
                        buildNewDiffItemView(tag, skuInfo, title, 1, pageDefaultImageUrl);
                    }
                    onReachMaxOrderQuantity();
                    if (countTotal > bulkMaxQ) {
                        ResellerToast.showMsgAndIconRes(getResources().getString(R.string.max_order_quantity)
                            .replace("$count", "" + bulkMaxQ), R.drawable.icon_error_toast);
                        return;
                    }
                } else {
                    buildNewDiffItemView(tag, skuInfo, title, 1, pageDefaultImageUrl);
                }
            } else if (skuDiffBuyItems != null && !TextUtils.isEmpty(tag)) {
                View view = findDiffItemView(tag);
                TextView countView = view.findViewById(R.id.a_quantity_count);
                ImageView upIcon = view.findViewById(R.id.a_quantity_up);
                // Stock that does not parse as an int is treated as unlimited.
                int finalStockQuantity = Integer.MAX_VALUE;
                try {
                    finalStockQuantity = Integer.parseInt(skuInfo.stockQuantity);
                } catch (NumberFormatException e) {
                }
                SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tag);
                int count = skuDiffBuyItem.count;
                // When the count is already at stock, the call only refreshes the height and
                // notifies the listener.
                if (count < finalStockQuantity) {
                    count++;
                    int countTotal = getCurrentSelectCount();
                    countTotal++;
                    int maxQ = pdpPage.maxSingleOrderQuantitynum;
                    int bulkMaxQ;
                    try {
                        bulkMaxQ = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
                    } catch (Exception e) {
                        bulkMaxQ = pdpPage.maxSingleOrderQuantitynum;
                    }
                    // The total is checked before the new count is stored, so a rejected step
                    // leaves the map and the row text untouched.
                    if (countTotal >= bulkMaxQ) {
                        onReachMaxOrderQuantity();
                        if (countTotal > bulkMaxQ) {
                            ResellerToast.showMsgAndIconRes(getResources().getString(R.string.max_order_quantity)
                                .replace("$count", "" + bulkMaxQ), R.drawable.icon_error_toast);
                            return;
                        }
                    }
                    skuDiffBuyItem.count = count;
                    skuDiffBuyItems.put(tag, skuDiffBuyItem);
                    countView.setText("" + count);
                    // Greys only this row's arrow once its stock is used up; other rows keep their
                    // state.
                    if (count >= finalStockQuantity) {
                        upIcon.setImageResource(R.drawable.icon_quantity_up_gray);
                    }
                }
            }
            ensureMoreItemContainerHeight();
        }
        updateDiffBuySelect();
    }

    /**
     * Works like the one-unit version but adds count units at once. A new SKU is built with the
     * full count, and only the total is checked against the limit, so a count that exactly fills
     * the remaining room is accepted.
     */
    public void addDiffItem(SkuInfoEntity skuInfo, String title, int count,String bizImgUrl) {
        if (moreItemContainer != null) {
            String tag = skuInfo.skuId;
            if (!skuDiffBuyItems.containsKey(tag)) {
                int maxQ = pdpPage.maxSingleOrderQuantitynum;
                int bulkMaxQ;
                try {
                    bulkMaxQ = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
                } catch (Exception e) {
                    bulkMaxQ = pdpPage.maxSingleOrderQuantitynum;
                }
                int countTotal = getCurrentSelectCount();
                countTotal = countTotal + count;
                if (countTotal >= bulkMaxQ) {
                    onReachMaxOrderQuantity();
                    if (countTotal > bulkMaxQ) {
                        ResellerToast.showMsgAndIconRes(getResources().getString(R.string.max_order_quantity)
                            .replace("$count", "" + bulkMaxQ), R.drawable.icon_error_toast);
                        return;
                    }
                }

                buildNewDiffItemView(tag, skuInfo, title, count,bizImgUrl);
            } else if (skuDiffBuyItems != null && !TextUtils.isEmpty(tag)) {
                View view = findDiffItemView(tag);
                TextView countView = view.findViewById(R.id.a_quantity_count);
                ImageView upIcon = view.findViewById(R.id.a_quantity_up);
                int finalStockQuantity = Integer.MAX_VALUE;
                try {
                    finalStockQuantity = Integer.parseInt(skuInfo.stockQuantity);
                } catch (NumberFormatException e) {
                }
                SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tag);
                int buyCount = skuDiffBuyItem.count;
                // The whole batch must fit within the remaining stock, or nothing changes.
                // Example: with stock 5 and 3 chosen, a count of 2 is accepted (reaching 5 and
                // greying the arrow), while a count of 3 is ignored without a toast.
                if (buyCount < finalStockQuantity && count <= finalStockQuantity - buyCount) {
                    buyCount = buyCount + count;
                    int countTotal = getCurrentSelectCount();
                    countTotal = countTotal + count;
                    int maxQ = pdpPage.maxSingleOrderQuantitynum;
                    int bulkMaxQ;
                    try {
                        bulkMaxQ = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
                    } catch (Exception e) {
                        bulkMaxQ = pdpPage.maxSingleOrderQuantitynum;
                    }
                    if (countTotal >= bulkMaxQ) {
                        onReachMaxOrderQuantity();
                        if (countTotal > bulkMaxQ) {
                            ResellerToast.showMsgAndIconRes(getResources().getString(R.string.max_order_quantity)
                                .replace("$count", "" + bulkMaxQ), R.drawable.icon_error_toast);
                            return;
                        }
                    }
                    skuDiffBuyItem.count = buyCount;
                    skuDiffBuyItems.put(tag, skuDiffBuyItem);
                    countView.setText("" + buyCount);
                    if (buyCount >= finalStockQuantity) {
                        upIcon.setImageResource(R.drawable.icon_quantity_up_gray);
                    }
                }
            }
            ensureMoreItemContainerHeight();
        }
        updateDiffBuySelect();
    }

    /**
     * Returns null when the skuId is not in the map or no scanned row carries it. Only the first
     * skuDiffBuyItems.size() children are scanned, so rows and map entries must stay in step.
     */
    View findDiffItemView(String skuId) {
        if (skuDiffBuyItems.containsKey(skuId)) {
            for (int i = 0; i < skuDiffBuyItems.size(); i++) {
                View childAt = moreItemContainer.getChildAt(i);
                Object tag = childAt.getTag();
                if (skuId.equals(tag)) {
                    return childAt;
                }
            }
        }
        return null;
    }

    /**
     * Inflates one row without attaching it, then adds it tagged with the skuId, fills image,
     * title, price and count, and registers a new map entry with the given count. The stepper
     * listeners capture the row's views and tag, and read the current entry from the map on each
     * tap.
     */
    void buildNewDiffItemView(String tag, SkuInfoEntity skuInfo, String title, int count,String pageDefaultImageUrl) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View item = inflater.inflate(R.layout.layout_pdp_sku_add_item_content, moreItemContainer, false);
        item.setTag(tag);
        moreItemContainer.addView(item);
        TUrlImageView image = item.findViewById(R.id.a_image);
        TextView titleView = item.findViewById(R.id.a_title);
        final TextView quantityTip = item.findViewById(R.id.a_quantity_tip);
        TextView priceView = item.findViewById(R.id.a_price);
        priceView.getPaint().setFakeBoldText(true);
        final ImageView down = item.findViewById(R.id.a_quantity_down);
        final ImageView up = item.findViewById(R.id.a_quantity_up);
        final TextView countView = item.findViewById(R.id.a_quantity_count);
        // First SKU image, or the page default image when the SKU has none
        if (skuInfo.mediaInfo.images != null && skuInfo.mediaInfo.images.size() > 0) {
            image.setImageUrl(skuInfo.mediaInfo.images.get(0));
        } else {
            image.setImageUrl(pageDefaultImageUrl);
        }
        titleView.setText(title);
        priceView.setText(skuInfo.modifyPriceText(currencySymbol, getContext()));
        countView.setText("" + count);
        final SkuDiffBuyItem skuDiffBuyItem = new SkuDiffBuyItem();
        skuDiffBuyItem.skuId = tag;
        skuDiffBuyItem.count = count;
        skuDiffBuyItem.skuInfo = skuInfo;
        skuDiffBuyItems.put(tag, skuDiffBuyItem);
        int finalStockQuantity = Integer.MAX_VALUE;
        try {
            finalStockQuantity = Integer.parseInt(skuInfo.stockQuantity);
        } catch (NumberFormatException e) {
        }

        // The low-stock tip shows when stock is at or under minShowQuantityLowNum. Example: with a
        // threshold of 5 and stock 3, the #count placeholder becomes 3.
        if (finalStockQuantity <= pdpPage.minShowQuantityLowNum) {
            String tip = getResources().getString(R.string.only_count_left);
            quantityTip.setVisibility(VISIBLE);
            quantityTip.setText(tip.replace("#count", "" + finalStockQuantity));
        } else {
            quantityTip.setVisibility(GONE);
        }
        // Copied into a final local so the listeners below can capture it.
        final int finalFinalStockQuantity = finalStockQuantity;
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuDiffBuyItems != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", pdpPage.productInfo.itemId);
                    map.put("skuId", skuDiffBuyItem.skuId);
                    map.put("spm", modifyPageNamePre() + ".click_more_item_quantity_up.0");
                    UTTracker.trackClickEvent(pageFrom, "click_more_item_quantity_up", map);
                    // Shadows the captured entry with the entry the map currently holds for this
                    // tag.
                    SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tag);
                    int count = skuDiffBuyItem.count;
                    count++;
                    int countTotal = getCurrentSelectCount();
                    countTotal++;
                    int maxQ = pdpPage.maxSingleOrderQuantitynum;
                    int bulkMaxQ;
                    try {
                        bulkMaxQ = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
                    } catch (Exception e) {
                        bulkMaxQ = pdpPage.maxSingleOrderQuantitynum;
                    }
                    // Same limit rules as addDiffItem: at the limit all arrows grey but the step
                    // goes ahead; past it the toast shows and the handler returns without
                    // notifying the listener.
                    if (countTotal >= bulkMaxQ) {
                        onReachMaxOrderQuantity();
                        if (countTotal > bulkMaxQ) {
                            ResellerToast.showMsgAndIconRes(getResources().getString(R.string.max_order_quantity)
                                .replace("$count", "" + bulkMaxQ), R.drawable.icon_error_toast);
                            return;
                        }
                    }
                    // The arrow greys when the new count meets stock, but the count is stored only
                    // if the old count was still below stock, so a tap at stock greys the arrow
                    // and changes nothing else.
                    if (count >= finalFinalStockQuantity) {
                        up.setImageResource(R.drawable.icon_quantity_up_gray);
                    }
                    if (skuDiffBuyItem.count < finalFinalStockQuantity) {

                        skuDiffBuyItem.count = count;
                        skuDiffBuyItems.put(tag, skuDiffBuyItem);
                        countView.setText("" + count);
                    }
                }
                updateDiffBuySelect();
            }
        });
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuDiffBuyItems != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", pdpPage.productInfo.itemId);
                    map.put("skuId", skuDiffBuyItem.skuId);
                    map.put("spm", modifyPageNamePre() + ".click_more_item_quantity_down.0");
                    UTTracker.trackClickEvent(pageFrom, "click_more_item_quantity_down", map);
                    SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tag);
                    int count = skuDiffBuyItem.count;
                    // This reset is repainted by onUnReachMaxOrderQuantity at the end of the
                    // handler.
                    up.setImageResource(R.drawable.icon_quantity_small_up);
                    // At count 1 the row is removed instead of going to 0. The view goes first so
                    // the height uses the new child count, then the map entry is removed.
                    if (count > 1) {
                        count--;
                        skuDiffBuyItem.count = count;
                        skuDiffBuyItems.put(tag, skuDiffBuyItem);
                        countView.setText("" + count);
                    } else {
                        removeSkuItemView(tag);
                        ensureMoreItemContainerHeight();
                        skuDiffBuyItems.remove(tag);
                    }
                }
                // Runs after any decrement or removal and repaints each remaining row's arrow from
                // its stock alone.
                onUnReachMaxOrderQuantity();
                updateDiffBuySelect();
            }
        });
    }

    /**
     * Sums counts over all map entries and skips null values; an empty map gives 0.
     */
    public int getCurrentSelectCount() {
        int countTotal = 0;
        if (skuDiffBuyItems != null) {
            for (String tmpTag : skuDiffBuyItems.keySet()) {
                SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tmpTag);
                if (skuDiffBuyItem != null) {
                    countTotal = countTotal + skuDiffBuyItem.count;
                }
            }
        }
        return countTotal;
    }

    /**
     * Greys every row's up arrow regardless of stock; each row must contain the a_quantity_up
     * view.
     */
    public void onReachMaxOrderQuantity() {
        int childCount = moreItemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = moreItemContainer.getChildAt(i);
            ImageView up = childAt.findViewById(R.id.a_quantity_up);
            up.setImageResource(R.drawable.icon_quantity_up_gray);
        }
    }


    /**
     * An arrow turns grey only where the count has met that SKU's stock and turns active
     * everywhere else; the batch limit is not rechecked here. Rows whose tag has no map entry are
     * left as they are.
     */
    public void onUnReachMaxOrderQuantity() {
        int childCount = moreItemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = moreItemContainer.getChildAt(i);
            final ImageView up = child.findViewById(R.id.a_quantity_up);
            String tag = (String) child.getTag();
            SkuDiffBuyItem skuDiffBuyItem = skuDiffBuyItems.get(tag);
            if (skuDiffBuyItem != null) {
                SkuInfoEntity skuInfo = skuDiffBuyItem.skuInfo;
                int count = skuDiffBuyItem.count;

                int finalStockQuantity = Integer.MAX_VALUE;
                try {
                    finalStockQuantity = Integer.parseInt(skuInfo.stockQuantity);
                } catch (NumberFormatException e) {
                }
                if (count >= finalStockQuantity) {
                    up.setImageResource(R.drawable.icon_quantity_up_gray);
                } else {
                    up.setImageResource(R.drawable.icon_quantity_up);
                }
            }
        }
    }

    /**
     * Used as the tracking page name and to choose the spm prefix.
     */
    public String pageFrom = "Page_PDP";

    /**
     * Returns the prefix that is joined with a control name and ".0" to form each click event's
     * spm value; any page name other than the three listed falls back to the PDP prefix.
     */
    private String modifyPageNamePre() {
        switch (pageFrom) {
            case "Page_PDP":
                return PDPConstant.SPM_AB_PDP_PRE;
            case "Page_PDP_Rate":
                return PDPConstant.SPM_AB_PDP_RATE_PRE;
            case "Page_Share_History":
                return ShareConstant.SPM_AB_SHARE_HISTORY_PRE;
            default:
                return PDPConstant.SPM_AB_PDP_PRE;
        }
    }

    /**
     * Removes only the first row carrying the tag. An empty or null tag does nothing, and the map
     * entry is left for the caller to remove.
     */
    public void removeSkuItemView(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            int childCount = moreItemContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View item = moreItemContainer.getChildAt(i);
                Object itemTag = item.getTag();
                if (tag.equals(itemTag)) {
                    moreItemContainer.removeView(item);
                    break;
                }
            }
        }
    }

    /**
     * May stay null; openDiffItemBuy checks for null before calling it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
