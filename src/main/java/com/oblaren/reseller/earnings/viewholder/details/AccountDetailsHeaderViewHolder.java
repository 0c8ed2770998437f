/*
 * Shows an account details item as a header row. The constructor looks up three text views once,
 * and each bind copies the item's title, amount and status strings into them.
 */
package com.oblaren.reseller.earnings.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

public class AccountDetailsHeaderViewHolder extends DrzBaseViewHolder<AccountDetailsItem> {
    private final TextView mTitle;
    private final TextView mAmount;
    private final TextView mStatus;

    public AccountDetailsHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.earnings_header_title);
        mAmount = itemView.findViewById(R.id.earnings_total_amount);
        mStatus = itemView.findViewById(R.id.earnings_status);
    }

    @Override
    public void bindData(@NonNull AccountDetailsItem data, int position) {
        // Each bind overwrites all three texts, so a recycled row never keeps the strings of an
        // item shown before it.
        mTitle.setText(data.title);
        mAmount.setText(data.amount);
        mStatus.setText(data.status);
    }

    @Override
    protected void initViews() {

    }

}
