/*
 * Loads the main detail-page entity for an item through PDPPageModel and publishes it through the
 * inherited live data. initLiveData seeds an empty PDPPageEntity, so observers start with a
 * non-null value. requestPDPData reads itemId and skuId at call time and sends them to the model.
 * Its callback stores the decoded entity on success or sets an error status on failure.
 */
package com.oblaren.reseller.pdp.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.model.PDPPageModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPPageViewModel extends BaseViewModel<PDPPageEntity, PDPPageModel> {

    public String itemId;
    public String skuId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }


    @Override
    public void initLiveData() {
        PDPPageEntity entity = new PDPPageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PDPPageModel();
    }

    /**
     * Set the item and SKU with the setters before calling this. Each call builds a new callback
     * and parameter map, so overlapping calls are not merged here.
     */
    public void requestPDPData() {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PDPPageEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PDPPageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        Log.e("testtttttt", "current itemid = " + itemId);
        // skuId is sent only when non-empty, while itemId is put even when null.
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        model.requestPDPData(params, callback);
    }

}
