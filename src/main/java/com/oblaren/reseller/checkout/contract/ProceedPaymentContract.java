/*
 * Places the order and routes the user onward from the response. startDataRequest shows loading
 * and calls placeOrder with a ProceedPaymentListener. That listener builds the next page URL from
 * the response's ext object and adds an optional pageFrom value and the engine's trace id. It then
 * acts on actionType, either forwarding to payment and closing checkout, or loading the URL in a
 * web component on the current page. On failure the inherited error handling runs and the engine's
 * refresh flag is reset.
 */
package com.oblaren.reseller.checkout.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.PlaceOrderActivity;
import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.constant.TradeConstant;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ProceedPaymentContract extends AbsLazTradeContract<OrderTotalComponent> {

    /**
     * Key inside the response's ext object that holds the next page URL.
     */
    private static final String NEXT_URL = "NEXT_NATIVE_URL";

    public ProceedPaymentContract(LazTradeEngine lazTradeEngine) {
        super(lazTradeEngine);
    }


    @Override
    public void startDataRequest(OrderTotalComponent component) {
        // The component argument is not used here.
        showLoading();
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class).placeOrder(new ProceedPaymentListener());
    }

    @Override
    public int getMonitorBiz() {
        return LazTrackEventId.TRACK_CHECKOUT_API_REQUEST;
    }

    @Override
    public int getMonitorPoint() {
        return 92017;
    }

    class ProceedPaymentListener extends AbsLazTradeContract<OrderTotalComponent>.TradeContractListener {
        @Override
        public void onResultSuccess(JSONObject dataJson) {
            dismissLoading();
            // Success is tracked under the same biz as the request, but with its own point value.
            mTradeEngine.getEventCenter().postEvent(LazTrackEvent.Builder.init(getMonitorBiz(), 92018)
                    .build());
            String nextUrl = "";
            if (dataJson.containsKey("ext")) {
                //next page
                JSONObject jsonObject = dataJson.getJSONObject("ext");
                if (jsonObject.containsKey(NEXT_URL)) {
                    nextUrl = jsonObject.getString(NEXT_URL);
                    if(UTTracker.isSpecialFrom()){
                        String pageFrom = UTTracker.getSpecialFrom();
                        if(!TextUtils.isEmpty(pageFrom)) {
                            // Picks the separator by whether a query already exists: "/pay"
                            // becomes "/pay?pageFrom=x" and "/pay?a=1" becomes
                            // "/pay?a=1&pageFrom=x". pageFrom is concatenated as is, without
                            // encoding.
                            if (nextUrl.contains("?")) {
                                nextUrl += ("&" + "pageFrom=" + pageFrom);
                            } else {
                                nextUrl += ("?" + "pageFrom=" + pageFrom);
                            }
                        }
                    }

                    // Re-parses the URL so traceID is added as a query parameter; with trace id t,
                    // "/pay?pageFrom=x" ends as "/pay?pageFrom=x&traceID=t". The cast assumes the
                    // engine is a ShippingToolEngine.
                    Uri.Builder urlBuilder = Uri.parse(nextUrl).buildUpon();
                    String traceID = ((ShippingToolEngine) mTradeEngine).getEagleEyeId();
                    if (!TextUtils.isEmpty(traceID)) {
                        urlBuilder.appendQueryParameter("traceID", traceID);
                    }
                    nextUrl = urlBuilder.build().toString();

                }
            }

            if (dataJson.containsKey("actionType")) {
                int  actionType = dataJson.getIntValue("actionType");
                // Case 0 has no break, so it runs the same steps as case 1; any other value leaves
                // the page as it is.
                switch (actionType){
                    case 0 ://跳转到中间页

                   case 1://直接发起支付
                       // The next page tracking properties are set just before the forward, so
                       // they apply to the payment page.
                       if (!TextUtils.isEmpty(nextUrl)) {
                           Map<String, String> updateMap = new HashMap<>();
                           updateMap.put("spm-cnt", TradeConstant.SPM_AB_PAYMENT);
                           updateMap.put("spm-url", TradeConstant.SPM_AB_PAYMENT_PRE);
                           UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateMap);
                           mTradeEngine.getRouter(DrzTradeRouter.class).forwardPayment(mTradeEngine.getContext(), nextUrl);
                       }
                       // Marks the intent with REFRESH and sets result code 0, which equals
                       // Activity.RESULT_CANCELED. A context that is not an Activity throws
                       // ClassCastException, which is caught and printed.
                       try {
                           if (mTradeEngine.getContext() != null) {
                               Activity placeOrderActivity = (Activity) mTradeEngine.getContext();
                               Intent intent = placeOrderActivity.getIntent();
                               intent.putExtra("REFRESH", true);
                               placeOrderActivity.setResult(0, intent);
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                       //Finish the place order page.
                       if (!TextUtils.isEmpty(nextUrl) && mTradeEngine.getContext() instanceof Activity) {
                           ((Activity) mTradeEngine.getContext()).finish();
                       }
                       //close traded page
                       if (mTradeEngine.getTradePage() != null) {
                           // The activity is finished only when a URL was forwarded, while the
                           // trade page is closed whenever one exists.
                           mTradeEngine.getTradePage().close();
                       }
                       break;
                    case 2://当前页面跳转WebView加载
                        // Runs only for a non-empty URL; if the context is not a
                        // PlaceOrderActivity the cast fails and the exception is swallowed.
                        if(!TextUtils.isEmpty(nextUrl)) {
                            try {
                                ((PlaceOrderActivity)mTradeEngine.getContext()).showWebComponent(nextUrl);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                }
            }
        }

        @Override
        public void onResultError(MtopResponse error, String retType) {
            super.onResultError(error, retType);
            // Runs after the inherited error handling and sets the engine's refresh flag back to
            // true.
            mTradeEngine.resetRefreshFlag(true);
        }
    }

}
