/*
 * Stand-in for Huawei HMS Maps' HuaweiMap (not served by any registry we reach), a plain
 * renderer: it keeps the camera, markers, polylines, settings and listeners the code sets, and
 * draws a plain background with the polylines and markers (as dots) in Web Mercator over it.
 * Every camera move fires the camera-move-started listener and, once the camera settles, the
 * camera-idle listener (both on the main looper, as the maps SDK does). Dragging the map pans
 * it; a tap on a marker fires the marker-click listener (by default the marker shows its info
 * window and the camera centres on it), a tap elsewhere the map-click listener.
 */
package com.huawei.hms.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuaweiMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    static final float TILE_DP = 256f;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final float MARKER_DP = 24f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    /**
     * The accepted style is only kept: draw never reads it, so a styled map looks like the default
     * one here, unlike the maps SDK, which renders with the style.
     */
    private MapStyleOptions mapStyle;
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private boolean moving;
    private boolean idlePending;
    private int nextId;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    HuaweiMap(MapView view) {
        this.view = view;
    }

    // ------------------------------------------------------------------ camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(apply(update), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, true);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(apply(update), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, true);
        if (callback != null) post(callback::onFinish);
    }

    /** The plain renderer does not animate: the camera is at its end at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    private CameraPosition apply(CameraUpdate update) {
        return update.transform.apply(camera, width(), height(), density());
    }

    private void changeCamera(CameraPosition next, final int reason, boolean settle) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (!moving) {
            moving = true;
            post(() -> {
                if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
            });
        }
        if (settle) settle();
        view.redraw();
    }

    private void settle() {
        if (idlePending) return;
        idlePending = true;
        post(() -> {
            idlePending = false;
            moving = false;
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------------ shapes

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, view::redraw, m -> {
            markers.remove(m);
            view.redraw();
        });
        markers.add(marker);
        view.redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, view::redraw, p -> {
            polylines.remove(p);
            view.redraw();
        });
        polylines.add(polyline);
        view.redraw();
        return polyline;
    }

    // ------------------------------------------------------------------ settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        view.redraw();
    }

    /** Answers whether the style parses (a JSON array of rules); null goes back to the default style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            mapStyle = null;
            return true;
        }
        try {
            new JSONArray(style.getJson());
            mapStyle = style;
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.redraw();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only the flag is kept: no location is read and no position dot or button is drawn, whereas
     * the maps SDK shows the device's position on the map when this is on.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // ------------------------------------------------------------------ projection (Web Mercator)

    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    private int width() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return TILE_DP * density() * Math.pow(2, camera.zoom);
    }

    private float centerX() {
        return padding[0] + (width() - padding[0] - padding[2]) / 2f;
    }

    private float centerY() {
        return padding[1] + (height() - padding[1] - padding[3]) / 2f;
    }

    /**
     * Tilt and bearing stay in the camera but the projection ignores them, so the map is always
     * drawn flat and north up, unlike the maps SDK, which tilts and rotates the view.
     */
    private PointF toScreen(LatLng point) {
        double dx = worldX(point.longitude) - worldX(camera.target.longitude);
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        double dy = worldY(point.latitude) - worldY(camera.target.latitude);
        return new PointF((float) (centerX() + dx * worldSize()), (float) (centerY() + dy * worldSize()));
    }

    private LatLng fromScreen(float x, float y) {
        double wx = worldX(camera.target.longitude) + (x - centerX()) / worldSize();
        double wy = worldY(camera.target.latitude) + (y - centerY()) / worldSize();
        return fromWorld(wx, Math.max(0.0, Math.min(1.0, wy)));
    }

    /** Centre of the marker's image box, from its position and anchor. */
    private PointF markerCenter(Marker marker) {
        PointF p = toScreen(marker.getPosition());
        float size = MARKER_DP * density();
        return new PointF(p.x + (0.5f - marker.getAnchorU()) * size, p.y + (0.5f - marker.getAnchorV()) * size);
    }

    // ------------------------------------------------------------------ drawing and touch

    void draw(Canvas canvas) {
        // No map tiles, roads or labels are drawn, only a flat colour under the shapes, unlike the
        // maps SDK.
        canvas.drawColor(mapType == MAP_TYPE_NONE ? 0xFFF5F5F5 : 0xFFEAE6DF);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : polylines) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float radius = MARKER_DP * density() / 3f;
        for (Marker marker : byZIndex()) {
            PointF c = markerCenter(marker);
            paint.setColor(0xFFD32F2F);
            canvas.drawCircle(c.x, c.y, radius, paint);
        }
    }

    /** Markers in drawing order: higher z-index on top, then later ones on top. */
    private List<Marker> byZIndex() {
        List<Marker> ordered = new ArrayList<>(markers);
        Collections.sort(ordered, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return ordered;
    }

    /**
     * Only one-finger drags and taps are handled, and isScrollGesturesEnabled is the only
     * UiSettings flag read; pinch, double-tap and rotate gestures do nothing, whereas in the maps
     * SDK they zoom and rotate the map by default.
     */
    boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > 8 * density()) {
                    dragging = uiSettings.isScrollGesturesEnabled();
                }
                if (dragging) {
                    LatLng target = fromScreen(centerX() - (x - lastX), centerY() - (y - lastY));
                    changeCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing),
                            OnCameraMoveStartedListener.REASON_GESTURE, false);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) settle();
                else click(x, y);
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) settle();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void click(float x, float y) {
        float half = MARKER_DP * density() / 2f;
        List<Marker> ordered = byZIndex();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            PointF c = markerCenter(marker);
            if (Math.abs(x - c.x) <= half && Math.abs(y - c.y) <= half) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    for (Marker other : markers) if (other != marker && other.isInfoWindowShown()) other.hideInfoWindow();
                    // No info window is drawn on the canvas, unlike the maps SDK, which shows the
                    // marker's title in a bubble above it.
                    marker.showInfoWindow();
                    changeCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                            OnCameraMoveStartedListener.REASON_GESTURE, true);
                }
                return;
            }
        }
        for (Marker marker : markers) if (marker.isInfoWindowShown()) marker.hideInfoWindow();
        if (onMapClickListener != null) onMapClickListener.onMapClick(fromScreen(x, y));
    }
}
