/*
 * Displays a payment method's icon and title in one row. onViewCreated finds the image and text
 * views in the inflated layout. onBindData loads the icon from the component's URL into the image
 * view and copies the title into the text view.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentImageTitleComponent;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class DrzPaymentImageTitleViewHolder extends AbsLazTradeViewHolder<View, PaymentImageTitleComponent> {
    public static final ILazViewHolderFactory<View, PaymentImageTitleComponent, DrzPaymentImageTitleViewHolder> FACTORY = (context, engine) -> {
        return new DrzPaymentImageTitleViewHolder(context, engine, PaymentImageTitleComponent.class);
    };
    private TextView mPaymentTitle;
    /**
     * Image view that takes its picture from a URL string rather than a resource id.
     */
    private TUrlImageView mPaymentImg;

    public DrzPaymentImageTitleViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PaymentImageTitleComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters and the row is not
        // added to it here.
        return this.mLayoutInflater.inflate(R.layout.drz_payment_image_title_item, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        this.mPaymentTitle = view.findViewById(R.id.payment_method_title);
        this.mPaymentImg = view.findViewById(R.id.payment_img);
    }

    @Override
    protected void onBindData(PaymentImageTitleComponent data) {
        // The current icon URL is passed on every bind, so a reused holder switches to the newly
        // bound method's image.
        mPaymentImg.setImageUrl(data.getIcon());
        this.mPaymentTitle.setText(data.getTitle());
    }
}
