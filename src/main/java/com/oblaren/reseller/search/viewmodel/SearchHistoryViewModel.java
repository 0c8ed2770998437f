/*
 * Exposes the stored search history to the UI through the base class's live data. The initial live
 * data value is an empty entity. Loading and deleting both read the list back from the model and
 * publish it as a successful update. Saving only writes a keyword, so the published list does not
 * change until requestSearchHistory or deleteHistory runs.
 */
package com.oblaren.reseller.search.viewmodel;

import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.search.data.SearchHistoryEntity;
import com.oblaren.reseller.search.model.SearchHistoryModel;

public class SearchHistoryViewModel extends BaseViewModel<SearchHistoryEntity, SearchHistoryModel> {

    @Override
    public void initLiveData() {
        SearchHistoryEntity uiEntity = new SearchHistoryEntity();
        liveData.setValue(uiEntity);
    }

    @Override
    public void initModel() {
        model = new SearchHistoryModel();
    }

    public void requestSearchHistory() {
        // Returns without publishing anything when the base class refuses a model request.
        if (!canDoModelRequest()) {
            return;
        }
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.historyList = model.loadSearchHistory();
        updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new SearchHistoryEntity.FactoryImpl());
    }

    public void saveSearchHistory(String keyword) {
        model.saveSearchHistory(keyword);
    }

    public void deleteHistory() {
        // Unlike requestSearchHistory, this path skips the canDoModelRequest check and always
        // publishes the list that has been read back.
        model.deleteSearchHistory();
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.historyList = model.loadSearchHistory();
        updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new SearchHistoryEntity.FactoryImpl());
    }
}
