/*
 * Returns the device's most recent cached location without asking for a fresh fix.
 */
package com.braleno.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
    /**
     * The newest last known location of any enabled provider, or null without a location
     * permission.
     */
    @SuppressWarnings("MissingPermission")
    public static Location getLastLocation(Context context) {
        // Either permission is enough; null comes back only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked (true); with none, the result stays null.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            // The later fix wins: a provider at time 5000 ms beats one at 3000 ms, and equal times
            // keep the first one seen.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
