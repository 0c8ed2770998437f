/*
 * Fetches pages of store orders from two remote APIs, one for pre-orders and one for normal
 * orders, and hands each parsed page to a listener. Both requests send a page index with a fixed
 * page size. The caller's isLoadMore flag picks which listener callback receives the list: the
 * refresh callback or the append callback. The presenter supplies pageNo and isLoadMore and turns
 * these callbacks into view updates. Both requests go through the same DrzMtopClient.
 */
package com.oblaren.reseller.shop.orders.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersDataModel;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersResponse;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrdersDataModel;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrdersResponse;
import com.oblaren.reseller.shop.listener.GetNormalOrdersListener;
import com.oblaren.reseller.shop.listener.GetPreOrdersListener;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class StoreOrdersModel implements IDrzModel {
    /**
     * Sent as pageSize with both order requests, so the third load-more of normal orders asks for
     * pageIndex 3 with pageSize 5.
     */
    private int pageSize = 5;
    private DrzMtopClient userMtopClient;

    public StoreOrdersModel() {
        userMtopClient = new DrzMtopClient();
    }

    /**
     * Despite its name, this method also serves load-more. When isLoadMore is true the parsed list
     * goes to onAppendPreOrdes; when it is false it goes to onRefreshPreOrders.
     */
    public void refreshPreOrders(int pageNo, boolean isLoadMore, GetPreOrdersListener getPreOrdersListener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.com.reseller.app.select.pre.trade.order");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageNo);
        jsonObject.put("pageSize", pageSize);
        // The body is the JSON text of these two keys, for example pageIndex 0 and pageSize 5 for
        // a first refresh.
        mtopRequest.setData(jsonObject.toJSONString());

        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                // The result object is re-serialized and bound to the response class. A null
                // response or a null model ends the callback with no listener call, so the caller
                // gets nothing for that page.
                StorePreOrdersResponse response = JSON.parseObject(jsonObject.toJSONString(), StorePreOrdersResponse.class);
                if (response != null && response.model != null) {
                    StorePreOrdersDataModel dataModel = response.model;
                    if (getPreOrdersListener != null) {
                        if (isLoadMore) {
                            // prePdpOrderList is passed as parsed, so it may be null when the
                            // model has no list.
                            getPreOrdersListener.onAppendPreOrdes(dataModel.prePdpOrderList);
                        } else {
                            getPreOrdersListener.onRefreshPreOrders(dataModel.prePdpOrderList);
                        }
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                // A failed load-more appends nothing, which ends its loading state. A failed
                // refresh stays unanswered, so the page retries it on its next resume.
                if (getPreOrdersListener != null && isLoadMore) {
                    // A new empty list is passed rather than null, so append handlers always
                    // receive a list they can iterate.
                    getPreOrdersListener.onAppendPreOrdes(new ArrayList<>());
                }
            }
        });
    }


    /**
     * Same flow as refreshPreOrders, against the normal-order API. isLoadMore true maps to
     * onLoadMoreNormalOrders and false maps to onRefreshNormalOrders.
     */
    public void requestNormalOrders(int pageNo, boolean isLoadMore, GetNormalOrdersListener listener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.com.reseller.app.select.normal.trade.order");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageNo);
        jsonObject.put("pageSize", pageSize);
        mtopRequest.setData(jsonObject.toJSONString());
        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                // Normal orders arrive in the model's tradeOrderList. As with pre-orders, a
                // missing model skips the listener entirely.
                StoreNormalOrdersResponse response = JSON.parseObject(jsonObject.toJSONString(), StoreNormalOrdersResponse.class);
                if (response != null && response.model != null) {
                    StoreNormalOrdersDataModel orderDataModel = response.model;
                    if (listener != null) {
                        if (isLoadMore) {
                            listener.onLoadMoreNormalOrders(orderDataModel.tradeOrderList);
                        } else {
                            listener.onRefreshNormalOrders(orderDataModel.tradeOrderList);
                        }
                    }

                }

            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                // A failed load-more appends nothing, which ends its loading state. A failed
                // refresh stays unanswered, so the page retries it on its next resume.
                if (listener != null && isLoadMore) {
                    listener.onLoadMoreNormalOrders(new ArrayList<>());
                }
            }
        });
    }

}
