/* Stand-in for Huawei HMS Location's LocationAvailability (not served by any registry we reach). */
package com.huawei.hms.location;

public class LocationAvailability {
    LocationAvailability() {
    }
}
