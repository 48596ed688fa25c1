/*
 * Sets up the Huawei map once it is ready and wires it to the main screen. It configures the map,
 * hands it to MainActivity and centres the camera on the last saved position or, failing that, on
 * the country coordinates. It then installs three listeners: a marker click opens a favourite, a
 * map tap collapses the form, and a camera-idle listener does most of the work. The camera-idle
 * listener toggles the GPS button, records the camera position and, when the bottom sheet allows,
 * makes the centre the new origin. It then requests the address, active services and companies,
 * saves the position and shows or hides favourite markers by zoom. All state is shared through
 * MainActivity getters and setters and SesionManager.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Utilidades;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.HuaweiMapUtil;
import com.solnevel.ktxcore.util.UtilMap;

import org.osmdroid.util.GeoPoint;

public class MapAsyncImplHuawei implements OnMapReadyCallback {

    /**
     * Every listener below reads and writes screen state through this activity's getters and
     * setters.
     */
    public MainActivity mainActivity;

    public MapAsyncImplHuawei(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onMapReady(HuaweiMap map) {
        UtilMainActivity utilMainActivity = new UtilMainActivity();
        new HuaweiMapUtil().configureMap(map, mainActivity.getApplicationContext());
        mainActivity.setHuaweiMap(map);
        UtilMap utilMap = new UtilMap();
        SesionManager sesionManager = new SesionManager(mainActivity);
        // A null saved position, or one with either coordinate exactly 0, falls back to the
        // country coordinates, so a saved point on the equator or prime meridian is treated as
        // unset.
        Position position = sesionManager.getLastPostion();
        GeoPoint geoPoint = new GeoPoint(0, 0);
        if (position != null) {
            if (position.getLt() == 0 || position.getLg() == 0) {
                geoPoint = utilMap.obtenerCoordenadasPais(mainActivity.getApplicationContext());
            } else {
                geoPoint = new GeoPoint(position.getLt(), position.getLg());
            }
        } else {
            geoPoint = utilMap.obtenerCoordenadasPais(mainActivity.getApplicationContext());
        }
        LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        // Zoom is applied first and the centre second; newLatLng keeps the current zoom, so the
        // camera ends at zoom 17 on the chosen point.
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // Returning true consumes the click and skips the map's default marker handling; returning
        // false lets that handling run.
        map.setOnMarkerClickListener(new HuaweiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null) {
                    return false;
                }

                Object tag = marker.getTag();

                if (tag == null) {
                    return false;
                }

                // The tag is concatenated to a string so tags of any type can be compared; "Taxi
                // cercano" markers are consumed with no further action.
                if ((tag + "").equals("Taxi cercano")) {
                    return true;
                }

                // Any other tag is used as an integer id for ItemFavorito.get; an id with no
                // favourite falls through to the default handling.
                int value = (int) tag;

                final ItemFavorito itemFavorito = ItemFavorito.get(value);

                if (itemFavorito == null) {
                    return false;
                }

                // Runs 500 ms later on the calling thread's looper, after this method has returned
                // false. It centres on the favourite at zoom 18 and passes it to onActivityResult
                // with request code 1112 and RESULT_OK, as if another screen had returned it;
                // centerMap is false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.setCenterPosition(itemFavorito.getLatitud(), itemFavorito.getLongitud(), 18);
                        Intent intent = new Intent();
                        intent.putExtra("solicitud", itemFavorito);
                        intent.putExtra("centerMap", false);
                        mainActivity.onActivityResult(1112, Activity.RESULT_OK, intent);
                    }
                }, 500);
                return false;
            }
        });

        // Tapping empty map hides the keyboard, expands the app bar and collapses the bottom
        // sheet.
        map.setOnMapClickListener(new HuaweiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mainActivity.ocultarTeclado();
                mainActivity.getAppbar().setExpanded(true);
                mainActivity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        map.setOnCameraIdleListener(() -> {
            mainActivity.getLlFormulario().clearFocus();
            mainActivity.ocultarTeclado();

            Utilidades utilidades = new Utilidades();

            // Applies only when the sheet is half expanded and the screen was not opened from
            // history or a favourite. If afterCollapsed is set, it is cleared, and set again only
            // when the services response has a non-null list. Otherwise the sheet is collapsed.
            if (!mainActivity.isShowFromHistorialOFavorito() && mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                if (mainActivity.isAfterCollapsed()) {
                    mainActivity.setAfterCollapsed(false);
                    if (mainActivity.getRespuestaServicios() != null) {
                        if (mainActivity.getRespuestaServicios().getL() != null) {
                            mainActivity.setAfterCollapsed(true);
                        }
                    }
                } else {
                    mainActivity.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            Location myLocation;

            // The device location is read only while the my-location layer is on; a null location
            // keeps the GPS button visible.
            if (map.isMyLocationEnabled()) {
                myLocation = new Gps().getLastLocation(mainActivity.getApplicationContext());
            } else {
                myLocation = null;
            }

            com.huawei.hms.maps.model.LatLng center = map.getCameraPosition().target;

            if (myLocation != null) {
                double distancia = utilidades.calculationByDistance(myLocation.getLatitude(), myLocation.getLongitude(), center.latitude, center.longitude);

                // The button shows when the camera centre is more than 0.01 from the device
                // location, in the units calculationByDistance returns, and hides when the two
                // nearly coincide.
                if (distancia > 0.01) {
                    mainActivity.getIbtnUbicacionUsuarioGps().setVisibility(View.VISIBLE);
                } else {
                    mainActivity.getIbtnUbicacionUsuarioGps().setVisibility(View.GONE);
                }
            } else {
                mainActivity.getIbtnUbicacionUsuarioGps().setVisibility(View.VISIBLE);
            }

            // With a destination active, only the camera position is recorded. The return skips
            // the origin update, the network calls and the favourite zoom handling at the end.
            if (mainActivity.isDestinoActivo()) {
                mainActivity.setCenterPositionHuawei(mainActivity.getHuaweiMap().getCameraPosition());
                return;
            } else {
                mainActivity.setCenterPositionHuawei(map.getCameraPosition());
            }

            // The origin follows the camera only when the sheet is collapsed or half expanded.
            // Half expanded also needs a services response with a non-null list, or the listener
            // returns here.
            if (mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED || mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {

                if (mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    if (mainActivity.getRespuestaServicios() != null) {
                        if (mainActivity.getRespuestaServicios().getL() == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                mainActivity.getFormView().showFavorito();

                // Without a network connection, nothing is requested or saved and only the
                // favourite zoom handling below runs.
                if (mainActivity.isConexcionRedEstablecida()) {

                    com.huawei.hms.maps.model.LatLng center2 = map.getCameraPosition().target;

                    // Coming from history or a favourite, the flag is reset once and the position
                    // saved, and the reference and request are left as chosen. Otherwise the
                    // reference is cleared and the pending request is moved to the camera centre
                    // with realizadoDesde 1.
                    if (mainActivity.isShowFromHistorialOFavorito()) {
                        mainActivity.setShowFromHistorialOFavorito(false);
                        sesionManager.saveLastPostion(new Position(center2.latitude, center2.longitude));
                    } else {
                        mainActivity.getFormView().setReferencia("");

                        if (mainActivity.getSolicitudServicio() != null) {
                            mainActivity.getSolicitudServicio().setLatitud(center2.latitude);
                            mainActivity.getSolicitudServicio().setLongitud(center2.longitude);
                            mainActivity.getSolicitudServicio().setRealizadoDesde(1);
                        }

                    }

                    mainActivity.setLatitudOrigen(center2.latitude);
                    mainActivity.setLongitudOrigen(center2.longitude);

                    // The sheet condition is checked again before the address and service requests
                    // are sent.
                    if (mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED || mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        if (mainActivity.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            if (mainActivity.getRespuestaServicios() != null) {
                                if (mainActivity.getRespuestaServicios().getL() == null) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }

                        mainActivity.getDireccionRequest().obtenerDireccion(center2.latitude, center2.longitude);
                        SesionManager sesionManagerActual = new SesionManager(mainActivity.getApplicationContext());
                        Location location = new Gps().getLastLocation(mainActivity.getApplicationContext());

                        DatosCliente.Usuario usuario = sesionManagerActual.getUser();
                        // With no logged-in user, the listener stops before the service requests
                        // and before the position is saved.
                        if (usuario == null) {
                            return;
                        }
                        // The camera centre is sent as the origin and the GPS fix as the device
                        // position.
                        mainActivity.getServiciosPresenter().obtenerServiciosActivos(center2.latitude, center2.longitude, location.getLatitude(), location.getLongitude(), usuario.getId(), mainActivity.getServiciosListener());
                        // Companies are requested only when both a services response and a current
                        // service exist. The zoom is truncated to an int, so 16.7 is sent as 16.
                        if (mainActivity.getRespuestaServicios() != null) {
                            int zoomMaxHuawei = (int) map.getCameraPosition().zoom;

                            usuario = sesionManagerActual.getUser();
                            if (mainActivity.getServicioActual() != null) {
                                mainActivity.getServiciosPresenter().obtenerEmpresas(center2.latitude, center2.longitude, zoomMaxHuawei, usuario.getId(), mainActivity.getServicioActual().getIdC(), mainActivity.getRespuestaServicios().getIdC(), mainActivity.getRespuestaServicios().getrC(), mainActivity.getServicioActual().getRoom(), mainActivity.getEmpresasListener());
                            }
                        }
                    }

                    // Saving the centre makes the next onMapReady open the camera here.
                    sesionManager.saveLastPostion(new Position(center2.latitude, center2.longitude));
                }
            }

            // Reached only when no earlier return fired. Below zoom 13 the favourite markers are
            // removed; for example, 12.9 truncates to 12 and clears them. At 13 or more,
            // favourites load only when no Huawei marker list exists, so repeated idles do not
            // load them twice.
            int zoom = (int) map.getCameraPosition().zoom;

            if (zoom < 13) {
                new UtilMapMainActivity().limpiarFavoritosMapaHuawei(mainActivity);
            } else if (mainActivity.getListMarkerFavoritoHuawei() == null) {
                utilMainActivity.cargarFavoritosMapaChooser(mainActivity);
            }
        });

        // Permissions are checked and favourites loaded once, after all listeners are installed.
        mainActivity.verificarPermisosGps();
        utilMainActivity.cargarFavoritosMapaChooser(mainActivity);
    }
}
