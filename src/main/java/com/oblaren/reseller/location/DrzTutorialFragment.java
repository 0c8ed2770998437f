/*
 * Runs the location tutorial overlay and decides how the user sets a delivery location. Before any
 * dialog, onViewCreated reads the target rect and the LocalUserMapBean from the fragment
 * arguments. A config flag picks the path: a permission dialog leading to the map screen, the
 * address picker dialog, or the timed tutorial overlay. A result with request code 200 resolves
 * coordinates for the picked location-tree id and passes the bean to
 * HyperLocalEngine.sendLocation. Show and hide broadcasts bracket the fragment's life, and the
 * host activity is finished once a path completes.
 */
package com.oblaren.reseller.location;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_provider.AddressProviderActivity;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.bean.LocationType;
import com.oblaren.reseller.location.dialog.DialogPermissionCusTip;
import com.oblaren.reseller.location.dialog.DrzHyLocPermissionDialog;
import com.oblaren.reseller.location.dialog.DrzHyLocRequestDialog;
import com.oblaren.reseller.location.dialog.DrzMapBaseDialog;
import com.oblaren.reseller.location.service.HyLocalDataSourceImpl;
import com.oblaren.reseller.location.service.HyLocalService;
import com.oblaren.reseller.location.service.response.GetGeoLocationResponse;
import com.oblaren.reseller.location.track.TrackUtil;
import com.oblaren.reseller.location.utils.DeviceUtils;
import com.oblaren.reseller.location.utils.DrzMapOrangeConfig;
import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.oblaren.reseller.location.widget.DrzLocationInfoView;
import com.zalnotra.android.base.LazLoadingFragment;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.permission.DynaPermission;
import com.zalnotra.android.permission.listener.IDynaPermissionListener;
import com.zalnotra.android.permission.tip.IPermissionTip;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.LazRes;

public class DrzTutorialFragment extends LazLoadingFragment {

    private DrzLocationInfoView ctvTransparent;
    /**
     * Fine and coarse location are asked for together in one DynaPermission check.
     */
    private final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private LocalUserMapBean localUserMapBean;
    private Rect rect;

    /**
     * One-shot guard: of the rationale-tip negative button, onGranted and onDenied, only the first
     * to fire acts. It is never reset, so one fragment instance can act only once this way.
     */
    private boolean grantPermissionAction;
    /**
     * Auto-close timer created by showTutorial. onBack cancels it and sets it to null, so the
     * timer cannot finish the activity a second time.
     */
    private CountDownTimer countDownTimer = null;
    private DrzHyLocPermissionDialog drzHyLocPermissionDialog;
    private DrzHyLocRequestDialog drzHyLocRequestDialog;

