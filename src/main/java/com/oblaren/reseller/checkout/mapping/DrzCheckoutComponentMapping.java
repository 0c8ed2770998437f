/*
 * Declares the checkout page's table that pairs component classes with holders for the trade kit.
 * registerComponentMapping overrides AbsTradeComponentMapping and makes one register call per
 * component class. Each call hands the base class the component type and the static FACTORY of the
 * holder paired with it. Ten component classes are listed, each once. A component class without a
 * line here gets no holder from this mapping.
 */
package com.oblaren.reseller.checkout.mapping;

import com.oblaren.reseller.checkout.component.basic.DividerComponent;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.component.biz.OblarenLabelComponent;
import com.oblaren.reseller.checkout.component.biz.ItemV2Component;
import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.component.biz.PackDeliveryComponent;
import com.oblaren.reseller.checkout.component.biz.PromotionTipComponent;
import com.oblaren.reseller.checkout.component.biz.ResellerEarningsComponent;
import com.oblaren.reseller.checkout.component.biz.ShopTotalComponent;
import com.oblaren.reseller.checkout.component.biz.TextEditorComponentV2;
import com.oblaren.reseller.checkout.holder.DrzAddressViewV2Holder;
import com.oblaren.reseller.checkout.holder.DrzCommissionFeeHolder;
import com.oblaren.reseller.checkout.holder.DrzItemViewHolder;
import com.oblaren.reseller.checkout.holder.DrzLabelHolder;
import com.oblaren.reseller.checkout.holder.DrzPackDeliverHolder;
import com.oblaren.reseller.checkout.holder.DrzPromotionTipViewHolder;
import com.oblaren.reseller.checkout.holder.DrzShopSummaryViewHolder;
import com.oblaren.reseller.checkout.holder.DrzTextEditorHolder;
import com.oblaren.reseller.checkout.holder.LazCheckoutOrderTotalViewHolder;
import com.oblaren.reseller.checkout.holder.LazDividerViewHolder;
import com.zalnotra.android.trade.kit.core.mapping.AbsTradeComponentMapping;

public class DrzCheckoutComponentMapping extends AbsTradeComponentMapping {
    /**
     * To support another component type, add a register call here that pairs its class with the
     * FACTORY constant of its holder.
     */
    @Override
    public void registerComponentMapping() {
        // Components come from a basic package (this divider) and a biz package, and both kinds go
        // through the same register call.
        register(DividerComponent.class, LazDividerViewHolder.FACTORY);
        register(TextEditorComponentV2.class, DrzTextEditorHolder.FACTORY);
        register(AddressComponentV2.class, DrzAddressViewV2Holder.FACTORY);
        register(ItemV2Component.class, DrzItemViewHolder.FACTORY);
        //Delivery Option
        register(PackDeliveryComponent.class, DrzPackDeliverHolder.FACTORY);
        //Reseller Promotion promotion_tip
        register(PromotionTipComponent.class, DrzPromotionTipViewHolder.FACTORY);
        //Reseller summary
        register(ResellerEarningsComponent.class, DrzCommissionFeeHolder.FACTORY);
        // Shop-level totals use a holder separate from the order-wide total registered at the end.
        register(ShopTotalComponent.class, DrzShopSummaryViewHolder.FACTORY);
        //shopTabLabel
        register(OblarenLabelComponent.class, DrzLabelHolder.FACTORY);
        // This is the order-wide total, kept apart from the per-shop ShopTotalComponent mapping
        // above.
        register(OrderTotalComponent.class, LazCheckoutOrderTotalViewHolder.FACTORY);
    }
}
