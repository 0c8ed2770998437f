/*
 * Delivers device location from Huawei Mobile Services' fused provider to one ILocationCallback at
 * a time, through a lazily created shared instance. provideLocation stores the activity and
 * callback and checks the device settings against a high-accuracy request. When that check passes
 * or the settings get resolved, it ensures both location permissions are held and then starts
 * updates on the main looper. A settings resolution reports to the host activity, which must pass
 * the result on to onActivityResult here. Each fix is handed over as a longitude, latitude pair
 * and then as the Location itself, and terminate stops updates and releases the stored references.
 */
package com.oblaren.reseller.location.core.provider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.dialog.DialogPermissionCusTip;
import com.oblaren.reseller.location.dialog.DrzHyLocPermissionDialog;
import com.oblaren.reseller.location.dialog.DrzMapBaseDialog;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.SettingsClient;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.permission.DynaPermission;
import com.zalnotra.android.permission.listener.IDynaPermissionListener;
import com.zalnotra.android.utils.LLog;

import org.jetbrains.annotations.NotNull;

public class DrzHuaweiLocationProvider {

    /**
     * Coarse comes before fine here, but the order does not change hasLocationPermissionRealTime,
     * which ORs all results together.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Created on the first instance() call; it holds mActivity from provideLocation until
     * terminate clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static DrzHuaweiLocationProvider mInstance;
    /**
     * Matched in onActivityResult, so any forwarded result with code 1 is treated as the outcome
     * of the settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private final FusedLocationProviderClient mFusedLocationClient;
    private final LocationCallback mLocationCallback;
    private final String TAG = "DrzHuaweiLocationProvider";
    private LocationRequest mLocationRequest;
    /**
     * Cleared by terminate; every delivery path checks it for null, so late results are dropped.
     */
    private ILocationCallback callback;
    /**
     * Read only by onActivityResult, to resume the permission step after the settings dialog.
     */
    private Activity mActivity;
    private DrzHyLocPermissionDialog drzHyLocRequestDialog;

