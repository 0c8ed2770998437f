/*
 * Turns address-book operations into MTOP requests. Each public method fills a fastjson JSONObject
 * of parameters, often starting from buildCommonParams so the device id is included. It then hands
 * that object to sendRequest with an API name, version "1.0", a response class and a GET flag.
 * Every call builds a fresh AddressMTopRequest and the class has no fields, so calls share no
 * state and need no order. Most methods wrap the caller's listener in an adapter that drops the
 * parsed response and reports a fixed value (true, the submitted address or a list position),
 * while errors are forwarded unchanged.
 */
package com.oblaren.reseller.address.datasource;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.LocationTreeResponseData;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.entities.AddressSimpleActionResponse;
import com.oblaren.reseller.address.entities.GetLocationTreeResponse;
import com.oblaren.reseller.address.network.AddressMTopRequest;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.EnvInstance;
import com.zalnotra.core.utils.GuavaUtils;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class AddressDataSourceImpl implements AddressDataSource {
    /**
     * Serialises the location path into a JSON array string of objects with id and name keys, in
     * list order, so items A then B become a two-element array with A first. An empty list yields
     * an empty string rather than "[]". The list itself must not be null, because isEmpty is
     * called on it straight away.
     */
    private
    @NonNull
    static String buildLocationTreeArrayString(@NonNull List<AddressItem> locationTreeAddressArray) {
        if (locationTreeAddressArray.isEmpty()) {
            return "";
        }
        JSONArray locationTreeArray = new JSONArray();
        AddressItem item;
        for (int i = 0; i < locationTreeAddressArray.size(); i++) {
            item = locationTreeAddressArray.get(i);
            JSONObject locationTree = new JSONObject();
            locationTree.put("id", item.getId());
            locationTree.put("name", item.getName());
            locationTreeArray.add(locationTree);
        }
        return locationTreeArray.toString();
    }

    /**
     * Returns a new object on every call holding only the device id; callers add their own keys to
     * it, so parameters from one request never carry into another.
     */
    private
    @NonNull
    static JSONObject buildCommonParams() {
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("deviceID", EnvInstance.getLazadaDeviceId());
        return mTopParams;
    }

    @Override
    public void setDefaultShippingAddress(final long addressId, final AddressService.Listener<Boolean> listener) {
        // The response body is ignored and any success is reported as true, while a failure
        // reaches the caller as the same ServiceError.
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(true);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        // The params object starts empty here, so this request carries only addressId and no
        // device id.
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("addressId", addressId);
        sendRequest("mtop.lazada.member.address.setDefaultShippingAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    @Override
    public void setDefaultBillingAddress(final long addressId, final AddressService.Listener<Boolean> listener) {
        // Any success is reported as true and the response content is not inspected; errors pass
        // through untouched.
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(true);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("addressId", addressId);
        sendRequest("mtop.lazada.member.address.setDefaultShippingAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    @Override
    public void getSubAddressList(@NonNull String countryCode, @Nullable String parentId, final AddressService.Listener listener, Class responseClass) {
        // The listener is raw, so the caller chooses responseClass and receives the parsed
        // BaseOutDo itself; it must cast it to the class it asked for.
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(baseOutDo);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("enablePadding", false);
        mTopParams.put("countryCode", countryCode);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves addressId out of the
        // request entirely, while any non-empty parentId is sent as addressId.
        if (!TextUtils.isEmpty(parentId)) {
            mTopParams.put("addressId", parentId);
        }
        sendRequest("mtop.lazada.member.address.getSubAddressList", "1.0", mTopParams, responseClass, responseListener, false);
    }

    @Override
    public void validatePhoneNumber(@NonNull String countryCode, @NonNull String phoneNumber, final AddressService.Listener<Boolean> listener) {
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(true);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };

        // No device id is added here; type is fixed to ADDRESS for every call from this method.
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("countryCode", countryCode);
        mTopParams.put("phone", phoneNumber);
        mTopParams.put("type", "ADDRESS");
        // Sent as a GET (isGet true), unlike the write operations above, which pass false.
        sendRequest("mtop.lazada.member.user.biz.validatePhone", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, true);
    }

    @Override
    public void updateLocation(@Nullable String locationTreeAddressId,
                               @Nullable String locationTreeAddressName,
                               @Nullable List<AddressItem> locationTreeAddressArray,
                               @Nullable String postCode,
                               @NonNull String countryCode,
                               @NonNull final AddressService.Listener<Boolean> listener) {
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(true);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };

        // Each string is passed through nullToEmpty, so a missing id, name or post code is sent as
        // an empty string rather than a null value.
        JSONObject mTopParams = buildCommonParams();
        mTopParams.put("locationTreeAddressId", GuavaUtils.nullToEmpty(locationTreeAddressId));
        mTopParams.put("locationTreeAddressName", GuavaUtils.nullToEmpty(locationTreeAddressName));
        mTopParams.put("postCode", GuavaUtils.nullToEmpty(postCode));
        mTopParams.put("countryCode", GuavaUtils.nullToEmpty(countryCode));
        // A null array leaves the key out altogether, whereas an empty list still sends the key
        // with an empty string (see buildLocationTreeArrayString).
        if (locationTreeAddressArray != null) {
            mTopParams.put("locationTreeAddressArray", buildLocationTreeArrayString(locationTreeAddressArray));
        }

        sendRequest("mtop.lazada.member.address.updateLastEnteredLocation", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    @Override
    public void getUserDefaultLocationTreeAddress(@NonNull String countryCode, @NonNull final AddressService.Listener<LocationTreeResponseData> listener) {
        // The adapter unwraps the typed GetLocationTreeResponse and hands only its getData()
        // result to the caller.
        AddressService.Listener<GetLocationTreeResponse> responseListener = new AddressService.Listener<GetLocationTreeResponse>() {
            @Override
            public void onSuccess(GetLocationTreeResponse getLocationTreeResponse) {
                listener.onSuccess(getLocationTreeResponse.getData());
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("countryCode", countryCode);
        sendRequest("mtop.lazada.member.address.getLastEnteredLocation", "1.0", mTopParams, GetLocationTreeResponse.class, responseListener, true);
    }

    @Override
    public void getAddressByPostCode(String postCode, String countryCode, final AddressService.Listener<LocationTreeResponseData> listener) {
        // Unwraps the response the same way as getUserDefaultLocationTreeAddress, but the query is
        // keyed by post code.
        AddressService.Listener<GetLocationTreeResponse> responseListener = new AddressService.Listener<GetLocationTreeResponse>() {
            @Override
            public void onSuccess(GetLocationTreeResponse getLocationTreeResponse) {
                listener.onSuccess(getLocationTreeResponse.getData());
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        // Values are put exactly as given with no null handling and no device id.
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("countryCode", countryCode);
        mTopParams.put("postCode", postCode);

        sendRequest("mtop.lazada.member.address.getLocationTreeAddressByPostCode", "1.0", mTopParams, GetLocationTreeResponse.class, responseListener, true);
    }

    @Override
    public void getUserAddressList(@NonNull AddressService.IGetAddressListListener<GetUserAddressResponse> listener, Handler handler) {
        // The only request that goes through sendRequestToGetAddress, so it uses the list listener
        // type and passes the Handler on; its parameters are just the common device id.
        sendRequestToGetAddress("mtop.lazada.member.address.getUserAddressList", "1.0", buildCommonParams(), GetUserAddressResponse.class, listener, true, handler);
    }

    @Override
    public void getCollectionPointList(String addressId, String orderLineListString, @NonNull final AddressService.Listener<GetUserAddressResponse> listener) {
        // No adapter is used here: the caller's listener goes straight to sendRequest and receives
        // the parsed GetUserAddressResponse. orderLineListString must already be serialised,
        // because it is sent as one string value.
        JSONObject mTopParams = buildCommonParams();
        mTopParams.put("userAddressId", addressId);
        mTopParams.put("orderLineList", orderLineListString);
        sendRequest("mtop.lazada.member.address.getCollectionPointList", "1.0", mTopParams, GetUserAddressResponse.class, listener, false);
    }

    @Override
    public void createAddress(final UserAddress address, final AddressService.Listener<UserAddress> listener) {
        JSONObject mTopParams = buildAddressJsonObject(address);
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                // Success echoes back the same UserAddress the caller passed in; nothing from the
                // server response, such as a new id, is copied into it.
                listener.onSuccess(address);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        sendRequest("mtop.lazada.member.address.createAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    @Override
    public void deleteAddress(long addressId, final AddressService.Listener<Boolean> listener) {
        // Starts from the common params, so the device id travels with addressId.
        JSONObject mTopParams = buildCommonParams();
        mTopParams.put("addressId", addressId);
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(true);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };

        sendRequest("mtop.lazada.member.address.deleteAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    @Override
    public void updateAddress(final UserAddress address, final AddressService.Listener<UserAddress> listener) {
        final JSONObject mTopParams = buildAddressJsonObject(address);
        // addressId is the one key that separates an update payload from a create payload. It is
        // added after the shared builder so buildAddressJsonObject can still serve createAddress
        // unchanged.
        mTopParams.put("addressId", address.getId());
        AddressService.Listener<BaseOutDo> responseListener = new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(address);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        };
        sendRequest("mtop.lazada.member.address.updateAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, responseListener, false);
    }

    /**
     * Shared dispatch for every request except the address list. The generic T only ties the
     * listener to BaseOutDo, while responseClass is an unchecked Class<?>, so each caller must
     * keep the two consistent. isGet chooses GET over POST.
     */
    private <T extends BaseOutDo> void sendRequest(@NonNull String apiName,
                                                   @NonNull String apiVersion,
                                                   @NonNull JSONObject mTopParams,
                                                   @NonNull Class<?> responseClass,
                                                   @NonNull final AddressService.Listener<T> listener, boolean isGet) {
        {
            AddressMTopRequest addressMTopRequest = new AddressMTopRequest(apiName, apiVersion);
            // Parameters are attached before startRequest so the outgoing call carries them; the
            // context comes from LazResHelper rather than from the caller.
            addressMTopRequest.setRequestParams(mTopParams);
            addressMTopRequest.startRequest(LazResHelper.getContext(), responseClass, listener, isGet);
        }
    }

    /**
     * Public and shared by createAddress and updateAddress. It copies each address field onto a
     * device-id base, keeping booleans as booleans. Values are put as the getters return them, so
     * nulls are not converted to empty strings as they are in updateLocation.
     */
    @NonNull
    @Override
    public JSONObject buildAddressJsonObject(@NonNull UserAddress address) {
        JSONObject mTopParams = buildCommonParams();
        mTopParams.put("name", address.getName());
        mTopParams.put("phone", address.getPhone());
        mTopParams.put("postCode", address.getPostCode());
        mTopParams.put("extendAddress", address.getExtendAddress());
        mTopParams.put("locationTreeAddressId", address.getLocationTreeAddressId());
        mTopParams.put("locationTreeAddressName", address.getLocationTreeAddressName());
        mTopParams.put("detailAddress", address.getDetailAddress());
        mTopParams.put("isDefaultShipping", address.isDefaultShipping());
        mTopParams.put("isShopAddress", address.isShopAddress());
        mTopParams.put("isCustomerAddress", address.isCustomerAddress());
        mTopParams.put("isDefaultBilling", address.isDefaultBilling());
        mTopParams.put("kelurahan", address.getKelurahan());
        mTopParams.put("otherNotes", address.getOtherNotes());
        // The location path is sent as a JSON string value, not as a nested array, and it goes
        // through buildLocationTreeArrayString, which needs a non-null list.
        mTopParams.put("locationTreeAddressArray", buildLocationTreeArrayString(address.getLocationTreeAddressArray()));
        // The wire key is taxId but the value comes from getTaxCode.
        mTopParams.put("taxId", address.getTaxCode());
        mTopParams.put("branchId", address.getBranchId());
        mTopParams.put("deliveryTimeTag", address.getDeliveryTimeTag());
        return mTopParams;
    }

    /**
     * pos is never sent to the server; it is only carried through and handed back on success so
     * the caller can tell which item the reply belongs to. The params carry userId instead of the
     * device id.
     */
    public void changeDeliveryLabel(final int pos, UserAddress address, String tag, final AddressService.Listener<Integer> listener) {
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("userId", address.getUserId());
        mTopParams.put("tag", tag);
        mTopParams.put("addressId", address.getId());
        sendRequest("mtop.lazada.member.address.updatDeliveryTimeTag", "1.0", mTopParams, AddressSimpleActionResponse.class, new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(pos);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        }, false);
    }


    /**
     * Works like changeDeliveryLabel: only userId and addressId are sent, with no common params,
     * and pos is returned on success.
     */
    public void updateWithSuggestAddress(final int pos, UserAddress address, final AddressService.Listener<Integer> listener) {
        JSONObject mTopParams = new JSONObject();
        mTopParams.put("userId", address.getUserId());
        mTopParams.put("addressId", address.getId());
        sendRequest("mtop.lazada.member.address.updateWithSuggestAddress", "1.0", mTopParams, AddressSimpleActionResponse.class, new AddressService.Listener<BaseOutDo>() {
            @Override
            public void onSuccess(BaseOutDo baseOutDo) {
                listener.onSuccess(pos);
            }

            @Override
            public void error(AddressService.ServiceError serviceError) {
                listener.error(serviceError);
            }
        }, false);
    }

    /**
     * Mirrors sendRequest but calls startRequestToGetAddressList, passing the list listener and
     * the Handler through.
     */
    private <T extends BaseOutDo> void sendRequestToGetAddress(@NonNull String apiName,
                                                               @NonNull String apiVersion,
                                                               @NonNull JSONObject mTopParams,
                                                               @NonNull Class<?> responseClass,
                                                               @NonNull final AddressService.IGetAddressListListener<T> listener, boolean isGet, Handler handler) {
        {
            AddressMTopRequest addressMTopRequest = new AddressMTopRequest(apiName, apiVersion);
            addressMTopRequest.setRequestParams(mTopParams);
            addressMTopRequest.startRequestToGetAddressList(LazResHelper.getContext(), responseClass, listener, isGet, handler);
        }
    }
}
