/*
 * Engine behind the payment page. startEngine passes the launch bundle to a new
 * RenderPaymentContract, and renderCashierResult passes a result Uri to a new
 * RenderCashierContract. refreshTradePage accepts only a DrzPaymentPageStructure and pushes its
 * body, then its sticky bottom, to the IDrzPaymentPage. The order id, eagle-eye id, Uri and COD
 * flag are plain state that callers set and read through the accessors.
 */
package com.oblaren.reseller.payment.engine;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.event.LazCheckoutEventRegister;
import com.oblaren.reseller.payment.contract.RenderCashierContract;
import com.oblaren.reseller.payment.contract.RenderPaymentContract;
import com.oblaren.reseller.payment.payment.IDrzPaymentPage;
import com.oblaren.reseller.payment.structure.DrzPaymentPageStructure;
import com.oblaren.reseller.payment.structure.PageState;
import com.zalnotra.android.trade.kit.core.ILazTradePage;
import com.zalnotra.android.trade.kit.core.LazTradeConfig;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderIndexer;
import com.zalnotra.android.trade.kit.core.event.LazEventRegister;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.track.LazTrackRegister;

import java.util.ArrayList;
import java.util.List;

public class PaymentToolEngine extends LazTradeEngine {

    /**
     * Set only through setCheckoutOrderId; stays null until then.
     */
    private String mCheckoutOrderId;
    private String eagleEyeId;
    private Uri mUri;

    /**
     * Starts false and only setCODDisable changes it. Nothing here sets it back, so once set it
     * holds for this engine's lifetime.
     */
    private boolean codDisable = false;

    public PaymentToolEngine(ILazTradePage iLazTradePage, LazTradeConfig taoCartConfig) {
        super(iLazTradePage, taoCartConfig);
    }

    public void setCheckoutOrderId(String orderId) {
        mCheckoutOrderId = orderId;
    }

    @Override
    public int getPageTrackKey() {
        return 0;
    }

    @Override
    public LazEventRegister getBizEventRegister() {
        return new LazCheckoutEventRegister(this);
    }

    @Override
    public LazTrackRegister getTrackEventRegister() {
        return null;
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void startEngine(Bundle bundle) {
        RenderPaymentContract renderPaymentContract = new RenderPaymentContract(this);
        renderPaymentContract.startDataRequest(bundle);
    }

    public void setEagleEyeId(String eagleEyeId) {
        this.eagleEyeId = eagleEyeId;
    }

    public String getEagleEyeId() {
        // Returns an empty string instead of null when the id was never set or was set empty.
        return TextUtils.isEmpty(eagleEyeId)?"":eagleEyeId;
    }

    public String getCheckoutOrderId() {
        return mCheckoutOrderId;
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public IDrzPaymentPage getTradePage() {
        // Narrows the base page. A page that isn't an IDrzPaymentPage throws ClassCastException
        // here, while a null page passes through as null.
        return (IDrzPaymentPage) super.getTradePage();
    }

    @Override
    public void refreshTradePage(IPageStructure errorStructure) {
        // Any other structure type, and null, is ignored. The body is refreshed before the bottom,
        // and both use the same page state.
        if (errorStructure != null && errorStructure instanceof DrzPaymentPageStructure) {
            DrzPaymentPageStructure pageStructure = (DrzPaymentPageStructure) errorStructure;
            refreshPageBody(pageStructure.getPageBody(), pageStructure.getCurrentPageState(), pageStructure.isNeedInterceptBack());
            refreshPageBottom(pageStructure.getStickBottom(), pageStructure.getCurrentPageState());
        }
    }

    private void refreshPageBottom(List<Component> stickBottomComponents, PageState pageState) {
        // The bottom bar is rebuilt only in DEFAULT_STATE. In any other state, or with a null
        // list, the current sticky bottom is left untouched.
        if(stickBottomComponents != null && pageState == PageState.DEFAULT_STATE) {
            IDrzPaymentPage tradePage = getTradePage();
            if(tradePage != null) {
                List<View> viewList = new ArrayList<>();
                ViewGroup stickBottomContainer = tradePage.getStickBottomContainer();
                ILazViewHolderIndexer viewHolderIndexer = getViewHolderIndexer();
                for (Component component:stickBottomComponents) {
                    // The indexer maps the component's class to a view type and creates a holder
                    // parented on the bottom container. A component with no holder or no view is
                    // skipped rather than failing the whole bar. Data is bound before the view is
                    // added, so views keep the components' order.
                    AbsLazTradeViewHolder viewHolder = viewHolderIndexer.create(viewHolderIndexer.type(component.getClass()), this, stickBottomContainer);
                    if(viewHolder != null) {
                        View view = viewHolder.createView(stickBottomContainer);
                        if(view != null) {
                            viewHolder.bindData(component);
                            viewList.add(view);
                        }
                    }
                }
                // Called even when every component was skipped, in which case the list is empty.
                tradePage.refreshStickBottom(viewList);
            }
        }
    }

    private void refreshPageBody(List<Component> bodyComponents, PageState currentPageState, boolean needInterceptBack) {
        // Returning early here doesn't stop refreshTradePage from still refreshing the bottom.
        if(bodyComponents == null) {
            return;
        }
        if(getTradePage() != null) {
            getTradePage().refreshPageBody(bodyComponents, currentPageState, needInterceptBack);
        }
    }

    public void setCODDisable() {
        codDisable = true;
    }

    public boolean isCodDisable() {
        return codDisable;
    }

    public void setUri(Uri data) {
        mUri = data;
    }

    /**
     * The Uri isn't stored here; getUri only returns what setUri was given.
     */
    public void renderCashierResult(Uri data) {
        RenderCashierContract renderCashierContract = new RenderCashierContract(this);
        renderCashierContract.startDataRequest(data);
    }
}
