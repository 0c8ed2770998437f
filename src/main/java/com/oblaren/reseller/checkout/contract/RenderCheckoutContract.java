/*
 * Loads the checkout page. startDataRequest shows loading and sends the bundle's buyParams to
 * renderOrder. The listener parses the result into a DrzCheckoutPageStructure, refreshes the page,
 * passes the page title's track data to the engine and records the structure for exposure
 * tracking. The raw onSuccess callback also stores the EagleEye-TraceId response header on the
 * engine. An expired session is sent to mobile login and signed out; any other error is shown on
 * the page.
 */
package com.oblaren.reseller.checkout.contract;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.constant.TradeConstant;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.structure.DrzCheckoutPageStructure;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RenderCheckoutContract extends AbsLazTradeContract<Bundle> {

    public RenderCheckoutContract(LazTradeEngine lazTradeEngine) {
        super(lazTradeEngine);
    }

    @Override
    public void startDataRequest(Bundle bundle) {
        showLoading();
        // Bundle.getString returns null when the key is absent, and that null is passed on to
        // renderOrder.
        String buyParams = bundle.getString("buyParams");
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class).renderOrder(buyParams,new RenderCheckoutListener());
    }

    @Override
    public int getMonitorBiz() {
        // Both monitor values are 0, so events posted here use biz 0.
        return 0;
    }

    @Override
    public int getMonitorPoint() {
        return 0;
    }

    class RenderCheckoutListener extends AbsLazTradeContract<Bundle>.TradeContractListener {

        /**
         * Structure saved by onResultSuccess; it stays null until that method has run.
         */
        DrzCheckoutPageStructure segments;

        @Override
        public void onSuccess(int id, MtopResponse response, BaseOutDo baseOutDo, Object o) {
            super.onSuccess(id, response, baseOutDo, o);
            List<String> list = response.getHeaderFields().get("EagleEye-TraceId");
            // Takes the first header value, or an empty string when the header is missing or has
            // no values.
            String eagleEyeId = list != null && list.size() > 0 ? list.get(0) : "";
            ((ShippingToolEngine) mTradeEngine).setEagleEyeId(eagleEyeId);
            ((ShippingToolEngine) mTradeEngine).exposeTrack(segments);
        }

        @Override
        public void onResultSuccess(JSONObject dataJson) {
            // The cast assumes the engine parses into a DrzCheckoutPageStructure.
            DrzCheckoutPageStructure pageStructure = (DrzCheckoutPageStructure) mTradeEngine.parsePageStructure(dataJson);
            mTradeEngine.refreshTradePage(pageStructure);

            // Track data is handed over only for a ShippingToolEngine with a page title present.
            if (mTradeEngine instanceof ShippingToolEngine) {
                ActionBarComponent pageTitle = pageStructure.getPageTitle();
                if (pageTitle != null) {
                    ((ShippingToolEngine) mTradeEngine).setDataTrack(pageTitle.getTrackData());
                }
            }
            segments = pageStructure;
            dismissLoading();

            mTradeEngine.getEventCenter().postEvent(LazTrackEvent.Builder.init(getMonitorBiz(), 92002)
                    .build());
        }

        @Override
        public void onResultError(MtopResponse mtopResponse, String errorCode) {

            // Checked first, and only with a context. The next page is tagged as mobile login
            // coming from checkout, Nav opens the login page, the activity is finished and the
            // login service signs out. With no context neither branch runs.
            if (isSessionExpired(mtopResponse) && mTradeEngine.getContext() != null) {
                Map<String, String> updateMap = new HashMap<>();
                updateMap.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                updateMap.put("spm-url", TradeConstant.SPM_AB_CHECKOUT);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateMap);
                Nav.from( mTradeEngine.getContext()).toUri("http://native.m.shop.example/login/login_mobile");
                if (mTradeEngine.getContext()  instanceof Activity){
                    ((Activity)mTradeEngine.getContext() ).finish();
                }
                LazLoginService.getInstance(mTradeEngine.getContext()).signOut();

            } else if (mTradeEngine.getContext() != null) {
                dismissLoading();
                // Shows the Mtop return message together with the Ultron error code.
                String message = mtopResponse.getRetMsg();
                mTradeEngine.showError(errorCode, message);
            }
        }
    }

    private boolean isSessionExpired(@NonNull MtopResponse response) {
        // Compares the return code ignoring case, so a null code simply yields false.
        return "FAIL_SYS_SESSION_EXPIRED".equalsIgnoreCase(response.getRetCode());
    }

}
