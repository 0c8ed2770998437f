/*
 * Shows an account details item as a single line of text. Only its title is read, and no other
 * field of the item is used.
 */
package com.oblaren.reseller.earnings.viewholder.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

public class AccountDetailsTextViewHolder extends DrzBaseViewHolder<AccountDetailsItem> {
    private final TextView mDetailsTitle;

    public AccountDetailsTextViewHolder(@NonNull View itemView) {
        super(itemView);
        mDetailsTitle = itemView.findViewById(R.id.details_title);
    }

    @Override
    public void bindData(@NonNull AccountDetailsItem data, int position) {
        // Each bind replaces the text, so a recycled row never shows a previous item's title.
        mDetailsTitle.setText(data.title);
    }

    @Override
    protected void initViews() {

    }


}
