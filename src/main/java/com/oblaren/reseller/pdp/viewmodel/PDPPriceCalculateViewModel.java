/*
 * Asks the server to price a set of SKU selections and publishes the resulting panel price through
 * the inherited live data. calculateSkuPrice converts each SkuDiffBuyItem into a CalculateSkuItem
 * and serializes the list to JSON. It sends the list with the item id through
 * PDPPriceCalculateModel. The callback stores the decoded PDPSkuPanelPrice on success or sets an
 * error status on failure.
 */
package com.oblaren.reseller.pdp.viewmodel;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.SkuDiffBuyItem;
import com.oblaren.reseller.pdp.data.price.PDPSkuPanelPrice;
import com.oblaren.reseller.pdp.data.variations.CalculateSkuItem;
import com.oblaren.reseller.pdp.model.PDPPriceCalculateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPPriceCalculateViewModel extends BaseViewModel<PDPSkuPanelPrice, PDPPriceCalculateModel> {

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
        PDPSkuPanelPrice entity = new PDPSkuPanelPrice();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PDPPriceCalculateModel();
    }

    public void calculateSkuPrice(List<SkuDiffBuyItem> calculateSkuItems) {
        // A null or empty input returns at once, with no request sent and no status change, so
        // observers keep the previous price.
        if (calculateSkuItems == null || calculateSkuItems.size() == 0) {
            return;
        }
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PDPSkuPanelPrice entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PDPSkuPanelPrice.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };

        // Items that convert to null are dropped. Example: three inputs where one converts to null
        // give a two-element list.
        List<CalculateSkuItem> calculateSkuItemList = new ArrayList<>();
        for (SkuDiffBuyItem item : calculateSkuItems) {
            CalculateSkuItem calculateSkuItem = CalculateSkuItem.toCalculateSkuItem(item);
            if (calculateSkuItem != null) {
                calculateSkuItemList.add(calculateSkuItem);
            }
        }
        // When every item was dropped, nothing is sent and the live data status is left untouched,
        // just as with empty input.
        if (calculateSkuItemList.size() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("itemId", itemId);
            // The converted items travel as a single JSON array string under one parameter key,
            // because the parameter map holds only strings.
            params.put("skuInfoArray", JSON.toJSONString(calculateSkuItemList));
            model.calculateSkuPrice(params, callback);
        }
    }

}
