/*
 * Turns one checkout component JSON object into the matching Component subclass, chosen by its
 * "tag" string. The tag is resolved through ComponentTag.fromDesc, and the resulting constant
 * picks the class in a switch; several constants share one class. Every failure path returns null
 * rather than throwing: null input, a missing tag, an unrecognised tag, or a recognised tag with
 * no case here. Callers must therefore expect and skip null results.
 */
package com.oblaren.reseller.checkout.component;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.component.IComponentFactory;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.basic.RootComponent;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.component.biz.OblarenLabelComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.oblaren.reseller.checkout.component.biz.ItemV2Component;
import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.component.biz.PackDeliveryComponent;
import com.oblaren.reseller.checkout.component.biz.PromotionTipComponent;
import com.oblaren.reseller.checkout.component.biz.ResellerEarningsComponent;
import com.oblaren.reseller.checkout.component.biz.ShopComponent;
import com.oblaren.reseller.checkout.component.biz.ShopTotalComponent;
import com.oblaren.reseller.checkout.component.biz.TextEditorComponentV2;
import com.oblaren.reseller.checkout.component.biz.TipsComponent;

public class ComponentFactory implements IComponentFactory {
    public ComponentFactory(){
    }

    @Override
    public Component generate(JSONObject buyComponent) {
        // A null object produces no component.
        if (buyComponent == null)
            return null;

        String tag = buyComponent.getString("tag");
        // A missing "tag" key also yields null before any lookup is made.
        if (tag == null)
            return null;

        // Lookup is exact and case-sensitive: "itemV587" gives ITEM_V2 and an ItemV2Component,
        // while "ItemV587" gives UNKNOWN and null.
        ComponentTag componentTag = ComponentTag.fromDesc(tag);
        if (componentTag == ComponentTag.UNKNOWN) {
            return null;
        }

        switch (componentTag) {
            case ITEM_V2:
                return new ItemV2Component(buyComponent);
            case RESELLER_EARNINGS:
                return new ResellerEarningsComponent(buyComponent);
            case SHOP_TOTAL:
                return new ShopTotalComponent(buyComponent);
            case TEXT_EDIT_V2:
                return new TextEditorComponentV2(buyComponent);
            case ADDRESS_V2:
                return new AddressComponentV2(buyComponent);
            case TIP:
                return new TipsComponent(buyComponent);
            case FLOATING_TIP:
                return new FloatingTipComponent(buyComponent);
            case PACK_DELIVERY:
                return new PackDeliveryComponent(buyComponent);
            // Both "root" and "rootV2" build the same RootComponent.
            case ROOT:
            case ROOT_V2:
                return new RootComponent(buyComponent);
            // These four tags are all shown as a plain code-and-title label, so they share
            // OblarenLabelComponent.
            case BUNDLE:
            case UNAVAILABLE_ITEM:
            case PAYMENT_CARD:
            case PAYMENT:
                return new OblarenLabelComponent(buyComponent);
            case PROMOTION_TIP:
                return new PromotionTipComponent(buyComponent);
            // "orderTotal" and "orderTotalV587" share OrderTotalComponent.
            case ORDER_TOTAL:
            case ORDER_TOTAL_V2:
                return new OrderTotalComponent(buyComponent);
            case SHOP:
                return new ShopComponent(buyComponent);
            // Known tags with no case, such as LABEL ("label") or PAYMENT_METHOD, end up here and
            // also return null.
            default:
                break;
        }

        return null;
    }
}
