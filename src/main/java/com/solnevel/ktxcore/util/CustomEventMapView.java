/*
 * Map view that controls its own gestures by intercepting touch dispatch. While bloquearScroll is
 * true it swallows every event and turns the map's gestures off. Otherwise it counts fingers from
 * the action codes. With two or more fingers, it disables the map's gestures and passes events to
 * a ScaleGestureDetector that zooms the camera itself. When all fingers lift, it re-enables
 * gestures after 50 ms. googleMap and the detector are set only through getMapAsync, so gesture
 * handling waits for that call.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Google-map twin of CustomEventHuaweiMapView: blocks gestures while scrolling is disabled and
 * turns two-finger spans into zoom steps of its own.
 */
public class CustomEventMapView extends MapView {
    /**
     * Null until getMapAsync delivers the map; every gesture toggle checks it first.
     */
    public GoogleMap googleMap;
    public boolean bloquearScroll;
    public ScaleGestureDetector gestureDetector;
    /**
     * Pointers currently down: reset to 1 on the first touch and to 0 on the last lift.
     */
    public int fingers = 0;
    /**
     * Event time of the last applied zoom step, so steps come at most once per 50 ms.
     */
    public long lastZoomTime = 0;
    /**
     * -1 means no reference span yet; the next onScale only records the span instead of zooming.
     */
    public float lastSpan = -1;
    public Handler handler = new Handler();

    public CustomEventMapView(Context context) {
        super(context);
    }

    public CustomEventMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEventMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomEventMapView(Context context, GoogleMapOptions mapOptions) {
        super(context, mapOptions);
    }

    private void disableScrolling() {
        // Drops a pending re-enable so one queued by an earlier lift cannot undo gestures during a
        // new pinch.
        handler.removeCallbacksAndMessages(null);
        if (googleMap != null && googleMap.getUiSettings().isScrollGesturesEnabled()) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
        }
    }


    private void enableScrolling() {
        if (googleMap != null && !googleMap.getUiSettings().isScrollGesturesEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    googleMap.getUiSettings().setAllGesturesEnabled(true);
                }
            }, 50);
        }
    }

    private float getZoomValue(float current, float last) {
        double d1 = (current / last);
        // The zoom step is the span ratio in log base 1.55. Spreading from 200 to 310 px gives +1
        // level; halving the span gives about -1.58.
        double d2 = (Math.log(d1) / Math.log(1.55));
        return (float) d2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bloquearScroll) {
            disableScrolling();
            // Super is never called, so the map receives none of these events.
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (googleMap != null) {
                // On each lift, gestures go off and the camera is re-set to its current target
                // without animation. The count below then falls to zero and schedules the
                // re-enable.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(googleMap.getCameraPosition().target));
            }
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                fingers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                fingers++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                fingers--;
                break;
            case MotionEvent.ACTION_UP:
                fingers = 0;
                break;
        }
        if (fingers > 1) {
            disableScrolling();
        } else if (fingers < 1) {
            enableScrolling();
        }
        // Before the map is ready there is no detector, so multi-finger events fall back to the
        // map.
        if (fingers > 1) {
            if (gestureDetector != null) {
                return gestureDetector.onTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                gestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {

                    //When two or more fingers are touching screen
                    public boolean onScale(ScaleGestureDetector detector) {

                        if (lastSpan == -1) lastSpan = detector.getCurrentSpan();
                        else if (detector.getEventTime() - lastZoomTime >= 50) {
                            lastZoomTime = detector.getEventTime();

                            //This is the code to handle zooming.
                            CameraUpdate cu = CameraUpdateFactory.zoomBy(getZoomValue(detector.getCurrentSpan(), lastSpan));
                            // The animation lasts as long as the throttle window, so consecutive
                            // steps do not overlap.
                            map.animateCamera(cu, 50, null);

                            lastSpan = detector.getCurrentSpan();

                        }
                        return true;
                    }

                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        lastSpan = -1;
                        return true;
                    }

                    public void onScaleEnd(ScaleGestureDetector detector) {
                        lastSpan = -1;
                    }
                });
                // Stored before the caller's callback runs, so that code already sees googleMap
                // set.
                googleMap = map;
                callback.onMapReady(map);
            }
        });
    }

}
