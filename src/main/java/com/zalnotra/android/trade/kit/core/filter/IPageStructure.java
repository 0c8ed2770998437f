package com.zalnotra.android.trade.kit.core.filter;

import com.alibaba.android.ultron.component.Component;

import java.util.List;

/**
 * IPageStructure is a map which contains the diff modules of page, like coupon module:XCouponComponent,
 * flash deal module:XFlashComponent. Addition, it canbe inserted the new module components.if needed.
 */
public interface IPageStructure {

    /**
     * get the body of page
     */
    List<Component> getPageBody();

}
