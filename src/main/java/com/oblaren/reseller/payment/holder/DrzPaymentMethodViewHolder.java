/*
 * Provides the row for a PaymentMethodComponent. The factory creates the holder with the engine
 * and the component class. onCreateView inflates the payment-methods layout using the parent's
 * layout parameters, and onViewCreated looks up the method text view.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentMethodComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;

public class DrzPaymentMethodViewHolder extends AbsLazTradeViewHolder<View, PaymentMethodComponent> {

    /**
     * The lambda fixes the data class to PaymentMethodComponent, so each holder from this factory
     * is tied to that component type.
     */
    public static final ILazViewHolderFactory<View, PaymentMethodComponent, DrzPaymentMethodViewHolder> FACTORY =
            (context, engine) -> new DrzPaymentMethodViewHolder(context, engine, PaymentMethodComponent.class);

    private TextView mMethodText;

    public DrzPaymentMethodViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PaymentMethodComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        // The parent is passed only for layout parameters; attachToRoot false leaves attaching the
        // row to its caller.
        return mLayoutInflater.inflate(R.layout.drz_payment_methods_item, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        mMethodText = view.findViewById(R.id.drz_payment_method_text);
    }

    @Override
    protected void onBindData(PaymentMethodComponent data) {
    }
}
