/*
 * Defines the five asynchronous address-location calls. Each reports through a Listener, with a
 * typed result or a ServiceError. IGetDataListListener declares no new method; its type alone
 * marks listeners whose results WrapperIRemoteListener decodes with Gson from the response JSON.
 * ServiceError carries the mtop ret code and message.
 */
package com.oblaren.reseller.location.service;

import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.service.response.GetAddressL4Response;
import com.oblaren.reseller.location.service.response.GetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.GetGeoLocationResponse;
import com.oblaren.reseller.location.service.response.ResetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.UpdateDeliveryLocationResponse;

public interface HyLocalService {

    /**
     * Longitude comes before latitude here and throughout this package.
     */
    void getLocationTreeIdByCoordinates(double longitude, double latitude, Listener<GetAddressL4Response> listener);

    void getCoordinatesByLocationTreeId(String addressId, Listener<GetGeoLocationResponse> listener);

    void getDeliveryLocation(Listener<GetDeliveryLocationResponse> listener);

    void updateDeliveryLocation(LocalUserMapBean localUserMapBean, Listener<UpdateDeliveryLocationResponse> listener);

    void resetDeliveryLocation(Listener<ResetDeliveryLocationResponse> listener);

    interface Listener<T> {

        void onSuccess(T result);

        void error(ServiceError error);
    }

    interface IGetDataListListener<T> extends Listener<T> {
        @Override
        void onSuccess(T result);
    }

    /**
     * Set only in the constructor and without setters, so an error's code and message never change
     * after it is created.
     */
    class ServiceError {
        private String errorCode;
        private String message;

        public ServiceError(String errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        public String getErrorCode() {
            return this.errorCode;
        }
    }


}
