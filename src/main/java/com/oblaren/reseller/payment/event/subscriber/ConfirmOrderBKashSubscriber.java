/*
 * Handles its trade event by taking an InvokeBindCardLayerComponent from it and starting a
 * ConfirmOrderSubscriberContract request with that component. It fails without a request when the
 * network check fails or the event has no such component.
 */
package com.oblaren.reseller.payment.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.payment.InvokeBindCardLayerComponent;
import com.oblaren.reseller.payment.contract.ConfirmOrderSubscriberContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

public class ConfirmOrderBKashSubscriber extends LazTradeEventSubscriber {

  public ConfirmOrderBKashSubscriber(LazTradeEngine tradeEngine) {
    super(tradeEngine);
  }

  @Override
  protected EventResult onHandleEvent(LazTradeEvent tradeEvent) {
    if (!checkNetworkAvailable()) {
      return EventResult.FAILURE;
    }
    InvokeBindCardLayerComponent component = getParam(tradeEvent,
            InvokeBindCardLayerComponent.class);
    if (component == null) {
      return EventResult.FAILURE;
    }
    // SUCCESS only means the request was started; a new contract is built on every event.
    ConfirmOrderSubscriberContract confirmOrderSubscriberContract = new ConfirmOrderSubscriberContract(mTradeEngine );
    confirmOrderSubscriberContract.startDataRequest(component);
    return EventResult.SUCCESS;
  }

}
