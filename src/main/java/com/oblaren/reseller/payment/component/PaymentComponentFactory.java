/*
 * Turns a component's JSON fields into a typed payment-page component. It reads the "tag" string,
 * resolves it to a ComponentTag and maps that tag to a constructor, passing the same fields object
 * along. Null fields, a missing tag, a tag resolving to UNKNOWN, or a recognised tag with no case
 * below all yield null instead of a component, so callers must handle a null return.
 */
package com.oblaren.reseller.payment.component;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.component.IComponentFactory;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.ComponentTag;
import com.oblaren.reseller.checkout.component.basic.RootComponent;
import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.checkout.component.biz.payment.FeedBackComponent;
import com.oblaren.reseller.checkout.component.biz.payment.InvokeBindCardLayerComponent;
import com.oblaren.reseller.checkout.component.biz.payment.OrderSummaryComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PayNoticeComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentImageTitleComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentInstructionComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentMethodComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentResultActionComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PlaceOrderResultActionComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PortalContainerComponent;

public class PaymentComponentFactory implements IComponentFactory {

    @Override
    public Component generate(JSONObject fields) {
        if (fields == null) {
            return null;
        }
        String tag = fields.getString("tag");
        if (tag == null) {
            return null;
        }
        // fromDesc converts the raw string, and the UNKNOWN check returns early so the switch only
        // sees recognised tags.
        ComponentTag componentTag = ComponentTag.fromDesc(tag);
        if (ComponentTag.UNKNOWN == componentTag) {
            return null;
        }

        switch (componentTag) {
            // ROOT falls through to ROOT_V2, so both tag versions build the same RootComponent.
            case ROOT:
            case ROOT_V2:
                return new RootComponent(fields);
            case PAY_NOTICE:
                return new PayNoticeComponent(fields);
            case ORDER_SUMMARY:
                return new OrderSummaryComponent(fields);
            case PLACE_ORDER:
                return new PlaceOrderComponent(fields);
            case PORTAL_CONTAINER:
                return new PortalContainerComponent(fields);
            case IMAGE_TITLE:
                return new PaymentImageTitleComponent(fields);
            case PAY_METHOD:
                return new PaymentMethodComponent(fields);
            case PLACE_ORDER_RESULT_ACTION:
                return new PlaceOrderResultActionComponent(fields);
            case PAYMENT_RESULT_ACTION:
                return new PaymentResultActionComponent(fields);
            case INSTRUCTION:
                return new PaymentInstructionComponent(fields);
            case INVOKE_BIND_CARD_LAYER:
                return new InvokeBindCardLayerComponent(fields);
            case FEEDBACK:
                return new FeedBackComponent(fields);
        }
        // Reached by recognised tags that have no case in the switch.
        return null;
    }
}
