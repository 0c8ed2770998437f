/*
 * Fetches search suggestions for the user's input and publishes them through the base class's live
 * data. requestSearchSuggestion passes a callback to the model. On success, the callback drops
 * suggestions of type "nt-shop", records the input on each kept item so the row can bold it, and
 * publishes the list. On either kind of error, it publishes only an error status.
 */
package com.oblaren.reseller.search.viewmodel;

import android.text.TextUtils;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.search.data.SearchSuggestionEntity;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionItem;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionResponse;
import com.oblaren.reseller.search.model.SearchSuggestionModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SearchSuggestionViewModel extends BaseViewModel<SearchSuggestionEntity, SearchSuggestionModel> {

    @Override
    public void initLiveData() {
        SearchSuggestionEntity uiEntity = new SearchSuggestionEntity();
        liveData.setValue(uiEntity);
    }

    @Override
    public void initModel() {
        model = new SearchSuggestionModel();
    }

    public void requestSearchSuggestion(String inputContent) {

        // Each call creates its own callback, which captures that call's inputContent, so every
        // response is tagged with the input that produced it.
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSuccess(int reqId, MtopResponse response, BaseOutDo baseOutDo, Object object) {
                // A response of any other type, or one with no data or result, leaves the live
                // data unchanged, and no status is published.
                if (baseOutDo instanceof SearchSuggestionResponse) {
                    SearchSuggestionResponse res = (SearchSuggestionResponse) baseOutDo;
                    if (res.getData() == null || res.getData().result == null) return;
                    SearchSuggestionEntity entity = new SearchSuggestionEntity();

                    for (SearchSuggestionItem item : res.getData().result) {
                        //filter type nt-shop
                        if(!TextUtils.equals(item.type, "nt-shop")) {
                            entity.suggestionList.add(item);
                        }
                    }
                    //set query key
                    for(SearchSuggestionItem item : entity.suggestionList) {
                        // This sets the originQuery that SuggestionItemViewHolder uses to bold the
                        // typed text inside each suggestion.
                        item.model.originQuery = inputContent;
                    }

                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new SearchSuggestionEntity.FactoryImpl());
                }
            }

            @Override
            public void onError(int reqId, MtopResponse response, Object object) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSystemError(int reqId, MtopResponse response, Object object) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };

        model.requestSearchSuggestion(inputContent, callback);
    }


}
