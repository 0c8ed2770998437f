/*
 * Base class for one remote request. Subclasses start the request in startDataRequest and supply
 * the monitor biz and point ids. TradeContractListener turns the reply into either a refreshed
 * page or an error report. Loading is shown in one of two ways: through the engine, when it says
 * it shows loading by itself, or through a dialog built from the widget factory and kept for
 * reuse.
 */
package com.zalnotra.android.trade.kit.core.contract;

import android.text.TextUtils;

import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.trade.kit.R;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.trade.kit.core.widget.IBasicWidgetFactory;
import com.zalnotra.android.trade.kit.core.widget.ITradeLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 一个接口请求对应
 */
public abstract class AbsLazTradeContract<PARAM> {

    protected LazTradeEngine mTradeEngine;
    protected ITradeLoadingDialog mLoadingDialog;

    public AbsLazTradeContract(LazTradeEngine engine) {
        this.mTradeEngine = engine;
    }

    /**
     * 发起数据请求
     *
     * @param param
     */
    public abstract void startDataRequest(PARAM param);

    public abstract int getMonitorBiz();

    public abstract int getMonitorPoint();

    protected final void showLoading() {
        if (mTradeEngine.getContext() == null) {
            return;
        }
        // dismissLoading checks the same flag, so hide follows the same path that show took.
        if (mTradeEngine.showLoadingByMyself()) {
            mTradeEngine.showLoading(true);
        } else {
            // The dialog is built once and reused. A null from the factory falls back to
            // DefaultLoadingDialog, but with no factory nothing is shown.
            if (mLoadingDialog == null) {
                IBasicWidgetFactory uiFactory = mTradeEngine.getWidgetFactory();
                if (uiFactory == null) {
                    return;
                }
                mLoadingDialog = uiFactory.createLoadingDialog(mTradeEngine.getContext());
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ITradeLoadingDialog.DefaultLoadingDialog(mTradeEngine.getContext());
                }
            }
            mLoadingDialog.show();
        }
    }

    /**
     * If no dialog was ever created there is nothing to dismiss; unlike showLoading, the context
     * is not checked.
     */
    protected final void dismissLoading() {
        if (mTradeEngine.showLoadingByMyself()) {
            mTradeEngine.showLoading(false);
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public class TradeContractListener extends AbsUltronRemoteListener {

        @Override
        public void onResultSuccess(JSONObject resultObjct) {
            // The page is refreshed before loading is dismissed.
            IPageStructure pageStructure = mTradeEngine.parsePageStructure(resultObjct);
            mTradeEngine.refreshTradePage(pageStructure);

            dismissLoading();
        }

        @Override
        public void onResultError(MtopResponse mtopResponse, String retType) {
            // With no context, the error is dropped: loading stays up, no error is shown and no
            // track event is posted.
            if (mTradeEngine.getContext() == null) {
                return;
            }
            dismissLoading();

            String errorMsg = "";
            // Parse failures and a missing data node get the generic server-error text. Any other
            // retType uses the Mtop message, for example getRetMsg() for a failed request that
            // still has a response.
            if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(retType)
                    || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(retType)) {
                errorMsg = mTradeEngine.getContext().getString(R.string.laz_common_tip_server_error);
            }
            // 当自定义错误信息为空时，用Mtop返回的错误信息
            if (TextUtils.isEmpty(errorMsg) && mtopResponse != null) {
                errorMsg = mtopResponse.getRetMsg();
            }

            mTradeEngine.showError(retType,errorMsg);
            // The extras stay empty when mtopResponse is null, and the domain is an empty string
            // when there is no MtopStat.
            Map<String, String> customParams = new HashMap<>();
            if (mtopResponse != null) {
                customParams.put("MtopErrorCode", mtopResponse.getRetCode());
                customParams.put("MtopErrorMessage", mtopResponse.getRetMsg());
                customParams.put("MtopResponseCode", String.valueOf(mtopResponse.getResponseCode()));
                customParams.put("MtopResponseDomain", mtopResponse.getMtopStat() != null ? mtopResponse.getMtopStat().domain : "");
            }
            // Posted after showError and tagged with the subclass's monitor biz and point ids.
            mTradeEngine.getEventCenter().postEvent(LazTrackEvent.Builder.init(getMonitorBiz(), getMonitorPoint()).putExtra(customParams).build());
        }
    }
}
