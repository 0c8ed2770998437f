/*
 * Renders an order summary as a stack of label/value rows inside one container. The factory builds
 * the holder for OrderSummaryComponent. onCreateView inflates the card, and onViewCreated keeps
 * the row container. Each onBindData then rebuilds every row from the component's summary items,
 * so the container must be found before any bind.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.OrderSummaryComponent;
import com.oblaren.reseller.checkout.model.SummaryItem;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;

import java.util.List;

public class DrzOrderSummaryViewHolder extends AbsLazTradeViewHolder<View, OrderSummaryComponent> {
   public static final ILazViewHolderFactory<View, OrderSummaryComponent, DrzOrderSummaryViewHolder> FACTORY = (context, engine) -> {
      return new DrzOrderSummaryViewHolder(context, engine, OrderSummaryComponent.class);
   };
   /**
    * Row container found in onViewCreated. It is emptied and refilled on every bind.
    */
   private LinearLayout containerPhases;

   public DrzOrderSummaryViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends OrderSummaryComponent> dataClass) {
      super(context, engine, dataClass);
   }

   protected View onCreateView(@Nullable ViewGroup parent) {
      return this.mLayoutInflater.inflate(R.layout.drz_payment_order_summary_item, parent, false);
   }

   protected void onViewCreated(@NonNull View view) {
      this.containerPhases = view.findViewById(R.id.layout_order_detail);
   }

   protected void onBindData(OrderSummaryComponent orderSummaryComponent) {
      this.generateSumView(orderSummaryComponent.getSummaryItems());
   }

   private void generateSumView(final List<SummaryItem> summaryItems) {
      // Clearing first makes a rebind replace the rows instead of appending a second copy after
      // the old ones.
      this.containerPhases.removeAllViews();

      for(int i = 0; i < summaryItems.size(); ++i) {
         SummaryItem item = summaryItems.get(i);
         View itemView;
         // the last row is the total and uses the larger layout
         if (i == summaryItems.size() - 1) {
            itemView = this.mLayoutInflater.inflate(R.layout.drz_trade_view_summary_big_item, null);
         } else {
            itemView = this.mLayoutInflater.inflate(R.layout.drz_trade_view_summary_item, null);
         }

         // Both row layouts must contain these two ids, because the same lookups run whichever
         // layout was inflated.
         TextView key = itemView.findViewById(R.id.tv_laz_trade_phase_key);
         TextView value = itemView.findViewById(R.id.tv_laz_trade_phase_value);
         key.setText(item.title);
         value.setText(item.value);
         this.containerPhases.addView(itemView);
      }

      // This runs even for an empty list, which leaves a visible container with no rows in it.
      this.containerPhases.setVisibility(View.VISIBLE);
   }
}
