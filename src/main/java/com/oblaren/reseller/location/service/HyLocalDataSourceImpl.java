/*
 * Carries out each HyLocalService call by filling a fastjson parameter object and passing it to
 * sendRequest, with the endpoint name, the version and a response class. sendRequest builds a
 * fresh HyLocalMTopRequest each time, so calls share no request state. Each method wraps the
 * caller's listener in an IGetDataListListener. That type is what makes WrapperIRemoteListener
 * decode the response data with Gson into the given class. The three lookups go out as GET; update
 * and reset go out as POST. getSubAddressArray is a separate helper that turns address items into
 * a JSON array string.
 */
package com.oblaren.reseller.location.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.location.adapter.UserServiceDelegate;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.service.response.GetAddressL4Response;
import com.oblaren.reseller.location.service.response.GetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.GetGeoLocationResponse;
import com.oblaren.reseller.location.service.response.ResetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.UpdateDeliveryLocationResponse;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.ut.device.UTDevice;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;

public class HyLocalDataSourceImpl implements HyLocalService {

    @Override
    public void getCoordinatesByLocationTreeId(String locationTreeAddressId, final Listener<GetGeoLocationResponse> listener) {
        // The wrapper adds no logic, but its IGetDataListListener type is checked with instanceof
        // on success to choose Gson decoding of the raw data JSON.
        IGetDataListListener<GetGeoLocationResponse> iGetDataListener =
                new IGetDataListListener<GetGeoLocationResponse>() {
                    @Override
                    public void onSuccess(GetGeoLocationResponse response) {
                        listener.onSuccess(response);
                    }
                    @Override
                    public void error(ServiceError error) {
                        listener.error(error);
                    }
                };
        JSONObject params =  new JSONObject();
        params.put(HyLocalAPI.Constants.LOCATION_TRESS_ID, locationTreeAddressId);
        // Padding is always requested off. Only the tree id varies between calls.
        params.put(HyLocalAPI.Constants.ENABLE_PADDING, false);

        sendRequest(
                HyLocalAPI.GetCoordinatesByLocationTreeId.API_NAME,
                HyLocalAPI.GetCoordinatesByLocationTreeId.API_VERSION,
                params,
                GetGeoLocationResponse.class, iGetDataListener, true);
    }

    @Override
    public void getLocationTreeIdByCoordinates(double longitude, double latitude, Listener<GetAddressL4Response> listener) {
        IGetDataListListener<GetAddressL4Response> iGetDataListener =
                new IGetDataListListener<GetAddressL4Response>() {
                    @Override
                    public void onSuccess(GetAddressL4Response response) {
                        listener.onSuccess(response);
                    }
                    @Override
                    public void error(ServiceError error) {
                        listener.error(error);
                    }
                };
        JSONObject params =  new JSONObject();
        // Both coordinates go as doubles with no narrowing, unlike the float used on the Huawei
        // map.
        params.put(HyLocalAPI.Constants.LONGITUDE, longitude);
        params.put(HyLocalAPI.Constants.LATITUDE, latitude);


        sendRequest(
                HyLocalAPI.GetLocationTreeIdByCoordinates.API_NAME,
                HyLocalAPI.GetLocationTreeIdByCoordinates.API_VERSION,
                params,
                GetAddressL4Response.class, iGetDataListener, true);
    }

    @Override
    public void getDeliveryLocation(final Listener<GetDeliveryLocationResponse> listener) {
        IGetDataListListener<GetDeliveryLocationResponse> iGetDataListener =
                new IGetDataListListener<GetDeliveryLocationResponse>() {
                    @Override
                    public void onSuccess(GetDeliveryLocationResponse response) {
                        listener.onSuccess(response);
                    }
                    @Override
                    public void error(ServiceError error) {
                        listener.error(error);
                    }
                };
        JSONObject params =  new JSONObject();

        // A null or empty account id becomes an empty string, so the userId key is always present
        // with a string value.
        String userId = LazAccountProvider.getInstance().getId();
        userId = TextUtils.isEmpty(userId)? "":userId;

        params.put(HyLocalAPI.Constants.PLATFORM, "android");
        params.put(HyLocalAPI.Constants.APP_VERSION, "1.0");
        // The device id comes from the application-wide context, not from any caller argument.
        params.put(HyLocalAPI.Constants.UTD_ID, UTDevice.getUtdid(LazGlobal.sApplication));
        params.put(HyLocalAPI.Constants.USER_ID, userId);
        // The guest flag comes from UserServiceDelegate, a different source from the account id
        // read above.
        params.put(HyLocalAPI.Constants.GUEST, !UserServiceDelegate.isLoggedIn());

        sendRequest(
                HyLocalAPI.GetDeliveryLocation.API_NAME,
                HyLocalAPI.GetDeliveryLocation.API_VERSION,
                params,
                GetDeliveryLocationResponse.class, iGetDataListener, true);
    }

