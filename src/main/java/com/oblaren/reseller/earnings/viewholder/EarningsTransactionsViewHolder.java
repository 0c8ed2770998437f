/*
 * Holds a transactions row view without binding anything: bindData and initViews are empty, so the
 * row shows only what its layout defines.
 */
package com.oblaren.reseller.earnings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

public class EarningsTransactionsViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {

    public EarningsTransactionsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity item, int position) {

    }

    @Override
    protected void initViews() {

    }
}
