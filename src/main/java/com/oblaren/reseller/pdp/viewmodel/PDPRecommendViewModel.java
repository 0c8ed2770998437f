/*
 * Loads product recommendations for a detail page and publishes them through the inherited live
 * data. initModel and initLiveData must have run before a fetch, because the fetch and its
 * callbacks use the model and liveData fields. A fetch sends the item and shop identifiers to the
 * model, and the model reports back through an IModelDataProcess callback. A success decodes the
 * response into a PDPRecommendEntity, and either error path only marks the status as failed.
 */
package com.oblaren.reseller.pdp.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.PDPRecommendEntity;
import com.oblaren.reseller.pdp.model.PDPRecommendModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPRecommendViewModel extends BaseViewModel<PDPRecommendEntity, PDPRecommendModel> {


    @Override
    public void initLiveData() {
        // Seeds live data with an empty entity so that observers get an object, not null, before
        // the first response.
        PDPRecommendEntity emptyData = new PDPRecommendEntity();
        liveData.setValue(emptyData);
    }

    @Override
    public void initModel() {
        model = new PDPRecommendModel();
    }

    public void fetchPDPRecommendData(String itemId, String sku, String brandId, String categoryId, String shopId) {
        BaseModel.IModelDataProcess process = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // System and business errors both set only the error status and leave the last
                // published entity in place.
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PDPRecommendEntity entity = model.decodeResponse(mtopResponse);
                // The factory goes along with the decoded entity to the base class's combined
                // update of data and status.
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PDPRecommendEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("sku", sku);
        // config_id is filled with the same value as item_id; there is no separate argument for
        // it.
        params.put("config_id", itemId);
        // A fixed value that does not come from any argument, so it is the same on every request.
        params.put("regional_key", "261508000000");
        params.put("brand_id", brandId);
        params.put("category_id", categoryId);
        params.put("shop_id", shopId);
        model.fetchPDPRecommendData(params, process);
    }
}
