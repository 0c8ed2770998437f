/*
 * Sends the app search request over mtop and keeps the paging state between calls.
 * requestSearchResult fills the shared mMap with the fixed params, the debug flag, the page and
 * page size, the query, the tab, an optional user id and a nested params string, and then sends
 * the serialized map as the request data. The listener receives the response parsed as
 * SearchResultResponse.
 */
package com.oblaren.reseller.search.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.mvp.base.DrzBaseModel;
import com.oblaren.reseller.search.data.result.SearchResultResponse;
import com.oblaren.reseller.search.util.MtopFixParamUtil;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * mMap is reused across calls and never cleared. Keys stay from earlier requests unless they are
 * overwritten or removed, and getCurrentParam returns this same live object.
 */
public class SearchResultModel extends DrzBaseModel {
    /**
     * Starts at 1. It is advanced or reset before each request is sent, so it never depends on
     * whether the previous request succeeded.
     */
    private int page = 1;
    private int pageSize = 10;
    private final JSONObject mMap = new JSONObject();

    public void requestSearchResult(String keyword, boolean isLoadMore, boolean firstSearch, IRemoteBaseListener listener) {
        MtopFixParamUtil.addFixMtopParam(mMap);
        mMap.put("debug", "false");
        mMap.put("firstSearch", firstSearch);
        mMap.put("n", "" + pageSize);
        // A fresh search always goes back to page 1. Two load-more calls after it send page 2 and
        // then page 3.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        mMap.put("page", "" + page);
        mMap.put("q", keyword);
        mMap.put("tab", "all");

        // The key is removed when no one is logged in, so that a user id left in the reused map
        // from an earlier request is not sent again.
        if (!TextUtils.isEmpty(LazAccountProvider.getInstance().getId())) {
            mMap.put("userID", LazAccountProvider.getInstance().getId());
        } else {
            mMap.remove("userID");
        }

        JSONObject paramObj = new JSONObject();
        // The filter goes in as a JSON string nested inside mMap, not as a JSON object.
        paramObj.put("pfilter", "1010Badge_273053");
        mMap.put("params", paramObj.toJSONString());

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setVersion("1.0");
        mtopRequest.setApiName("mtop.lazada.gsearch.appsearch");
        mtopRequest.setData(mMap.toString());
        MtopBusiness.build(Mtop.instance("INNER", AppContext.getApplication()), mtopRequest)
                .registerListener(listener).startRequest(SearchResultResponse.class);
    }

    public JSONObject getCurrentParam() {
        return mMap;
    }

    public int getPageSize() {
        return pageSize;
    }
}
