/*
 * Defines the callback contract for address calls: failures arrive as a ServiceError with an error
 * code and message, and successes arrive as the typed result. IGetAddressListListener adds a hook
 * that receives the raw MtopResponse with the result, and AddressMTopRequest calls it in place of
 * onSuccess.
 */
package com.oblaren.reseller.address.network;

import com.oblaren.reseller.address.data.LocationTreeResponseData;

import mtopsdk.mtop.domain.MtopResponse;

public interface AddressService {
    void getAddressByPostCode(String postCode, String countryCode, Listener<LocationTreeResponseData> listener);

    class ServiceError {

        private String errorCode;
        private String message;

        public ServiceError(String errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    interface Listener<T> {
        void error(ServiceError error);

        void onSuccess(T result);
    }

    interface IGetAddressListListener<T> extends Listener<T> {
        void onSuccessToCache(MtopResponse response, T result);
    }
}
