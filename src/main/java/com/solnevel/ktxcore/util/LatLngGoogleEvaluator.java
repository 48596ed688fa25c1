/*
 * Each coordinate moves by the same fraction of its own difference, so evaluate returns startValue
 * at fraction 0 and endValue at fraction 1.
 */
package com.solnevel.ktxcore.util;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Straight-line blend between two Google positions, for animating a marker's "position".
 */
public class LatLngGoogleEvaluator implements TypeEvaluator<LatLng> {

    @Override
    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
        // Example: fraction 0.25 from latitude 10 to 14 gives 10 + 4 × 0.25 = 11.
        double lat = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction;
        double lng = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction;
        return new LatLng(lat, lng);
    }
}