    @Override
    public void updateDeliveryLocation(LocalUserMapBean localUserMapBean, final Listener<UpdateDeliveryLocationResponse> listener) {
        IGetDataListListener<UpdateDeliveryLocationResponse> iGetDataListener =
                new IGetDataListListener<UpdateDeliveryLocationResponse>() {
                    @Override
                    public void onSuccess(UpdateDeliveryLocationResponse response) {
                        listener.onSuccess(response);
                    }
                    @Override
                    public void error(ServiceError error) {
                        listener.error(error);
                    }
                };
        JSONObject params =  new JSONObject();

        String userId = LazAccountProvider.getInstance().getId();
        userId = TextUtils.isEmpty(userId)? "":userId;
        // The id is also cleared unless LazLoginService reports a login. For example, an account
        // id of 123 while logged out is sent as an empty string.
        boolean isLoggedIn = LazLoginService.getInstance(AppContext.getContext()).isLoggedIn();
        userId = (isLoggedIn)? userId :"";

        params.put(HyLocalAPI.Constants.PLATFORM, "android");
        params.put(HyLocalAPI.Constants.APP_VERSION, "1.0");
        params.put(HyLocalAPI.Constants.UTD_ID, UTDevice.getUtdid(LazGlobal.sApplication));
        params.put(HyLocalAPI.Constants.USER_ID, userId);
        params.put(HyLocalAPI.Constants.GUEST, !UserServiceDelegate.isLoggedIn());

        // Type, tree id, tree name and coordinates are copied from the bean as they are. The bean
        // must be non-null, with a non-null location type.
        params.put(HyLocalAPI.Constants.LOCATION_TYPE, localUserMapBean.getLocationType().getValue());
        params.put(HyLocalAPI.Constants.LOCATION_TRESS_ID, localUserMapBean.getLocationTreeAddressId());
        params.put(HyLocalAPI.Constants.LOCATION_TRESS_NAME, localUserMapBean.getLocationTreeAddressName());
        params.put(HyLocalAPI.Constants.LONGITUDE, localUserMapBean.getLongitude());
        params.put(HyLocalAPI.Constants.LATITUDE, localUserMapBean.getLatitude());
        // NONE means no status, so the key is left out. INCOMPLETE, for example, is sent as its
        // wire value IMCOMPLETE.
        if (localUserMapBean.getOvercomeStatus() != OvercomeStatus.NONE) {
            params.put(HyLocalAPI.Constants.OUTCOME_STATUS, localUserMapBean.getOvercomeStatus().getValue());
        }

        // The last argument, false, sends this update as POST.
        sendRequest(
                HyLocalAPI.UpdateDeliveryLocation.API_NAME,
                HyLocalAPI.UpdateDeliveryLocation.API_VERSION,
                params,
                UpdateDeliveryLocationResponse.class, iGetDataListener, false);
    }

    @Override
    public void resetDeliveryLocation(final Listener<ResetDeliveryLocationResponse> listener) {
        IGetDataListListener<ResetDeliveryLocationResponse> iGetDataListener =
                new IGetDataListListener<ResetDeliveryLocationResponse>() {
                    @Override
                    public void onSuccess(ResetDeliveryLocationResponse response) {
                        listener.onSuccess(response);
                    }
                    @Override
                    public void error(ServiceError error) {
                        listener.error(error);
                    }
                };
        JSONObject params =  new JSONObject();

        // Reset sends only platform, version and user id. It sends no device id or guest flag, and
        // the id is not cleared by login state as it is in updateDeliveryLocation.
        String userId = LazAccountProvider.getInstance().getId();
        userId = TextUtils.isEmpty(userId)? "":userId;

        params.put(HyLocalAPI.Constants.PLATFORM, "android");
        params.put(HyLocalAPI.Constants.APP_VERSION, "1.0");
        params.put(HyLocalAPI.Constants.USER_ID, userId);

        sendRequest(
                HyLocalAPI.ResetDeliveryLocation.API_NAME,
                HyLocalAPI.ResetDeliveryLocation.API_VERSION,
                params,
                ResetDeliveryLocationResponse.class, iGetDataListener, false);
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it returns a JSON array with one
     * object per item, in list order, each holding the item's id and name.
     */
    @NonNull
    public String getSubAddressArray(ArrayList<AddressItem> addressArrayBeans) {

        String subAddressArray = "";

        if (addressArrayBeans != null && !addressArrayBeans.isEmpty()) {
            JSONArray array  = new JSONArray();
            for (int i = 0; i < addressArrayBeans.size(); i++)
            {
                AddressItem item = addressArrayBeans.get(i);

                JSONObject jsonObject = new JSONObject();

                jsonObject.put(HyLocalAPI.Constants.ID, item.getId());
                jsonObject.put(HyLocalAPI.Constants.NAME, item.getName());

                array.add(jsonObject);
            }
            subAddressArray = array.toString();
        }
        return subAddressArray;
    }

    /**
     * The same class object goes both to the SDK and to the Gson decoding in
     * WrapperIRemoteListener. The application context from LazGlobal is used, so callers need no
     * Context.
     */
    private <T extends BaseOutDo> void sendRequest(
            @NonNull String mtopApiName, @NonNull String mtopApiVersion, @NonNull JSONObject requestParams,
            @NonNull Class<?> resultClazz, @NonNull Listener<T> listener, boolean isGetMethod
    ) {
        HyLocalMTopRequest request = new HyLocalMTopRequest(mtopApiName, mtopApiVersion);
        request.setRequestParams(requestParams);
        request.startRequest(LazGlobal.sApplication, resultClazz, listener, isGetMethod);
    }
}
