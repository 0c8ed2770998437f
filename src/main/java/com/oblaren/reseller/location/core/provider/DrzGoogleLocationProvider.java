/*
 * Delivers device location from Google Play services' fused provider to one ILocationCallback at a
 * time, through a lazily created shared instance. A call to provideLocation stores the activity
 * and callback and checks the device settings against a high-accuracy request. Only after that
 * check passes or gets resolved does it make sure both location permissions are held, and then it
 * starts updates on the main looper. When the settings need user action, the system dialog reports
 * to the host activity, which has to pass the result to onActivityResult here for the chain to go
 * on. Each fix reaches the callback first as a longitude, latitude pair and then as the full
 * Location, and terminate stops updates and drops the stored references.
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.permission.DynaPermission;
import com.zalnotra.android.permission.listener.IDynaPermissionListener;
import com.zalnotra.android.utils.LLog;

import org.jetbrains.annotations.NotNull;

public class DrzGoogleLocationProvider {

    /**
     * Both entries must be granted for updates to start without a prompt;
     * hasLocationPermissionRealTime checks each one and DynaPermission asks for the whole set.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Created on the first instance() call and kept for the process; it holds mActivity from
     * provideLocation until terminate clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static DrzGoogleLocationProvider mInstance;
    /**
     * Passed to startResolutionForResult and matched in onActivityResult, so any other result the
     * host activity forwards with code 1 is handled as a settings result too.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private final FusedLocationProviderClient mFusedLocationClient;
    private final LocationCallback mLocationCallback;
    private final String TAG = "DrzGoogleLocationProvider";
    private LocationRequest mLocationRequest;
    /**
     * Set by provideLocation and cleared by terminate; every delivery path checks it for null, so
     * results arriving after terminate are dropped.
     */
    private ILocationCallback callback;
    /**
     * Kept only so onActivityResult can resume the permission step after the settings dialog
     * closes.
     */
    private Activity mActivity;
    private DrzHyLocPermissionDialog drzHyLocRequestDialog;

    public DrzGoogleLocationProvider() {
        // Built from the application context rather than the activity, so the client is not tied
        // to any single activity.
        mFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(LazGlobal.sApplication);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The last location in a batch is the newest one; earlier fixes in the same result
                // are not forwarded.
                Location location  = locationResult.getLastLocation();

                if(callback == null){
                    return;
                }

                if (location != null) {
                    // Pair order is longitude first, then latitude: a fix at latitude 1.35,
                    // longitude 103.8 arrives as (103.8, 1.35).
                    callback.onLocationChanged(new Pair<>(location.getLongitude(), location.getLatitude()));
                    // The same non-null Location then goes to onLocationAvailable, so the callback
                    // gets two calls for each fix.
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
        // Updates need at least 500 m of movement, come about every 6 s and never faster than
        // every 3 s. The same request object feeds the settings check, so the check matches what
        // is later requested.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setSmallestDisplacement(500);
        mLocationRequest.setInterval(6000L);
        mLocationRequest.setFastestInterval(3000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DrzGoogleLocationProvider instance() {
        if (mInstance == null) {
            mInstance = new DrzGoogleLocationProvider();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier callback and activity, then starts the settings check, the first step
     * of the chain.
     */
    public void provideLocation(Activity context, ILocationCallback callback) {
        this.callback = callback;
        this.mActivity = context;
        setupLocationRequest(context);
    }

    /**
     * Updates stop before the references are cleared; afterwards a RESULT_OK reaching
     * onActivityResult does nothing because mActivity is null.
     */
    public void terminate() {
        removeLocationUpdates();
        callback = null;
        mActivity = null;
    }

    /**
     * Permission step: if either permission is missing, DynaPermission asks for them and updates
     * start from onGranted; otherwise updates start right away.
     */
    private void setupFusedLocationClient(Activity activity) {
        if (!hasLocationPermissionRealTime(activity)) {
            DynaPermission.withActivity(activity)
                    .withPermissions(LOCATION_PERMISSIONS)
                    .withShouldRationalTip(DialogPermissionCusTip.Builder.withContext(activity).
                            withCancelableOutside(false).build()).setListener(new IDynaPermissionListener() {
                        @Override
                        public void onGranted(String permission) {
                            LLog.i(TAG, "onGranted() called with: s = [" + permission +"], startlocation");
                            requestLocationUpdates();
                        }

                        @Override
                        public void onDenied(String permission, boolean impossible) {
                            LLog.w(TAG, "onDenied() called with: s = [" + permission + "], b = [" + impossible + "]");
                            // Only a denial with impossible set shows the dialog that leads to the
                            // app's system settings page; other denials only log, and the callback
                            // gets no notice.
                            if (impossible) {
                                showPermission(activity);
                            }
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
     * ORs each checkSelfPermission result, where PERMISSION_GRANTED is 0 and the denial codes are
     * negative, so the total stays 0 only if every permission is granted. For example, fine 0 and
     * coarse -1 give -1, and the method returns false.
     */
    private boolean hasLocationPermissionRealTime(Activity activity) {
        int permission = 0;
        for (String p : LOCATION_PERMISSIONS) {
            permission |= PermissionChecker.checkSelfPermission(activity, p);
        }
        return permission == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Forwards the Location itself to onLocationAvailable; no address lookup is done here.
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
     * Settings step: asks the settings client whether the device settings can serve
     * mLocationRequest. Success moves on to the permission step, and a failure is handled by its
     * status code.
     */
    private void setupLocationRequest(final Activity context) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                setupFusedLocationClient(context);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull @NotNull Exception e) {
                ApiException apiException = (ApiException) e;
                switch (apiException.getStatusCode()) {
                    case ConnectionResult.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            // Shows the system dialog for changing settings. Its result goes to
                            // the host activity's onActivityResult under REQUEST_CHECK_SETTINGS,
                            // not to this listener.
                            resolvableApiException.startResolutionForResult(context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ex) {
                            // If the dialog cannot be started, the callback is told location is
                            // unavailable.
                            if (callback != null) {
                                callback.onLocationUnavailable();
                            }
                        }
                        break;

                    // The device cannot change its settings, so updates are requested under the
                    // current ones, after the permission check. Any other status code is ignored and
                    // the callback gets no notice.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        setupFusedLocationClient(context);
                        break;
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (mFusedLocationClient == null) {
            return;
        }
        // Results arrive on the main thread, so callback methods run there. Permission is not
        // rechecked here, because both callers reach this only after the permission check passes
        // or is granted.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.getMainLooper());
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons; the positive one
     * opens this app's details page in system settings. The dialog is kept in a field so its own
     * listener can dismiss it.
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
     * Unlike terminate, this keeps the callback and mActivity, so a later result can still reach
     * them.
     */
    public void removeLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * The host activity must forward its results here for a settings resolution to continue; other
     * request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if (REQUEST_CHECK_SETTINGS == requestCode) {
            switch (resultCode) {
                // Location was enabled through the resolution dialog, so the permission check runs
                // before updates start with the existing request.
                case Activity.RESULT_OK:
                    if (mActivity != null) {
                        setupFusedLocationClient(mActivity);
                    }
                    break;
                // The user declined to change settings, so the callback is told location is
                // unavailable; any other result code does nothing.
                case Activity.RESULT_CANCELED:
                    if (callback != null) {
                        callback.onLocationUnavailable();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
