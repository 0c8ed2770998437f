/*
 * Shows the empty-earnings placeholder, whose browse button switches the main screen to its first
 * tab. The holder needs no data, so binding does nothing.
 */
package com.oblaren.reseller.earnings.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

public class EarningsEmptyItemViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {

    private final View mBrowserProducts;

    public EarningsEmptyItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mBrowserProducts = itemView.findViewById(R.id.browser_products);
        mBrowserProducts.setOnClickListener(v -> {
            Context context = itemView.getContext();
            // The tab switch happens only when the holder's context is a MainTabActivity; in any
            // other host the tap has no effect.
            if (context instanceof MainTabActivity) {
                MainTabActivity activity = (MainTabActivity) context;
                activity.selectTab(0);
            }
        });
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity item, int position) {

    }

    @Override
    protected void initViews() {

    }
}
