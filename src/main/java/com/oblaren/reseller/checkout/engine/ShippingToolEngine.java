/*
 * Drives a checkout-style page that shows shipping options. startEngine sends the render request
 * through RenderCheckoutContract, and refreshTradePage applies the resulting
 * DrzCheckoutPageStructure to the IShippingToolPage in a fixed order: header, then body, sticky
 * bottom and the warning tip. Sticky-bottom components become views through the framework's
 * view-holder indexer. A non-amended OrderTotalComponent whose item types include "redmart" can
 * open a slot guide dialog at most once per engine, and each showing increments a counter stored
 * in MMKV. The engine also stores tracking strings that subscribers read back, such as the
 * eagle-eye id used by ActivityResultSubscriber.
 */
package com.oblaren.reseller.checkout.engine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.contract.RenderCheckoutContract;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.event.LazCheckoutEventRegister;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.shipping.IShippingToolPage;
import com.oblaren.reseller.checkout.structure.DrzCheckoutPageStructure;
import com.oblaren.reseller.checkout.track.LazCheckoutTrackRegister;
import com.zalnotra.android.trade.kit.core.ILazTradePage;
import com.zalnotra.android.trade.kit.core.LazTradeConfig;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderIndexer;
import com.zalnotra.android.trade.kit.core.event.LazEventRegister;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.track.LazTrackRegister;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 送货时段页
 */

public class ShippingToolEngine extends LazTradeEngine {

    /**
     * Tracking id set from outside; the getter turns null into "", so readers never see null.
     */
    private String eagleEyeId = "";
    /**
     * Becomes true the first time exposeTrack sees a non-empty checkout structure, and never
     * resets.
     */
    private boolean isExposeCartData;
    private String dataTrack = "";
    //only show one time
    private boolean hasShowSlotGuide = false;

    /**
     * Page and config go straight to the base engine; all later rendering goes through
     * getTradePage().
     */
    public ShippingToolEngine(ILazTradePage page, LazTradeConfig configuration) {
        super(page, configuration);

    }

    @Override
    public int getPageTrackKey() {
        return LazTrackEventId.TRACK_CHECKOUT_PAGE;
    }

    @Override
    public LazEventRegister getBizEventRegister() {
        // Each call builds a fresh register whose subscribers are all bound to this engine.
        return new LazCheckoutEventRegister(this);
    }

    @Override
    public LazTrackRegister getTrackEventRegister() {
        return new LazCheckoutTrackRegister();
    }

