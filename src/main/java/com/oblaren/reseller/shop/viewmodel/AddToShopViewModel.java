/*
 * Sends an add-to-shop request for one item and commission, and publishes the outcome as an
 * AddShopEntity through the inherited live data. initLiveData seeds an empty entity and initModel
 * creates the AddToShopModel that addToShop calls. addToShop builds a parameter map and a
 * callback. System errors change only the status. Business errors publish a new entity that
 * carries the server message. Success publishes the decoded entity and, if the share history page
 * has been created, marks that page for refresh.
 */
package com.oblaren.reseller.shop.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.ShareHistoryPageFragment;
import com.oblaren.reseller.shop.data.AddShopEntity;
import com.oblaren.reseller.shop.model.AddToShopModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddToShopViewModel extends BaseViewModel<AddShopEntity,AddToShopModel> {


    @Override
    public void initLiveData() {
        AddShopEntity addShopEntity = new AddShopEntity();
        liveData.setValue(addShopEntity);
    }

    @Override
    public void initModel() {
        model = new AddToShopModel();
    }



    public void addToShop(String itemId, String commission){
        BaseModel.IModelDataProcess iModelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse response, Object handler) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo result, Object handler) {
                AddShopEntity entity =  model.decodeResponse(response);
                // The refresh flag is set only while the page's static hasCreated flag is true, so
                // a page that was never created is not marked.
                if(ShareHistoryPageFragment.hasCreated){
                    ShareHistoryPageFragment.needRefreshAfterShare = true;
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new AddShopEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object handler) {
                // Unlike onSystemError, which only changes the status, this builds a fresh entity
                // with success false and the response's ret message so that observers can show the
                // error text.
                AddShopEntity shopEntity = new AddShopEntity();
                shopEntity.success = false;
                shopEntity.errorMsg = response.getRetMsg();
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_ERROR,shopEntity,new AddShopEntity.FactoryImpl());

            }
        };
        // Both values go into the map as given, including nulls, under the request keys "itemId"
        // and "commission".
        HashMap<String,String> param = new HashMap<>();
        param.put("itemId",itemId);
        param.put("commission",commission);
        model.addToShop(param,iModelDataProcess);
    }

}
