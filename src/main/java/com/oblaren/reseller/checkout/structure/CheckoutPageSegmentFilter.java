/*
 * Sorts a flat checkout component list into a DrzCheckoutPageStructure: the root becomes the
 * action bar, empty, total, voucher and policy components go to the body or sticky bottom, and a
 * floating tip becomes the warning. It also writes "radius" fields so neighboring cards share
 * rounded corners.
 */
package com.oblaren.reseller.checkout.structure;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.ComponentTag;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.basic.RootComponent;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.filter.IPageStructureFilter;

import java.util.List;

public class CheckoutPageSegmentFilter implements IPageStructureFilter {
    @Override
    public IPageStructure filterSegments(List<Component> componentList) {
        DrzCheckoutPageStructure pageStructure = new DrzCheckoutPageStructure();
        boolean isTextEditExist = false; // 是否存在文本编辑组件
        for (Component component : componentList) {
            // The ROOT_V2 branch assumes that tag always comes with a RootComponent; any other
            // type would fail the cast.
            ComponentTag tag = ComponentTag.fromDesc(component.getTag());
            if (ComponentTag.ROOT_V2 == tag) {
                RootComponent pageTitle = (RootComponent) component;
                ActionBarComponent actionBarComponent = new ActionBarComponent();
                actionBarComponent.setTitle(pageTitle.getTitle());
                actionBarComponent.setTrackData(pageTitle.getTrackData());
                actionBarComponent.setCount(pageTitle.getCount());
                pageStructure.setPageTitle(actionBarComponent);
                pageStructure.setShowNewTab(pageTitle.isShowNewTab());
                // The continue here and after EMPTY skips the styling passes below for that
                // component.
                continue;
            } else if (ComponentTag.EMPTY == tag) {
                // setEmptyStatus clears the top and sticky bottom lists, but components after
                // EMPTY can still be added to them.
                pageStructure.setEmptyStatus();
                pageStructure.getPageBody().add(component);
                continue;
            } else if (ComponentTag.ORDER_TOTAL_V2 == tag) { // 金额区域
                pageStructure.getStickBottom().add(component);

            }else if (ComponentTag.VOUCHER_NON_COD == tag || ComponentTag.POLICY_TERM == tag) { // 优惠券区域、条款 check box
                // Inserting at index 0 puts vouchers and policy terms ahead of the order total,
                // with later ones ahead of earlier ones. For example, policy, then voucher, then
                // total gives the order voucher, policy, total.
                pageStructure.getStickBottom().add(0, component);
            } else if (ComponentTag.FLOATING_TIP == tag) {
                // Only the last floating tip is kept.
                pageStructure.setWarningTips((FloatingTipComponent)component);
            } else {
                if(ComponentTag.TEXT_EDIT_V2 == tag){
                    isTextEditExist = true;
                }
                pageStructure.getPageBody().add(component);
            }

            // 解决样式问题
            boolean isSetted = false;
            // This pass reruns over the whole body after each component. Only the first
            // PROMOTION_TIP gets "top", every SHOP_TOTAL gets "bottom", and nothing is removed.
            for (int i = 0; i < pageStructure.getPageBody().size(); i++) {
                Component c = pageStructure.getPageBody().get(i);
                ComponentTag curTag = ComponentTag.fromDesc(c.getTag());
                if (!isSetted && curTag == ComponentTag.PROMOTION_TIP) {
                    isSetted = true;
                    c.getFields().put("radius", "top");
                } else if (curTag == ComponentTag.SHOP_TOTAL) {
                    c.getFields().put("radius", "bottom");
                }
            }
            // 解决样式：地址、文本编辑组件
            if (isTextEditExist) {
                isSetted = false;
                // Scanning backwards makes the last TEXT_EDIT_V2 the one marked "bottom". Earlier
                // text edits lose their radius, and every ADDRESS_V2 gets "top". Because the flag
                // stays set once a text edit appears, this runs on every later pass.
                for (int i = pageStructure.getPageBody().size() - 1; i >= 0; i--) {
                    Component c = pageStructure.getPageBody().get(i);
                    ComponentTag curTag = ComponentTag.fromDesc(c.getTag());
                    if (curTag == ComponentTag.ADDRESS_V2) {
                        c.getFields().put("radius", "top");
                    } else if (!isSetted && curTag == ComponentTag.TEXT_EDIT_V2) {
                        isSetted = true;
                        c.getFields().put("radius", "bottom");
                    } else if (curTag == ComponentTag.TEXT_EDIT_V2) {
                        c.getFields().remove("radius");
                    }
                }
            }
        }

        // With no text edit, only the first AddressComponentV2 found by type, not by tag, is
        // rounded on all corners.
        if (!isTextEditExist) {
            AddressComponentV2 addressComponent = null;
            for (int i = 0; i < pageStructure.getPageBody().size(); i++) {
                Component c = pageStructure.getPageBody().get(i);
                if (c instanceof AddressComponentV2) {
                    addressComponent = (AddressComponentV2) c;
                    break;
                }
            }
            if (addressComponent != null) {
                addressComponent.getFields().put("radius", "all");
            }
        }
        return pageStructure;
    }
}
