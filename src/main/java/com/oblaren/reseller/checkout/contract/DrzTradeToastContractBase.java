/*
 * Base for trade contracts whose failed requests can be retried from a dialog. Subclasses call
 * startDataRequest here first to remember the request parameter, then send their own request with
 * the inner TradeContractListener. On success that listener parses the response into a page
 * structure and refreshes the page; on failure it shows a message and posts a tracking event. The
 * remembered parameter decides between a retry dialog and a plain toast, and the retry button
 * calls startDataRequest again, which reaches the subclass override and resends.
 */
package com.oblaren.reseller.checkout.contract;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.dialog.DrzConfirmDialog;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class DrzTradeToastContractBase<PARAM> extends AbsLazTradeContract<PARAM> {

    /**
     * Last request parameter passed to startDataRequest; it stays null if a subclass never calls
     * super.
     */
    private PARAM component;

    public DrzTradeToastContractBase(LazTradeEngine engine) {
        super(engine);
    }

    @Override
    public void startDataRequest(PARAM param) {
        // Records the parameter only; no request is sent here.
        this.component = param;
    }


    private void showRecallConfirmDialog(Context context , String message){
        DrzConfirmDialog confirmDialog = new DrzConfirmDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.drz_dialog_confirm_content;
            }
        };
        confirmDialog.setFtvContent(message);
        confirmDialog.setNegative(LazResHelper.getString(R.string.cancel_label,context), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositive(LazResHelper.getString(R.string.alert_tap_to_retry,context), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Dynamic dispatch runs the subclass override, so the same parameter is stored
                // again and the request is resent.
                startDataRequest(component);
            }
        });
        confirmDialog.show();
    }

    public class TradeContractListener extends AbsUltronRemoteListener {
        @Override
        public void onResultSuccess(JSONObject dataJson) {
            IPageStructure pageStructure = mTradeEngine.parsePageStructure(dataJson);
            mTradeEngine.refreshTradePage(pageStructure);
            dismissLoading();
        }
        @Override
        public void onResultError(MtopResponse error, String retType) {

            if (mTradeEngine.getContext() != null) {
                // Show a retry dialog when a request param is known, otherwise a toast.
                dismissLoading();
                // Starts empty. The two Ultron parse failures map to the generic server error
                // text, and every other case falls back to the Mtop return message.
                String message ="";

                // Ultron JSON parse error
                if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(retType)
                        || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(retType)) {
                    message = mTradeEngine.getContext().getString(R.string.laz_common_tip_server_error);
                }

                // If error is null and retType is not a parse failure, the message stays empty.
                if (TextUtils.isEmpty(message) && error != null) {
                    message = error.getRetMsg();
                }

                if(component == null){
                    Toast.makeText(mTradeEngine.getContext(),message,Toast.LENGTH_LONG).show();
                }else{
                    showRecallConfirmDialog(mTradeEngine.getContext(),message);
                }

                // Error details are added only when error is non-null; the domain is empty when no
                // Mtop statistics are attached.
                Map<String,String> extra = new HashMap();
                if (error != null) {
                    extra.put("MtopErrorCode", error.getRetCode());
                    extra.put("MtopErrorMessage", error.getRetMsg());
                    extra.put("MtopResponseCode",String.valueOf(error.getResponseCode()));
                    extra.put("MtopResponseDomain", error.getMtopStat()!=null?error.getMtopStat().domain:"");
                }
                // The event uses the subclass's monitor biz and point, so each contract is
                // reported under its own values.
                mTradeEngine.getEventCenter().postEvent(LazTrackEvent.Builder.init(getMonitorBiz(), getMonitorPoint())
                        .putExtra(extra)
                        .build()
                );
            }
        }
    }
}
