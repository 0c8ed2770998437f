/*
 * Builds a suggestion request for one keyword and passes it to the inherited mtopRequest together
 * with SearchSuggestionResponse as the response type, and the caller's IModelDataProcess receives
 * the outcome. decodeResponse returns null because the parsing is left to that response class.
 */
package com.oblaren.reseller.search.model;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.search.data.SearchSuggestionEntity;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionResponse;
import com.oblaren.reseller.utils.AppInfoUtil;
import com.zalnotra.android.common.LazGlobal;

import mtopsdk.mtop.domain.MtopResponse;

public class SearchSuggestionModel extends BaseModel<SearchSuggestionEntity> {

    @Override
    public SearchSuggestionEntity decodeResponse(MtopResponse mtopResponse) {
        return null;
    }

    public void requestSearchSuggestion(String keyword, IModelDataProcess suggestionResponseIModelDataProcess) {
        SearchSuggestRequest request = new SearchSuggestRequest();
        request.setAppId("YOUR_APP_ID");
        // These calls repeat the defaults that SearchSuggestRequest already holds. They keep the
        // request tied to the constants even if the defaults are changed.
        request.setAPI_NAME(DrzSearchMtopApi.SEARCH_SUGGESTION.API);
        request.setVERSION(DrzSearchMtopApi.SEARCH_SUGGESTION.VERSION);

        JSONObject paramsJson = new JSONObject();
        // The region comes from the environment country in the I18N manager. The query, platform
        // and app version are packed into the same JSON string.
        paramsJson.put("region_id", getI18NMgt().getENVCountry().getCode());
        paramsJson.put("platform", "android");
        paramsJson.put("q", keyword);
        paramsJson.put("x-app-ver", AppInfoUtil.getAppVersion(LazGlobal.sApplication));
        request.setParams(paramsJson.toJSONString());

        mtopRequest(request, suggestionResponseIModelDataProcess, SearchSuggestionResponse.class);
    }
}
