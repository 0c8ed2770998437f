/*
 * Loads address data for the detail page through PDPAddressModel and publishes it through the
 * inherited live data. initLiveData seeds an empty entity. fetchPDPAddressData builds the request
 * parameters and passes a callback to the model. On success the callback stores the decoded entity
 * with a success status; on either kind of failure it only sets the status to error.
 */
package com.oblaren.reseller.pdp.viewmodel;

import android.text.TextUtils;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.address.PDPAddressEntity;
import com.oblaren.reseller.pdp.model.PDPAddressModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPAddressViewModel extends BaseViewModel<PDPAddressEntity, PDPAddressModel> {

    /**
     * Country sent with each request. When it is null or empty, the first fetch fills it from the
     * model's environment country, and later fetches reuse that cached value.
     */
    private String countryCode;

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    @Override
    public void initLiveData() {
        PDPAddressEntity entity = new PDPAddressEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PDPAddressModel();
    }

    public void fetchPDPAddressData(final String addressId) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // Tags the decoded result with the id that was requested. The value is null or
                // empty when the call was made without one.
                PDPAddressEntity entity = model.decodeResponse(mtopResponse);
                entity.parentAddressId = addressId;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PDPAddressEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = model.getI18NMgt().getENVCountry().getCode();
        }
        params.put("countryCode", countryCode);
        params.put("enablePadding", "false");
        // The addressId key is omitted when the argument is null or empty. Example:
        // fetchPDPAddressData("") sends only countryCode and enablePadding.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        model.fetchAddressData(params, callback);
    }
}
