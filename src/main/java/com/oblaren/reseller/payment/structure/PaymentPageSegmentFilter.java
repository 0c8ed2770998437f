/*
 * Turns a flat component list into a DrzPaymentPageStructure using two passes over the list. The
 * first pass sets the page state and back-interception flag and remembers a bind-card layer
 * component. The second passes that layer to the place-order component and assigns every component
 * to the sticky bottom or the body in list order.
 */
package com.oblaren.reseller.payment.structure;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.ComponentTag;
import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.checkout.component.biz.payment.InvokeBindCardLayerComponent;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.filter.IPageStructureFilter;

import java.util.List;

public class PaymentPageSegmentFilter implements IPageStructureFilter {
    @Override
    public IPageStructure filterSegments(List<Component> list) {
        DrzPaymentPageStructure pageStructure = new DrzPaymentPageStructure();
        InvokeBindCardLayerComponent bindCardLayerComponentCache = null;
        // Two passes are needed because the bind-card layer may come after the place-order
        // component in the list.
        for (Component component : list) {
            ComponentTag tag = ComponentTag.fromDesc(component.getTag());
            // A result-action tag stops the scan, so later bind-card or place-order components are
            // not seen, yet the second pass still places every component. With no such tag, the
            // state stays DEFAULT_STATE.
            if (ComponentTag.PLACE_ORDER_RESULT_ACTION == tag) {
                pageStructure.setCurrentPageState(PageState.PLACE_ORDER_RESULT);
                break;
            } else if (ComponentTag.PAYMENT_RESULT_ACTION == tag) {
                pageStructure.setCurrentPageState(PageState.PAYMENT_RESULT_ACTION);
                break;
            }

            if (ComponentTag.INVOKE_BIND_CARD_LAYER == tag) {
                // If several appear before any break, the last one is kept.
                bindCardLayerComponentCache = (InvokeBindCardLayerComponent) component;
            }

            if (ComponentTag.PLACE_ORDER == tag) {
                pageStructure.setNeedInterceptBack(true);
            }
        }

        // Example: with [A, PLACE_ORDER, INVOKE_BIND_CARD_LAYER, ORDER_SUMMARY] and no result tag,
        // the place-order component gets the layer, and stickBottom becomes [PLACE_ORDER,
        // ORDER_SUMMARY]. needInterceptBack is true, and the body becomes [A,
        // INVOKE_BIND_CARD_LAYER].
        for (Component component : list) {
            ComponentTag tag = ComponentTag.fromDesc(component.getTag());
            if (ComponentTag.PLACE_ORDER == tag && null != bindCardLayerComponentCache) {
                ((PlaceOrderComponent) component).bindCardLayerComponent = bindCardLayerComponentCache;
            }

            if (ComponentTag.ORDER_SUMMARY == tag || ComponentTag.PLACE_ORDER == tag) {
                pageStructure.getStickBottom().add(component);
            } else {
                pageStructure.getPageBody().add(component);
            }
        }
        return pageStructure;
    }
}
