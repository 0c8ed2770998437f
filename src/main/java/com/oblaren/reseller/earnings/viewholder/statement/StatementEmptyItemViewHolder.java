/*
 * Shows the row for an empty earnings statement, with a button that opens the app's main tab
 * through Nav. bindData never reads the bound item and only attaches the click listener. Each new
 * bind replaces the listener set by the one before.
 */
package com.oblaren.reseller.earnings.viewholder.statement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.taobao.android.nav.Nav;

public class StatementEmptyItemViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {
    private final TextView mBrowserProducts;

    public StatementEmptyItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mBrowserProducts = itemView.findViewById(R.id.browser_products);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity data, int position) {
        mBrowserProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(itemView.getContext()).toUri("https://native.m.shop.example/main_tab");
            }
        });
    }
}
