/*
 * Holds the sorted checkout page: the action bar, top, body and sticky-bottom component lists, the
 * floating warning tip, and the empty and new-tab flags. CheckoutPageSegmentFilter fills the lists
 * in place through their getters.
 */
package com.oblaren.reseller.checkout.structure;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;

import java.util.ArrayList;
import java.util.List;

public class DrzCheckoutPageStructure implements IPageStructure {

    protected ActionBarComponent pageTitle;
    /**
     * The lists start empty and non-null; the setters replace the list references, so lists taken
     * from a getter earlier no longer belong to this structure.
     */
    protected List<Component> pageTop = new ArrayList<>();
    protected List<Component> pageBody = new ArrayList<>();
    protected List<Component> stickBottom = new ArrayList<>();
    protected boolean isEmpty = false;
    protected boolean isShowNewTab = false;
    protected FloatingTipComponent warningTips;

    @Override
    public List<Component> getPageBody() {
        return pageBody;
    }

    public ActionBarComponent getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(ActionBarComponent pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<Component> getPageTop() {
        return pageTop;
    }

    public void setPageTop(List<Component> pageTop) {
        this.pageTop = pageTop;
    }

    public void setPageBody(List<Component> pageBody) {
        this.pageBody = pageBody;
    }

    public List<Component> getStickBottom() {
        return stickBottom;
    }

    public void setStickBottom(List<Component> stickBottom) {
        this.stickBottom = stickBottom;
    }

    public FloatingTipComponent getWarningTips() {
        return warningTips;
    }

    public void setWarningTips(FloatingTipComponent warningTips) {
        this.warningTips = warningTips;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isShowNewTab() {
        return isShowNewTab;
    }

    public void setShowNewTab(boolean showNewTab) {
        isShowNewTab = showNewTab;
    }

    /**
     * Returns a new list in top, body, bottom order; the page title and warning tip are not
     * included.
     */
    public List<Component> getAllComponent(){
        List<Component> components = new ArrayList<>();
        components.addAll(pageTop);
        components.addAll(pageBody);
        components.addAll(stickBottom);
        return components;
    }

    /**
     * The body is kept so that the EMPTY component itself still shows, while the top and sticky
     * bottom are cleared.
     */
    public void setEmptyStatus(){
        this.isEmpty = true;
        pageTop.clear();
        stickBottom.clear();
    }

}
