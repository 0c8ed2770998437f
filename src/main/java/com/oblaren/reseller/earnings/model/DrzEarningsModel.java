/*
 * Sends three remote requests through one shared DrzMtopClient and turns each reply into a
 * callback. requestEarningsTotal fetches the profile summary and reports a header row and a bKash
 * row, filled on success and left empty on failure. requestEarningsList pages through earnings
 * orders: currentPageNum is reset to 1 on refresh, moves up on load-more, and steps back after a
 * failed load-more. saveBKashAccount submits account details and reports success only.
 */
package com.oblaren.reseller.earnings.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.earnings.callback.IRefreshEarningsHeader;
import com.oblaren.reseller.earnings.callback.IRefreshEarningsList;
import com.oblaren.reseller.earnings.callback.ISaveBKashAccountCallback;
import com.oblaren.reseller.earnings.response.EarningsSummaryData;
import com.oblaren.reseller.earnings.response.EarningsSummaryResponse;
import com.oblaren.reseller.earnings.response.list.EarningsListResponse;
import com.oblaren.reseller.earnings.response.list.EarningsListResponseData;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.base.DrzBaseModel;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class DrzEarningsModel extends DrzBaseModel {


    /**
     * The one client used by every request in this model.
     */
    private DrzMtopClient userMtopClient = new DrzMtopClient();

    /**
     * The page that the list asked for last; a load-more asks for the next one.
     */
    private int currentPageNum = 1;

    /**
     * Builds the profile request by hand, setting need-ecode only for a logged-in caller, and
     * turns the reply into the two-row header list.
     */
    public void requestEarningsTotal(boolean isLogin, IRefreshEarningsHeader callback) {
        MtopRequest mtopRequest = new MtopRequest();

        if (isLogin) {
            mtopRequest.setNeedEcode(true);
        }
        mtopRequest.setApiName("mtop.oblaren.reseller.commission.earnings.getResellerProfile");
        mtopRequest.setVersion("1.0");
        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // The JSONObject is serialized and parsed again so that it binds to
                // EarningsSummaryResponse.
                EarningsSummaryResponse summaryResponse = JSON.parseObject(data.toJSONString(), EarningsSummaryResponse.class);
                // If parsing gives null or the data is missing, no callback is made at all.
                if (summaryResponse != null && summaryResponse.data != null) {
                    EarningsSummaryData summaryData = summaryResponse.data;
                    List<EarningsOrderEntity> entities = new ArrayList<>();
                    EarningsOrderEntity entityHeader = new EarningsOrderEntity();
                    // itemType tags the row kind. The summary is split between a header row and a
                    // bKash row, and both rows carry promptDto.
                    entityHeader.itemType = "header";
                    entityHeader.totalEarningDue = summaryData.totalEarningDue;
                    entityHeader.totalEarnings = summaryData.totalEarnings;
                    entityHeader.nextPayoutDay = summaryData.nextPayoutDay;
                    entityHeader.promptDto = summaryData.promptDto;
                    entities.add(entityHeader);
                    EarningsOrderEntity entityBKash = new EarningsOrderEntity();
                    entityBKash.itemType = "bKash";
                    entityBKash.account = summaryData.account;
                    entityBKash.promptDto=summaryData.promptDto;
                    entities.add(entityBKash);
                    if (callback != null) {
                        callback.onRefreshHeaderList(entities);
                    }

                }

            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorMsg) {
                // On failure the receiver still gets the same two row types, only with no values
                // set.
                List<EarningsOrderEntity> entities = new ArrayList<>();
                EarningsOrderEntity entityHeader = new EarningsOrderEntity();
                entityHeader.itemType = "header";
                entities.add(entityHeader);
                EarningsOrderEntity entityBKash = new EarningsOrderEntity();
                entityBKash.itemType = "bKash";
                entities.add(entityBKash);
                if (callback != null) {
                    callback.onRefreshHeaderList(entities);
                }
            }
        });
    }

    /**
     * Fetches one page of earnings: a load-more asks for the next page, and anything else asks for
     * page 1.
     */
    public void requestEarningsList(IRefreshEarningsList callback, boolean isLoadMore, boolean isLogin) {
        GetEarningsListRequest request = new GetEarningsListRequest();
        if (isLogin) {
            request.setNEED_ECODE(true);
        }
        // Example: after pages 1 and 2 have loaded, a load-more sends 3 and a refresh sends 1
        // again.
        if (isLoadMore) {
            currentPageNum++;
        } else {
            currentPageNum = 1;
        }
        // pageSize stays at the request's default of 10.
        request.pageNum = currentPageNum;
        userMtopClient.startRequest(request, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                EarningsListResponse listeResponse = JSON.parseObject(data.toJSONString(), EarningsListResponse.class);
                if (listeResponse != null && listeResponse.data != null) {
                    EarningsListResponseData dataList = listeResponse.data;
                    List<EarningsOrderEntity> orderList = dataList.orderList;
                    // A missing orderList triggers neither the success callback nor the error
                    // callback.
                    if (orderList != null && callback != null) {
                        callback.onRefreshEarningsList(orderList, dataList.hasMore);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorMsg) {
                // Undoes the increment so the next load-more asks for the same page again; for
                // example, a failed page 3 leaves the counter at 2. The check for more than 1
                // keeps it from dropping below 1.
                if (isLoadMore && currentPageNum > 1) {
                    currentPageNum--;
                }
                if (callback != null) {
                    callback.onResultError(errorMsg);
                }
            }
        });

    }

    /**
     * Copies nickName into accountName and registrationNumber into taxRegistrationNumber;
     * accountType keeps its BKASH default.
     */
    public void saveBKashAccount(String accountId, String nickName, String registrationNumber, ISaveBKashAccountCallback callback) {
        SavaBKashAccountRequest request = new SavaBKashAccountRequest();
        request.accountId = accountId;
        request.accountName = nickName;
        request.taxRegistrationNumber = registrationNumber;

        userMtopClient.startRequest(request, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorMsg) {

            }
        });
    }
}
