/*
 * Draws on osmdroid, Google and Huawei maps. It makes rotated marker bitmaps, slides vehicle
 * markers in linear two-second animations, picks a starting point from the user's or the network's
 * country, and draws a place as boundary shapes plus pickup pins. Each graficarLugar variant
 * appends what it adds to a static list for its map type, and the matching limpiarMapa variant
 * removes those objects and empties the list. The lists are shared by every instance, so drawing
 * twice without clearing leaves both drawings on the map and in the list.
 */
package com.solnevel.ktxcore.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.huawei.hms.maps.HuaweiMap;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Point;
import com.solnevel.ktxcore.data.models.PuntoDireccion;
import com.solnevel.ktxcore.data.models.Vehiculo;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers shared by the screens: marker icons and moves, the country's default position and
 * the drawing of a place (its boundary and its pickup points) on any of the three maps.
 * What a place drew is kept in static lists, so a new UtilMap can clear what an earlier one drew.
 */
public class UtilMap {

    public static final long DURACION_ANIMACION = 2000;

    /**
     * Overlays added by graficarLugar; limpiarMapa removes them from the map's overlay list.
     */
    public static final List<Overlay> lugarOsm = new ArrayList<>();
    /**
     * Google Polygon and Marker objects from graficarLugarGoogle, held as Object, so
     * limpiarMapaGoogle checks the type before removing each.
     */
    public static final List<Object> lugarGoogle = new ArrayList<>();
    /**
     * Huawei Polyline and Marker objects from graficarLugarHuawei, handled the same way by
     * limpiarMapaHuawei.
     */
    public static final List<Object> lugarHuawei = new ArrayList<>();

    /**
     * The bitmap turned by grados around its centre (a vehicle icon pointed to its heading).
     */
    public Bitmap rotateBitmapMarker(Bitmap source, float grados) {
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);
        // createBitmap sizes the result to the rotated bounds, so a 40×40 icon turned 45° comes
        // back roughly 57 pixels square instead of cropped; the true flag smooths edges at angles
        // that are not multiples of 90°.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Where to show the map before any position is known: the capital of the client's country
     * (the user's country code, else the network's), Quito when the country is not known.
     */
    public GeoPoint obtenerCoordenadasPais(Context context) {
        String codigoPais = null;
        // The session user's country code comes first; a missing user or an empty code falls back
        // to the mobile network's country.
        DatosCliente.Usuario usuario = new SesionManager(context).getUser();
        if (usuario != null) {
            codigoPais = usuario.getCodigoPais();
        }
        if (codigoPais == null || codigoPais.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkCountryIso gives a lowercase ISO code such as "ec", or may be empty; the
            // switch upper-cases it before matching.
            codigoPais = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
        }
        // Locale.ROOT keeps the upper-casing the same in every device language; a null code
        // becomes "" so it reaches the default case instead of throwing in the switch.
        switch (codigoPais == null ? "" : codigoPais.toUpperCase(Locale.ROOT)) {
            case "CO":
                return new GeoPoint(4.710989, -74.072092);
            case "PE":
                return new GeoPoint(-12.046374, -77.042793);
            case "BO":
                return new GeoPoint(-16.489689, -68.119294);
            // EC shares the default branch, so Ecuador and every unlisted code, for example "US",
            // get the same point.
            case "EC":
            default:
                return new GeoPoint(-0.180653, -78.467834);
        }
    }

    public VehiculoMarker getMarkerForId(int idVehiculo, List<VehiculoMarker> marcadores) {
        // A null list and an id with no marker both give null, so callers must check the result;
        // with duplicate ids the first in list order wins.
        if (marcadores == null) return null;
        for (VehiculoMarker vehiculoMarker : marcadores) {
            if (vehiculoMarker.getIdVehiculo() == idVehiculo) {
                return vehiculoMarker;
            }
        }
        return null;
    }

