/*
 * Quantity stepper whose add and remove buttons change a count that bindData keeps between 1 and
 * the smaller of the stock and maximum-buy limits, setting it to 0 when stock is zero or below.
 * Clicks, setData and setQuantity each record the previous count, change it, then call
 * invalidateNewData. That method rebinds and reports onQuantityChanged only if the clamped count
 * differs. The add and remove callbacks fire on each enabled click, before clamping.
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.model.SkuInfoModel;
import com.zalnotra.android.pdp.common.utils.UIUtils;

public class SkuQuantityView extends ConstraintLayout implements View.OnClickListener {

    private static final int MAX_QUANTITY = 9999;

    private static final int MIN_QUANTITY = 1;

    private long quantity = MIN_QUANTITY;

    /**
     * Both limits stay at MAX_QUANTITY until setData supplies real values.
     */
    private long maxBuyQuantity = MAX_QUANTITY;

    private long stockQuantity  = MAX_QUANTITY;

    @NonNull
    private final View btnAdd;

    @NonNull
    private final View btnRemove;

    @NonNull
    private final TextView textQuantity;

    @NonNull
    private final TextView textTips;

    @NonNull
    private final TextView textStockQuantity;

    @Nullable
    private OnQuantityChangeListener listener;

    public SkuQuantityView(final Context context) {
        super(context);
        inflate(context, R.layout.pdp_popup_sku_quantity_component_revamp, this);

        setPadding(getResources().getDimensionPixelOffset(R.dimen.pdp_sku_content_padding)
                , UIUtils.dpToPx(12)
                , getResources().getDimensionPixelOffset(R.dimen.pdp_sku_content_padding)
                , UIUtils.dpToPx(12));

        this.btnAdd = findViewById(R.id.add);
        this.btnRemove = findViewById(R.id.remove);
        this.textQuantity = findViewById(R.id.quantity);
        this.textTips = findViewById(R.id.tips);
        this.textStockQuantity = findViewById(R.id.stock_quantity);

        btnAdd.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Guards against clicks on a button that bindData has disabled at a limit.
        if (!view.isEnabled()) {
            return;
        }

        final long previousQuantity = getQuantity();
        if (view.getId() == R.id.add) {
            // The raw step is not bounds-checked here; invalidateNewData clamps it and reports a
            // change only if the clamped value moved.
            quantity++;

            if (listener != null) {
                listener.onQuantityAddClicked();
            }

        } else if (view.getId() == R.id.remove) {
            quantity--;

            if (listener != null) {
                listener.onQuantityRemoveClicked();
            }

        }

        invalidateNewData(previousQuantity);
    }

    private void invalidateNewData(long previousQuantity) {
        bindData();
        long currentQuantity = getQuantity();
        if ((listener != null) && (previousQuantity != currentQuantity)) {
            listener.onQuantityChanged(previousQuantity, currentQuantity);
        }
    }

    /**
     * A null model is ignored and keeps the earlier limits and quantity; otherwise limits,
     * quantity and tips are replaced together before one rebind.
     */
    public void setData(@Nullable final SkuInfoModel skuInfoModel, long quantity) {
        if (skuInfoModel == null) {
            return;
        }

        final long previousQuantity = getQuantity();

        this.maxBuyQuantity = skuInfoModel.maxBuyQuantity;
        this.stockQuantity = skuInfoModel.stockQuantity;
        this.quantity = quantity;

        setTips(skuInfoModel.getTip());
        invalidateNewData(previousQuantity);
    }

    private void setTips(@Nullable String tips) {
        // Empty or null tips hide the label; otherwise the text is rendered as HTML.
        if (TextUtils.isEmpty(tips)) {
            textTips.setVisibility(GONE);

        } else {
            textTips.setVisibility(VISIBLE);
            textTips.setText(Html.fromHtml(tips));

        }
    }

    private void bindData() {
        // Example: stock 3, max buy 5 and quantity 4 give a cap of 3, so quantity becomes 3, add
        // is disabled and remove enabled. With stock 0 the cap is 0, the clamp yields 1, both
        // buttons end up disabled, and quantity is then forced to 0.
        final long actualMaxQuantity = Math.min(stockQuantity, maxBuyQuantity);
        // Clamp quantity between MIN_QUANTITY and actualMaxQuantity
        quantity = Math.max(MIN_QUANTITY, Math.min(quantity, actualMaxQuantity));

        btnAdd.setEnabled(quantity < actualMaxQuantity);
        btnAdd.setAlpha(btnAdd.isEnabled() ? 1.0f : 0.2f);
        btnRemove.setEnabled(quantity > MIN_QUANTITY);
        btnRemove.setAlpha(btnRemove.isEnabled() ? 1.0f : 0.2f);

        // The stock label shows only below 5 units; INVISIBLE keeps its space, and its text is
        // left unchanged at 5 or more.
        textStockQuantity.setVisibility(stockQuantity < 5 ? VISIBLE : INVISIBLE);
        textStockQuantity.setTextColor(getResources().getColor(stockQuantity <= 0 ? R.color.pdp_popup_sku_red : R.color.pdp_text_title_color));
        // Out of stock overrides the clamped value so 0 is shown and reported.
        if(stockQuantity <= 0) {
            quantity = 0;
            textStockQuantity.setText(R.string.pdp_static_sku_out_of_stock);
        } else if(stockQuantity == 1) {
            String only = getResources().getString(R.string.pdp_static_sku_quantity_only) + " 1 " + getResources().getString(R.string.pdp_static_sku_quantity_item_left);
            textStockQuantity.setText(only);
        } else if(stockQuantity < 5) {
            String only = getResources().getString(R.string.pdp_static_sku_quantity_only) + " " + stockQuantity + " " + getResources().getString(R.string.pdp_static_sku_quantity_items_left);
            textStockQuantity.setText(only);
        }
        textQuantity.setEnabled(stockQuantity <= 0 ? false: true);

        textQuantity.setText(String.valueOf(quantity));
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    private long getQuantity() {
        return quantity;
    }

    /**
     * Goes through the same clamp and notify path, so a value out of range is shown and reported
     * as its clamped value.
     */
    public void setQuantity(int quantity) {
        final long previousQuantity = getQuantity();
        this.quantity = quantity;
        invalidateNewData(previousQuantity);
    }

    public interface OnQuantityChangeListener {

        void onQuantityAddClicked();

        void onQuantityRemoveClicked();

        /**
         * Called after rebinding, with the clamped new value, only when it differs from the value
         * before the change.
         */
        void onQuantityChanged(final long previousQuantity, final long currentQuantity);

    }
}
