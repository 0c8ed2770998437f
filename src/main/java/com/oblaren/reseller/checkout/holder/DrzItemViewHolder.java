/*
 * Renders one checkout item row from an ItemV2Component: its title, image, SKU text, price and
 * quantity widget. It also turns quantity taps into update-quantity events on the event center.
 * The framework creates the holder through FACTORY, inflates the layout in onCreateView, looks up
 * the child views in onViewCreated and then fills them in onBindData for each component. The bound
 * component is kept in mItemComponent, so the quantity listener and renderSKUTextView read the
 * most recently bound data. A quantity change writes the new count into the component, posts the
 * event and then writes the old count back.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.ItemV2Component;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.view.DrzHorizontalSwipeScrollView;
import com.oblaren.reseller.view.DrzMessageView;
import com.oblaren.reseller.view.quantity.ItemQuantityView;
import com.oblaren.reseller.view.quantity.OnQuantityActionListener;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class DrzItemViewHolder extends AbsLazTradeViewHolder<View, ItemV2Component> implements View.OnClickListener {

    protected TUrlImageView ivItemImage;
    protected DrzHorizontalSwipeScrollView swipeContainer;
    protected TextView tvItemTitle;
    protected TextView tvItemSkuText;
    protected TextView tvCurrentPrice;
    protected DrzMessageView mvMessage;
    private ItemQuantityView quantityWidget;
    /**
     * Set at the start of every onBindData. The quantity listener reads it when a tap happens, not
     * when it was created, so taps act on whatever component was bound last.
     */
    protected ItemV2Component mItemComponent;

    /**
     * Passing the parent with attachToRoot false gives the row layout params from that parent
     * without adding it to the parent.
     */
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_item_new, parent, false);
    }

    /**
     * Every lookup here must succeed, because onBindData uses tvItemTitle, ivItemImage,
     * tvItemSkuText, tvCurrentPrice and quantityWidget without null checks.
     */
    protected void onViewCreated(@NonNull View view) {
        ivItemImage = view.findViewById(R.id.iv_laz_trade_item_image);
        tvItemTitle = view.findViewById(R.id.tv_laz_trade_item_title);
        tvItemSkuText = view.findViewById(R.id.tv_laz_trade_item_sku);
        tvCurrentPrice = view.findViewById(R.id.tv_laz_trade_item_current_price);
        quantityWidget = view.findViewById(R.id.wgt_laz_trade_item_quantity);
    }

    public DrzItemViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends ItemV2Component> dataClass) {
        super(context, engine, dataClass);
    }

    /**
     * Each holder it creates is bound to the ItemV2Component data class.
     */
    public static final ILazViewHolderFactory<View, ItemV2Component, DrzItemViewHolder> FACTORY = (context, engine) -> new DrzItemViewHolder(context, engine, ItemV2Component.class);

    @Override
    protected void onBindData(ItemV2Component data) {
        // This must come first, because renderSKUTextView reads the SKU text from this field and
        // not from the parameter.
        mItemComponent = data;
        // A null or empty title sets GONE, so the title takes no space in the row.
        if (TextUtils.isEmpty(data.getTitle())) {
            tvItemTitle.setVisibility(View.GONE);
        } else {
            tvItemTitle.setVisibility(View.VISIBLE);
            tvItemTitle.setText(data.getTitle());
        }
        ivItemImage.setImageUrl(data.getImg());
        ivItemImage.setOnClickListener(this);
        tvItemTitle.setOnClickListener(this);
        // With no SKU text the view is hidden and has no click listener.
        if (!TextUtils.isEmpty(data.getSkuText())) {
            renderSKUTextView();
        } else {
            tvItemSkuText.setVisibility(View.GONE);
            tvItemSkuText.setOnClickListener(null);
        }
        // Only a null price hides the view. An empty string leaves it visible with no text.
        if (data.getPrice() != null) {
            tvCurrentPrice.setText(data.getPrice());
            tvCurrentPrice.setVisibility(View.VISIBLE);
        } else {
            tvCurrentPrice.setVisibility(View.GONE);
        }
        quantityWidget.showQuantity(data.getItemQuantity());
        // A new listener replaces the old one on every bind.
        quantityWidget.setActionListener(new OnQuantityActionListener() {
            @Override
            public void onIncrement() {
                // With a quantity of 3, the component holds 4 while postEvent runs and holds 3
                // again once it returns.
                int oldQuantity = mItemComponent.getItemQuantity().getQuantity();
                mItemComponent.putOperation(1);
                // post the request with the new quantity, then restore the shown value until the response arrives
                mItemComponent.getItemQuantity().setQuantity(oldQuantity + 1);
                mEventCenter.postEvent(LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_UPDATE_QUANTITY).putParam(mItemComponent).build());
                mItemComponent.getItemQuantity().setQuantity(oldQuantity);
                Map<String, String> args = new HashMap<>();
                // After the update event is posted, each tap also reports a click on Page_Checkout
                // with a single spm argument.
                args.put("spm", "a2odre.checkout.quantity_increment" + ".0");
                UTTracker.trackClickEvent("Page_Checkout", "quantity_increment", args);
            }

            @Override
            public void onDecrement() {
                // Mirrors onIncrement with the count lowered by one. No lower bound is checked
                // here, so from 1 the component holds 0 while the event is posted.
                int oldQuantity = mItemComponent.getItemQuantity().getQuantity();
                mItemComponent.putOperation(1);
                mItemComponent.getItemQuantity().setQuantity(oldQuantity - 1);
                mEventCenter.postEvent(LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_UPDATE_QUANTITY).putParam(mItemComponent).build());
                mItemComponent.getItemQuantity().setQuantity(oldQuantity);
                Map<String, String> args = new HashMap<>();
                args.put("spm", "a2odre.checkout.quantity_decrement" + ".0");
                UTTracker.trackClickEvent("Page_Checkout", "quantity_decrement", args);
            }

            @Override
            public void onDropdown() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The cast requires the SKU view's parent to be a RelativeLayout; any other layout params type
     * throws ClassCastException. The top and bottom margins are cleared, the text is capped at two
     * lines and any side drawables are removed. The changed params are then handed back through
     * setLayoutParams.
     */
    private void renderSKUTextView() {
        tvItemSkuText.setVisibility(View.VISIBLE);
        tvItemSkuText.setText(mItemComponent.getSkuText());
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) tvItemSkuText.getLayoutParams());
        params.topMargin = 0;
        params.bottomMargin = 0;
        tvItemSkuText.setMaxLines(2);
        tvItemSkuText.setCompoundDrawables(null, null, null, null);
        tvItemSkuText.setLayoutParams(params);
    }
}
