/*
 * Keeps the current delivery location in an in-memory LocalUserMapBean and syncs it with both
 * DrzLocationStorage and the remote service in HyLocalDataSourceImpl. The bean is seeded from
 * storage at construction and replaced by onDataRefresh, store and clearAll, and every getter
 * reads from whichever bean is current. store sends the update to the server, swaps in the new
 * bean and then persists it. Reset requests go out only for logged-in users and at most once per
 * 24-hour window tracked by storage.
 */
package com.oblaren.reseller.location.store;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.location.adapter.UserServiceDelegate;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.bean.LocationType;
import com.oblaren.reseller.location.service.HyLocalDataSourceImpl;
import com.oblaren.reseller.location.service.HyLocalService;
import com.oblaren.reseller.location.service.response.GetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.ResetDeliveryLocationResponse;
import com.oblaren.reseller.location.service.response.UpdateDeliveryLocationResponse;

public class DrzHyLocalDataSource {
    /**
     * Receives the refreshed bean only when the remote fetch succeeds.
     */
    private final OnUpdateListener onUpdateListener;
    private final DrzLocationStorage drzLocationStorage;
    private final HyLocalDataSourceImpl localDataSource;
    /**
     * Shared by all getters; it is non-null after construction and clearAll, and after store it is
     * whatever bean the caller passed.
     */
    private LocalUserMapBean localUserMapBean;

    public DrzHyLocalDataSource(Context context, OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
        this.drzLocationStorage = DrzLocationStorage.getStorage(context);
        this.localDataSource = new HyLocalDataSourceImpl();
        // Storage returns 0 for coordinates and an empty name when nothing is saved for the
        // current country.
        this.localUserMapBean = new LocalUserMapBean(drzLocationStorage.getLocationName(),
                drzLocationStorage.getLastLocationOfLong(),
                drzLocationStorage.getLastLocationOfLat(),
                drzLocationStorage.getLocationType());
    }

    public void onDataRefresh() {
        // The previous bean is dropped before the request, so until the callback fires the getters
        // see an empty bean.
        if(localUserMapBean != null) localUserMapBean = new LocalUserMapBean();
        localDataSource.getDeliveryLocation(new HyLocalService.Listener<GetDeliveryLocationResponse>() {
            @Override
            public void onSuccess(GetDeliveryLocationResponse response) {
                // Both the display name and the tree address name come from the response's tree
                // address name.
                localUserMapBean.setLocationName(response.getLocationTreeAddressName());
                localUserMapBean.setLocationType(response.getLocationType());
                localUserMapBean.setLocationTreeAddressId(response.getLocationTreeAddressId());
                localUserMapBean.setLocationTreeAddressName(response.getLocationTreeAddressName());
                localUserMapBean.setLongitude(response.getLongitude());
                localUserMapBean.setLatitude(response.getLatitude());
                onUpdateListener.onRefresh(localUserMapBean);
            }

            @Override
            public void error(HyLocalService.ServiceError error) {
                // On failure only the name is restored from storage; the other fields stay empty
                // and the listener is not called.
                localUserMapBean.setLocationName(drzLocationStorage.getLocationName());
            }
        });
    }

    public void isReset(final OnResetListener onResetListener) {
        if(!UserServiceDelegate.isLoggedIn()) return;
        // The reset date is written before the request is sent, so a failed request still waits
        // another 24 hours.
        if (!drzLocationStorage.needResetDate()) return;
        drzLocationStorage.setResetDate();
        localDataSource.resetDeliveryLocation(new HyLocalService.Listener<ResetDeliveryLocationResponse>() {
            @Override
            public void onSuccess(ResetDeliveryLocationResponse response) {
                onResetListener.hasReset(response.isReset());
            }
            @Override
            public void error(HyLocalService.ServiceError error) { }
        });
    }

    public void skipTutorial() {
        drzLocationStorage.skipTutorial();
    }

