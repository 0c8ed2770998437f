/*
 * Shows a single text label from an OblarenLabelComponent; the holder is built by FACTORY, looks
 * up its one FontTextView in onViewCreated and fills it in onBindData.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.OblarenLabelComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.core.view.FontTextView;

public class DrzLabelHolder extends AbsLazTradeViewHolder<View, OblarenLabelComponent> {
    private FontTextView ftvLabel;
    /**
     * Each holder it creates is bound to the OblarenLabelComponent data class.
     */
    public static final ILazViewHolderFactory<View, OblarenLabelComponent, DrzLabelHolder> FACTORY = new ILazViewHolderFactory<View, OblarenLabelComponent, DrzLabelHolder>() {
        @Override
        public DrzLabelHolder create(Context context, LazTradeEngine tradeEngine) {
            return new DrzLabelHolder(context, tradeEngine, OblarenLabelComponent.class);
        }
    };

    public DrzLabelHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends OblarenLabelComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_label, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        this.ftvLabel = view.findViewById(R.id.tv_laz_trade_text_label);
    }

    @Override
    protected void onBindData(OblarenLabelComponent data) {
        // For null data the label keeps whatever text and visibility it had before.
        if (data == null) {
            return;
        }
        ftvLabel.setText(data.getTitle());
        // A hidden label is set to GONE, so it takes no space. Its text is still updated first.
        ftvLabel.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
    }
}
