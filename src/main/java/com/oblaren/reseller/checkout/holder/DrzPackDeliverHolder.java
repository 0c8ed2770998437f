/*
 * Shows the selected delivery option of a package: its name, lead time, price, a struck-through
 * original price and a free-shipping image. onViewCreated looks up the views and sets the
 * strike-through paint once. onBindData then scans the component's options and renders the first
 * one marked selected. A private helper builds tracking arguments from the engine's eagle-eye id
 * and the component's fields and posts them as a LazTrackEvent.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.PackDeliveryComponent;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.model.DeliveryOption;
import com.oblaren.reseller.utils.DrzJsonFormatter;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;

import java.util.List;
import java.util.Map;

public class DrzPackDeliverHolder extends AbsLazTradeViewHolder<View, PackDeliveryComponent> implements View.OnClickListener {
    private View viewBase;//根布局
    private FontTextView ftvDeliveryType;
    private FontTextView ftvDeliveryDateStament;
    private FontTextView ftvDeliveryPrice;
    private FontTextView ftvDeliveryPriceOri;
    private ImageView ivFreeShipping;
    private IconFontTextView iftArrow;
    private TUrlImageView ivCBLead;
    private CardView cvCBLead;
    private FontTextView ftvCBLead;
    private PackDeliveryComponent packDeliveryComponent;
    private boolean isExposure = false;

    public DrzPackDeliverHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PackDeliveryComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_pack_deliver, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        viewBase = view;
        ftvDeliveryType = view.findViewById(R.id.ftvDeliveryType);
        ftvDeliveryDateStament = view.findViewById(R.id.ftvDeliveryDateStament);
        ftvDeliveryPrice = view.findViewById(R.id.ftvDeliveryPrice);
        ftvDeliveryPriceOri = view.findViewById(R.id.ftvDeliveryPriceOri);
        // setFlags replaces every flag on this paint with just strike-through and anti-alias. It
        // runs once per view, so each later bind reuses it.
        ftvDeliveryPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ivFreeShipping = view.findViewById(R.id.checkout_free_shipping_img);
    }

    @Override
    protected void onBindData(PackDeliveryComponent data) {
        // For null data the views keep their earlier contents.
        if (data == null) {
            return;
        }
        this.packDeliveryComponent = data;
        // The option list must not be null, because the for-each loop dereferences it directly.
        List<DeliveryOption> options = packDeliveryComponent.getDeliveryOption();
        // The first selected option wins: the return at the end of the branch stops the loop. If
        // no option is selected, nothing is updated.
        for (DeliveryOption option : options
        ) {
            if (option.selected) {
                ftvDeliveryType.setText(option.name);
                ftvDeliveryDateStament.setText(option.leadTime);
                // A null or empty price hides the price view.
                if (!TextUtils.isEmpty(option.price)) {
                    ftvDeliveryPrice.setText(option.price);
                    ftvDeliveryPrice.setVisibility(View.VISIBLE);
                } else {
                    ftvDeliveryPrice.setVisibility(View.GONE);
                }
                // The match is exact and case-sensitive. "FREE" shows the image, while "Free" or
                // null hides it.
                if(TextUtils.equals(option.price,"FREE")){
                    ivFreeShipping.setVisibility(View.VISIBLE);
                }else{
                    ivFreeShipping.setVisibility(View.GONE);
                }
                // The original price has its own view, so it can show with or without a current
                // price.
                if (!TextUtils.isEmpty(option.originPrice)) {
                    ftvDeliveryPriceOri.setText(option.originPrice);
                    ftvDeliveryPriceOri.setVisibility(View.VISIBLE);
                } else {
                    ftvDeliveryPriceOri.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * mEngine must be a ShippingToolEngine, or the cast throws ClassCastException. The engine's
     * eagle-eye id and the bound component's fields go through DrzJsonFormatter to make a string
     * map. That map is posted as extras of a LazTrackEvent for eventId under getTrackPage().
     */
    private void getWidgetTracker(int eventId) {
        String eagleEyeId = "";
        if (mEngine != null) {
            ShippingToolEngine tradeEngine = (ShippingToolEngine) mEngine;
            eagleEyeId = tradeEngine.getEagleEyeId();
        }
        Map<String, String> args = DrzJsonFormatter.getFromJsonByKeysToMap(eagleEyeId, mData.getFields());
        mEngine.getEventCenter().postEvent(LazTrackEvent.Builder.init(getTrackPage(), eventId).putExtra(args).build());
    }

    /**
     * Each holder it creates is bound to the PackDeliveryComponent data class.
     */
    public static final ILazViewHolderFactory<View, PackDeliveryComponent, DrzPackDeliverHolder> FACTORY = new ILazViewHolderFactory<View, PackDeliveryComponent, DrzPackDeliverHolder>() {
        @Override
        public DrzPackDeliverHolder create(Context context, LazTradeEngine tradeEngine) {
            return new DrzPackDeliverHolder(context, tradeEngine, PackDeliveryComponent.class);
        }
    };
}
