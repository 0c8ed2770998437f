/*
 * Requests corrected prices for a list of product ids and publishes the decoded PriceFixEntity
 * through the inherited live data. Each request first checks a remote config switch and sends
 * nothing unless it reads exactly "true". A success decodes the response and updates data and
 * status together, and both error callbacks only mark the status as failed.
 */
package com.oblaren.reseller.pricefix.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pricefix.constant.PriceFixConstant;
import com.oblaren.reseller.pricefix.data.PriceFixEntity;
import com.oblaren.reseller.pricefix.model.PriceFixModel;
import com.taobao.orange.OrangeConfig;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PriceFixViewModel extends BaseViewModel<PriceFixEntity, PriceFixModel> {
    @Override
    public void initLiveData() {
        PriceFixEntity emptyData = new PriceFixEntity();
        // Publishes an empty entity first so observers start from an entity whose list is empty.
        liveData.setValue(emptyData);
    }

    @Override
    public void initModel() {
        model = new PriceFixModel();
    }

    public void requestPriceFix(List<String> productId) {
        // If the key is absent, the default "true" is returned, so requests go out unless the
        // config sets another value.
        String priceFix = OrangeConfig.getInstance().getConfig(PriceFixConstant.PRICE_FIX_ORANGE_NAMESPACE,
                PriceFixConstant.OPEN_PRICE_FIX, "true");
        // The match is exact and case-sensitive: "false" or "TRUE" both skip the request, with no
        // status change.
        if (!"true".equals(priceFix)) {
            return;
        }
        BaseModel.IModelDataProcess process = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // If decoding throws, the exception leaves this callback and the live data is not
                // updated.
                PriceFixEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PriceFixEntity.FactoryImpl());

            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        // The id list is passed on as given; PriceFixModel turns it into a JSON array string.
        model.requestPriceFix(productId, process);
    }
}