    public DrzHuaweiLocationProvider() {
        // Uses the application context, so the client does not depend on the calling activity.
        mFusedLocationClient = LocationServices.
                getFusedLocationProviderClient(LazGlobal.sApplication);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest fix in the batch is forwarded.
                Location location  = locationResult.getLastLocation();

                if(callback == null){
                    return;
                }

                if (location != null) {
                    // Longitude comes first: latitude 1.35 with longitude 103.8 arrives as (103.8,
                    // 1.35).
                    callback.onLocationChanged(new Pair<>(location.getLongitude(), location.getLatitude()));
                    // The same Location then goes to onLocationAvailable, which makes two callback
                    // calls for each fix.
                    reverseGeoCode(location);
                } else {
                    callback.onLocationUnavailable();
                }
            }
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };
        // The same request object is checked against the settings and later used for updates: at
        // least 500 m of movement, roughly every 6 s, and no faster than every 3 s.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setSmallestDisplacement(500);
        mLocationRequest.setInterval(6000L);
        mLocationRequest.setFastestInterval(3000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Synchronized so that concurrent first calls yield one instance.
     */
    public static synchronized DrzHuaweiLocationProvider instance() {
        if (mInstance == null) {
            mInstance = new DrzHuaweiLocationProvider();
        }
        return mInstance;
    }

    /**
     * Overwrites any earlier callback and activity before starting the settings check.
     */
    public void provideLocation(Activity context, ILocationCallback callback) {
        this.callback = callback;
        this.mActivity = context;
        setupLocationRequest(context);
    }

    /**
     * After this, onActivityResult ignores RESULT_OK because mActivity is null.
     */
    public void terminate() {
        removeLocationUpdates();
        callback = null;
        mActivity = null;
    }

    /**
     * If either permission is missing, updates start only from onGranted; otherwise they start
     * immediately.
     */
    private void setupFusedLocationClient(Activity activity) {
        if (!hasLocationPermissionRealTime(activity)) {
            DynaPermission.withActivity(activity)
                    .withPermissions(LOCATION_PERMISSIONS)
                    .withShouldRationalTip(DialogPermissionCusTip.Builder.withContext(activity).
                            withCancelableOutside(false).build()).setListener(new IDynaPermissionListener() {
                        @Override
                        public void onGranted(String permission) {
                            LLog.i(TAG,"onGranted() called with: s = [" + permission +"], startlocation");
                            requestLocationUpdates();
                        }

                        @Override
                        public void onDenied(String permission, boolean impossible) {
                            // Only a denial with impossible set leads to the settings dialog; the
                            // callback is not told about any denial.
                            if (impossible) {
                                showPermission(activity);
                            }
                            LLog.w(TAG, "onDenied() called with: s = [" + permission + "], b = [" + impossible + "]");
                        }

                        @Override
                        public void onRationale(String[] permissions) {
                            LLog.d(TAG, "onRationale() called with: strings = [" + permissions + "]");
                        }
                    }).check();
        } else {
            requestLocationUpdates();
        }
    }

    /**
     * PERMISSION_GRANTED is 0 and the denial codes are negative, so the OR stays 0 only when every
     * permission is granted. For example, 0 OR -1 gives -1, which returns false.
     */
    private boolean hasLocationPermissionRealTime(Activity activity) {
        int permission = 0;
        for (String p : LOCATION_PERMISSIONS) {
            permission |= PermissionChecker.checkSelfPermission(activity, p);
        }
        return permission == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Passes the Location on to onLocationAvailable unchanged; no address lookup happens here.
     */
    private void reverseGeoCode(Location location) {
        if (callback != null) {
            if (location != null) {
                callback.onLocationAvailable(location);
            } else {
                callback.onLocationUnavailable();
            }
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its buttons; the positive one opens
     * this app's details page in system settings. The field lets the listener dismiss the dialog.
     */
    public void showPermission(Context context){
        drzHyLocRequestDialog = new DrzHyLocPermissionDialog(context, new DrzMapBaseDialog.OnListenerMapDialog() {
            @Override
            public void onPositive() {
                drzHyLocRequestDialog.dismiss();

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }

            @Override
            public void onNegative() {
                drzHyLocRequestDialog.dismiss();
            }
        });
        drzHyLocRequestDialog.setCancelable(false);
        drzHyLocRequestDialog.show();
        drzHyLocRequestDialog.setMessage(context.getString(R.string.location_permission_tips_message));
        drzHyLocRequestDialog.setPositive(context.getString(R.string.hy_allow));
        drzHyLocRequestDialog.setNegative(context.getString(R.string.hy_don_allow));
    }

    /**
     * The settings check comes first; the permission step runs only on success or after one of the
     * two handled failures.
     */
    private void setupLocationRequest(final Activity activity) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                setupFusedLocationClient(activity);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull @NotNull Exception e) {
                ApiException apiException = (ApiException) e;
                // Only the two codes below are acted on; for any other failure the callback
                // receives nothing.
                switch (apiException.getStatusCode()) {
                    // resolution required
                    case 6:
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            // The outcome reaches the host activity's onActivityResult, which must
                            // forward it here.
                            resolvableApiException.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ex) {
                            // If the dialog cannot be launched, the callback is told location is
                            // unavailable.
                            if (callback != null) {
                                callback.onLocationUnavailable();
                            }
                        }
                        break;

                    // settings change unavailable
                    case 8502:
                        // The device cannot change its settings, so updates are requested under
                        // the current ones, after the permission check.
                        setupFusedLocationClient(activity);
                        break;
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Runs only after the permission check passes or is granted, and delivers results on the
        // main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.getMainLooper());
    }

    /**
     * Stops updates but keeps the callback and activity, unlike terminate.
     */
    public void removeLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Results with other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if (REQUEST_CHECK_SETTINGS == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (mActivity != null) {
                        // Settings were changed, so the chain resumes at the permission step.
                        setupFusedLocationClient(mActivity);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    if (callback != null) {
                        // The user refused the settings change, so location is reported
                        // unavailable.
                        callback.onLocationUnavailable();
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
