/*
 * Shows a notice banner made of an icon and one line of text. Its look depends on the component's
 * state. onBindData picks an error style or an info style, then sets the title. The three views it
 * writes are looked up once in onViewCreated.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.PayNoticeComponent;
import com.oblaren.reseller.utils.ColorsUtil;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;

public class DrzPayNoticeViewHolder extends AbsLazTradeViewHolder<View, PayNoticeComponent> {

    public static final ILazViewHolderFactory<View, PayNoticeComponent, DrzPayNoticeViewHolder> FACTORY =
            (context, engine) -> new DrzPayNoticeViewHolder(context, engine, PayNoticeComponent.class);
    private TextView payNoticeText;
    private ImageView payNoticeImg;
    /**
     * Banner area whose background color changes with the chosen style.
     */
    private View layoutView;

    public DrzPayNoticeViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PayNoticeComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_pay_notice_item, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        payNoticeText = view.findViewById(R.id.pay_notice_text);
        payNoticeImg = view.findViewById(R.id.pay_notice_img);
        layoutView = view.findViewById(R.id.payment_tips_layout);
    }

    @Override
    protected void onBindData(PayNoticeComponent data) {
        // TextUtils.equals accepts null. A null state takes the info branch, as does any value
        // other than exactly "error".
        if (TextUtils.equals(data.getState(),"error")) {
            // Each branch sets the icon, the background and the text color together. A holder
            // rebound from an error notice to an info notice therefore keeps none of the earlier
            // styling.
            payNoticeImg.setImageResource(R.drawable.error_tips_icon);
            // Colors are given as hex strings and parsed again on every bind.
            layoutView.setBackgroundColor(ColorsUtil.safeParseColor("#14F2342D"));
            payNoticeText.setTextColor(ColorsUtil.safeParseColor("#FFF2342D"));
        } else {
            payNoticeImg.setImageResource(R.drawable.info_blue_img);
            layoutView.setBackgroundColor(ColorsUtil.safeParseColor("#142C7FFF"));
            payNoticeText.setTextColor(ColorsUtil.safeParseColor("#2C7FFF"));
        }
        // The title is set after styling and is the same in both states.
        payNoticeText.setText(data.getTitle());
    }
}
