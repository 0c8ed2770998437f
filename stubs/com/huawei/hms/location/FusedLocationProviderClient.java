// Stand-in for Play services fused location: delivers what Android's LocationManager holds and reports.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    static List<String> enabledProviders(LocationManager lm) {
        List<String> result = new ArrayList<>();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.isProviderEnabled(p)) {
                    result.add(p);
                }
            } catch (IllegalArgumentException ignored) {
                // provider not on this device
            }
        }
        return result;
    }

    /** The newest of the providers' last known locations, or null. */
    static Location lastKnown(LocationManager lm) {
        Location best = null;
        for (String p : lm.getAllProviders()) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // not allowed or not there: skip it
            }
        }
        return best;
    }

    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback,
                                             Looper looper) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Looper target = looper != null ? looper : Looper.getMainLooper();
        Handler handler = new Handler(target);
        removeLocationUpdates(callback);
        if (lm == null) {
            return Tasks.forResult(null);
        }
        final Location last = lastKnown(lm);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (last != null) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(last)));
                } else {
                    callback.onLocationAvailability(new LocationAvailability(false));
                }
            }
        });
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String p : enabledProviders(lm)) {
                lm.requestLocationUpdates(p, request.interval, request.smallestDisplacement, listener, target);
            }
            synchronized (LISTENERS) {
                LISTENERS.put(callback, listener);
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listener != null && lm != null) {
            lm.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