    /**
     * Slides the vehicle's osmdroid marker to the vehicle's new position in 2 s.
     */
    public void animateMoveMarker(final Marker marker, VehiculoMarker vehiculoMarker, Vehiculo vehiculo) {
        // The start is read once at the call, so the slide begins at the marker's current place,
        // not at the vehicle's previous reported one.
        final GeoPoint inicio = marker.getPosition();
        final GeoPoint fin = new GeoPoint(vehiculo.getLt(), vehiculo.getLg());
        // The map is reached through the marker's info window; when there is none, the position
        // still changes but the map is not asked to redraw on each frame.
        final MapView mapView = marker.getInfoWindow() != null ? marker.getInfoWindow().getMapView() : null;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURACION_ANIMACION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                // Each coordinate moves in a straight line: starting at latitude -0.10 and ending
                // at -0.20, a fraction of 0.25 places the marker at -0.125.
                marker.setPosition(new GeoPoint(inicio.getLatitude() + (fin.getLatitude() - inicio.getLatitude()) * t,
                        inicio.getLongitude() + (fin.getLongitude() - inicio.getLongitude()) * t));
                if (mapView != null) mapView.invalidate();
            }
        });
        animator.start();
    }

    public void animateMoveMarkerGoogle(final com.google.android.gms.maps.model.Marker marker, VehiculoMarker vehiculoMarker, Vehiculo vehiculo) {
        final LatLng inicio = marker.getPosition();
        final LatLng fin = new LatLng(vehiculo.getLt(), vehiculo.getLg());
        // In-between positions come from LatLngGoogleEvaluator at the animated fraction, between
        // the position read at the call and the vehicle's latitude and longitude.
        final LatLngGoogleEvaluator evaluator = new LatLngGoogleEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURACION_ANIMACION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                marker.setPosition(evaluator.evaluate(animation.getAnimatedFraction(), inicio, fin));
            }
        });
        animator.start();
    }

    public void animateMoveMarkerHuawei(final com.huawei.hms.maps.model.Marker marker, VehiculoMarker vehiculoMarker, Vehiculo vehiculo) {
        final com.huawei.hms.maps.model.LatLng inicio = marker.getPosition();
        final com.huawei.hms.maps.model.LatLng fin = new com.huawei.hms.maps.model.LatLng(vehiculo.getLt(), vehiculo.getLg());
        // Same scheme as the Google variant, with Huawei's LatLng type and LatLngHuaweiEvaluator.
        final LatLngHuaweiEvaluator evaluator = new LatLngHuaweiEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURACION_ANIMACION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                marker.setPosition(evaluator.evaluate(animation.getAnimatedFraction(), inicio, fin));
            }
        });
        animator.start();
    }

    /**
     * The place's colour ("#RRGGBB"); an unreadable one draws in black.
     */
    private int color(String color) {
        try {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names; any
            // RuntimeException it throws for other input turns into black.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    private int relleno(int color) {
        // Keeps the hue and sets alpha to 60 of 255, about 24% opaque: "#FF0000" gives a stroke of
        // 0xFFFF0000 and a fill of 0x3CFF0000.
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Draws each boundary ring of the place as a filled polygon and a marker on each of its
     * pickup points (title: main street, snippet: cross street).
     */
    public void graficarLugar(List<List<Point>> limite, List<PuntoDireccion> puntos, MapView mapView, String color, Context context) {
        // Without a map nothing is drawn and lugarOsm is left as it was.
        if (mapView == null) return;
        int colorLugar = color(color);
        if (limite != null) {
            // Each ring becomes its own filled polygon, so an inner ring is drawn filled on top of
            // the outer one rather than cut out of it.
            for (List<Point> anillo : limite) {
                List<GeoPoint> geoPoints = new ArrayList<>();
                for (Point point : anillo) {
                    geoPoints.add(new GeoPoint(point.getLt(), point.getLg()));
                }
                Polygon polygon = new Polygon(mapView);
                polygon.setPoints(geoPoints);
                polygon.setStrokeColor(colorLugar);
                polygon.setStrokeWidth(4);
                polygon.setFillColor(relleno(colorLugar));
                // A null info window means a tap on the area opens no bubble.
                polygon.setInfoWindow(null);
                // Polygons are added before the markers, and osmdroid draws overlays in list
                // order, so the pins stay above the areas.
                mapView.getOverlays().add(polygon);
                lugarOsm.add(polygon);
            }
        }
        if (puntos != null) {
            for (PuntoDireccion punto : puntos) {
                Marker marker = new Marker(mapView);
                marker.setPosition(new GeoPoint(punto.getLatitud(), punto.getLongitud()));
                // Anchoring at bottom centre puts the bottom middle of the icon on the point
                // rather than the icon's centre.
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                // The resource is decoded again for each point; the Google and Huawei variants
                // decode it once and share it.
                marker.setIcon(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_destino)));
                marker.setTitle(punto.getCallePrincipal());
                marker.setSnippet(punto.getCalleSecundaria());
                mapView.getOverlays().add(marker);
                lugarOsm.add(marker);
            }
        }
        mapView.invalidate();
    }

    public void graficarLugarGoogle(List<List<Point>> limite, List<PuntoDireccion> puntos, GoogleMap googleMap, String color, Context context) {
        if (googleMap == null) return;
        int colorLugar = color(color);
        if (limite != null) {
            for (List<Point> anillo : limite) {
                PolygonOptions polygonOptions = new PolygonOptions().strokeColor(colorLugar).strokeWidth(4).fillColor(relleno(colorLugar));
                for (Point point : anillo) {
                    polygonOptions.add(new LatLng(point.getLt(), point.getLg()));
                }
                // The returned Polygon is stored so limpiarMapaGoogle can remove it later.
                lugarGoogle.add(googleMap.addPolygon(polygonOptions));
            }
        }
        if (puntos != null) {
            Bitmap icono = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_destino);
            for (PuntoDireccion punto : puntos) {
                lugarGoogle.add(googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(punto.getLatitud(), punto.getLongitud()))
                        .icon(BitmapDescriptorFactory.fromBitmap(icono))
                        .title(punto.getCallePrincipal())
                        .snippet(punto.getCalleSecundaria())));
            }
        }
    }

    /**
     * Huawei counterpart of graficarLugarGoogle; each boundary ring is drawn closed, as its
     * outline.
     */
    public void graficarLugarHuawei(List<List<Point>> limite, List<PuntoDireccion> puntos, HuaweiMap huaweiMap, String color, Context context) {
        if (huaweiMap == null) return;
        int colorLugar = color(color);
        if (limite != null) {
            for (List<Point> anillo : limite) {
                // An empty ring is skipped because closing it reads its first point.
                if (anillo.isEmpty()) continue;
                com.huawei.hms.maps.model.PolylineOptions polylineOptions = new com.huawei.hms.maps.model.PolylineOptions().color(colorLugar).width(4);
                for (Point point : anillo) {
                    polylineOptions.add(new com.huawei.hms.maps.model.LatLng(point.getLt(), point.getLg()));
                }
                // Repeating the first point closes the outline: a ring A, B, C is drawn A, B, C,
                // A.
                polylineOptions.add(new com.huawei.hms.maps.model.LatLng(anillo.get(0).getLt(), anillo.get(0).getLg()));
                // Only an outline is drawn here, with no fill, unlike the osmdroid and Google
                // variants.
                lugarHuawei.add(huaweiMap.addPolyline(polylineOptions));
            }
        }
        if (puntos != null) {
            Bitmap icono = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_destino);
            for (PuntoDireccion punto : puntos) {
                lugarHuawei.add(huaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                        .position(new com.huawei.hms.maps.model.LatLng(punto.getLatitud(), punto.getLongitud()))
                        .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(icono))
                        .title(punto.getCallePrincipal())
                        .snippet(punto.getCalleSecundaria())));
            }
        }
    }

    /**
     * Removes the place drawn on the osmdroid map.
     */
    public void limpiarMapa(MapView mapView) {
        if (mapView != null) {
            // removeAll takes out only the overlays this class recorded; other overlays on the map
            // stay.
            mapView.getOverlays().removeAll(lugarOsm);
            mapView.invalidate();
        }
        // The list is emptied even when mapView is null, so anything still on a map is then no
        // longer tracked.
        lugarOsm.clear();
    }

    public void limpiarMapaGoogle() {
        // Objects are removed from the map while iterating and the list is cleared only
        // afterwards, since clearing inside the loop would throw ConcurrentModificationException.
        for (Object objeto : lugarGoogle) {
            if (objeto instanceof com.google.android.gms.maps.model.Polygon) {
                ((com.google.android.gms.maps.model.Polygon) objeto).remove();
            } else if (objeto instanceof com.google.android.gms.maps.model.Marker) {
                ((com.google.android.gms.maps.model.Marker) objeto).remove();
            }
        }
        lugarGoogle.clear();
    }

    public void limpiarMapaHuawei() {
        for (Object objeto : lugarHuawei) {
            if (objeto instanceof com.huawei.hms.maps.model.Polyline) {
                ((com.huawei.hms.maps.model.Polyline) objeto).remove();
            } else if (objeto instanceof com.huawei.hms.maps.model.Marker) {
                ((com.huawei.hms.maps.model.Marker) objeto).remove();
            }
        }
        lugarHuawei.clear();
    }
}
