/*
 * Receives location results from the providers: a coordinate pair with longitude first, the full
 * Location, or notice that none is available.
 */
package com.oblaren.reseller.location.core.provider;

import android.content.Intent;
import android.location.Location;
import android.util.Pair;

public interface ILocationCallback {
    void onLocationChanged(Pair<Double, Double> coordinate);

    void onLocationAvailable(Location location);

    void onLocationUnavailable();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
