/*
 * Runs the screen where the user picks a location on a map and confirms it. onViewCreated reads
 * the arguments into localUserMapBean, then picks a Google or Huawei map fragment and its matching
 * bean. The first onResume attaches that map fragment. From there, three sources can change the
 * selection: a GPS fix (through DrzHyLocationHelper and onLocationUpdate), the address picker
 * result with request code 200 (in onActivityResult), or a public call to modifyCurrentLocation.
 * Each ends in updatePoint. Confirming either returns the chosen list to the calling activity or
 * publishes localUserMapBean through HyperLocalEngine. needResult and the parent values must be
 * set before the view is created, because extractParams reads them.
 */
package com.oblaren.reseller.location.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_provider.AddressProviderActivity;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.location.HyperLocalEngine;
import com.oblaren.reseller.location.bean.DrzGoogleMapBean;
import com.oblaren.reseller.location.bean.DrzHuaweiMapBean;
import com.oblaren.reseller.location.bean.DrzLocationMapBean;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.bean.LocationType;
import com.oblaren.reseller.location.core.provider.DrzGoogleLocationProvider;
import com.oblaren.reseller.location.core.provider.DrzHuaweiLocationProvider;
import com.oblaren.reseller.location.google.DrzGoogleMapFragment;
import com.oblaren.reseller.location.huawei.DrzHuaweiMapFragment;
import com.oblaren.reseller.location.service.HyLocalDataSourceImpl;
import com.oblaren.reseller.location.service.HyLocalService;
import com.oblaren.reseller.location.service.OvercomeStatus;
import com.oblaren.reseller.location.service.response.GetAddressL4Response;
import com.oblaren.reseller.location.service.response.GetGeoLocationResponse;
import com.oblaren.reseller.location.track.TrackUtil;
import com.oblaren.reseller.location.utils.DrzMapOrangeConfig;
import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.oblaren.reseller.location.widget.DrzLocationInfoView;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.pdp.listener.AddressConfirmListener;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.android.base.LazLoadingFragment;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.GuavaUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DrzHyLocalFragment extends LazLoadingFragment implements DrzHyLocationHelper.LocationCallback {

    /**
     * Log tag passed to every LLog call in this class.
     */
    private final String TAG = "hyperlocal";

    /**
     * 业务判断，是否地图初始化成功过
     */
    private boolean isMapInit = false;

    /**
     * Location shown on screen: loaded from the "LOCATION_DATA" argument, then updated or replaced
     * by picker, GPS and modifyCurrentLocation results. Tracking calls read it on nearly every
     * path.
     */
    private LocalUserMapBean localUserMapBean;
    /**
     * Map configuration for the chosen provider, or null when no map service was picked. Its
     * concrete type decides which fragment cast updatePoint uses and which permission list
     * hasLocationPermissionRealTime checks.
     */
    private DrzLocationMapBean locationMapBean;
    private DrzLocationInfoView drzLocationInfoView;
    /**
     * Created in the same branch as locationMapBean, so a Google bean always pairs with
     * DrzGoogleMapFragment and a Huawei bean with DrzHuaweiMapFragment.
     */
    private Fragment mapFragment;

    /**
     * Location tree levels from the last picker result or successful GPS lookup. While null, the
     * manual-pick button falls back to the list stored in localUserMapBean.
     */
    private ArrayList<AddressItem> choosenAddressList;
    /**
     * locationDesc and idLocation are the pair the confirm button delivers; both must be non-empty
     * for the listener and result path in onClick to run.
     */
    private String locationDesc;
    private String idLocation;
    /**
     * The parent id and description are read only in extractParams: when needResult is set and
     * both are empty, the passed-in location is discarded.
     */
    private String idLocationParent;
    private String locationDescParent;
    /**
     * 是否需要回调父页面的感觉
     */
    private boolean needResult = false;
    /**
     * 是否需要请求地理位置
     */
    private boolean needRequestLocation = false;

    /**
     * Tracking value taken from the "SPM" argument, defaulting to an empty string.
     */
    private String spm;

    private AddressConfirmListener confirmListener;

    /**
     * Created in onViewCreated only when a fragment manager is present. Starts GPS requests,
     * receives every activity result except code 200, and reports back through onLocationUpdate or
     * onLocationFailed.
     */
    private DrzHyLocationHelper mLocHelper;
    private RelativeLayout rlLoadingBar;
    private DrzLoadingBar loadingBar;

    /**
     * Value of the "from" argument, defaulting to "none". It is passed to tracking, the map bean
     * and the picker, and "mart_hp" or "mart_pdp" switch the screen to the grocer colors.
     */
    private String from;
    private LinearLayout llCurrentLocation;
    private LinearLayout llGetLocation;

    public String getLocationDescParent() {
        return locationDescParent;
    }

    public void setLocationDescParent(String locationDescParent) {
        this.locationDescParent = locationDescParent;
    }

    public String getIdLocationParent() {
        return idLocationParent;
    }

    /**
     * Must be called before onViewCreated to have any effect, since extractParams reads it only
     * there.
     */
    public void setIdLocationParent(String idLocationParent) {
        this.idLocationParent = idLocationParent;
    }

    public boolean isNeedResult() {
        return needResult;
    }

    /**
     * Must be set before onViewCreated: extractParams uses it to decide whether to start from an
     * empty LocalUserMapBean, and onClick uses it to choose between returning a result and
     * goConfirm.
     */
    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    public boolean isNeedRequestLocation() {
        return needRequestLocation;
    }

    /**
     * When true, onViewCreated leaves the initial map position unset instead of moving it to the
     * stored coordinates.
     */
    public void setNeedRequestLocation(boolean needRequestLocation) {
        this.needRequestLocation = needRequestLocation;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getIdLocation() {
        return idLocation;
    }

    public void setIdLocation(String idLocation) {
        this.idLocation = idLocation;
    }


    /**
     * Returns a fragment with all fields at their defaults; callers supply arguments and setters
     * before it is shown.
     */
    public static DrzHyLocalFragment newInstance(){
        return new DrzHyLocalFragment();
    }

    public AddressConfirmListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(AddressConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is handled here as the address picker result; any other request code goes to
        // mLocHelper unchanged.
        if (requestCode == 200) {
            // A null intent is tracked as the picker being closed, and the current selection is
            // kept.
            if (data == null) {
                TrackUtil.clickAddressSelectClose(localUserMapBean.getLocationTypeString(), from, spm, true);
                return;
            }
            Bundle bundle = data.getExtras();
            if (data.getExtras() != null) {
                TrackUtil.clickAddressSelectConfirm(localUserMapBean.getLocationTypeString(), from, spm, true);
                final String getLocation = DrzMapUtils.changeLocationResultOrder(bundle.getString("location_tree_name_data"));
                final String getIdLocation = bundle.getString("location_tree_id_data");
                // The confirm pair and chosen list are updated before the coordinate lookup, so
                // confirming uses the new selection even if the lookup later fails.
                locationDesc = getLocation;
                idLocation = getIdLocation;
                choosenAddressList = bundle.getParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA");
                // A result without a tree id only shows a toast; the map is not moved, although
                // locationDesc has already been overwritten.
                if (null == getIdLocation) {
                    Toast.makeText(getContext(), "Please select again", Toast.LENGTH_LONG).show();
                } else {
                    // Looks up coordinates for the chosen tree id. On success the map moves to
                    // them; on service error the name is geocoded through DrzMapUtils.getAddress
                    // instead.
                    new HyLocalDataSourceImpl().getCoordinatesByLocationTreeId(getIdLocation,
                            new HyLocalService.Listener<GetGeoLocationResponse>() {
                                @Override
                                public void onSuccess(GetGeoLocationResponse data) {
                                    if (null == localUserMapBean) {
                                        localUserMapBean = new LocalUserMapBean(getLocation, data.getLongitude(), data.getLatitude(), LocationType.ADR_BOOK);
                                    } else {
                                        localUserMapBean.updateValue(getLocation, data.getLongitude(), data.getLatitude(), LocationType.ADR_BOOK);
                                    }
                                    // Stores both the tree name and id on the bean so that
                                    // goConfirm, which sends this bean, carries the picked
                                    // address.
                                    localUserMapBean.setLocationTreeAddressName(getLocation);
                                    localUserMapBean.setLocationTreeAddressId(getIdLocation);
                                    localUserMapBean.setLocationName(getLocation);
                                    // Enables the map once it has real coordinates; it stays
                                    // disabled after onViewCreated when only default values were
                                    // available.
                                    if (locationMapBean != null) {
                                        locationMapBean.setEnable(true);
                                    }
                                    updatePoint();
                                }

                                @Override
                                public void error(HyLocalService.ServiceError error) {
                                    // Fallback when the service fails: geocodes the display name,
                                    // and the map is still updated if that yields an Address.
                                    Address address = DrzMapUtils.getAddress(getContext(), getLocation);
                                    if (address != null) {
                                        if (null == localUserMapBean) {
                                            localUserMapBean = new LocalUserMapBean(address, LocationType.ADR_BOOK);
                                        } else {
                                            localUserMapBean.setAddress(address);
                                            localUserMapBean.setLocationType(LocationType.ADR_BOOK);
                                        }
                                        localUserMapBean.setLocationTreeAddressName(getLocation);
                                        localUserMapBean.setLocationTreeAddressId(getIdLocation);
                                        if (locationMapBean != null) {
                                            locationMapBean.setEnable(true);
                                        }
                                        updatePoint();
                                    } else {
                                        // Neither the service nor geocoding produced a position,
                                        // so localUserMapBean keeps its previous location.
                                        Toast.makeText(getContext(), "it is empty", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }

            } else {
                // An intent without extras is tracked the same way as a closed picker.
                TrackUtil.clickAddressSelectClose(localUserMapBean.getLocationTypeString(), from, spm, true);
            }

        } else {
            mLocHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Moves the map to a location tree entry given by id and name, using the same lookup and
     * geocode fallback as the picker result. Unlike that path, it leaves locationDesc, idLocation
     * and choosenAddressList unchanged and sends no tracking event.
     */
    public void modifyCurrentLocation(final String getIdLocation, final String getLocation) {
        new HyLocalDataSourceImpl().getCoordinatesByLocationTreeId(getIdLocation,
                new HyLocalService.Listener<GetGeoLocationResponse>() {
                    @Override
                    public void onSuccess(GetGeoLocationResponse data) {
                        if (null == localUserMapBean) {
                            localUserMapBean = new LocalUserMapBean(getLocation, data.getLongitude(), data.getLatitude(), LocationType.ADR_BOOK);
                        } else {
                            localUserMapBean.updateValue(getLocation, data.getLongitude(), data.getLatitude(), LocationType.ADR_BOOK);
                        }
                        localUserMapBean.setLocationTreeAddressName(getLocation);
                        localUserMapBean.setLocationTreeAddressId(getIdLocation);
                        if (locationMapBean != null) {
                            locationMapBean.setEnable(true);
                        }
                        updatePoint();
                    }
                    @Override
                    public void error(HyLocalService.ServiceError error) {
                        Address address = DrzMapUtils.getAddress(getContext(), getLocation);
                        if (address != null) {
                            if (null == localUserMapBean) {
                                localUserMapBean = new LocalUserMapBean(address, LocationType.ADR_BOOK);
                            } else {
                                localUserMapBean.setAddress(address);
                                localUserMapBean.setLocationType(LocationType.ADR_BOOK);
                            }
                            localUserMapBean.setLocationTreeAddressName(getLocation);
                            localUserMapBean.setLocationTreeAddressId(getIdLocation);
                            if (locationMapBean != null) {
                                locationMapBean.setEnable(true);
                            }
                            updatePoint();
                        } else {
                            Toast.makeText(getContext(), "it is empty", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drz_fragment_hyper_local, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This fragment handles all clicks and dispatches them by view id in onClick.
        view.findViewById(R.id.ivClosed).setOnClickListener(this);
        llCurrentLocation = view.findViewById(R.id.llCurrentLocation);
        llGetLocation = view.findViewById(R.id.llGetLocation);
        View llConfirm = view.findViewById(R.id.llConfirm);
        View emptyBackground = view.findViewById(R.id.emptyBackGround);
        // The confirm button and empty background are null-checked before use; the other views
        // found here are used without checks.
        if (llConfirm != null){
            llConfirm.setOnClickListener(this);
        }

        if (emptyBackground != null){
            emptyBackground.setOnClickListener(this);
        }
        drzLocationInfoView = view.findViewById(R.id.cropBackground);
        rlLoadingBar = view.findViewById(R.id.rlLoadingBar);
        loadingBar = view.findViewById(R.id.loadingBar);

        // Must run after drzLocationInfoView is found, since it sets the rect and text on it, and
        // before setGrocerBaseColor, which reads from.
        extractParams();
        setGrocerBaseColor();
        // If DrzMapUtils.isDefault() returns true, only the default checks decide the provider,
        // and if neither passes, no map is created while showCurLoc stays true. Otherwise the
        // first available service is used, Google before Huawei.
        FragmentManager fragmentManager = getFragmentManager();
        // hidden only when no map service is available at all
        boolean showCurLoc = true;
        if(fragmentManager!=null) {
            if (DrzMapUtils.isDefault()) {
                LLog.d(TAG, "it is the services default");
                if (DrzMapUtils.isGmsDefault(getContext())) {
                    mapFragment = new DrzGoogleMapFragment();
                    locationMapBean = new DrzGoogleMapBean(getContext());
                    LLog.d(TAG, "it is the gms services map");
                    ((DrzGoogleMapFragment) mapFragment).setDrzGoogleBean((DrzGoogleMapBean) locationMapBean);
                } else if (DrzMapUtils.isHmsDefault(getContext())) {
                    mapFragment = new DrzHuaweiMapFragment();
                    locationMapBean = new DrzHuaweiMapBean(getContext());
                    LLog.d(TAG, "it is the hms services map");
                    ((DrzHuaweiMapFragment) mapFragment).setDrzHuaweiBean((DrzHuaweiMapBean) locationMapBean);
                }
            } else if (DrzMapUtils.isGmsAvailable(getContext())) {
                mapFragment = new DrzGoogleMapFragment();
                locationMapBean = new DrzGoogleMapBean(getContext());
                LLog.d(TAG, "it is the gms services map");
                ((DrzGoogleMapFragment) mapFragment).setDrzGoogleBean((DrzGoogleMapBean) locationMapBean);
            } else if (DrzMapUtils.isHmsAvailable(getContext())) {
                mapFragment = new DrzHuaweiMapFragment();
                locationMapBean = new DrzHuaweiMapBean(getContext());
                LLog.d(TAG, "it is the hms services map");
                ((DrzHuaweiMapFragment) mapFragment).setDrzHuaweiBean((DrzHuaweiMapBean) locationMapBean);
            } else {
                showCurLoc = false;
            }

            mLocHelper = new DrzHyLocationHelper();

            // Tells the helper which location service to use from the bean type; with no bean,
            // neither flag is set.
            if (locationMapBean instanceof DrzGoogleMapBean) {
                mLocHelper.setGmsService(true);
            } else if (locationMapBean instanceof DrzHuaweiMapBean) {
                mLocHelper.setHmsService(true);
            }

            if (locationMapBean != null) {
                locationMapBean.setFrom(from);
            }

            mLocHelper.setCallback(this);
        }

        llGetLocation.setOnClickListener(this);
        llCurrentLocation.setOnClickListener(this);
        drzLocationInfoView.setOnClickListener(this);

        // The current-location row needs both the remote GPS switch and a map service.
        if (DrzMapOrangeConfig.isVentureEnableGPS() && showCurLoc){
            llCurrentLocation.setVisibility(View.VISIBLE);
        }else {
            llCurrentLocation.setVisibility(View.GONE);
        }

        // Without a map bean, the map container is hidden and the rest of setup is skipped, so no
        // enable state or start position is applied.
        if (locationMapBean == null){
            view.findViewById(R.id.map).setVisibility(View.GONE);
            return;
        }else {
            view.findViewById(R.id.map).setVisibility(View.VISIBLE);
        }

        locationMapBean.setAutoFocus(true);
        // A stored location with a name and coordinates enables the map. Otherwise the bean is
        // filled from defaultValue and the map starts disabled until a lookup succeeds.
        if (!TextUtils.isEmpty(localUserMapBean.getLocationName()) && localUserMapBean.hasLongNLatitude()) {
            locationMapBean.setEnable(true);
            LLog.d(TAG, "locationMapBean setEnable = true");
        } else {
            localUserMapBean.defaultValue(getContext());
            locationMapBean.setEnable(false);
            LLog.d(TAG, "locationMapBean setEnable = false");
        }
        LLog.d(TAG, "locationMapBean getLongitude = " + localUserMapBean.getLongitude());
        LLog.d(TAG, "locationMapBean getLatitude = " + localUserMapBean.getLatitude());
        LLog.d(TAG, "locationMapBean getLocationName = " + localUserMapBean.getLocationName());
        if (!needRequestLocation) {
            // Coordinates are narrowed from double to float for setLatLng, which is given
            // longitude first.
            locationMapBean.setLatLng((float) localUserMapBean.getLongitude(),
                    (float) localUserMapBean.getLatitude(), localUserMapBean.getLocationName());
        }
    }

    /**
     * Recolors the confirm button, the arrows and the icons for the mart entry points. Any
     * exception, such as a missing view, is caught and ignored, leaving the default theme in
     * place.
     */
    private void setGrocerBaseColor() {
        /**
         * 修改 mart 业务的颜色
         */
        try {
            if (from != null) {
                if (from.equals("mart_hp") || from.equals("mart_pdp")) {
                    // Returns early when there is no view yet, so nothing is recolored.
                    if (getView()==null){
                        return;
                    }

                    View llConfirm = getView().findViewById(R.id.llConfirm);
                    llConfirm.setBackgroundColor(requireContext().getResources().getColor(R.color.laz_grocer_trade_theme_v3));

                    IconFontTextView tvLocationArrow = getView().findViewById(R.id.tvLocationArrow);
                    IconFontTextView tvCurrentArrow = getView().findViewById(R.id.tvCurrentArrow);
                    tvLocationArrow.setTextColor(requireContext().getResources().getColor(R.color.laz_grocer_trade_theme_v3));
                    tvCurrentArrow.setTextColor(requireContext().getResources().getColor(R.color.laz_grocer_trade_theme_v3));

                    TUrlImageView ivLocation = getView().findViewById(R.id.ivLocation);
                    TUrlImageView ivCurrent = getView().findViewById(R.id.ivCurrent);
                    ivLocation.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_hy__grocer_location));
                    ivCurrent.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_hy_grocer_current));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is attached only on the first resume; later resumes keep the fragment already
        // placed in R.id.map.
        if (false == isMapInit) {
            if (null != mapFragment) {
                // Posted to the main looper, so the replace transaction runs after onResume has
                // returned rather than inside it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.map, mapFragment);
                            // Commits even if the host state was already saved, which fits
                            // onSaveInstanceState saving nothing here.
                            transaction.commitAllowingStateLoss();
                            if (mapFragment instanceof DrzGoogleMapFragment) {
                                ((DrzGoogleMapFragment) mapFragment).setMapAsync();
                            } else if (mapFragment instanceof DrzHuaweiMapFragment) {
                                ((DrzHuaweiMapFragment) mapFragment).setMapAsync();
                            }
                        }
                    }
                });
            }
            isMapInit = true;
        }
    }

    /**
     * Shows the bean's name in the info view, then hands the bean to the map fragment. The cast
     * follows the bean type, which matches the fragment created alongside it; with no map bean,
     * only the text is updated.
     */
    private void updatePoint(){
        LLog.d(TAG, "updatePoint : getLocationName = " + localUserMapBean.getLocationName());
        drzLocationInfoView.setTextLocation(localUserMapBean.getLocationName());
        if (locationMapBean instanceof DrzGoogleMapBean) {
            ((DrzGoogleMapFragment) mapFragment).setLocation(localUserMapBean);
        } else if (locationMapBean instanceof DrzHuaweiMapBean){
            ((DrzHuaweiMapFragment) mapFragment).setLocation(localUserMapBean);
        }
    }

    /**
     * Reads the rect, the location bean, from and spm from the arguments and shows the initial
     * text. Throwable is caught and ignored, so a throw skips every later step in the block,
     * including the exposure tracking.
     */
    private void extractParams() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            try {
                Rect reat = (Rect) bundle.getParcelable("LOCATION_RECT");

                localUserMapBean = (LocalUserMapBean) bundle.getSerializable("LOCATION_DATA");
                // With needResult set and no parent id or description, the screen starts from an
                // empty bean instead of the passed location.
                if (needResult && (TextUtils.isEmpty(idLocationParent) && TextUtils.isEmpty(locationDescParent))) {
                    localUserMapBean = new LocalUserMapBean();
                }
                from = bundle.getString("from", "none");
                spm = bundle.getString("SPM", "");
                drzLocationInfoView.setRect(reat);
                drzLocationInfoView.setTextLocation(localUserMapBean.getLocationName());

                TrackUtil.expHyperLocalView(true,localUserMapBean.getLocationTypeString(),from, spm);
            } catch (Throwable e) {
                e.fillInStackTrace();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        LLog.d(TAG, "onClick : view = " + view.getId());
        super.onClick(view);

        // The close icon and the info view both finish the activity with the same animation pair
        // used by goConfirm.
        if (view.getId() == R.id.ivClosed || view.getId() == R.id.cropBackground){
            if (getActivity() != null) {
                getActivity().finish();
                int transient_in = R.anim.anim_in;
                int transient_out = R.anim.anim_out;
                getActivity().overridePendingTransition(transient_in, transient_out);
            }
            TrackUtil.clickHyperLocalClose(localUserMapBean.getLocationTypeString(),from,spm,true);
        } else if (view.getId() == R.id.llCurrentLocation){
            // requestingLocation blocks a second request while one is pending. It is set only when
            // permission is already held, so without permission each click calls the helper again.
            if (!requestingLocation) {
                showRequestLocationLoading();
                mLocHelper.requireLocationWithCheck(getActivity());
                TrackUtil.clickHyperLocalGPS(localUserMapBean.getLocationTypeString(),from ,spm, true);
            }
        } else if (view.getId() == R.id.llGetLocation){
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putBoolean("ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA", true);
                // Pre-fills the picker with the last chosen levels, or the bean's stored tree list
                // if nothing was chosen on this screen.
                ArrayList<AddressItem> choosenAddressItem = choosenAddressList == null ? localUserMapBean.getLocationTreeAddressOjb() : choosenAddressList;
                if (!choosenAddressItem.isEmpty()) {
                    bundle.putParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA", choosenAddressItem);
                }
                AddressProviderActivity.start(getActivity(),bundle,null);
                TrackUtil.expAddressSelect(localUserMapBean.getLocationTypeString(),from,spm,true);
            }
            TrackUtil.clickHyperLocalManual(localUserMapBean.getLocationTypeString(),from,spm,true);
        } else if (view.getId() == R.id.llConfirm || view.getId() == R.id.emptyBackGround){
            TrackUtil.clickHyperLocalConfirm(localUserMapBean.getLocationTypeString(),from,spm,true);
            // Only the confirm button with a complete name and id pair reaches the listener; a tap
            // on the empty background always goes straight to goConfirm.
            if (view.getId() == R.id.llConfirm && !TextUtils.isEmpty(locationDesc) && !TextUtils.isEmpty(idLocation) ) {

                if (confirmListener != null){
                    confirmListener.onConfirmAddressFromMap(locationDesc, idLocation);
                    if (choosenAddressList != null) {
                        confirmListener.onConfirmAddressNew(choosenAddressList);
                    }
                }

                // When the caller expects a result, the chosen list is returned as RESULT_OK and
                // the activity finishes without goConfirm, so HyperLocalEngine.sendLocation is
                // skipped.
                if (needResult) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA", choosenAddressList);
                    Intent i = new Intent();
                    i.putExtras(bundle);
                    this.getActivity().setResult(Activity.RESULT_OK, i);
                    this.getActivity().finish();
                    return;
                }

            }
            goConfirm();
        }
    }

    /**
     * Publishes localUserMapBean through HyperLocalEngine only when it has a non-empty name, then
     * always finishes with the close animation. Nothing happens when the fragment is detached.
     */
    private void goConfirm() {
        if (getActivity() != null) {
            if (localUserMapBean != null && !TextUtils.isEmpty(localUserMapBean.getLocationName())) {
                HyperLocalEngine.sendLocation(localUserMapBean);
            }
            getActivity().finish();
            int transient_in = R.anim.anim_in;
            int transient_out = R.anim.anim_out;
            getActivity().overridePendingTransition(transient_in, transient_out);
        }
    }

    /**
     * Turns a GPS fix into a location tree entry through a coordinate lookup. The current-location
     * row stays unclickable until the lookup answers.
     */
    @Override
    public void onLocationUpdate(final Location location) {
        HyLocalDataSourceImpl service = new HyLocalDataSourceImpl();
        llCurrentLocation.setClickable(false);
        service.getLocationTreeIdByCoordinates(location.getLongitude(), location.getLatitude(),
                new HyLocalService.Listener<GetAddressL4Response>() {
                    @Override
                    public void onSuccess(GetAddressL4Response data) {
                        // Cancels the pending timeout so its error toast does not follow a real
                        // answer. If the timeout already fired, the flag is false and this is
                        // skipped, but the result is still applied.
                        if (requestingLocation) {
                            requestingLocation = false;
                            stopDelayToast();
                        }
                        TrackUtil.returnGPSToAddressId(data.getLocationTreeAddressName(), data.getStatus().getValue(), location.getLongitude() + "", location.getLatitude() + "", from, spm);
                        hideLoading();
                        llCurrentLocation.setClickable(true);
                        // Replaces the previous bean entirely with the GPS coordinates marked as
                        // GNSS, dropping any earlier name and tree data.
                        localUserMapBean = new LocalUserMapBean(location.getLongitude(), location.getLatitude(), LocationType.GNSS);
                        localUserMapBean.setOvercomeStatus(data.getStatus());
                        // On SUCCESS, fills the same fields the picker path fills, so confirm can
                        // deliver the GPS result. The id parts are joined with "-" and the name
                        // parts with ", ".
                        if (data.getStatus() == OvercomeStatus.SUCCESS) {
                            localUserMapBean.setLocationName(data.getLocationTreeAddressName());
                            localUserMapBean.setLocationTreeAddressId(data.getLocationTreeAddressId());
                            localUserMapBean.setLocationTreeAddressName(data.getLocationTreeAddressName());
                            locationMapBean.setEnable(true);
                            if (choosenAddressList == null) {
                                choosenAddressList = new ArrayList<AddressItem>();
                            }
                            choosenAddressList = data.getAddressItems();
                            locationDesc = joinLocationTreeName();
                            idLocation = joinLocationTreeId();

                            updatePoint();
                        }  else {
                            // For any other status, the location type is set (GNSS for INCOMPLETE,
                            // ADR_BOOK otherwise) and the picker opens pre-filled so the user can
                            // complete the address. The map is not moved on this path.
                            if (data.getStatus() == OvercomeStatus.INCOMPLETE) {
                                localUserMapBean.setLocationType(LocationType.GNSS);
                            } else {
                                localUserMapBean.setLocationType(LocationType.ADR_BOOK);
                            }
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("from", from);
                            // Partial address items are passed only when the response's region
                            // list is non-empty.
                            if (!data.getRegionInfoList().isEmpty()) {
                                bundle.putParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA", data.getAddressItems());
                            }
                            if (!TextUtils.isEmpty(data.getWarningMsg())) {
                                bundle.putString("address_select_warning_msg", data.getWarningMsg());
                            }
                            bundle.putBoolean("canChanged", true);
                            bundle.putBoolean("ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA", true);
                            AddressProviderActivity.start(getActivity(),bundle,null);
                        }
                    }

                    @Override
                    public void error(HyLocalService.ServiceError error) {
                        // On a service error, the pending state and timeout are cleared, the row
                        // becomes clickable again, and the service's message is shown.
                        if (requestingLocation) {
                            requestingLocation = false;
                            stopDelayToast();
                        }
                        llCurrentLocation.setClickable(true);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * The empty click listener makes the overlay consume taps, so views underneath cannot be
     * pressed while loading.
     */
    private void showLoading() {
        loadingBar.startLoadingAnimaton();
        rlLoadingBar.setVisibility(View.VISIBLE);
        rlLoadingBar.setOnClickListener(v -> {
        });
    }

    private void hideLoading() {
        loadingBar.stopLoadingAnimation();
        rlLoadingBar.setVisibility(View.GONE);
    }

    /**
     * Only shows a toast. The loading overlay and requestingLocation are cleared by the 8-second
     * timeout task when one was posted.
     */
    @Override
    public void onLocationFailed() {
        Toast.makeText(getContext(), "Failed to get location...", Toast.LENGTH_SHORT).show();
    }

    /**
     * True from a successful permission check until the lookup answers, fails, or the timeout
     * fires.
     */
    boolean requestingLocation = false;
    Runnable requestTimeoutTask;
    /**
     * This Handler is created without an explicit looper, so it uses the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();

    /**
     * With permission held, shows the overlay and schedules a timeout 8000 ms later. That timeout
     * hides the overlay and shows the error string if no answer has arrived. Without permission,
     * nothing is shown and the flag stays false.
     */
    void showRequestLocationLoading() {
        if (hasLocationPermissionRealTime(getActivity())) {
            showLoading();
            requestingLocation = true;
            requestTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (requestingLocation) {
                        requestingLocation = false;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            hideLoading();
                            ResellerToast.showMsg(getString(R.string.error_request_location));
                        }
                    }
                }
            };
            handler.postDelayed(requestTimeoutTask, 8000);
        } else {
            // permission 出错，保护一下
            requestingLocation = false;
        }
    }

    /**
     * Removes the scheduled timeout and drops the reference; calling it again is harmless because
     * of the null check.
     */
    void stopDelayToast() {
        if (handler != null && requestTimeoutTask != null) {
            handler.removeCallbacks(requestTimeoutTask);
            requestTimeoutTask = null;
        }
    }

    /**
     * ORs together the PermissionChecker results for each permission of the active provider.
     * PERMISSION_GRANTED is 0 and the denied codes are non-zero, so a single denial makes the
     * result non-zero: 0 | -1 gives -1, which returns false. With no map bean, no permission is
     * checked and the method returns true.
     */
    private boolean hasLocationPermissionRealTime(Activity activity) {
        int realtime = 0;
        if (locationMapBean instanceof DrzGoogleMapBean) {
            for (String permission : DrzGoogleLocationProvider.LOCATION_PERMISSIONS) {
                realtime |= PermissionChecker.checkSelfPermission(activity, permission);
            }
        } else if (locationMapBean instanceof DrzHuaweiMapBean) {
            for (String permission : DrzHuaweiLocationProvider.LOCATION_PERMISSIONS) {
                realtime |= PermissionChecker.checkSelfPermission(activity, permission);
            }
        }
        return realtime == 0;
    }

    /**
     * Collects the non-empty ids from choosenAddressList in order and joins them with "-". The
     * list must be non-null when this is called.
     */
    private String joinLocationTreeId() {
        List<String> ids = new LinkedList<>();
        for (AddressItem addressItem : choosenAddressList) {
            if (!TextUtils.isEmpty(addressItem.getId())) {
                ids.add(addressItem.getId());
            }
        }

        return GuavaUtils.joinList(ids, "-");
    }

    /**
     * Collects the non-empty names from choosenAddressList in order and joins them with ", " for
     * display in locationDesc.
     */
    private String joinLocationTreeName() {
        List<String> ids = new LinkedList<>();
        for (AddressItem addressItem : choosenAddressList) {
            if (!TextUtils.isEmpty(addressItem.getName())) {
                ids.add(addressItem.getName());
            }
        }
        return GuavaUtils.joinList(ids, ", ");
    }
}
