/*
 * Requests a refreshed detail-page entity for an item when the delivery location changes, and
 * publishes the result through the inherited live data. Callers set the item, SKU and
 * location-tree address id through the setters, then call requestLocationFlush. That method reads
 * those fields at call time, so setter calls must come first. The callback stores the decoded
 * PDPPageEntity with a success status, or sets the status to error on either failure path.
 */
package com.oblaren.reseller.pdp.viewmodel;

import android.text.TextUtils;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.model.PDPLocationFlushModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPLocationFlushViewModel extends BaseViewModel<PDPPageEntity, PDPLocationFlushModel> {

    /**
     * Public fields that are read directly into the request. Changes made after
     * requestLocationFlush returns apply only to the next request.
     */
    public String itemId;
    public String skuId;
    public String locationTreeAddressId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setLocationTreeAddressId(String  locationTreeAddressId) {
        this.locationTreeAddressId = locationTreeAddressId;
    }


    @Override
    public void initLiveData() {
        PDPPageEntity entity = new PDPPageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PDPLocationFlushModel();
    }

    public void requestLocationFlush() {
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
        // itemId is always put, even when null, because HashMap accepts null values. skuId and
        // locationTreeAddressId are put only when non-empty.
        params.put("itemId", itemId);
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        // Example: with itemId "1", skuId "" and locationTreeAddressId "a", the map holds itemId
        // and locationTreeAddressId only.
        if (!TextUtils.isEmpty(locationTreeAddressId)) {
            params.put("locationTreeAddressId", locationTreeAddressId);
        }
        model.requestLocationFlush(params, callback);
    }

}
