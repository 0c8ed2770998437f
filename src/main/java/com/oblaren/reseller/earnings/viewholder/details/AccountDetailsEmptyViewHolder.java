/*
 * Shows a placeholder row in the account details list. initViews sets the row INVISIBLE, so it
 * keeps its space in the layout but draws nothing, and bindData ignores the item.
 */
package com.oblaren.reseller.earnings.viewholder.details;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

public class AccountDetailsEmptyViewHolder extends DrzBaseViewHolder<AccountDetailsItem> {
    public AccountDetailsEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews() {
        itemView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData(@NonNull AccountDetailsItem data, int position) {

    }
}
