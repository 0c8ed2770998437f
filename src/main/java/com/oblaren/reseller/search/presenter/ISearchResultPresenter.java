/*
 * Operations a search screen calls on its presenter: start a search request, check whether one is
 * running, read or set query parameters, and get local data.
 */
package com.oblaren.reseller.search.presenter;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.search.datasource.LasLocalManager;

public interface ISearchResultPresenter {
    void requestSearchResult(final String queryString, final boolean isLoadMore, boolean isFirstSearch);
    boolean isTaskRunning();
    JSONObject getCurrentParam();
    void setParam(String key, String value);
    LasLocalManager getLocalDataManager();
}
