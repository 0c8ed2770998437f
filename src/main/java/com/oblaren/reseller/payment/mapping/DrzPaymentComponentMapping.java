/*
 * Binds each payment-page component class to the factory that builds its view holder, so the trade
 * kit can render a payment component list with these holders. The class holds no state of its own
 * and only records six pairs through the inherited register call. Adding a new payment component
 * type means adding a register line in registerComponentMapping with its holder's factory.
 */
package com.oblaren.reseller.payment.mapping;

import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.checkout.component.biz.payment.OrderSummaryComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PayNoticeComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentImageTitleComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentInstructionComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PortalContainerComponent;
import com.oblaren.reseller.payment.holder.DrzOrderSummaryViewHolder;
import com.oblaren.reseller.payment.holder.DrzPayNoticeViewHolder;
import com.oblaren.reseller.payment.holder.DrzPaymentImageTitleViewHolder;
import com.oblaren.reseller.payment.holder.DrzPaymentInstructionViewHolder;
import com.oblaren.reseller.payment.holder.DrzPlaceOrderViewHolder;
import com.oblaren.reseller.payment.holder.DrzPortalContainerViewHolder;
import com.zalnotra.android.trade.kit.core.mapping.AbsTradeComponentMapping;

public class DrzPaymentComponentMapping extends AbsTradeComponentMapping {
    @Override
    public void registerComponentMapping() {
        // Each pair maps one component class to one holder factory, and none of the six classes
        // repeats.
        register(PayNoticeComponent.class, DrzPayNoticeViewHolder.FACTORY);
        register(PortalContainerComponent.class, DrzPortalContainerViewHolder.FACTORY);
        register(PaymentImageTitleComponent.class, DrzPaymentImageTitleViewHolder.FACTORY);
        register(OrderSummaryComponent.class, DrzOrderSummaryViewHolder.FACTORY);
        register(PlaceOrderComponent.class, DrzPlaceOrderViewHolder.FACTORY);
        register(PaymentInstructionComponent.class, DrzPaymentInstructionViewHolder.FACTORY);
    }
}
