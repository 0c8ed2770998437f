/*
 * Loads the top-level category page through CategoryFirstLevelModel and publishes it on the
 * inherited live data, starting from an empty CategoryMainPageEntity set in initLiveData.
 * requestMainCategory wires a callback into the model's request. On success it decodes the
 * response through the model and passes it with a FactoryImpl to updateDataAndStatus; either kind
 * of failure only sets the error status.
 */
package com.oblaren.reseller.homepage.viewmodel;

import com.oblaren.reseller.homepage.data.category.CategoryMainPageEntity;
import com.oblaren.reseller.homepage.model.CategoryFirstLevelModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CategoryFirstLevelViewModel extends BaseViewModel<CategoryMainPageEntity,CategoryFirstLevelModel> {
    @Override
    public void initLiveData() {
        CategoryMainPageEntity entity = new CategoryMainPageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new CategoryFirstLevelModel();
    }

    public void requestMainCategory(){
        // No canDoModelRequest check runs here, so every call reaches the model.
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                CategoryMainPageEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new CategoryMainPageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        model.requestMainCategory(modelDataProcess);
    }

}
