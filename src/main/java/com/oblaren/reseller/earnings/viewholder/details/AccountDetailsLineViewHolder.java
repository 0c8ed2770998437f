/*
 * Holds a row that shows only what its layout draws. Neither bindData nor initViews changes the
 * view, so every item bound here looks the same.
 */
package com.oblaren.reseller.earnings.viewholder.details;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

public class AccountDetailsLineViewHolder extends DrzBaseViewHolder<AccountDetailsItem> {

    public AccountDetailsLineViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull AccountDetailsItem data, int position) {

    }

    @Override
    protected void initViews() {

    }
}
