/*
 * Fetches the home page banner data through BannerAndCategoryModel and publishes the result on the
 * inherited live data. initLiveData seeds an empty entity and initModel creates the model.
 * requestHomePageBanner then builds a callback for the model to call with the outcome. On success
 * the callback decodes the response through the model and hands it, with a FactoryImpl, to
 * updateDataAndStatus; on both failure paths it only reports an error status.
 */
package com.oblaren.reseller.homepage.viewmodel;

import android.content.Context;

import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.model.BannerAndCategoryModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BannerAndCategoryViewModel extends BaseViewModel<BannerAndCategoryEntity,BannerAndCategoryModel> {
    @Override
    public void initLiveData() {
        BannerAndCategoryEntity entity = new BannerAndCategoryEntity();
        // The live data holds an empty entity from the start, before any request has completed.
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new BannerAndCategoryModel();
    }

    public void requestHomePageBanner(Context context){
        // When the base class says a request can't be made now, nothing is sent and no status is
        // changed.
        if (!canDoModelRequest()){
            return;
        }
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // A system failure and a business error (onError) are handled alike: only the
                // status becomes error, and no entity is passed.
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // The model does the decoding, not this class. Its result goes to
                // updateDataAndStatus unchecked, together with a FactoryImpl for the entity type.
                BannerAndCategoryEntity banner = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,banner,new BannerAndCategoryEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        model.requestHomePageBanner(modelDataProcess);
    }
}
