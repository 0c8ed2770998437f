package com.oblaren.reseller.account.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oblaren.reseller.account.model.OrderModuleItem;

import java.util.List;

/**
 * The secondary order entries under the status grid (two columns). Like the grid, but the title
 * carries its extension text and there is no count badge.
 */
public class LazMyAccountOrderSubAdapterV2 extends LazMyAccountOrdersAdapterV2 {

    public LazMyAccountOrderSubAdapterV2(Context context, List<OrderModuleItem> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderModuleItem item = mList.get(position);
        if (!TextUtils.isEmpty(item.titleExtend)) {
            holder.title.setText(item.title + " " + item.titleExtend);
        }
        holder.quantity.setVisibility(android.view.View.GONE);
    }
}
