/*
 * Requests wishlist pages of five items from one remote API and keeps the page counter across
 * calls. A refresh resets the counter to page 0. Each load more advances the counter and requests
 * the next page, sending the same request shape. On success, the response is parsed into
 * WishlistResponse, and its item list and total count go to the callback. On error, the error code
 * and response message go to the callback. A response that parses without a model fires no
 * callback at all.
 */
package com.oblaren.reseller.wishlist.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.wishlist.data.WishlistResponse;
import com.oblaren.reseller.wishlist.listener.GetWishlistCallback;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class WishListModel implements IDrzModel {
    /**
     * Shared by refresh and load more; it is the last page requested, not the last page received.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    private DrzMtopClient userMtopClient = new DrzMtopClient();

    public void refreshWishlist(final GetWishlistCallback callback) {
        // The counter is reset before sending, and a failed refresh leaves it at 0.
        pageIndex = 0;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.com.reseller.wish.select.listItem");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        mtopRequest.setData(jsonObject.toJSONString());
        userMtopClient.startRequest(mtopRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // The JSON object is turned back into text and parsed again to bind it to the
                // response classes.
                WishlistResponse response = JSON.parseObject(data.toJSONString(), WishlistResponse.class);
                if (response != null && response.model != null) {
                    if (callback != null) {
                        // Passes the entity's list and total unchanged, so a null list reaches the
                        // callback as null.
                        callback.onRefreshWishlist(response.model.pdpBaseDtoList, response.model.totalItems);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                if (callback != null) {
                    callback.onRequestFailed(errorCode, mtopResponse.getRetMsg());
                }
            }
        });
    }

    public void loadMoreWishlist(final GetWishlistCallback callback) {
        // The counter advances before sending and steps back if the request fails. For
        // example, a refresh then two load mores request pages 0, 1 and 2.
        pageIndex++;
        // The page number is captured for this request, so the error path can tell whether the
        // counter has moved since.
        final int requestedPage = pageIndex;
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.com.reseller.wish.select.listItem");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        mtopRequest.setData(jsonObject.toJSONString());
        userMtopClient.startRequest(mtopRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                WishlistResponse response = JSON.parseObject(data.toJSONString(), WishlistResponse.class);
                if (response != null && response.model != null) {
                    if (callback != null) {
                        callback.onRefreshWishlist(response.model.pdpBaseDtoList, response.model.totalItems);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                // The counter is rolled back only if no later call has changed it. If page 2
                // fails, the counter goes back to 1, so the next load more asks for page 2 again.
                // If a refresh has reset it to 0, or another load more has moved it to 3, it is
                // left alone.
                if (WishListModel.this.pageIndex == requestedPage) {
                    WishListModel.this.pageIndex = requestedPage - 1;
                }
                if (callback != null) {
                    callback.onRequestFailed(errorCode, mtopResponse.getRetMsg());
                }
            }
        });
    }
}
