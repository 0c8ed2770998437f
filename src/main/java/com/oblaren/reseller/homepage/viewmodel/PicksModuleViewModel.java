/*
 * Loads the picks module data through PicksModuleModel and exposes it via the inherited live data,
 * which initLiveData seeds with an empty PicksModuleEntity. requestPicksModule has no
 * canDoModelRequest check, so every call reaches the model. On success its callback passes the
 * entity decoded by the model, with a FactoryImpl, to updateDataAndStatus; either failure path
 * sets only the error status.
 */
package com.oblaren.reseller.homepage.viewmodel;

import com.oblaren.reseller.homepage.data.PicksModuleEntity;
import com.oblaren.reseller.homepage.model.PicksModuleModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PicksModuleViewModel extends BaseViewModel<PicksModuleEntity,PicksModuleModel> {
    @Override
    public void initLiveData() {
        PicksModuleEntity entity = new PicksModuleEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PicksModuleModel();
    }
    public void requestPicksModule(){
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PicksModuleEntity entity = model.decodeResponse(mtopResponse);
                // The decoded entity is passed on without a null check.
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new PicksModuleEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        model.requestPicksModule(modelDataProcess);
    }

}