    public DrzTutorialFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drz_tutorial_pop, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The close event and onBack run even when data is null. The coordinate lookup below is
        // asynchronous, so its callback may run after finish was requested. It still broadcasts,
        // because sendLocation goes through the application-scoped engine and not this activity.
        if (requestCode == 200) {
            if (data != null) {
                TrackUtil.clickAddressSelectConfirm(localUserMapBean.getLocationTypeString(), "core_hp", "page_home", true);
                Bundle bundle = data.getExtras();
                if (data.getExtras() != null && getActivity() != null) {
                    // The name goes through DrzMapUtils.changeLocationResultOrder before use. The
                    // id string is the key for the coordinate lookup.
                    final String getLocation = DrzMapUtils.changeLocationResultOrder(bundle.getString("location_tree_name_data"));
                    final String getIdLocation = bundle.getString("location_tree_id_data");
                    // With no id there is no lookup and no broadcast, and the user only gets a
                    // toast asking to select again.
                    if (getIdLocation != null) {

                        HyLocalDataSourceImpl hyLocalDataSource = new HyLocalDataSourceImpl();
                        hyLocalDataSource.getCoordinatesByLocationTreeId(getIdLocation, new HyLocalService.Listener<GetGeoLocationResponse>() {
                            @Override
                            public void onSuccess(GetGeoLocationResponse result) {
                                // On success the existing bean is updated in place, or a new one
                                // is created if none exists. Either way it is typed ADR_BOOK and
                                // tagged with the tree name and id before it is sent.
                                if (localUserMapBean == null) {
                                    localUserMapBean = new LocalUserMapBean(getLocation, result.getLongitude(), result.getLatitude(), LocationType.ADR_BOOK);
                                } else {
                                    localUserMapBean.updateValue(getLocation, result.getLongitude(), result.getLatitude(), LocationType.ADR_BOOK);
                                }
                                localUserMapBean.setLocationTreeAddressName(getLocation);
                                localUserMapBean.setLocationTreeAddressId(getIdLocation);
                                HyperLocalEngine.sendLocation(localUserMapBean);
                            }

                            @Override
                            public void error(HyLocalService.ServiceError error) {
                                // Fallback: the name is geocoded through DrzMapUtils.getAddress. A
                                // new bean is built only if that finds an address. Otherwise the
                                // previous bean, possibly null, is sent unchanged, and the
                                // engine's receiver shows a toast for a null bean.
                                Address location = DrzMapUtils.getAddress(getActivity(), getLocation);
                                if (location != null) {
                                    localUserMapBean = new LocalUserMapBean(location, LocationType.ADR_BOOK);
                                    localUserMapBean.setLocationTreeAddressName(getLocation);
                                    localUserMapBean.setLocationTreeAddressId(getIdLocation);
                                }
                                HyperLocalEngine.sendLocation(localUserMapBean);
                            }
                        });
                    } else {
                        Toast.makeText(getContext(), "Please select again", Toast.LENGTH_LONG).show();
                    }
                }
            }
            TrackUtil.clickAddressSelectClose(localUserMapBean.getLocationTypeString(), "core_hp", "page_home", true);
            onBack();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctvTransparent = view.findViewById(R.id.ctvTransparent);
        // This must run before the branches below, because showTutorial reads rect and
        // localUserMapBean.
        extractParams();

        try {
            // With GPS enabled for the venture, the permission dialog is shown and the overlay is
            // hidden. With it disabled, the choice depends on whether the device has a location
            // provider.
            if (DrzMapOrangeConfig.isVentureEnableGPS()) {
                if (getActivity() == null) {
                    return;
                }
                // Positive dismisses the dialog and starts the runtime permission check. Negative
                // skips permissions and opens the address picker dialog.
                drzHyLocPermissionDialog = new DrzHyLocPermissionDialog(getActivity(), new DrzMapBaseDialog.OnListenerMapDialog() {
                    @Override
                    public void onPositive() {
                        drzHyLocPermissionDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        // The rationale tip's negative button and onDenied both fall back to the
                        // picker. onGranted opens the map activity with the current rect and bean.
                        // Each outcome is gated by grantPermissionAction.
                        DynaPermission.withActivity(getActivity())
                                .withPermissions(LOCATION_PERMISSIONS)
                                .withShouldRationalTip(DialogPermissionCusTip.Builder
                                        .withContext(getActivity())
                                        .withNegativeListener(new IPermissionTip.OnClickListener() {
                                            @Override
                                            public boolean onClick(DialogInterface dialog) {
                                                if (grantPermissionAction) {
                                                    return false;
                                                }
                                                grantPermissionAction = true;
                                                goLocationPicker();
                                                return false;
                                            }
                                        })
                                        .withCancelableOutside(false)
                                        .build())
                                .setListener(new IDynaPermissionListener() {
                                    @Override
                                    public void onGranted(String permission) {
                                        if (grantPermissionAction) {
                                            return;
                                        }
                                        grantPermissionAction = true;
                                        if (getActivity() != null) {
                                            // onBack is called before the start. finish only marks
                                            // the activity as finishing, so getActivity() still
                                            // returns it for the start call.
                                            onBack();
                                            DrzHyLocalMapActivity.start(getActivity(), rect, localUserMapBean, "core_hp", "page_home");
                                        }
                                    }

                                    @Override
                                    public void onDenied(String permission, boolean canceled) {
                                        if (grantPermissionAction) {
                                            return;
                                        }
                                        grantPermissionAction = true;
                                        goLocationPicker();
                                    }

                                    @Override
                                    public void onRationale(String[] permission) {

                                    }
                                }).check();
                    }

                    @Override
                    public void onNegative() {
                        drzHyLocPermissionDialog.dismiss();
                        goLocationPicker();
                    }
                });
                // The dialog cannot be cancelled, so the user has to pick one of its two buttons.
                drzHyLocPermissionDialog.setCancelable(false);
                drzHyLocPermissionDialog.show();
                hideTutorial();
            } else {
                // If a location provider exists, the picker dialog opens. If none does, the
                // tutorial overlay is shown instead.
                if (DeviceUtils.hasLocationProvider(getActivity())) {
                    if (getActivity() == null) {
                        return;
                    }
                    goLocationPicker();
                    hideTutorial();
                } else {
                    showTutorial();
                }
            }
        } catch (Exception ex) {
            // Any exception during setup closes the host activity and logs the message. Execution
            // then continues, so updateStatusShow below still runs.
            if (getActivity() != null) {
                getActivity().finish();
            }
            LLog.e("TAG", ex.getMessage());
        }
        // HyperLocalEngine's receiver reacts to this show action by calling skipTutorial on its
        // data source.
        updateStatusShow(localUserMapBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the show broadcast sent from onViewCreated and carries the same bean field.
        updateStatusHide(localUserMapBean);
    }

    /**
     * Closes itself after 3000 ms through onBack; the 1000 ms ticks do nothing. The overlay shows
     * the change message and the location name. Tapping outside only closes, while tapping the
     * location closes and then opens the map activity.
     */
    private void showTutorial() {
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onBack();
            }
        };
        countDownTimer.start();
        ctvTransparent.setVisibility(View.VISIBLE);
        ctvTransparent.setHasTutorial(true, LazRes.getString(R.string.hy_pop_change_msg));

