/*
 * Sets up the Google map once it is ready and wires its interaction to the activity. It configures
 * the map, stores it on the activity, and places the camera at zoom 17 on the last saved position
 * or, failing that, on coordinates from `UtilMap` for the country. It then installs listeners for
 * marker clicks, map clicks and camera idle. The camera-idle listener does most of the work. It
 * adjusts the bottom sheet and the my-location button, and records the map center as origin. It
 * requests the address, active services and companies for that center, saves it as last position,
 * and shows or clears favorite markers by zoom. Last, it checks GPS permissions and loads favorite
 * markers.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Utilidades;
import com.solnevel.ktxcore.util.GoogleMapUtil;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.UtilMap;

import org.osmdroid.util.GeoPoint;

public class MapAsyncImpl implements OnMapReadyCallback {
    public MainActivity activity;

    public MapAsyncImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        final UtilMainActivity utilMainActivity = new UtilMainActivity();
        final GoogleMapUtil googleMapUtil = new GoogleMapUtil();

        googleMapUtil.configureMap(googleMap, activity.getApplicationContext());

        activity.setGoogleMap(googleMap);

        UtilMap utilMap = new UtilMap();
        SesionManager sesionManager = new SesionManager(activity);
        Position position = sesionManager.getLastPostion();
        GeoPoint geoPoint = new GeoPoint(0.0, 0.0);
        // A saved position counts only when both coordinates are non-zero; for example (0.0,
        // -77.0) is treated as unset and falls back to the country coordinates, as does a missing
        // position.
        if (position != null) {
            if (position.getLt() != 0.0 && position.getLg() != 0.0) {
                geoPoint = new GeoPoint(position.getLt(), position.getLg());
            } else {
                geoPoint = utilMap.obtenerCoordenadasPais(activity.getApplicationContext());
            }
        } else {
            geoPoint = utilMap.obtenerCoordenadasPais(activity.getApplicationContext());
        }
        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        // Both moves are instant; the zoom is applied first and the center second, so the map
        // opens at zoom 17 on the chosen point.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker != null) {
                    Object tag = marker.getTag();
                    if (tag != null) {
                        // Returning true consumes the click, so markers tagged this way get no
                        // default info window or centering.
                        if (String.valueOf(tag).equals("Taxi cercano")) {
                            return true;
                        }
                        // Any other non-null tag is cast to int, so it must be an `Integer`; a
                        // different type throws `ClassCastException`. A tag with no matching
                        // favorite is ignored.
                        final ItemFavorito itemFavorito = ItemFavorito.get((int) tag);
                        if (itemFavorito != null) {
                            // The `Handler` is created on the calling thread's looper and runs the
                            // work 500 ms after the click returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.setCenterPosition(new CameraPosition(new LatLng(itemFavorito.getLatitud(), itemFavorito.getLongitud()), 0, 0, 18));
                                    Intent intent = new Intent();
                                    intent.putExtra("solicitud", itemFavorito);
                                    intent.putExtra("centerMap", false);
                                    // Feeds the favorite into the activity's own result handling
                                    // as if request 1112 had returned OK, with `centerMap` false
                                    // because the center was set just above.
                                    activity.onActivityResult(1112, Activity.RESULT_OK, intent);
                                }
                            }, 500);
                        }
                    }
                }
                // False lets the map apply its default marker-click behavior.
                return false;
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                activity.ocultarTeclado();
                activity.getAppbar().setExpanded(true);
                // Any tap on the map hides the keyboard, expands the app bar and sets the sheet to
                // state 4.
                activity.getBottomSheetBehavior().setState(4);
            }
        });

        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                activity.getLlFormulario().clearFocus();
                activity.ocultarTeclado();
                Utilidades utilidades = new Utilidades();
                // With the sheet at state 6 and the afterCollapsed flag set, the flag is cleared
                // and then set again only if the services response has a non-null L list. Without
                // the flag, the sheet goes to state 4.
                if (!activity.isShowFromHistorialOFavorito()) {
                    if (activity.getBottomSheetBehavior().getState() == 6) {
                        if (activity.isAfterCollapsed()) {
                            activity.setAfterCollapsed(false);
                            if (activity.getRespuestaServicios() != null && activity.getRespuestaServicios().getL() != null) {
                                activity.setAfterCollapsed(true);
                            }
                        } else {
                            activity.getBottomSheetBehavior().setState(4);
                        }
                    }
                }
                // Revision de ubicacion del usuario
                final Location ubicacionUsuarioLocation;
                // `getMyLocation` is read only when the my-location layer is on; otherwise the
                // location is null and the button below is always shown.
                if (googleMap.isMyLocationEnabled()) {
                    ubicacionUsuarioLocation = googleMap.getMyLocation();
                } else {
                    ubicacionUsuarioLocation = null;
                }
                final LatLng centerMap = googleMap.getCameraPosition().target;
                if (ubicacionUsuarioLocation != null) {
                    final double kilometros = utilidades.calculationByDistance(
                            ubicacionUsuarioLocation.getLatitude(), ubicacionUsuarioLocation.getLongitude(),
                            centerMap.latitude, centerMap.longitude);
                    // A distance above 0.01 between the user fix and the map center shows the
                    // return-to-location button; 0.01 or less hides it.
                    if (kilometros > 0.01) {
                        activity.getIbtnUbicacionUsuarioGps().setVisibility(View.VISIBLE);
                    } else {
                        activity.getIbtnUbicacionUsuarioGps().setVisibility(View.GONE);
                    }
                } else {
                    activity.getIbtnUbicacionUsuarioGps().setVisibility(View.VISIBLE);
                }

                // With a destination active, only the camera position is stored. Origin, address,
                // services, the saved position and the favorite-marker update at the end are all
                // skipped.
                if (activity.isDestinoActivo()) {
                    activity.setCenterPosition(activity.getGoogleMap().getCameraPosition());
                    return;
                }
                activity.setCenterPosition(googleMap.getCameraPosition());
                // Further work happens only at sheet state 4, or at state 6 when a services
                // response with a non-null L list exists. At state 6 without one, the method
                // returns before the zoom-based favorite handling.
                if (activity.getBottomSheetBehavior().getState() == 4 ||
                        activity.getBottomSheetBehavior().getState() == 6) {
                    if (activity.getBottomSheetBehavior().getState() == 6) {
                        if (activity.getRespuestaServicios() == null) {
                            return;
                        }
                        if (activity.getRespuestaServicios().getL() == null) {
                            return;
                        }
                    }
                    activity.getFormView().showFavorito();
                    if (activity.isConexcionRedEstablecida()) {
                        final LatLng centerPosition = googleMap.getCameraPosition().target;
                        // A move caused by choosing from history or favorites consumes the flag
                        // and saves the position at once. The reference text and the request's
                        // coordinates are left as they were.
                        if (activity.isShowFromHistorialOFavorito()) {
                            activity.setShowFromHistorialOFavorito(false);
                            sesionManager.saveLastPostion(new Position(centerPosition.latitude, centerPosition.longitude));
                        } else {
                            activity.getFormView().setReferencia("");
                            if (activity.getSolicitudServicio() != null) {
                                activity.getSolicitudServicio().setLatitud(centerPosition.latitude);
                                activity.getSolicitudServicio().setLongitud(centerPosition.longitude);
                                // The request's coordinates follow the map center, and
                                // `setRealizadoDesde` is set to 1.
                                activity.getSolicitudServicio().setRealizadoDesde(1);
                            }
                        }
                        activity.setLatitudOrigen(centerPosition.latitude);
                        activity.setLongitudOrigen(centerPosition.longitude);
                        if (activity.getBottomSheetBehavior().getState() == 4
                                || activity.getBottomSheetBehavior().getState() == 6) {
                            if (activity.getBottomSheetBehavior().getState() == 6) {
                                if (activity.getRespuestaServicios() == null) {
                                    return;
                                }
                                if (activity.getRespuestaServicios().getL() == null) {
                                    return;
                                }
                            }
                            // The camera center is used as the pickup point. The `Gps` last
                            // location goes to the presenter as the second coordinate pair.
                            activity.getDireccionRequest().obtenerDireccion(centerPosition.latitude, centerPosition.longitude);
                            final SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
                            Gps gps = new Gps();
                            Location location = gps.getLastLocation(activity.getApplicationContext());
                            DatosCliente.Usuario user = sesionManager.getUser();
                            if (user == null) {
                                return;
                            }
                            activity.getServiciosPresenter().obtenerServiciosActivos(
                                    centerPosition.latitude,
                                    centerPosition.longitude,
                                    location.getLatitude(),
                                    location.getLongitude(),
                                    user.getId(),
                                    activity.getServiciosListener());
                            if (activity.getRespuestaServicios() != null) {
                                // The camera zoom is truncated to an int, so 16.7 is sent as 16.
                                int zoom = (int) googleMap.getCameraPosition().zoom;
                                user = sesionManager.getUser();
                                if (activity.getServicioActual() != null) {
                                    activity.getServiciosPresenter().obtenerEmpresas(centerPosition.latitude, centerPosition.longitude, zoom, user.getId(),
                                            activity.getServicioActual().getIdC(), activity.getRespuestaServicios().getIdC(), activity.getRespuestaServicios().getrC(),
                                            activity.getServicioActual().getRoom(), activity.getEmpresasListener());
                                }
                            }
                        }
                        // Runs on every connected idle that gets past the checks above, so the
                        // saved position tracks the last map center.
                        sesionManager.saveLastPostion(new Position(centerPosition.latitude, centerPosition.longitude));
                    }
                }

                // The zoom is truncated: 12.9 becomes 12 and clears the favorite markers, while
                // 13.0 or more loads them, but only when the marker list is null, so existing
                // markers are not loaded twice.
                int zoom = (int) googleMap.getCameraPosition().zoom;
                if (zoom < 13) {
                    UtilMapMainActivity utilMapMainActivity = new UtilMapMainActivity();
                    utilMapMainActivity.limpiarFavoritosMapaGoogle(activity);
                } else {
                    if (activity.getListMarkerFavorito() == null) {
                        utilMainActivity.cargarFavoritosMapaChooser(activity);
                    }
                }
            }
        });
        // Runs after all listeners are installed. The favorites then load once at the initial
        // zoom, since camera idle loads them only when the list is null.
        activity.verificarPermisosGps();
        utilMainActivity.cargarFavoritosMapaChooser(activity);
    }
}
