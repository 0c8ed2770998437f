/*
 * Loads banner data for the share history page. initModel creates the model and initLiveData seeds
 * live data with an empty entity. requestHomePageBanner then asks the model for data and turns
 * each callback into a status update. Both failure callbacks only report TYPE_DATA_ERROR and keep
 * the current entity, while success decodes the response and publishes it with its factory.
 */
package com.oblaren.reseller.share.viewmodel;

import android.content.Context;

import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.model.ShareHistoryBannerModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

//banner ViewModel
public class ShareHistoryBannerViewModel extends BaseViewModel<BannerAndCategoryEntity, ShareHistoryBannerModel> {

    @Override
    public void initLiveData() {
        BannerAndCategoryEntity entity = new BannerAndCategoryEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new ShareHistoryBannerModel();;
    }

    public void requestHomePageBanner(Context context) {
        // Returns without sending a request when the base-class check canDoModelRequest refuses,
        // so no callback runs and live data stays as it is.
        if(!canDoModelRequest()) return;

        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                BannerAndCategoryEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new BannerAndCategoryEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };

        model.requestHomePageBanner(callback);
    }
}
