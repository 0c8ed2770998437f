/*
 * Maps checkout and payment event ids to subscriber instances, each constructed with the same
 * engine. When an id is posted to the engine's event center, the matching subscriber runs. The
 * checkout subscribers handle activity results, address, quantity, commission and text-editor
 * edits, page refresh and proceeding. The payment subscribers handle refresh, order confirmation,
 * the place-order result and payment-result queries.
 */
package com.oblaren.reseller.checkout.event;

import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.event.subscriber.ActivityResultSubscriber;
import com.oblaren.reseller.checkout.event.subscriber.ProceedPaymentSubscriber;
import com.oblaren.reseller.checkout.event.subscriber.UpdateAddressV2Subscriber;
import com.oblaren.reseller.checkout.event.subscriber.UpdateCNICSubscriber;
import com.oblaren.reseller.checkout.event.subscriber.UpdateCommissionFeeSubscriber;
import com.oblaren.reseller.checkout.event.subscriber.UpdateQuantitySubscriber;
import com.oblaren.reseller.checkout.event.subscriber.UpdateRefreshCheckoutSubscriber;
import com.oblaren.reseller.payment.event.subscriber.ConfirmOrderBKashSubscriber;
import com.oblaren.reseller.payment.event.subscriber.ConfirmOrderSubscriber;
import com.oblaren.reseller.payment.event.subscriber.PlaceOrderResultSubscriber;
import com.oblaren.reseller.payment.event.subscriber.QureyPaymentResultSubscriber;
import com.oblaren.reseller.payment.event.subscriber.RefreshPaymentSubscriber;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazBasicEventId;
import com.zalnotra.android.trade.kit.core.event.LazEventRegister;

/**
 * @title：     结算页事件注册中心
 */

public class LazCheckoutEventRegister extends LazEventRegister {

    /**
     * The base class is constructed before any subscriber is added, so every addSubscriber call
     * acts on an initialised register.
     */
    public LazCheckoutEventRegister(LazTradeEngine tradeEngine) {
        super(tradeEngine);

        // Activity results are routed here so that screens launched from checkout, such as address
        // selection, can post follow-up events.
        addSubscriber(LazBasicEventId.EVENT_ON_ACTIVITY_RESULT, new ActivityResultSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_UPDATE_ADDRESS_V2, new UpdateAddressV2Subscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_REFRESH_CHANGED, new UpdateRefreshCheckoutSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_PROCEED_NEXT, new ProceedPaymentSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_UPDATE_QUANTITY,new UpdateQuantitySubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_COMMISSION_FEE_SAVE,new UpdateCommissionFeeSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_CLICK_TEXT_EDITOR_SAVE_V2,new UpdateCNICSubscriber(tradeEngine));

        // Payment-side subscribers share this register, so one engine handles both the checkout
        // and the payment flows.
        addSubscriber(LazBizEventId.EVENT_REFRESH_PAYMENT,new RefreshPaymentSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_CONFIRM_ORDER, new ConfirmOrderSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_PLACE_ORDER_RESULT,new PlaceOrderResultSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.ENENT_CONFIRM_ORDER_BKASH, new ConfirmOrderBKashSubscriber(tradeEngine));
        addSubscriber(LazBizEventId.EVENT_QUERY_PAYMENT_RESULT, new QureyPaymentResultSubscriber(tradeEngine));
    }
}
