/*
 * Prepares Google Maps instances for the app's screens and decodes encoded polylines into
 * coordinate lists. Both configure methods apply the raw map style, force the normal map type and
 * install the same two-line info window. The full variant also locks gestures and controls and
 * moves the camera to the country's coordinates.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.solnevel.ktxcore.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class GoogleMapUtil {

    public GoogleMapUtil() {
    }

    /**
     * Runs once per map after it is ready; the camera move at the end is animated rather than
     * instant.
     */
    public void configureMap(GoogleMap googleMap, final Context context) {
        try {
            // A missing style resource is swallowed so the map still appears with the default look
            // and the remaining settings below are still applied.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
        } catch (Resources.NotFoundException mE) {
            // Oops, looks like the map style resource couldn't be found!
        }
        // Turning off rotation and tilt keeps the map north-up and flat, and the toolbar and
        // my-location button are hidden.
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
            @Override
            public View getInfoContents(Marker arg0) {
                // A new view is built for every marker shown: bold, centered black title above a
                // gray snippet, both taken from the marker.
                LinearLayout info = new LinearLayout(context);
                info.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(arg0.getTitle());
                TextView snippet = new TextView(context);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(arg0.getSnippet());
                info.addView(title);
                info.addView(snippet);
                return info;
            }
        });
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // UtilMap supplies the target as an osmdroid GeoPoint, which is copied into a Google
        // LatLng because the camera needs that type.
        GeoPoint mGeoPoint = new UtilMap().obtenerCoordenadasPais(context);
        LatLng mLatLng = new LatLng(mGeoPoint.getLatitude(), mGeoPoint.getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(mLatLng)      // Sets the center of the map to the country's coordinates
                .zoom(16)                   // Sets the zoom
                .build()));                   // Creates a CameraPosition from the builder

    }

    /**
     * Unlike configureMap, this leaves UI settings and the camera untouched and only sets style,
     * info window and map type.
     */
    public void configureMapInService(GoogleMap googleMap, final Context context, LatLng latlng) {
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.style_json));
        } catch (Resources.NotFoundException mE) {
            // Oops, looks like the map style resource couldn't be found!
        }
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
            @Override
            public View getInfoContents(Marker arg0) {
                LinearLayout info = new LinearLayout(context);
                info.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(arg0.getTitle());
                TextView snippet = new TextView(context);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(arg0.getSnippet());
                info.addView(title);
                info.addView(snippet);
                return info;
            }
        });
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }


    /**
     * Decodes the encoded polyline format, where each point is stored as a latitude delta followed
     * by a longitude delta. An empty string gives an empty list, and a string cut off inside a
     * value throws from charAt.
     */
    public List<LatLng> decodePolyLine(final String poly) {
        int len = poly.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<LatLng>();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            // Each character minus 63 carries 5 data bits in its low bits, and a value of 32 or
            // more means another chunk follows. Example: chunks 33 then 2 give 1 plus 2 shifted
            // left by 5, which is 65.
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit holds the sign. Result 4 decodes to 2, and result 3 decodes to the
            // bitwise not of 1, which is -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            // The running totals are fixed-point values scaled by 100000, so a total of 3850000
            // becomes 38.5 degrees.
            LatLng latLng = new LatLng((double) lat / 1E5d, (double) lng / 1E5d);

            decoded.add(latLng);
        }
        return decoded;
    }
}
