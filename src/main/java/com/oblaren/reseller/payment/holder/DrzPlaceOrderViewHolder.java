/*
 * Shows the payment page's confirm-order button and turns a tap into a tracked click plus an
 * engine event. onBindData first disables and greys out the button when the engine is a
 * PaymentToolEngine whose isCodDisable() is true. It then sets the title and installs a click
 * listener. The listener logs the click, adding the order id when one is available. It then posts
 * one of two confirm events, depending on whether the component carries a bind-card layer.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;

import java.util.HashMap;
import java.util.Map;

public class DrzPlaceOrderViewHolder extends AbsLazTradeViewHolder<View, PlaceOrderComponent> {
    public static final ILazViewHolderFactory<View, PlaceOrderComponent, DrzPlaceOrderViewHolder> FACTORY = (context, engine) -> {
        return new DrzPlaceOrderViewHolder(context, engine, PlaceOrderComponent.class);
    };
    /**
     * Found in onViewCreated. Its enabled state, styling, text and click listener are all set from
     * onBindData.
     */
    private TextView mConfirmBtn;

    public DrzPlaceOrderViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PlaceOrderComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return this.mLayoutInflater.inflate(R.layout.drz_payment_place_order_item, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        this.mConfirmBtn = view.findViewById(R.id.drz_confirm_order);
    }

    @Override
    protected void onBindData(PlaceOrderComponent data) {
        // The instanceof check guards the cast. With any other engine type, the button's state is
        // left as it is.
        if (this.mEngine instanceof PaymentToolEngine && ((PaymentToolEngine) this.mEngine).isCodDisable()) {
            updateButtonState(false);
        }

        this.mConfirmBtn.setText(data.getTitle());
        // setOnClickListener replaces the previous listener, so after a rebind a tap acts only on
        // the newly bound data.
        this.mConfirmBtn.setOnClickListener((view) -> {
            Map<String, String> argsm = new HashMap<String, String>();
            argsm.put("spm", "a2odre.payment.confirm_order.0");
            // orderId is added only when the engine is a PaymentToolEngine and returns a non-empty
            // id. Otherwise the click is tracked with the spm entry alone.
            if (this.mEngine instanceof PaymentToolEngine) {
                String orderId = ((PaymentToolEngine) this.mEngine).getCheckoutOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    argsm.put("orderId", orderId);
                }
            }
            UTTracker.trackClickEvent("Page_Payment", "confirm_order", argsm);

            // A non-null bindCardLayerComponent takes precedence. Its event carries only the layer
            // component, while the other event carries the whole PlaceOrderComponent.
            if (data.bindCardLayerComponent != null) {
                this.mEngine.getEventCenter().postEvent(LazTradeEvent.Builder.init(getView().getContext(), LazBizEventId.ENENT_CONFIRM_ORDER_BKASH).putParam(data.bindCardLayerComponent).build());
            } else {
                this.mEngine.getEventCenter().postEvent(LazTradeEvent.Builder.init(getView().getContext(), LazBizEventId.EVENT_CONFIRM_ORDER).putParam(data).build());
            }

        });
    }

    /**
     * 更新按钮状态
     * @param enable 是否允许用户点击button
     */
    private void updateButtonState(boolean enable) {
        // A disabled button delivers no clicks, so neither the tracking nor the confirm event
        // fires. The background and text color are switched together with the flag so that the
        // look matches it.
        mConfirmBtn.setEnabled(enable);
        if (enable) {
            mConfirmBtn.setBackgroundResource(R.drawable.drz_login_btn_bg);
            mConfirmBtn.setTextColor(ContextCompat.getColor(mContext, R.color.laz_trade_white));
        } else {
            mConfirmBtn.setBackgroundResource(R.drawable.laz_trade_proceed_next_btn_gray_bg);
            mConfirmBtn.setTextColor(ContextCompat.getColor(mContext, R.color.laz_trade_txt_disable_gray));
        }
    }
}
