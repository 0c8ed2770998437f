/*
 * Fetches share content for one item and publishes it as a ShareContentEntity through the
 * inherited live data. The request carries only the item id. On success, the image list nested
 * inside the product info is copied onto the entity's own images field before the entity is
 * published. Both error callbacks mark the status as failed without changing the data.
 */
package com.oblaren.reseller.pdp.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.model.PDPShareDataModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPShareDataViewModel extends BaseViewModel<ShareContentEntity, PDPShareDataModel> {

    @Override
    public void initLiveData() {
        // An empty entity is published first, so observers never start from null.
        ShareContentEntity emptyData = new ShareContentEntity();
        liveData.setValue(emptyData);
    }

    @Override
    public void initModel() {
        model = new PDPShareDataModel();
    }

    public void fetchShareData(String itemId) {
        BaseModel.IModelDataProcess process = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                ShareContentEntity entity = model.decodeResponse(mtopResponse);
                // Assumes the decoded response has productInfo and mediaInfo set; the images are
                // lifted to the top level so consumers need not walk the nested path.
                entity.images = entity.productInfo.mediaInfo.images;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new ShareContentEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String,String> requestData = new HashMap<>();
        // The key is camel-case "itemId", unlike the snake-case keys the recommend request uses.
        requestData.put("itemId",itemId);
        model.fetchShareData(requestData,process);
    }
}
