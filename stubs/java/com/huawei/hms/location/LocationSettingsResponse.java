/*
 * Stand-in for Huawei HMS Location's LocationSettingsResponse (not served by any registry we
 * reach): the answer of SettingsClient.checkLocationSettings when the settings fit the request.
 */
package com.huawei.hms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
