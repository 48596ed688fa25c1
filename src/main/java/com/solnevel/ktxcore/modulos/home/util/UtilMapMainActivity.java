/*
 * Places and removes the origin marker, destination marker and route line on MainActivity's map,
 * and frames the camera on the route. Each method checks the map source preference. When it is 2,
 * HMS availability picks the Huawei or Google map, except in trazado and trazadoHuawei, which
 * always draw on the Google or Huawei map respectively. Any other value uses an osmdroid MapView.
 * Markers, polylines, route points, camera positions and the last-tapped marker all live on the
 * activity through its getters and setters. What marcadorInicial, marcadorFinal and trazado store
 * there is what limpiarDestinoMapa later removes.
 */
package com.solnevel.ktxcore.modulos.home.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.util.GmsHmsHelper;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Holds no fields; every method takes the MainActivity and reads or writes map objects, route
 * points and view state through it.
 */
public class UtilMapMainActivity {

    /*MAPA*/
    public void animarDestino(final MainActivity activity) {
        // Only acts when the map source preference is 2; any other value leaves the camera
        // untouched. HMS availability decides whether the Huawei or the Google route list is
        // framed.
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                // Needs at least three decoded points; with two or fewer, or a null list, the
                // camera does not move.
                if (activity.getDecodedHuawei() != null && activity.getDecodedHuawei().size() > 2) {
                    LatLngBounds.Builder bc = new LatLngBounds.Builder();
                    for (LatLng direccion : activity.getDecodedHuawei()) {
                        bc.include(direccion);
                    }
                    LatLngBounds bounds = bc.build();
                    // The four-argument newLatLngBounds takes width, height and padding in pixels.
                    // Here those are the full screen width, 85% of the screen height divided by
                    // 1.5, and the destination detail container's height as padding. On a 1920 px
                    // tall screen the height is 1920 * 0.85 / 1.5 = 1088 px.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, activity.getResources().getDisplayMetrics().widthPixels, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85 / 1.5), activity.getLlContDirConexDetDest().getHeight());
                    activity.getHuaweiMap().animateCamera(cu);
                    // The stored center is the bounds center at fixed zoom 16, tilt 0 and bearing
                    // 0, not the zoom the animation actually ends at.
                    activity.setCenterPositionHuawei(new CameraPosition(bounds.getCenter(), 16, 0, 0));
                }
            } else {
                if (activity.getDecoded() != null && activity.getDecoded().size() > 2) {
                    com.google.android.gms.maps.model.LatLngBounds.Builder bc = new com.google.android.gms.maps.model.LatLngBounds.Builder();
                    for (com.google.android.gms.maps.model.LatLng direccion : activity.getDecoded()) {
                        bc.include(direccion);
                    }
                    com.google.android.gms.maps.model.LatLngBounds bounds = bc.build();
                    // Same framing as the Huawei branch, using Google Maps types and the Google
                    // route list.
                    com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, activity.getResources().getDisplayMetrics().widthPixels, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85 / 1.5), activity.getLlContDirConexDetDest().getHeight());
                    activity.getGoogleMap().animateCamera(cu);
                    activity.setCenterPosition(new com.google.android.gms.maps.model.CameraPosition(bounds.getCenter(), 16, 0, 0));
                }
            }

        }
    }

    /**
     * Scales width and height by the same factor and rounds each. Filtering is off, so pixels are
     * sampled without smoothing. A 100 x 60 bitmap at 0.7 becomes 70 x 42. A factor that rounds a
     * side to 0 makes createScaledBitmap throw IllegalArgumentException.
     */
    public Bitmap bitmapSizeByScall(Bitmap bitmapIn, float scall_zero_to_one_f) {
        Bitmap bitmapOut = Bitmap.createScaledBitmap(bitmapIn,
                Math.round(bitmapIn.getWidth() * scall_zero_to_one_f),
                Math.round(bitmapIn.getHeight() * scall_zero_to_one_f), false);
        return bitmapOut;
    }

    /**
     * Resets destination state and the search panel texts; the map markers and route line are
     * removed separately by limpiarDestinoMapa.
     */
    public void limpiarDestino(MainActivity activity) {
        activity.setDestinoActivo(false);
        TextView tvCalle = activity.findViewById(R.id.tvCallePrincipalDestino);
        TextView tvBarrio = activity.findViewById(R.id.tvBarrioCiudadDestino);
        ImageView ibtnCerrar = activity.findViewById(R.id.ibtnCerrarDestino);
        // The close button is made visible here and hidden a few lines below, so it ends GONE.
        ibtnCerrar.setVisibility(View.VISIBLE);
        tvCalle.setText(activity.getString(R.string.str_buscar_destino));
        tvBarrio.setText(activity.getString(R.string.str_esperando_accion));
        ibtnCerrar.setVisibility(View.GONE);

        // Both provider route lists are nulled, so animarDestino has nothing to frame until a new
        // route is set.
        activity.setDecoded(null);
        activity.setDecodedHuawei(null);
        // Restores the center pin and GPS icon, and hides the address icon and the destination
        // detail panel.
        activity.getIvPin().setVisibility(View.VISIBLE);
        activity.getIcIconoDireccionGps().setVisibility(View.VISIBLE);
        activity.getIcIconoDireccion().setVisibility(View.GONE);

        activity.getLlDetalleDestino().setVisibility(View.GONE);
    }

    /**
     * Removes what marcadorInicial, marcadorFinal and trazado added, using the same branch choice:
     * preference 2 with HMS, preference 2 without HMS, or osmdroid. Each removal is null-checked,
     * and the activity's references stay set afterwards.
     */
    public void limpiarDestinoMapa(MainActivity activity) {
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                if (activity.getPolylineHuawei() != null) {
                    activity.getPolylineHuawei().remove();
                }
                if (activity.getMarcadorInicialHuawei() != null) {
                    activity.getMarcadorInicialHuawei().remove();
                }
                if (activity.getMarcadorFinalHuawei() != null) {
                    activity.getMarcadorFinalHuawei().remove();
                }
            } else {
                if (activity.getPolyline() != null) {
                    activity.getPolyline().remove();
                }
                if (activity.getMarcadorInicial() != null) {
                    activity.getMarcadorInicial().remove();
                }
                if (activity.getMarcadorFinal() != null) {
                    activity.getMarcadorFinal().remove();
                }
            }
        } else {
            // osmdroid markers are overlays. Removing one from the list does not redraw the map,
            // so invalidate() forces the redraw.
            if (activity.getMapView() != null && activity.getMarkerOrigen() != null) {
                activity.getMapView().getOverlays().remove(activity.getMarkerOrigen());
                activity.getMapView().invalidate();
            }
            if (activity.getMapView() != null && activity.getMarkerDestino() != null) {
                activity.getMapView().getOverlays().remove(activity.getMarkerDestino());
                activity.getMapView().invalidate();
            }
            // Closes the info window of the last tapped osmdroid marker, which the click listeners
            // in marcadorInicial and marcadorFinal record.
            if (activity.getMarkerClick() != null) {
                if (activity.getMarkerClick().isInfoWindowShown()) {
                    activity.getMarkerClick().getInfoWindow().close();
                }
            }
            // Redraws the stored route points with false, whereas trazado and trazadoHuawei pass
            // true when first drawing them.
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                activity.getMapViewConfig().trazarOrigenDestinoHuawei(activity.getMapView(), activity.getPuntosArrayHuawei(), false);
            } else {
                activity.getMapViewConfig().trazarOrigenDestino(activity.getMapView(), activity.getPuntosArray(), false);
            }
        }
    }

    /**
     * Removes each favorite marker from the Google map, empties the list and drops the activity's
     * reference. A null list is a no-op, so a second call does nothing.
     */
    public void limpiarFavoritosMapaGoogle(MainActivity activity) {
        if (activity.getListMarkerFavorito() != null) {
            for (Marker marker : activity.getListMarkerFavorito()) {
                marker.remove();
            }
            activity.getListMarkerFavorito().clear();
            activity.setListMarkerFavorito(null);
        }
    }

    /**
     * Huawei counterpart of limpiarFavoritosMapaGoogle, with the same null handling.
     */
    public void limpiarFavoritosMapaHuawei(MainActivity activity) {
        if (activity.getListMarkerFavoritoHuawei() != null) {
            for (com.huawei.hms.maps.model.Marker marker : activity.getListMarkerFavoritoHuawei()) {
                marker.remove();
            }
            activity.getListMarkerFavoritoHuawei().clear();
            activity.setListMarkerFavoritoHuawei(null);
        }
    }

    /**
     * Adds the destination marker at the given coordinates on whichever map the preference and HMS
     * availability select. The marker is stored on the activity for later removal.
     */
    public void marcadorFinal(final MainActivity activity, double latitud , double longitud) {
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                LatLng latLng = new LatLng(latitud, longitud);
                // The Huawei branch decodes the drawable to a Bitmap and wraps it, while the
                // Google branch loads it by resource id.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_marker_destino));
                // The title is fixed; the snippet shown in the info window is the activity's
                // current main street text.
                com.huawei.hms.maps.model.Marker marker = activity.getHuaweiMap().addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor).title("Destino").snippet(activity.getCallePrincipal()));
                activity.setMarcadorFinalHuawei(marker);
            } else {
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitud, longitud);
                Marker marker = activity.getGoogleMap().addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latLng).
                        icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_destino))
                        .title("Destino").snippet(activity.getCallePrincipal()));
                activity.setMarcadorFinal(marker);
            }
        } else {
            final GeoPoint startPoint = new GeoPoint(latitud, longitud);
            final org.osmdroid.views.overlay.Marker markerDestino = new org.osmdroid.views.overlay.Marker(activity.getMapView());
            markerDestino.setTitle("Destino");
            // animateTo is followed at once by setCenter and setZoom(14), so the view ends
            // centered on the point at zoom 14.
            activity.getMapView().getController().animateTo(startPoint);
            activity.getMapView().getController().setCenter(startPoint);
            markerDestino.setPosition(startPoint);
            activity.getMapView().getController().setZoom(14d);
            // Anchors at the horizontal middle and bottom edge, so the pin's tip sits on the
            // coordinate.
            markerDestino.setAnchor(0.5f, 1.0f);
            markerDestino.setIcon(activity.getResources().getDrawable(R.drawable.ic_marker_destino));
            // A tap records this marker as both the destination and the last-clicked marker, so
            // limpiarDestinoMapa can close its info window. Returning true consumes the tap.
            markerDestino.setOnMarkerClickListener(new org.osmdroid.views.overlay.Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(org.osmdroid.views.overlay.Marker marker, MapView mapView) {
                    activity.setMarkerDestino(markerDestino);
                    activity.setMarkerClick(markerDestino);
                    markerDestino.showInfoWindow();
                    return true;
                }
            });
            activity.getMapView().getOverlays().add(markerDestino);
            activity.setMarkerDestino(markerDestino);
        }
    }

    public void marcadorInicial(final MainActivity activity, double latitud, double longitud) {
        // A custom pin from EtiquetaCliente takes precedence over the default user icon. When
        // present, it is shrunk to 70% and flagged for center anchoring.
        Bitmap imgEtiqueta = new EtiquetaCliente(activity.getApplicationContext()).obtenerPin();
        boolean estaAnclado;
        Bitmap img;
        if (imgEtiqueta == null) {
            img = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_marker_usuario);
            estaAnclado = false;
        } else {
            img = UtilMapMainActivity.this.bitmapSizeByScall(imgEtiqueta, 0.7f);
            estaAnclado = true;
        }
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                LatLng latLngHuawei = new LatLng(latitud, longitud);
                MarkerOptions markerOptions = new MarkerOptions().position(latLngHuawei).icon(BitmapDescriptorFactory.fromBitmap(img)).title("Origen").snippet("");
                // Only the custom pin is anchored at its center; the default icon keeps the
                // library's default anchor.
                if (estaAnclado) {
                    markerOptions.anchorMarker(0.5f, 0.5f);
                }
                com.huawei.hms.maps.model.Marker markerHuawei = activity.getHuaweiMap().addMarker(markerOptions);
                activity.setMarcadorInicialHuawei(markerHuawei);
            } else {
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latitud, longitud);
                com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions().position(latLng).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(img)).title("Origen").snippet("");
                if (estaAnclado) {
                    markerOptions.anchor(0.5f, 0.5f);
                }
                Marker marker = activity.getGoogleMap().addMarker(markerOptions);
                activity.setMarcadorInicial(marker);
            }
        } else {
            // Mirrors the osmdroid branch of marcadorFinal, but uses the chosen bitmap as the icon
            // and always anchors at bottom center, regardless of estaAnclado.
            final GeoPoint startPoint = new GeoPoint(latitud, longitud);
            final org.osmdroid.views.overlay.Marker markerOrigen = new org.osmdroid.views.overlay.Marker(activity.getMapView());
            markerOrigen.setTitle("Origen");
            activity.getMapView().getController().animateTo(startPoint);
            activity.getMapView().getController().setCenter(startPoint);
            markerOrigen.setPosition(startPoint);
            activity.getMapView().getController().setZoom(14d);
            markerOrigen.setAnchor(0.5f, 1.0f);
            markerOrigen.setIcon(new BitmapDrawable(activity.getResources(), img));
            // A tap records only the last-clicked marker; the origin reference itself is set once
            // the overlay is added below.
            markerOrigen.setOnMarkerClickListener(new org.osmdroid.views.overlay.Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(org.osmdroid.views.overlay.Marker marker, MapView mapView) {
                    activity.setMarkerClick(markerOrigen);
                    markerOrigen.showInfoWindow();
                    return true;
                }
            });
            activity.getMapView().getOverlays().add(markerOrigen);
            activity.setMarkerOrigen(markerOrigen);
        }
    }

    /**
     * With preference 2 the route is always drawn on the Google map, whatever HMS availability,
     * and direcciones must be non-null there. Otherwise the points go to the osmdroid MapView, and
     * a null or empty list draws nothing.
     */
    public void trazado(final MainActivity activity, List<com.google.android.gms.maps.model.LatLng> direcciones) {
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            com.google.android.gms.maps.model.LatLngBounds.Builder bc = new com.google.android.gms.maps.model.LatLngBounds.Builder();
            PolylineOptions polylineOptions = new PolylineOptions();

            for (int z = 0; z < direcciones.size(); z++) {
                polylineOptions.add(direcciones.get(z));
                bc.include(direcciones.get(z));
            }
            polylineOptions.color(Color.BLACK);
            polylineOptions.width(10);
            Polyline polyline = activity.getGoogleMap().addPolyline(polylineOptions);
            activity.setPolyline(polyline);
            // animarDestino frames the activity's stored decoded list rather than direcciones, and
            // it uses the Huawei list when HMS is available. The camera therefore moves only if
            // the matching stored list already holds more than two points.
            animarDestino(activity);
        } else {
            if (direcciones != null && !direcciones.isEmpty()) {
                // The array is stored on the activity so limpiarDestinoMapa can later redraw the
                // same points.
                com.google.android.gms.maps.model.LatLng[] puntosArray = new com.google.android.gms.maps.model.LatLng[direcciones.size()];
                for (int z = 0; z < direcciones.size(); z++) {
                    puntosArray[z] = direcciones.get(z);
                }
                activity.setPuntosArray(puntosArray);
                activity.getMapViewConfig().trazarOrigenDestino(activity.getMapView(), activity.getPuntosArray(), true);
                // Saves the osmdroid view's resulting center and zoom level into the activity's
                // Google-typed center position.
                activity.setCenterPosition(new com.google.android.gms.maps.model.CameraPosition.Builder()
                        .target(new com.google.android.gms.maps.model.LatLng(activity.getMapView().getMapCenter().getLatitude(), activity.getMapView().getMapCenter().getLongitude()))
                        .zoom(activity.getMapView().getZoomLevel())
                        .build());
            }
        }
    }

    /**
     * Huawei-typed twin of trazado. With preference 2 it always draws on the Huawei map; otherwise
     * it takes the same osmdroid path using the Huawei point array.
     */
    public void trazadoHuawei(final MainActivity activity, List<LatLng> direcciones) {
        if (activity.getPreferencia().getFuenteMapa() == 2) {
            LatLngBounds.Builder bc = new LatLngBounds.Builder();
            com.huawei.hms.maps.model.PolylineOptions polylineOptions = new com.huawei.hms.maps.model.PolylineOptions();

            for (int z = 0; z < direcciones.size(); z++) {
                polylineOptions.add(direcciones.get(z));
                bc.include(direcciones.get(z));
            }
            polylineOptions.color(Color.BLACK);
            polylineOptions.width(10);
            com.huawei.hms.maps.model.Polyline polyline = activity.getHuaweiMap().addPolyline(polylineOptions);
            activity.setPolylineHuawei(polyline);
            animarDestino(activity);
        } else {
            if (direcciones != null && !direcciones.isEmpty()) {
                com.huawei.hms.maps.model.LatLng[] puntosArray = new com.huawei.hms.maps.model.LatLng[direcciones.size()];
                for (int z = 0; z < direcciones.size(); z++) {
                    puntosArray[z] = direcciones.get(z);
                }
                activity.setPuntosArrayHuawei(puntosArray);
                activity.getMapViewConfig().trazarOrigenDestinoHuawei(activity.getMapView(), activity.getPuntosArrayHuawei(), true);
                // Uses the setCenterPosition overload that takes latitude, longitude and zoom,
                // rather than building a CameraPosition.
                activity.setCenterPosition(activity.getMapView().getMapCenter().getLatitude(), activity.getMapView().getMapCenter().getLongitude(), activity.getMapView().getZoomLevel());
            }
        }
    }
}
