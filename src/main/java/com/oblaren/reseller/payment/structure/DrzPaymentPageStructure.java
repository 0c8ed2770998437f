/*
 * Result of splitting a component list into page regions plus two flags. PaymentPageSegmentFilter
 * builds one, adds components straight into the lists the getters return, and sets the state and
 * back-interception flag. A new instance starts in DEFAULT_STATE with needInterceptBack false and
 * empty, non-null lists, so callers can add without checks.
 */
package com.oblaren.reseller.payment.structure;

import com.alibaba.android.ultron.component.Component;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;

import java.util.ArrayList;
import java.util.List;

public class DrzPaymentPageStructure implements IPageStructure {
    protected PageState currentPageState;
    protected boolean needInterceptBack;
    protected List<Component> pageTop;
    protected List<Component> pageBody;
    protected List<Component> stickBottom;

    public DrzPaymentPageStructure() {
        currentPageState = PageState.DEFAULT_STATE;
        pageTop = new ArrayList<>();
        pageBody = new ArrayList<>();
        stickBottom = new ArrayList<>();
    }

    public PageState getCurrentPageState() {
        return currentPageState;
    }

    public void setCurrentPageState(PageState currentPageState) {
        this.currentPageState = currentPageState;
    }

    public boolean isNeedInterceptBack() {
        return needInterceptBack;
    }

    public void setNeedInterceptBack(boolean needInterceptBack) {
        this.needInterceptBack = needInterceptBack;
    }

    public void setPageBody(List<Component> pageBody) {
        this.pageBody = pageBody;
    }

    @Override
    public List<Component> getPageBody() {
        return pageBody;
    }

    /**
     * Returns the live list, not a copy, so additions through it change this structure.
     */
    public List<Component> getStickBottom() {
        return stickBottom;
    }

    public void setStickBottom(List<Component> stickBottom) {
        this.stickBottom = stickBottom;
    }
}
