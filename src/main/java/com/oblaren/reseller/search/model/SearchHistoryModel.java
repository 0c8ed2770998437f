/*
 * Keeps the recent search keywords locally in the default MMKV store, as a JSON array of
 * SearchHistoryBean under a key built from user, country and language. saveSearchHistory reads the
 * stored list, moves the keyword to the front, trims the list to ten entries and writes it back.
 * loadSearchHistory and deleteSearchHistory use the same key, so different users or locales never
 * see each other's history. decodeResponse returns null, because this model makes no network
 * calls.
 */
package com.oblaren.reseller.search.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.search.data.SearchHistoryBean;
import com.oblaren.reseller.search.data.SearchHistoryEntity;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class SearchHistoryModel extends BaseModel<SearchHistoryEntity> {

    private static final String KEY_SEARCH_HISTORY = "las_search_history";

    private String getSearchHistoryKey() {
        // For example, user id "42", country "ph" and language "en" give
        // "las_search_history42:ph:en", with no separator between the prefix and the user key.
        return KEY_SEARCH_HISTORY + getUserKey() + ":" + DrzConstants.getCountryCode() + ":" + DrzConstants.getLanguageCode();
    }

    private String getUserKey() {
        // Falls back to the device utdid when there is no user id, so logged-out history stays
        // with the device and is a separate list from the logged-in one.
        if (TextUtils.isEmpty(DrzConstants.getUserId())) {
            return DrzConstants.getUtdid();
        } else {
            return DrzConstants.getUserId();
        }
    }

    @Override
    public SearchHistoryEntity decodeResponse(MtopResponse mtopResponse) {
        return null;
    }

    public List<SearchHistoryBean> loadSearchHistory() {
        String key = getSearchHistoryKey();
        String searchHistoryData = MMKV.defaultMMKV().getString(key, "");

        // The parsed list can be null, for example when nothing is stored, and saveSearchHistory
        // checks for that case.
        return getBaseSearchTagBean(searchHistoryData);
    }

    private static List<SearchHistoryBean> getBaseSearchTagBean(String searchHistoryData) {
        return JSON.parseArray(searchHistoryData, SearchHistoryBean.class);
    }

    public void saveSearchHistory(String searchKeyword) {
        String key = getSearchHistoryKey();
        String serachData = MMKV.defaultMMKV().getString(key, "");

        List<SearchHistoryBean> historyBeanList = getBaseSearchTagBean(serachData);

        SearchHistoryBean baseSearchTagBean = new SearchHistoryBean();
        baseSearchTagBean.title = searchKeyword;

        if (historyBeanList != null) {
            // Finding the duplicate depends on SearchHistoryBean's equals, because a new bean
            // holding only the title is compared against the stored ones.
            if (historyBeanList.contains(baseSearchTagBean)) {
                historyBeanList.remove(baseSearchTagBean);
            }
            historyBeanList.add(0, baseSearchTagBean);
            // With ten stored entries, adding a new keyword gives eleven, and subList keeps
            // indexes 0 to 9, which drops the oldest entry at the end.
            if (historyBeanList.size() > 10) {
                historyBeanList = historyBeanList.subList(0, 10);
            }
        } else {
            // The single-element list is immutable, which is fine here because it is only
            // serialized on the next line.
            historyBeanList = Collections.singletonList(baseSearchTagBean);
        }
        String newHistorySearchText = JSON.toJSONString(historyBeanList);

        MMKV.defaultMMKV().putString(key, newHistorySearchText);
    }

    public void deleteSearchHistory() {
        String key = getSearchHistoryKey();
        MMKV.defaultMMKV().remove(key);
    }
}
