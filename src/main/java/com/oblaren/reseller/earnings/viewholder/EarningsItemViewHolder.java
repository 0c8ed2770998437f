/*
 * Binds one earnings order row: title, paid time, amount and status, with the status colour taken
 * from a JSON style string. Taps on the row are reported to EarningsActionListener with the bound
 * item.
 */
package com.oblaren.reseller.earnings.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.listener.EarningsActionListener;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.utils.ColorsUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class EarningsItemViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {

    private final TUrlImageView mEarningsImg;
    private final TextView mEarningsTitle;
    private final TextView mEarningsTime;
    private final TextView mEarningsAmount;
    private final TextView mEarningsStatus;
    EarningsActionListener mListener;


    public EarningsItemViewHolder(@NonNull View itemView, EarningsActionListener listener) {
        super(itemView);
        mEarningsImg = itemView.findViewById(R.id.earnings_img);
        mEarningsTitle = itemView.findViewById(R.id.earnings_title);
        mEarningsTime = itemView.findViewById(R.id.earnings_time);
        mEarningsAmount = itemView.findViewById(R.id.earnings_amount);
        mEarningsStatus = itemView.findViewById(R.id.earnings_status);

        this.mListener = listener;
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity item, int position) {
        // A missing order or totalEarning leaves the matching views as an earlier bind set them.
        if (item.order != null) {
            mEarningsTitle.setText(item.order.title);
            mEarningsTime.setText(item.order.paidTime);
        }

        if (item.totalEarning != null) {
            mEarningsAmount.setText(item.totalEarning.displayStr);
        }

        if (!TextUtils.isEmpty(item.status)) {
            mEarningsStatus.setText(item.status);

            // style is parsed as a JSON object and only its textColor key is read; that string
            // goes through ColorsUtil.safeParseColor. When parsing yields no object or the key is
            // absent, the current text colour is kept.
            JSONObject jsonObject = JSON.parseObject(item.style);
            String temp = jsonObject != null ? jsonObject.getString("textColor") : null;
            if (temp != null) {
                mEarningsStatus.setTextColor(ColorsUtil.safeParseColor(temp));
            }
        } else {
            mEarningsStatus.setText("");
        }

        // The listener is reattached on each bind so that it receives this row's item, not one
        // from an earlier position.
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShowOrderDetailPanel(item);
            }
        });
    }


    @Override
    protected void initViews() {

    }
}