    public boolean hasTutorial() {
        return drzLocationStorage.hasTutorial();
    }

    public String getLocationName() {
        return localUserMapBean.getLocationName();
    }

    /**
     * Splits the tree address name on "," when present, otherwise on "-", and returns the part at
     * index no; for "C,B,A" and no = 1 the result is "B". A name with neither separator, such as
     * "C", returns "". An index past the end raises an exception, and the catch turns that into
     * "".
     */
    public String getLocationAddress(int no) {
        try {
            if (localUserMapBean.getLocationTreeAddressName() != null) {
                String[] last = null;
                if (localUserMapBean.getLocationTreeAddressName().contains(",")) {
                    last = localUserMapBean.getLocationTreeAddressName().split(",");
                } else if (localUserMapBean.getLocationTreeAddressName().contains("-")) {
                    last = localUserMapBean.getLocationTreeAddressName().split("-");
                }
                if (last != null && last.length >= no) {
                    return last[no];
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return "";
    }

    /**
     * Same splitting as getLocationAddress but on the tree address id: for "id1-id2-id3" and no =
     * 0 the result is "id1".
     */
    public String getLocationAddressId(int no) {
        try {
            if(localUserMapBean.getLocationTreeAddressId() != null) {
                String[] last = null;
                if(localUserMapBean.getLocationTreeAddressId().contains(",")) {
                    last = localUserMapBean.getLocationTreeAddressId().split(",");
                }else if(localUserMapBean.getLocationTreeAddressId().contains("-")) {
                    last = localUserMapBean.getLocationTreeAddressId().split("-"); }
                if(last != null && last.length >= no) {
                    return last[no];
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return "";
    }

    public String getLocationLongValue() {
        return localUserMapBean.getLongitudeToString();
    }

    public String getLocationLatValue() {
        return localUserMapBean.getLatitudeToString();
    }

    public LocationType getLocationType() {
        return localUserMapBean.getLocationType();
    }

    public void setLocationType(LocationType locationType) {
        localUserMapBean.setLocationType(locationType);
    }

    /**
     * The server update is started before the bean is swapped and saved locally; storage keeps
     * coordinates only when both are positive.
     */
    public void store(LocalUserMapBean localUserMapBean) {
        updateLocation(localUserMapBean);
        this.localUserMapBean = localUserMapBean;
        drzLocationStorage.store(localUserMapBean.getLocationType(), localUserMapBean.getLongitudeToString(), localUserMapBean.getLatitudeToString(), localUserMapBean.getLocationName());
    }

    public void clearAll() {
        // Clearing storage also sets the tutorial flag back to false.
        localUserMapBean = new LocalUserMapBean();
        drzLocationStorage.clearAll();
    }

    public void updateLocation(LocalUserMapBean localUserMapBean) {
        localDataSource.updateDeliveryLocation(localUserMapBean, new HyLocalService.Listener<UpdateDeliveryLocationResponse>() {
            @Override
            public void onSuccess(UpdateDeliveryLocationResponse response) {
                // Returns quietly when there is no payload; failures reach the empty error
                // handler, so callers are never told the outcome.
                if(response == null || response.getData() == null) return;
                JSONObject data = (JSONObject)response.getData();
                if(data.containsKey("result")){
                    data.getBooleanValue("result");
                }
            }
            @Override
            public void error(HyLocalService.ServiceError error) { }
        });
    }

    public LocalUserMapBean getLocalUserMapBean() {
        return localUserMapBean;
    }

    /**
     * Receives the server's reset flag after a successful reset request.
     */
    public interface OnResetListener {
        void hasReset(boolean result);
    }

    /**
     * Receives the freshly filled bean after a successful refresh.
     */
    public interface OnUpdateListener {
        void onRefresh(LocalUserMapBean localUserMapBean);
    }

    public interface OnUpdateGeoListener {
        void getGeo(double longitudeValue, double latitudeValue);
    }

}
