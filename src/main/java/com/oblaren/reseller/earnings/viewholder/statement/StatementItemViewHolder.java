/*
 * Shows one order in an earnings statement: order id, picture, title, earned amount and a colored
 * status chip. A tap on the row goes to the listener so it can show the order's detail panel.
 * Every field is set on each bind, with null written where the entity lacks the order, the total
 * or the status. As a result, a recycled row never shows data from an item bound before it.
 */
package com.oblaren.reseller.earnings.viewholder.statement;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.listener.IStatementAciontListener;
import com.oblaren.reseller.earnings.response.EarningsItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderItem;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class StatementItemViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {
    private final TextView mOrderNum;
    private final TUrlImageView mOrderImg;
    private final TextView mOrderTitle;
    private final TextView mOrderStatus;
    private final TextView mOrderAmount;
    /**
     * May be null, in which case taps on the row do nothing.
     */
    private IStatementAciontListener mListener;

    public StatementItemViewHolder(@NonNull View itemView, IStatementAciontListener listener) {
        super(itemView);
        mOrderNum = itemView.findViewById(R.id.order_num_text);
        mOrderImg = itemView.findViewById(R.id.statement_order_img);
        mOrderTitle = itemView.findViewById(R.id.statement_order_title);
        mOrderStatus = itemView.findViewById(R.id.statement_order_status);
        mOrderAmount = itemView.findViewById(R.id.statement_order_amount);
        mListener = listener;
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity data, int position) {
        EarningsOrderItem order = data.order;
        if (order != null) {
            mOrderNum.setText(order.id);
            mOrderImg.setImageUrl(data.order.orderPictureUrl);
            mOrderTitle.setText(data.order.title);
        } else {
            mOrderNum.setText(null);
            mOrderImg.setImageUrl(null);
            mOrderTitle.setText(null);
        }
        EarningsItem totalEarning = data.totalEarning;
        if (totalEarning != null) {
            mOrderAmount.setText(totalEarning.displayStr);
        } else {
            mOrderAmount.setText(null);
        }

        // Paid orders get green text on a green chip and unpaid orders get orange. Without a
        // status string, the text and chip are cleared.
        if (data.isPaid) {
            if (data.status != null) {
                mOrderStatus.setText(data.status);
                mOrderStatus.setTextColor(Color.parseColor("#449344"));
                mOrderStatus.setBackground(LazResHelper.getDrawable(R.drawable.drawable_green_light_radius_6_bg));
            }
        } else {
            if (data.status != null) {
                mOrderStatus.setText(data.status);
                mOrderStatus.setTextColor(Color.parseColor("#F27300"));
                mOrderStatus.setBackground(LazResHelper.getDrawable(R.drawable.drawable_orange_light_radius_6_bg));
            }
        }
        // This check runs after both branches, so a null status clears the text and chip whatever
        // isPaid holds. The text color is left as it was, but with no text it shows nothing.
        if (data.status == null) {
            mOrderStatus.setText(null);
            mOrderStatus.setBackground(null);
        }

        // A fresh listener is attached on each bind and replaces the one captured for the previous
        // item, so a tap always reports the entity bound now.
        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onShowOrderDetailPanel(data);
            }
        });

    }

    @Override
    protected void initViews() {

    }

}