        // TextUtils.isEmpty is true for both null and "", so a bean with no name shows the
        // select-address prompt instead.
        if (TextUtils.isEmpty(localUserMapBean.getLocationName())) {
            ctvTransparent.setTextLocation(LazRes.getString(R.string.hy_select_your_delivery_address));
        } else {
            ctvTransparent.setTextLocation(localUserMapBean.getLocationName());
        }
        // A copy is passed, so the view cannot change this fragment's rect, which is later handed
        // to the map activity.
        ctvTransparent.setRect(new Rect(this.rect));

        ctvTransparent.setOnclickListener(new DrzLocationInfoView.OnTouchLocationInfoView() {
            @Override
            public void onDismiss() {
                onBack();
            }

            @Override
            public void onClick(View v) {
                onDismiss();
                if (getActivity() != null) {
                    DrzHyLocalMapActivity.start(getActivity(), rect, localUserMapBean, "core_hp", "page_home");
                }
            }
        });
    }

    private void hideTutorial() {
        ctvTransparent.setVisibility(View.GONE);
    }

    /**
     * Finishes the host activity with the custom in and out animations and stops any pending
     * tutorial timer. A repeated call finds the timer already null and only calls finish again.
     */
    private void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Reads LOCATION_RECT and LOCATION_DATA. A missing bean becomes an empty LocalUserMapBean. If
     * there are no arguments, or reading throws, rect and localUserMapBean keep their previous
     * values, which are null on a new fragment.
     */
    private void extractParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                Rect rect = bundle.getParcelable("LOCATION_RECT");
                LocalUserMapBean tempLocalUserMapBean = (LocalUserMapBean) bundle.getSerializable("LOCATION_DATA");
                if (tempLocalUserMapBean == null) {
                    tempLocalUserMapBean = new LocalUserMapBean();
                }
                setLocalData(rect, tempLocalUserMapBean);

            } catch (Throwable tw) {
                // The throwable is neither logged nor rethrown, so a bad argument bundle fails
                // silently.
                tw.fillInStackTrace();
            }
        }

    }

    private void setLocalData(Rect rectTemp, LocalUserMapBean localUserMapBeanTemp) {
        rect = rectTemp;
        localUserMapBean = localUserMapBeanTemp;
    }


    /**
     * No arguments are set here. Callers must supply LOCATION_RECT and LOCATION_DATA through
     * setArguments before the view is created.
     */
    public static DrzTutorialFragment newInstance() {
        return new DrzTutorialFragment();
    }

    /**
     * Positive cancels the dialog and opens AddressProviderActivity with an empty bundle. Negative
     * falls back to the tutorial overlay, which closes itself after its timer.
     */
    private void goLocationPicker() {
        if (getActivity() == null) {
            return;
        }
        drzHyLocRequestDialog = new DrzHyLocRequestDialog(getActivity(), new DrzMapBaseDialog.OnListenerMapDialog() {
            @Override
            public void onPositive() {
                drzHyLocRequestDialog.cancel();
                AddressProviderActivity.start(getActivity(), new Bundle(), null);
            }

            @Override
            public void onNegative() {
                drzHyLocRequestDialog.dismiss();
                showTutorial();
            }
        });
        drzHyLocRequestDialog.show();
    }

    /**
     * Sent through the application's LocalBroadcastManager, so only receivers registered in this
     * process receive it.
     */
    public void updateStatusShow(LocalUserMapBean localUserMapBean) {

        Intent intent = new Intent("com.oblaren.android.location.ui.tutorial.show");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LOCATION_DATA", localUserMapBean);
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
    }

    /**
     * Uses the same extras layout as updateStatusShow, but with the tutorial.hide action, which
     * the engine's filter includes.
     */
    public void updateStatusHide(LocalUserMapBean localUserMapBean) {

        Intent intent = new Intent("com.oblaren.android.location.ui.tutorial.hide");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LOCATION_DATA", localUserMapBean);
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
    }
}