    /******************* START Page Render **********************/
    @Override
    public void startEngine(Bundle params) {
        // A new contract is created on every start, and the caller's bundle is passed through
        // unchanged as the request parameters.
        RenderCheckoutContract renderCheckoutContract = new RenderCheckoutContract(this);
        renderCheckoutContract.startDataRequest(params);
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void refreshTradePage(IPageStructure structure) {
        // Null structures and other structure types are ignored. The header is refreshed even when
        // the structure is empty; in that case an error with the server-error string replaces the
        // body, and the bottom and tip are left untouched.
        if (structure != null && structure instanceof DrzCheckoutPageStructure) {
            DrzCheckoutPageStructure pageStructure = (DrzCheckoutPageStructure) structure;
            refreshPageHeader(pageStructure.getPageTitle());
            if (pageStructure.isEmpty()) {
                showError("RENDER_EMPTY",
                        getContext().getString(com.oblaren.reseller.R.string.laz_common_tip_server_error));
            } else {
                refreshPageBody(pageStructure.getPageBody());
                refreshPageBottom(pageStructure.getStickBottom(), pageStructure.isShowNewTab());
                showWarningTip(pageStructure.getWarningTips());
            }
        }
    }

    /**
     * A null list leaves the current bottom in place, while an empty list clears it. Any component
     * whose holder or view comes back null is skipped, so the view list can be shorter than the
     * component list.
     */
    private void refreshPageBottom(List<Component> stickBottomComponents, boolean isShowNewTab) {
        if (stickBottomComponents == null)
            return;
        IShippingToolPage page = getTradePage();
        if (page != null) {
            List<View> bottomItemViews = new ArrayList<>();
            ViewGroup container = page.getStickBottomContainer();

            ILazViewHolderIndexer indexer = getViewHolderIndexer();
            for (Component component : stickBottomComponents) {
                // The guide check runs before the order-total view is built, and amended orders
                // never trigger it.
                if (component instanceof OrderTotalComponent) {
                    OrderTotalComponent orderTotalComponent = (OrderTotalComponent) component;
                    if (!orderTotalComponent.isAmendedOrder()) {
                        showSlotGuideDialog(orderTotalComponent.getIncludeItemTypes(), isShowNewTab);
                    }
                }
                // The indexer maps the component class to a view type, then builds a holder that
                // gets this engine and the bottom container as its parent.
                AbsLazTradeViewHolder viewHolder = indexer.create(indexer.type(component.getClass()), this, container);
                if (viewHolder != null) {
                    final View view = viewHolder.createView(container);
                    if (view != null) {
                        // Data is bound only after a view exists, and only bound views are handed
                        // to the page.
                        viewHolder.bindData(component);
                        bottomItemViews.add(view);
                    }
                }
            }
            page.refreshStickBottom(bottomItemViews);
        }
    }

    /**
     * Example: item types ["redmart"] with the flag unset and the page present shows the dialog,
     * sets the flag and moves a stored count of 2 to 3. If the page is null, neither the flag nor
     * the count changes, so a later render can still show the dialog.
     */
    private void showSlotGuideDialog(List<String> includeItemTypes, boolean isShowNewTab) {
        if (includeItemTypes != null && includeItemTypes.size() > 0 && includeItemTypes.contains("redmart")
                && !hasShowSlotGuide) {
            if (getTradePage() != null) {
                getTradePage().showSlotGuideDialog(isShowNewTab);
                hasShowSlotGuide = true;
                int shownCount = MMKV.defaultMMKV().getInt("SlotGuideShownCount", 0);
                MMKV.defaultMMKV().putInt("SlotGuideShownCount", shownCount + 1);
            }
        }
    }

    /******************* END Page Render **********************/
    public void refreshPageBody(List<Component> components) {
        // A null list is skipped, so the page keeps whatever body it already has.
        if (components == null)
            return;
        if (getTradePage() != null) {
            getTradePage().refreshPageBody(components);
        }
    }

    /**
     * 页面标题
     */
    public void refreshPageHeader(ActionBarComponent pageTitle) {
        // A null title leaves the existing header unchanged.
        if (pageTitle == null)
            return;
        if (getTradePage() != null) {
            getTradePage().refreshPageHeader(pageTitle);
        }
    }

    /**
     * 底部提示
     */
    public void showWarningTip(final FloatingTipComponent floatTips) {
        // The tip is posted on the sticky-bottom container with a 400 ms delay. The page is
        // checked again inside the runnable because it may be gone by the time the runnable runs.
        if (getTradePage() == null || floatTips == null)
            return;
        //延迟显示提示
        getTradePage().getStickBottomContainer().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getTradePage() != null)
                    getTradePage().showWarningTip(floatTips);
            }
        }, 400);
    }

    /**
     * 页面
     */
    @Override
    public IShippingToolPage getTradePage() {
        // The cast throws ClassCastException if the page given to the constructor does not
        // implement IShippingToolPage.
        return (IShippingToolPage) super.getTradePage();
    }

    /**
     * 页面路由跳转
     */
    public DrzTradeRouter getRouter() {
        // Looks up the router registered under DrzTradeRouter.class in the base engine.
        return getRouter(DrzTradeRouter.class);
    }

    public void exposeTrack(IPageStructure structure) {
        // instanceof is false for null, so a null structure is ignored here.
        if (structure instanceof DrzCheckoutPageStructure) {
            DrzCheckoutPageStructure pageStructure = (DrzCheckoutPageStructure) structure;
            if (!pageStructure.isEmpty() && !isExposeCartData) {
                isExposeCartData = true;
            }
        }
    }

    public void setDataTrack(String dataTrack) {
        this.dataTrack = dataTrack;
    }

    @NonNull
    public String getDataTrack() {
        // TextUtils.isEmpty covers null as well, which is what makes the @NonNull promise hold.
        if (TextUtils.isEmpty(dataTrack)) {
            return "";
        }
        return dataTrack;
    }

    public void setEagleEyeId(String eagleEyeId) {
        this.eagleEyeId = eagleEyeId;
    }

    public String getEagleEyeId() {
        if (TextUtils.isEmpty(eagleEyeId)) {
            return "";
        }
        return eagleEyeId;
    }
}
