/*
 * Opens from a deep link, reads payment identifiers from its query string and asks the card
 * third-party inquiry API for the outcome, then leaves. onCreate parses the URI into fields, and
 * paymentThirdInquiry sends the request while the loading dialog is shown. Its callback does one
 * of three things: it forwards to a redirect URL, repolls while the status is pending, or calls
 * backToPay. backToPay hands the final status to backUrl as extras and finishes, and onDestroy
 * cancels any delayed polls still queued on the handler.
 */
package com.oblaren.reseller.payment;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.view.loading.DrzLoadingDialog;
import com.taobao.android.nav.Nav;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class PaymentMiddlePageActivity extends ResellerBaseActivity {

    private DrzMtopClient mtopClient;
    private DrzLoadingDialog loadingDialog;
    private String ipayRequestId;
    private String merchantTransId;
    private String channelCode;
    /**
     * Defaults to true when the URI omits isBack, which makes a REDIRECT status report SUCCESS
     * instead of opening the redirect page.
     */
    private boolean isBack;
    private String backUrl;

    /**
     * Delayed repolls are posted to the main looper, so the retry runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()){
    };

    /**
     * Minimum gap in milliseconds between the start of one inquiry and the start of the next.
     */
    private static final int interval = 3000;

    /**
     * Starts at 1 and grows by one per pending reply; the second pending reply lifts it to 3, so a
     * payment still pending after two inquiries ends as TIMEOUT.
     */
    private int errorTimes = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mtopClient = new DrzMtopClient();
        Uri uri = getIntent().getData();
        if(uri != null){
            ipayRequestId = uri.getQueryParameter("ipayRequestId");
            merchantTransId = uri.getQueryParameter("merchantTransId");
            channelCode = uri.getQueryParameter("channelCode");
            isBack = uri.getBooleanQueryParameter("isBack",true);
            backUrl = uri.getQueryParameter("backUrl");
        }

        // Runs even without a URI, in which case all three identifiers are null in the request
        // body.
        paymentThirdInquiry(ipayRequestId,merchantTransId,channelCode);
    }

    private void paymentThirdInquiry(String ipayRequestId,String merchantTransId,String channelCode){
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.oblaren.member.card.third.inquiry");
        request.setVersion("1.0");
        JSONObject object = new JSONObject();
        object.put("channelCode",channelCode);
        object.put("requestId",ipayRequestId);
        object.put("merchantTransId",merchantTransId);
        request.setData(JSON.toJSONString(object));
        // Captured before sending so the callback can measure how long this round trip took when
        // computing the polling delay.
        long timesign = System.currentTimeMillis();
        showLoadingView();
        mtopClient.startRequest(request,false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(com.alibaba.fastjson.JSONObject dataJson) {
                if(dataJson == null) { backToPay("GENERALERR"); return; }
                JSONObject moduleObject = dataJson.getJSONObject("module");
                if(moduleObject == null) { backToPay("GENERALERR"); return; }
                // SUCCESS defers to cardStatus, CARD_RELATION_EXIST and the two OTP codes are
                // forwarded verbatim, and any other result code becomes GENERALERR.
                String resultCode = moduleObject.getString("resultCode");
                if("SUCCESS".equals(resultCode)){
                    String cardStatus = moduleObject.getString("cardStatus");
                    if("FAIL".equals(cardStatus)){
                        backToPay("FAIL");
                    }else if("SUCCESS".equals(cardStatus)){
                        backToPay("SUCCESS");
                    }else if("REDIRECT".equals(cardStatus)){
                        if(isBack){
                            backToPay("SUCCESS");
                        }else{
                            JSONObject object1 = moduleObject.getJSONObject("webFormContext");
                            // Without a webFormContext holding redirectUrl there is nowhere to
                            // send the user, so the flow falls back to a general error.
                            if(object1 != null && object1.containsKey("redirectUrl")){
                                String redirectUrl = object1.getString("redirectUrl");
                                navThirdPage(redirectUrl);
                            }else{
                                backToPay("GENERALERR");
                            }
                        }
                    }else if("INIT".equals(cardStatus)||"PROCCESS".equals(cardStatus)){
                        // still pending: poll again, at most once per interval
                        errorTimes++;
                        if(errorTimes >= 3) {
                            backToPay("TIMEOUT");
                            return;
                        }
                        long now = System.currentTimeMillis();
                        long diff = now - timesign;
                        // For example, a reply 1200 ms after sending schedules the next inquiry
                        // 1800 ms later; a reply after 3000 ms or more repolls at once.
                        if(diff < interval){
                            long nextTime = interval - diff;
                            mainHandler.postDelayed(()->paymentThirdInquiry(ipayRequestId,merchantTransId,channelCode) ,nextTime);
                        }else{
                            paymentThirdInquiry(ipayRequestId,merchantTransId,channelCode);
                        }
                    }else{
                        // Any other card status is passed through unchanged as the reported
                        // status.
                        backToPay(cardStatus);
                    }
                }else if("CARD_RELATION_EXIST".equals(resultCode)){
                    backToPay(resultCode);
                }else if("OTP_VERIFY_TIMES_EXCEED_LIMIT".equals(resultCode)){
                    backToPay(resultCode);
                }else if("OTP_VERIFY_UNMATCHED".equals(resultCode)){
                    backToPay(resultCode);
                }else{
                    backToPay("GENERALERR");
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                dismissLoadingView();
                backToPay("GENERALERR");
            }
        });
    }

    @Override
    public boolean needSkipPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops queued repolls so no inquiry starts after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        dismissLoadingView();
        super.onDestroy();
    }

    protected void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new DrzLoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the third-party page and closes this one, ending the flow without reporting a status
     * to backUrl.
     */
    private void navThirdPage(String redirectUrl){
        Nav.from(this).toUri(redirectUrl);
        finish();
    }

    /**
     * With an empty backUrl nothing is opened and the page just closes; otherwise the target
     * receives isFromMiddlePage=true and the status under cardStatus.
     */
    private void backToPay(String cardStatus){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMiddlePage",true);
        bundle.putString("cardStatus",cardStatus);
        if(!TextUtils.isEmpty(backUrl)){
            Nav.from(this).withExtras(bundle).toUri(backUrl);
        }
        finish();
    }
}
