/*
 * Stand-in for Huawei HMS Location's LocationCallback (not served by any registry we reach).
 * FusedLocationProviderClient calls it with each fix that Android's LocationManager delivers.
 */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
