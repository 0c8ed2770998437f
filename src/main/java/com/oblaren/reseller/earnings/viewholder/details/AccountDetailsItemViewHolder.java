/*
 * Shows an account details item as a row with a title and an amount. The views are looked up once
 * in the constructor and rewritten on every bind.
 */
package com.oblaren.reseller.earnings.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

public class AccountDetailsItemViewHolder extends DrzBaseViewHolder<AccountDetailsItem> {
    private final TextView mDetailsTitle;
    private final TextView mDetailsAmount;

    public AccountDetailsItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mDetailsTitle = itemView.findViewById(R.id.details_title);
        // The amount view is found by the same id the header row uses for its total, so this row's
        // layout has to supply that id too.
        mDetailsAmount = itemView.findViewById(R.id.earnings_total_amount);
    }

    @Override
    public void bindData(@NonNull AccountDetailsItem data, int position) {
        mDetailsTitle.setText(data.title);
        mDetailsAmount.setText(data.amount);
    }

    @Override
    protected void initViews() {

    }

}
