/*
 * Adds an item to, or removes it from, the wish list, and publishes the result as a
 * PDPWishListEntity. Callers set itemId, skuId and pos through the setters or the public fields
 * before calling addToWishList or deleteFromWishList, because both read these fields at call time.
 * Both operations publish through the same live data, so the entity's isAdd flag tells observers
 * which operation produced an update. pos goes to the model call and is not part of the request
 * map.
 */
package com.oblaren.reseller.pdp.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.wishlist.PDPWishListEntity;
import com.oblaren.reseller.pdp.model.PDPWishListModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPWishListViewModel extends BaseViewModel<PDPWishListEntity, PDPWishListModel> {
    /**
     * This subclass declares its own private model; initModel and the callbacks below use it
     * rather than the inherited field.
     */
    private PDPWishListModel model;
    public String itemId;
    public String skuId;
    /**
     * Passed to the model together with the request; this class does nothing else with it.
     */
    public int pos;

    @Override
    public void initLiveData() {
        PDPWishListEntity emptyData = new PDPWishListEntity();
        liveData.setValue(emptyData);
    }

    @Override
    public void initModel() {
        model = new PDPWishListModel();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void addToWishList() {
        BaseModel.IModelDataProcess process = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PDPWishListEntity entity = model.decodeResponse(mtopResponse);
                // Marks the result as coming from an add, since the decoded response alone does
                // not say which call produced it.
                entity.isAdd = true;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity, new PDPWishListEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("itemId",itemId);
        param.put("skuId",skuId);
        // Uses whatever itemId, skuId and pos hold at this moment; a null id is put into the map
        // unchanged.
        model.addToWishList(param,pos,process);
    }

    public void deleteFromWishList() {
        BaseModel.IModelDataProcess process = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {

                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PDPWishListEntity entity = model.decodeResponse(mtopResponse);
                // Set to false so observers of the shared live data can tell a removal from an
                // add.
                entity.isAdd = false;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity, new PDPWishListEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("itemId",itemId);
        param.put("skuId",skuId);
        // Same parameters as the add request, so the two calls differ only in the model method
        // they use.
        model.deleteFromWishList(param,pos,process);
    }
}
