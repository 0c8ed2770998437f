/*
 * Shows one line of payment instruction text. The factory builds the holder for
 * PaymentInstructionComponent, and onCreateView inflates the row layout. onViewCreated keeps the
 * row's title view, and onBindData copies the component's title into it.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentInstructionComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;

public class DrzPaymentInstructionViewHolder extends AbsLazTradeViewHolder<View, PaymentInstructionComponent> {

    public static final ILazViewHolderFactory<View, PaymentInstructionComponent, DrzPaymentInstructionViewHolder> FACTORY =
            (context, engine) -> new DrzPaymentInstructionViewHolder(context, engine, PaymentInstructionComponent.class);
    /**
     * The only view this holder writes. It is set in onViewCreated, and onBindData depends on it.
     */
    private TextView instructionTitle;

    public DrzPaymentInstructionViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PaymentInstructionComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup viewGroup) {
        // With attachToRoot false, the parent supplies layout parameters, but the view is not
        // added to it here.
        return this.mLayoutInflater.inflate(R.layout.drz_payment_instruction_item, viewGroup, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        this.instructionTitle = view.findViewById(R.id.instruction_title);
    }

    @Override
    protected void onBindData(PaymentInstructionComponent data) {
        // This runs on each bind, so a reused holder shows the title of the component bound most
        // recently.
        this.instructionTitle.setText(data.getTitle());
    }
}
