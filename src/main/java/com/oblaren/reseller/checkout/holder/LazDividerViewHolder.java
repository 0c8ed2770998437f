/*
 * Sizes and colours one divider view from the component's DividerSpec. The height and left and
 * right margins go through Screen.dp2px and are applied to the view's layout parameters, then the
 * background resource is set.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.basic.DividerComponent;
import com.oblaren.reseller.checkout.model.DividerSpec;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.utils.Screen;

public class LazDividerViewHolder extends AbsLazTradeViewHolder<View, DividerComponent> {
    public static final ILazViewHolderFactory<View, DividerComponent, LazDividerViewHolder> FACTORY =
            new ILazViewHolderFactory<View, DividerComponent, LazDividerViewHolder>() {
                @Override
                public LazDividerViewHolder create(Context context, LazTradeEngine engine) {
                    return new LazDividerViewHolder(context, engine, DividerComponent.class);
                }
            };

    /**
     * The single line view that each bind resizes and recolours.
     */
    private View mDivider;

    public LazDividerViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends DividerComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.laz_trade_component_divider, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View itemView) {
        mDivider = itemView.findViewById(R.id.v_laz_trade_divider);
    }

    @Override
    protected void onBindData(DividerComponent data) {
        // The spec must be non-null, because both sizing and background read from it.
        DividerSpec dividerSpec = data.getDividerSpec();
        // The cast needs the divider's parent to be a LinearLayout; when the view has no layout
        // parameters the sizing is skipped, but the background is still set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = Screen.dp2px(mContext, dividerSpec.height);
            layoutParams.leftMargin = Screen.dp2px(mContext, dividerSpec.leftMargin);
            layoutParams.rightMargin = Screen.dp2px(mContext, dividerSpec.rightMargin);
            // Passing the changed parameters back to setLayoutParams requests a new layout, so the
            // new size takes effect.
            mDivider.setLayoutParams(layoutParams);
        }
        // Set on every bind, so a reused holder takes the colour from the current spec.
        mDivider.setBackgroundResource(dividerSpec.bgResId);
    }
}
