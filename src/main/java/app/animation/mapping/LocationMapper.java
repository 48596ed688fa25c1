/*
 * Copies a fix into a string-keyed map with latitude, longitude and timestamp always present, and
 * altitude, accuracy, heading and speed only when the fix has them; a null fix gives null.
 */
package app.animation.mapping;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a Location into the map that the position stream sends. Values the fix lacks are left out.
 */
public class LocationMapper {
    public static Map<String, Object> toMap(Location location) {
        if (location == null) {
            return null;
        }
        Map<String, Object> position = new HashMap<>();
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        if (location.hasAltitude()) position.put("altitude", location.getAltitude());
        // Float values are widened to double, so every optional number in the map is a Double.
        if (location.hasAccuracy()) position.put("accuracy", (double) location.getAccuracy());
        if (location.hasBearing()) position.put("heading", (double) location.getBearing());
        if (location.hasSpeed()) position.put("speed", (double) location.getSpeed());
        return position;
    }
}
