/*
 * Fetches a reseller's earnings data over one shared mtop client and hands typed results to caller
 * callbacks. queryPayData asks for one page of the paid or pending statement and keeps the chosen
 * period and page number between calls, so load-more requests continue from the last page. Its
 * JSON result is parsed with fastjson into a flat list of rows: an optional summary header, the
 * order rows, and a placeholder row when a first page has no orders. queryPeriodList passes the
 * period list on, and queryInvoiceUrl returns an invoice download URL or an error.
 */
package com.oblaren.reseller.earnings.model.statement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.earnings.callback.IGetDownloadInvoiceCallback;
import com.oblaren.reseller.earnings.callback.IRefreshPayListCallback;
import com.oblaren.reseller.earnings.callback.IRefreshStatementHeader;
import com.oblaren.reseller.earnings.model.GetEarningsListRequest;
import com.oblaren.reseller.earnings.model.GetInvoiceRequest;
import com.oblaren.reseller.earnings.response.DownloadInvoiceResponse;
import com.oblaren.reseller.earnings.response.DownloadInvoiceResponseData;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodResponse;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodResponseData;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.earnings.response.statement.EarningsPayResponse;
import com.oblaren.reseller.earnings.response.statement.EarningsPayResponseData;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class DrzPaidEarningsModel implements IDrzModel {
    /**
     * Period of the last queryPayData call. It is compared by reference, so a different object
     * with the same dates still resets paging.
     */
    private EarningsPeriodItem mCurrentPeriod;
    private DrzMtopClient userMtopClient;
    /**
     * Page number of the last list request. It starts at 0, but queryPayData always sets it to 1
     * or more before sending.
     */
    private int currentPageNum = 0;

    public DrzPaidEarningsModel() {
        this.userMtopClient = new DrzMtopClient();
    }

    /**
     * isPaid picks the paid statement or the pending API. Every response ends in one
     * onRefreshPayList call when the callback is non-null, with an empty list and hasMore false on
     * error.
     */
    public void queryPayData(boolean isPaid, EarningsPeriodItem earningsPeriodItem, final boolean isLoadMore, final IRefreshPayListCallback iRefreshPayListCallback) {
        GetEarningsListRequest getEarningsListRequest = new GetEarningsListRequest();
        getEarningsListRequest.setNEED_ECODE(true);
        if (isPaid) {
            getEarningsListRequest.setAPI_NAME("mtop.oblaren.reseller.commission.earnings.getPaidAccountStatement");
        } else {
            getEarningsListRequest.setAPI_NAME("mtop.oblaren.reseller.commission.earnings.getPending");
        }
        // switching to another period restarts paging
        if (this.mCurrentPeriod != earningsPeriodItem) {
            this.currentPageNum = 1;
            this.mCurrentPeriod = earningsPeriodItem;
        }
        EarningsPeriodItem currentPeriod = this.mCurrentPeriod;
        // With a null period, no start or end date is put on the request.
        if (currentPeriod != null) {
            getEarningsListRequest.startDate = currentPeriod.startTimestamp;
            getEarningsListRequest.endDate = this.mCurrentPeriod.endTimeStamp;
        }
        // Example: the first call for a period with isLoadMore false sends page 1, and two
        // load-more calls after it send pages 2 and 3.
        if (isLoadMore) {
            this.currentPageNum++;
        } else {
            this.currentPageNum = 1;
        }
        getEarningsListRequest.pageNum = this.currentPageNum;
        this.userMtopClient.startRequest(getEarningsListRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                // An empty list with hasMore false lets the caller stop its refresh or loading
                // state.
                if (iRefreshPayListCallback != null) {
                    iRefreshPayListCallback.onRefreshPayList(Collections.emptyList(), false);
                }
            }

            @Override
            public void onResultSuccess(JSONObject jSONObject) {
                // The JSONObject is written back to text and parsed again into the typed response
                // class.
                EarningsPayResponse earningsPayResponse = JSON.parseObject(jSONObject.toJSONString(), EarningsPayResponse.class);
                boolean hasMore = false;
                List<EarningsOrderEntity> rows = new ArrayList<>();
                if (earningsPayResponse != null) {
                    EarningsPayResponseData earningsPayResponseData = earningsPayResponse.data;
                    if (earningsPayResponseData != null) {
                        // the header row is only added on the first page
                        if (earningsPayResponseData.expectedPayDate != null && earningsPayResponseData.totalEarnings != null && earningsPayResponseData.period != null && !isLoadMore) {
                            // The itemType "header" marks this row as the summary, apart from the
                            // order rows that follow it.
                            EarningsOrderEntity headerRow = new EarningsOrderEntity();
                            headerRow.itemType = "header";
                            headerRow.totalEarnings = earningsPayResponseData.totalEarnings;
                            headerRow.isShowDownload = earningsPayResponseData.isShowDownload;
                            headerRow.period = earningsPayResponseData.period;
                            headerRow.expectedPayDate = earningsPayResponseData.expectedPayDate;
                            rows.add(headerRow);
                        }
                        // Only the exact string "true" counts; null or any other text gives false.
                        hasMore = TextUtils.equals(earningsPayResponseData.hasMore, "true");
                        List<EarningsOrderEntity> list = earningsPayResponseData.orderList;
                        // Example: a first page with the header fields and an empty orderList
                        // gives [header, empty_statement]. An empty load-more page adds no rows at
                        // all.
                        if (list != null && !list.isEmpty()) {
                            rows.addAll(earningsPayResponseData.orderList);
                        } else if (!isLoadMore) {
                            EarningsOrderEntity emptyRow = new EarningsOrderEntity();
                            emptyRow.itemType = "empty_statement";
                            rows.add(emptyRow);
                        }
                    }
                }
                // rows stays empty when the response or its data is null, and hasMore is then
                // false.
                if (iRefreshPayListCallback != null) {
                    iRefreshPayListCallback.onRefreshPayList(rows, hasMore);
                }
            }
        });
    }

    /**
     * Error responses are ignored, and so is a success without data or periodList: the callback
     * runs only for a non-null list, which may be empty.
     */
    public void queryPeriodList(final IRefreshStatementHeader iRefreshStatementHeader) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setNeedEcode(true);
        mtopRequest.setApiName("mtop.oblaren.reseller.commission.earnings.getPeriodList");
        // The version is set here by hand because this request uses the generic MtopRequest and
        // not a request class of its own.
        mtopRequest.setVersion("1.0");
        this.userMtopClient.startRequest(mtopRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
            }

            @Override
            public void onResultSuccess(JSONObject jSONObject) {
                EarningsPeriodResponse earningsPeriodResponse = JSON.parseObject(jSONObject.toJSONString(), EarningsPeriodResponse.class);
                if (earningsPeriodResponse != null) {
                    EarningsPeriodResponseData earningsPeriodResponseData = earningsPeriodResponse.data;
                    if (earningsPeriodResponseData == null) {
                        return;
                    }
                    List<EarningsPeriodItem> list = earningsPeriodResponseData.periodList;
                    if (list == null) {
                        return;
                    }
                    if (iRefreshStatementHeader != null) {
                        iRefreshStatementHeader.onRefreshPeriodList(list);
                    }
                }
            }
        });
    }

    /**
     * When the callback is non-null, each response ends in exactly one call: onGetInvoiceUrl with
     * a non-empty URL, or otherwise onGetInvoiceError.
     */
    public void queryInvoiceUrl(String period, final IGetDownloadInvoiceCallback iGetDownloadInvoiceCallback) {
        GetInvoiceRequest getInvoiceRequest = new GetInvoiceRequest();
        getInvoiceRequest.period = period;
        this.userMtopClient.startRequest(getInvoiceRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                if (iGetDownloadInvoiceCallback != null) {
                    iGetDownloadInvoiceCallback.onGetInvoiceError();
                }
            }

            @Override
            public void onResultSuccess(JSONObject jSONObject) {
                DownloadInvoiceResponse downloadInvoiceResponse = JSON.parseObject(jSONObject.toJSONString(), DownloadInvoiceResponse.class);
                if (downloadInvoiceResponse == null) {
                    if (iGetDownloadInvoiceCallback != null) {
                        iGetDownloadInvoiceCallback.onGetInvoiceError();
                        return;
                    }
                    return;
                }
                DownloadInvoiceResponseData downloadInvoiceResponseData = downloadInvoiceResponse.data;
                // A data object whose downLoadUrl is null or empty is treated like a failure
                // below.
                if (downloadInvoiceResponseData != null && !TextUtils.isEmpty(downloadInvoiceResponseData.downLoadUrl)) {
                    if (iGetDownloadInvoiceCallback != null) {
                        iGetDownloadInvoiceCallback.onGetInvoiceUrl(downloadInvoiceResponseData.downLoadUrl);
                        return;
                    }
                    return;
                }
                if (iGetDownloadInvoiceCallback != null) {
                    iGetDownloadInvoiceCallback.onGetInvoiceError();
                }
            }
        });
    }
}
