/*
 * Applies the results of activities that MainActivity started for a result. onActivityResult
 * compares the request code, and usually the result code, against a series of independent if
 * blocks rather than an else-if chain, so every block that matches runs. Each block copies extras
 * from the returned Intent into the activity's SolicitudServicio, form view, map layers or
 * SesionManager, or it recreates or finishes the activity. The history, dynamic-link and favorite
 * blocks do their form and request work in a Runnable posted with a 1500 or 2000 ms delay. The
 * link field passes the URL returned for request code 101 to a background thread that expands it.
 */
package com.solnevel.ktxcore.modulos.home;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.maps.model.LatLng;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Empresa;
import com.solnevel.ktxcore.data.models.ItemDinamicLink;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.peticiones.UsuarioBaseRequest;
import com.solnevel.ktxcore.modulos.cuenta.registro.InicioActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilRequestMainActivity;
import com.solnevel.ktxcore.modulos.search_location.SearchLocation;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.FormularioEntregaEncomiendaActivity;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.CustomMarker;
import com.solnevel.ktxcore.util.GetLongUrl;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.GoogleMapUtil;
import com.solnevel.ktxcore.util.Gps;
import com.solnevel.ktxcore.util.HuaweiMapUtil;
import com.solnevel.ktxcore.util.UtilNavigationView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.ui.AccountKitLoginResultImpl;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

/**
 * Esta clase se encarga de manejar los resultados provenientes de las
 * actividades que la MainActivity haya iniciado con resultado.
 * Recibe estos resultados mediante su método @onActivityResult()
 * y hace lo que se deba realizar con el resultado de la actividad iniciada.
 *
 */
public class ActivityResultHandler {

    public URLConnection urlConn = null;

    /**
     * Builds a URL from the string and opens a connection object for it. Opening the connection
     * does not contact the server. Returns null when the string is malformed or opening fails,
     * after printing a message to standard output, so callers must check for null.
     */
    public URLConnection connectURL(String strURL) {
        URLConnection conn = null;
        try {
            URL inputURL = new URL(strURL);
            conn = inputURL.openConnection();
        } catch (MalformedURLException e) {
            System.out.println("Please input a valid URL");
        } catch (IOException ioe) {
            System.out.println("Can not connect to the URL");
        }
        return conn;
    }

    /**
     * Request code for the dynamic-link result. It is public so the code that launches that
     * activity can use the same value that the matching block below checks.
     */
    public static final int REQUEST_DYNAMIC_LINK = 1133;
    /**
     * Set by the request-code-101 block just before its thread starts, and read inside that thread
     * through ActivityResultHandler.this.link. Each new result overwrites it. Until the first such
     * result it holds the empty string.
     */
    public String link = "";
    /**
     * Must receive the same arguments that MainActivity's own onActivityResult gets. data can be
     * null when an activity finishes without a result Intent. Only the payment (5000) and phone
     * (3004) blocks check data for null; the other blocks read extras directly once their codes
     * match.
     */
    @SuppressLint("WrongConstant")
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void onActivityResult(final MainActivity activity, final int requestCode, final int resultCode, Intent data) {
        //region Producto
        if (requestCode == 2008 && resultCode == RESULT_OK) {
            // A raw ArrayList of Parcelables, which is why unchecked warnings are suppressed. It
            // replaces the additional services on the current request, and the quantities arrive
            // as a separate string.
            ArrayList listaServicios = data.getParcelableArrayListExtra("servicios");
            activity.getSolicitudServicio().setServiciosAdicionales(listaServicios);
            String cantidades = data.getStringExtra("cantidades");
            activity.getSolicitudServicio().setCantiadesProductos(cantidades);
        }

        //endregion
        if (requestCode == 1701 && resultCode == RESULT_OK) {
            // The response is stored on the activity before the null check. A result without this
            // extra therefore replaces any earlier destination response with null and leaves the
            // map untouched.
            final ResponseCalcularValor responseaApiDestino = (ResponseCalcularValor) data.getSerializableExtra("response");
            activity.setResponseApiDestino(responseaApiDestino);
            if (responseaApiDestino != null) {
                // The previous destination markers, route and state are cleared before the new
                // route is drawn, so the routes do not pile up on the map.
                final UtilMapMainActivity utilMainActivity = new UtilMapMainActivity();
                utilMainActivity.limpiarDestinoMapa(activity);
                utilMainActivity.limpiarDestino(activity);

                // Cost is formatted to two decimals with the default locale, so valor 3.5 with
                // moneda "USD" becomes "3.50 USD", or "3,50 USD" in a locale that uses a decimal
                // comma. Time and distance are value plus unit.
                activity.getFormView().setDestino(String.format("%.2f", responseaApiDestino.getCosto().getValor()) + " " + responseaApiDestino.getCosto().getMoneda(),
                        responseaApiDestino.getTiempoEstimado().getValor() + " " + responseaApiDestino.getTiempoEstimado().getUnidad(),
                        responseaApiDestino.getDistancia().getValor() + " " + responseaApiDestino.getDistancia().getUnidad(),
                        data.getStringExtra("callePrincipal"), data.getStringExtra("calleSecundaria"), data.getStringExtra("barrio"));

                // The center pin is hidden while a destination route is shown. The close button
                // below clears the destination but does not restore the pin here.
                activity.getIvPin().setVisibility(View.GONE);

                TextView tvCallePrincipalDestino = activity.findViewById(R.id.tvCallePrincipalDestino);
                TextView tvBarrioCiudadDestino = activity.findViewById(R.id.tvBarrioCiudadDestino);
                // Street names are joined with a comma, for example "Av. A, Calle B". The
                // neighbourhood goes on its own line.
                tvCallePrincipalDestino.setText(data.getStringExtra("callePrincipal") + ", " + data.getStringExtra("calleSecundaria"));
                tvBarrioCiudadDestino.setText(data.getStringExtra("barrio"));

                ImageView ibtnCerrarDestino = activity.findViewById(R.id.ibtnCerrarDestino);
                ibtnCerrarDestino.setVisibility(View.VISIBLE);
                // The listener captures this UtilMapMainActivity instance. A click closes the
                // destination section of the form first and then clears the destination state on
                // the map.
                ibtnCerrarDestino.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.getFormView().cerrarDestino();
                        utilMainActivity.limpiarDestino(activity);
                    }
                });

                // Marks the destination as active. The search-location block at the end of this
                // method reads this flag to request destination data again after the origin moves.
                activity.setDestinoActivo(true);
                activity.getLlDetalleDestino().setVisibility(View.VISIBLE);
                TextView txtCosto = activity.getLlDetalleDestino().findViewById(R.id.txt_costo);
                TextView txtTiempo = activity.getLlDetalleDestino().findViewById(R.id.txt_tiempo);
                TextView txtDistancia = activity.getLlDetalleDestino().findViewById(R.id.txt_distancia);

                txtCosto.setText(String.format("%.2f", responseaApiDestino.getCosto().getValor()) + " " + responseaApiDestino.getCosto().getMoneda());
                txtTiempo.setText(responseaApiDestino.getTiempoEstimado().getValor() + " " + responseaApiDestino.getTiempoEstimado().getUnidad());
                txtDistancia.setText(responseaApiDestino.getDistancia().getValor() + " " + responseaApiDestino.getDistancia().getUnidad());

                // The polyline string is decoded with the Huawei helper when HMS is available and
                // with the Google helper otherwise. The decoded list is stored on the activity
                // under the matching setter.
                if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                    HuaweiMapUtil huaweiMapUtil = new HuaweiMapUtil();
                    List<LatLng> decoded = huaweiMapUtil.decodePolyline(responseaApiDestino.getlP());
                    activity.setDecodedHuawei(decoded);

                    // At least two points are needed because the first point becomes the start
                    // marker and the last the end marker. For example, five decoded points give
                    // ultimo = 4.
                    if (decoded != null && decoded.size() >= 2) {
                        int ultimo = decoded.size() - 1;
                        utilMainActivity.marcadorInicial(activity, decoded.get(0).latitude, decoded.get(0).longitude);
                        utilMainActivity.marcadorFinal(activity, decoded.get(ultimo).latitude, decoded.get(ultimo).longitude);
                        utilMainActivity.trazadoHuawei(activity, decoded);
                    }
                } else {
                    List<com.google.android.gms.maps.model.LatLng> decoded = (new GoogleMapUtil()).decodePolyLine(responseaApiDestino.getlP());
                    activity.setDecoded(decoded);

                    if (decoded != null && decoded.size() >= 2) {
                        utilMainActivity.marcadorInicial(activity, decoded.get(0).latitude, decoded.get(0).longitude);
                        utilMainActivity.marcadorFinal(activity, decoded.get(decoded.size() - 1).latitude, decoded.get(decoded.size() - 1).longitude);
                        utilMainActivity.trazado(activity, decoded);
                    }
                }

                // When fuenteMapa is 2, favorite markers are cleared on whichever of the Huawei or
                // Google maps is in use. Any other value removes the custom markers from the
                // overlays of getMapView().
                if (activity.getPreferencia().getFuenteMapa() == 2) {
                    if (GmsHmsHelper.isHmsAvailable(activity.getApplicationContext())) {
                        utilMainActivity.limpiarFavoritosMapaHuawei(activity);
                    } else {
                        utilMainActivity.limpiarFavoritosMapaGoogle(activity);
                    }
                } else {
                    // Each marker is removed and the map redrawn. The list is then cleared and set
                    // to null, so later code sees null rather than an empty list.
                    if (activity.getListCustomMarker() != null) {
                        for (CustomMarker marcador : activity.getListCustomMarker()) {
                            activity.getMapView().getOverlays().remove(marcador);
                            activity.getMapView().invalidate();
                        }
                        activity.getListCustomMarker().clear();
                        activity.setListCustomMarker(null);
                    }
                }
            }
        }

        //region Configuracion
        if (requestCode == 1088) {
            // Runs for any result code. It reads the map source saved in a fresh SesionManager
            // rather than activity.getPreferencia(), and recreates the activity only when the map
            // view for that saved source is GONE.
            final SesionManager session = new SesionManager(activity.getApplicationContext());
            if (session.getPreferencia().getFuenteMapa() == 2) {
                if (GmsHmsHelper.isHmsAvailable(activity)) {
                    if (activity.getMapViewHuawei().getVisibility() == View.GONE)
                        activity.recreate();
                } else {
                    if (activity.getMapViewGoogle().getVisibility() == View.GONE)
                        activity.recreate();
                }
            } else if (activity.getMapView().getVisibility() == View.GONE)
                activity.recreate();
        }
        // The activity is recreated only when the launched screen returns RESULT_OK; any other
        // result leaves it as it is.
        if (requestCode == 1022) {
            if (RESULT_OK == resultCode) {
                activity.recreate();
            }
        }

        //endregion

        //region No permitir autentificación
        if (requestCode == 1030) {
            // Any result other than 1031, including a cancel, shows the message and finishes
            // MainActivity, so the user cannot continue past this screen without that result.
            if (resultCode != 1031) {
                activity.showToast(activity.getString(R.string.msg_pin_obligatorio, activity.getString(R.string.app_name)));
                activity.finish();
            }
        }
        if (requestCode == 3006) {
            // Same rule as above for request 3006: only result 3007 lets MainActivity stay open.
            if (resultCode != 3007) {
                activity.showToast(activity.getString(R.string.msg_validacion_cuenta));
                activity.finish();
            }
        }
        //endregion

        //region Seleccion de empresa servicio
        if (requestCode == 4000 && resultCode == 4001) {
            // The extra is cast without a null check. Its id and name (getN) go into the request,
            // and the name is also shown on the form.
            Empresa empresaSelected = (Empresa) data.getSerializableExtra("empresa");
            activity.getSolicitudServicio().setIdEmpresa(empresaSelected.getId());
            activity.getSolicitudServicio().setNombreEmpresa(empresaSelected.getN());
            // Uses the formView field directly, while the rest of this method goes through
            // getFormView().
            activity.formView.setEmpresa(empresaSelected.getN());
        }
        //endregion

        //region Seleccion de forma de pago
        if (requestCode == 5000 && resultCode == 5001) {
            // Missing extras fall back to these defaults: saldo 0.0, tipoPago 0, idPago 1,
            // idCredito -1, idCaracteristica 0 and isNota 0. Missing string extras become null.
            if (data != null && activity.getSolicitudServicio() != null) {
                activity.getSolicitudServicio().setSaldo(data.getDoubleExtra("saldo", 0d));
                activity.getSolicitudServicio().setTipoPago(data.getIntExtra("tipoPago", 0));
                activity.getSolicitudServicio().setIdPago(data.getIntExtra("idPago", 1));
                activity.getSolicitudServicio().setIdCredito(data.getIntExtra("idCredito", -1));
                activity.getSolicitudServicio().setIdCaracteristicaFormaPago(data.getIntExtra("idCaracteristica", 0));
                activity.getSolicitudServicio().setNombreFormaPago(data.getStringExtra("nombreFormaPago"));
                activity.getSolicitudServicio().setCardReference(data.getStringExtra("cardReference"));
                activity.getSolicitudServicio().setCon(data.getStringExtra("con"));
                activity.getSolicitudServicio().setNotaVoucher(data.getStringExtra("nota"));
                activity.getSolicitudServicio().setOrigenVoucher(data.getStringExtra("origen"));
                activity.getSolicitudServicio().setDestinoVoucher(data.getStringExtra("destino"));
                activity.getSolicitudServicio().setOpcional(data.getStringExtra("opcional"));
                activity.getSolicitudServicio().setIsNota(data.getIntExtra("isNota", 0));

                activity.getFormView().setFormaPago(data.getStringExtra("nombreFormaPago"));
            }
        }
        //endregion

        //region Resultado de historial
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // Set before anything else so the activity knows the next position change comes from a
            // history or favorite selection.
            activity.setShowFromHistorialOFavorito(true);
            //RECUPERAMOS EL OBJETO SERIALIZADO
            final ItemHistorialSolicitud itemSolicitud = data.getParcelableExtra("solicitud");
            activity.setItemHistorialSolicitud(itemSolicitud);
            // The map center is built from the selected history entry's coordinates.
            final IGeoPoint center = new GeoPoint(itemSolicitud.getLatitud(), itemSolicitud.getLongitud());

            SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
            // The point is persisted as the last position in the session before the map moves.
            sesionManager.saveLastPostion(new Position(center.getLatitude(), center.getLongitude()));

            // Zoom level 18 is used by this block, the dynamic-link block, the favorite block and
            // the search-location block.
            activity.setCenterPosition(center.getLatitude(), center.getLongitude(), 18);
            activity.centrarMapa(center);

            // new Handler() binds to the looper of the calling thread, which is the main thread
            // for onActivityResult. The form and request work runs 1500 ms later. If the list of
            // available services is still null or empty at that point, only a "loading services"
            // toast is shown, but the address and requests below still run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.ocultarTeclado();
                    if (activity.getListaServiciosDisponibles() != null) {
                        if (activity.getListaServiciosDisponibles().size() > 0) {
                            activity.getFormView().removeFocus();
                            activity.getAppbar().setExpanded(false);
                            activity.getNestedScrollview().fullScroll(View.FOCUS_DOWN);
                            activity.getBottomSheetBehavior().setState(3);
                        } else {
                            activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                        }
                    } else {
                        activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                    }

                    activity.setBarrio(itemSolicitud.getBarrioCliente());
                    activity.setCallePrincipal(itemSolicitud.getCallePrincipal());
                    activity.setCalleSecundaria(itemSolicitud.getCalleSecundaria());

                    activity.getFormView().setBarrio(itemSolicitud.getBarrioCliente());
                    activity.getFormView().setCallePrincipal(itemSolicitud.getCallePrincipal());
                    activity.getFormView().setCalleSecundaria(itemSolicitud.getCalleSecundaria());

                    activity.getFormView().setReferencia(itemSolicitud.getReferenciaCliente());
                    activity.getTvCallePrincipal().setText(itemSolicitud.getCallePrincipal() + " y " + itemSolicitud.getCalleSecundaria());
                    activity.getTvBarrioCiudad().setText(itemSolicitud.getBarrioCliente() + ".");

                    // The coordinates are copied only when a request object exists. realizadoDesde
                    // is 3 here, 2 for favorites and 10 for dynamic links.
                    if (activity.getSolicitudServicio() != null) {
                        activity.getSolicitudServicio().setLatitud(itemSolicitud.getLatitud());
                        activity.getSolicitudServicio().setLongitud(itemSolicitud.getLongitud());
                        activity.getSolicitudServicio().setRealizadoDesde(3);
                        activity.getSolicitudServicio().setIdHistorial(itemSolicitud.getIdSolicitud());
                        // A city id of 0 falls back to the activity's city. For example, an item
                        // with 0 and an activity with 7 gives 7, while an item with 4 keeps 4.
                        activity.getSolicitudServicio().setIdCiudad(itemSolicitud.getIdCiudad() == 0 ? activity.getIdCiudad() : itemSolicitud.getIdCiudad());
                    }

                    SesionManager sesion = new SesionManager(activity.getApplicationContext());
                    Gps gps = new Gps();
                    // getLastLocation never returns null; with no permission or fix it gives an
                    // empty Location at 0, 0.
                    Location location = gps.getLastLocation(activity.getApplicationContext());
                    // Asks for the active services at the chosen point together with the device's
                    // last location. Results are delivered to the activity's services listener.
                    activity.getServiciosPresenter().obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), location.getLatitude(), location.getLongitude(), sesion.getUser().getId(), activity.getServiciosListener());
                    // Companies are requested only when an earlier services response and a current
                    // service already exist. The zoom is read from getMapView().
                    if (activity.getRespuestaServicios() != null) {
                        int zoom = activity.getMapView().getZoomLevel();
                        DatosCliente.Usuario usuario = sesion.getUser();
                        if (activity.getServicioActual() != null) {
                            activity.getServiciosPresenter().obtenerEmpresas(center.getLatitude(), center.getLongitude(), zoom, usuario.getId(), activity.getServicioActual().getIdC(), itemSolicitud.getIdCiudad(), activity.getRespuestaServicios().getrC(), activity.getServicioActual().getRoom(), activity.getEmpresasListener());
                        }
                    }
                }
            }, 1500);
        }

        //endregion

        //region Enlace de ubicacion
        if (requestCode == 101) {
            // Expande el enlace corto en segundo plano y procesa su identificador en el hilo de UI
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread because expanding the short link does network
                        // I/O. Any failure, including a malformed or empty link, is caught and
                        // printed, and the progress dialog shown below is closed without loading
                        // an address.
                        URL url = new GetLongUrl().expand(new URL(ActivityResultHandler.this.link));
                        // obtenerIdentificador extracts an identifier from the expanded URL.
                        // procesarLink is posted to the UI thread with runOnUiThread because this
                        // code runs on the worker thread.
                        final String identificador = activity.obtenerIdentificador(url.toString());
                        if (identificador != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.procesarLink(identificador);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.ocultarProgressDialog();
                            }
                        });
                    }
                }
            });
            // The thread is created for any result but started only on RESULT_OK. link is assigned
            // before start(), and start() makes that write visible to the new thread.
            if (resultCode == RESULT_OK) {
                activity.mostrarProgressDiealog(activity.getString(R.string.str_obteniendo_direccion));
                activity.setShowFromHistorialOFavorito(true);
                link = data.getStringExtra("url");
                thread.start();
            } else {
                // On any other result the progress dialog is hidden and no link is read.
                activity.ocultarProgressDialog();
            }
        }
        //endregion

        //region Resultado de dynamic link
        if (requestCode == REQUEST_DYNAMIC_LINK && resultCode == RESULT_OK) {
            // Mirrors the history block, with these differences: centrarMapa runs immediately,
            // setCenterPosition runs inside the 2000 ms Runnable, no history id is stored, and the
            // city always comes from the activity.
            activity.setShowFromHistorialOFavorito(true);
            final ItemDinamicLink itemDinamicLink = data.getParcelableExtra("solicitud");
            final IGeoPoint center = new GeoPoint(itemDinamicLink.getLatitud(), itemDinamicLink.getLongitud());

            SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
            sesionManager.saveLastPostion(new Position(center.getLatitude(), center.getLongitude()));
            activity.centrarMapa(center);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.setCenterPosition(center.getLatitude(), center.getLongitude(), 18);
                    activity.ocultarTeclado();
                    if (activity.getListaServiciosDisponibles() != null) {
                        if (activity.getListaServiciosDisponibles().size() > 0) {
                            activity.getFormView().removeFocus();
                            activity.getAppbar().setExpanded(false);
                            activity.getNestedScrollview().fullScroll(View.FOCUS_DOWN);
                            activity.getBottomSheetBehavior().setState(3);
                        } else {
                            activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                        }
                    } else {
                        activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                    }

                    activity.setBarrio(itemDinamicLink.getBarrioCliente());
                    activity.setCallePrincipal(itemDinamicLink.getCallePrincipal());
                    activity.setCalleSecundaria(itemDinamicLink.getCalleSecundaria());

                    activity.getFormView().setBarrio(itemDinamicLink.getBarrioCliente());
                    activity.getFormView().setCallePrincipal(itemDinamicLink.getCallePrincipal());
                    activity.getFormView().setCalleSecundaria(itemDinamicLink.getCalleSecundaria());

                    activity.getFormView().setReferencia(itemDinamicLink.getReferenciaCliente());
                    activity.getTvCallePrincipal().setText(itemDinamicLink.getCallePrincipal() + " y " + itemDinamicLink.getCalleSecundaria());
                    activity.getTvBarrioCiudad().setText(itemDinamicLink.getBarrioCliente() + ".");

                    if (activity.getSolicitudServicio() != null) {
                        activity.getSolicitudServicio().setLatitud(itemDinamicLink.getLatitud());
                        activity.getSolicitudServicio().setLongitud(itemDinamicLink.getLongitud());
                        activity.getSolicitudServicio().setIdCiudad(activity.getIdCiudad());
                        // realizadoDesde 10 marks a request that started from a dynamic link.
                        activity.getSolicitudServicio().setRealizadoDesde(10);
                    }

                    SesionManager sesion = new SesionManager(activity.getApplicationContext());
                    Gps gps = new Gps();
                    Location location = gps.getLastLocation(activity.getApplicationContext());
                    activity.getServiciosPresenter().obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), location.getLatitude(), location.getLongitude(), sesion.getUser().getId(), activity.getServiciosListener());
                    if (activity.getRespuestaServicios() != null) {
                        int zoom = activity.getMapView().getZoomLevel();
                        DatosCliente.Usuario usuario = sesion.getUser();
                        if (activity.getServicioActual() != null) {
                            // Here the city passed is the activity's own, because the dynamic-link
                            // item supplies no city id to the request.
                            activity.getServiciosPresenter().obtenerEmpresas(center.getLatitude(), center.getLongitude(), zoom, usuario.getId(), activity.getServicioActual().getIdC(), activity.getIdCiudad(), activity.getRespuestaServicios().getrC(), activity.getServicioActual().getRoom(), activity.getEmpresasListener());
                        }
                    }
                }
            }, 2000);
        }
        //endregion

        //region Resultado de favorito
        if (requestCode == 1112) {
            // Favorite markers are reloaded for any result code, including cancel, before the
            // result is checked. The chooser variant is used when fuenteMapa is 2.
            UtilMainActivity utilMainActivity = new UtilMainActivity();
            if (activity.getPreferencia().getFuenteMapa() == 2) {
                utilMainActivity.cargarFavoritosMapaChooser(activity);
            } else {
                utilMainActivity.cargarFavoritosMapa(activity);
            }


            if (resultCode == RESULT_OK) {
                // The progress dialog opened here is closed at the end of the delayed Runnable,
                // after the service requests are issued.
                activity.mostrarProgressDiealog(activity.getString(R.string.str_obteniendo_direccion));
                activity.setShowFromHistorialOFavorito(true);
                // This block is the only one that checks getFormView() for null before using it,
                // although the Runnable below calls it without a check.
                if (activity.getFormView() != null)
                    activity.getFormView().hideFavorito();

                final ItemFavorito itemFavorito = data.getParcelableExtra("solicitud");
                final IGeoPoint center = new GeoPoint(itemFavorito.getLatitud(), itemFavorito.getLongitud());

                SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
                sesionManager.saveLastPostion(new Position(center.getLatitude(), center.getLongitude()));
                // The centerMap extra defaults to true. When it is false, the map stays where it
                // is, but the last position is still saved and the request still takes the
                // favorite's coordinates.
                if (data.getBooleanExtra("centerMap", true)) {
                    activity.setCenterPosition(center.getLatitude(), center.getLongitude(), 18);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.ocultarTeclado();
                        if (activity.getListaServiciosDisponibles() != null) {
                            if (activity.getListaServiciosDisponibles().size() > 0) {
                                activity.getFormView().removeFocus();
                                activity.getAppbar().setExpanded(false);
                                activity.getNestedScrollview().fullScroll(View.FOCUS_DOWN);
                                activity.getBottomSheetBehavior().setState(3);
                            } else {
                                activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                            }
                        } else {
                            activity.showToast(activity.getString(R.string.msg_cargando_servicios));
                        }

                        activity.setBarrio(itemFavorito.getBarrioCliente());
                        activity.setCallePrincipal(itemFavorito.getCallePrincipal());
                        activity.setCalleSecundaria(itemFavorito.getCalleSecundaria());

                        activity.getFormView().setBarrio(itemFavorito.getBarrioCliente());
                        activity.getFormView().setCallePrincipal(itemFavorito.getCallePrincipal());
                        activity.getFormView().setCalleSecundaria(itemFavorito.getCalleSecundaria());

                        activity.getFormView().setReferencia(itemFavorito.getReferenciaCliente());
                        activity.getTvCallePrincipal().setText(itemFavorito.getCallePrincipal() + " y " + itemFavorito.getCalleSecundaria());
                        activity.getTvBarrioCiudad().setText(itemFavorito.getBarrioCliente() + ".");

                        if (activity.getSolicitudServicio() != null) {
                            activity.getSolicitudServicio().setLatitud(itemFavorito.getLatitud());
                            activity.getSolicitudServicio().setLongitud(itemFavorito.getLongitud());
                            // Uses the same zero-to-activity-city fallback as the history block.
                            // The favorite's id is then recorded on the request.
                            activity.getSolicitudServicio().setIdCiudad(itemFavorito.getIdCiudad() == 0 ? activity.getIdCiudad() : itemFavorito.getIdCiudad());
                            activity.getSolicitudServicio().setRealizadoDesde(2);
                            activity.getSolicitudServicio().setIdFavorito(itemFavorito.getIdItem());
                        }

                        SesionManager sesion = new SesionManager(activity.getApplicationContext());
                        Gps gps = new Gps();
                        Location location = gps.getLastLocation(activity.getApplicationContext());
                        activity.getServiciosPresenter().obtenerServiciosActivos(center.getLatitude(), center.getLongitude(), location.getLatitude(), location.getLongitude(), sesion.getUser().getId(), activity.getServiciosListener());

                        if (activity.getRespuestaServicios() != null) {
                            int zoom = activity.getMapView().getZoomLevel();
                            DatosCliente.Usuario usuario = sesion.getUser();
                            if (activity.getServicioActual() != null) {
                                activity.getServiciosPresenter().obtenerEmpresas(center.getLatitude(), center.getLongitude(), zoom, usuario.getId(), activity.getServicioActual().getIdC(), itemFavorito.getIdCiudad(), activity.getRespuestaServicios().getrC(), activity.getServicioActual().getRoom(), activity.getEmpresasListener());
                            }
                        }
                        activity.ocultarProgressDialog();

                    }
                }, 1500);

            }

        }

        //endregion

        //region Configuracion de cuenta
        if (requestCode == 1000) {
            // Result 2000 opens InicioActivity and finishes this activity. Any other result,
            // including cancel, reloads the navigation header using the center of getMapView().
            if (resultCode == 2000) {
                activity.startActivity(new Intent(activity, InicioActivity.class));
                activity.finish();
            } else {
                IGeoPoint center = activity.getMapView().getMapCenter();
                UtilNavigationView utilNavigationView = new UtilNavigationView();
                utilNavigationView.cargarHeaderNavigation(activity.getNavigationView(), activity, center.getLatitude(), center.getLongitude(), activity);
            }

        }

        //endregion

        //region Dispositivo GPS
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A NullPointerException while centering on the GPS position is caught and printed
            // instead of crashing the activity.
            try {
                activity.centrarUbicacionGps();
            } catch (NullPointerException ignore) {
                ignore.printStackTrace();
            }
        }
        //endregion
        //region Nuevo servicio
        if (requestCode == 1211 && resultCode == 1210) {
            // Result 1210 resets the screen for a new service: the form goes back to its default
            // payment and company, and the view scrolls to the top.
            activity.getFormView().removeFocus();
            activity.getFormView().resetDefaultFormaPago();
            activity.getFormView().resetDefaultEmpresa();
            activity.getAppbar().setExpanded(true);
            activity.getNestedScrollview().fullScroll(View.FOCUS_UP);
            // The room is read before the request object is replaced, because the new
            // SolicitudServicio would not carry it otherwise.
            int room = activity.getSolicitudServicio().getRoom();
            activity.setSolicitudServicio(new SolicitudServicio());
            activity.getSolicitudServicio().setRoom(room);
            UtilMapMainActivity utilMapMainActivity = new UtilMapMainActivity();
            utilMapMainActivity.limpiarDestinoMapa(activity);
            utilMapMainActivity.limpiarDestino(activity);
            activity.getFormView().cerrarDestino();
            activity.getBottomSheetBehavior().setState(4);

            // After the reset, GPS permissions are checked again.
            activity.verificarPermisosGps();
        }
        //endregion
        //region Editor de direccion destino para encomiendas
        if (requestCode == 1601 && resultCode == 2) {
            // Result 2 carries the destination as a Position, read through getLt and getLg.
            // Without it, nothing changes.
            Position position = (Position) data.getSerializableExtra("positionDestino");
            if (position != null) {
                activity.getSolicitudServicio().setLatitudDestino(position.getLt());
                activity.getSolicitudServicio().setLongitudDestino(position.getLg());
                activity.getSolicitudServicio().setCallePrincipalDestino(data.getStringExtra("callePrincipal"));
                activity.getSolicitudServicio().setCalleSecundariaDestino(data.getStringExtra("calleSecundaria"));
                activity.getSolicitudServicio().setBarrioDestino(data.getStringExtra("barrioDestino"));
                activity.getSolicitudServicio().setReferenciaDestino(data.getStringExtra("referenciaDestino"));
                Intent intent = new Intent(activity, FormularioEntregaEncomiendaActivity.class);
                // Passing the request as an extra requires SolicitudServicio to be Serializable or
                // Parcelable.
                intent.putExtra("solicitudServicio", activity.getSolicitudServicio());
                intent.putExtra("nuevaSolicitud", true);
                // The delivery form is opened with request 1603 only when the "completo" extra is
                // false, which is also its default.
                boolean completo = data.getBooleanExtra("completo", false);
                if (!completo)
                    activity.startActivityForResult(intent, 1603);
            }
        }

        // Only the destination's address text is overwritten here. The destination coordinates set
        // in the 1601 block are kept.
        if (requestCode == 1603 && resultCode == RESULT_OK) {
            activity.getSolicitudServicio().setCallePrincipalDestino(data.getStringExtra("callePrincipal"));
            activity.getSolicitudServicio().setCalleSecundariaDestino(data.getStringExtra("calleSecundaria"));
            activity.getSolicitudServicio().setBarrioDestino(data.getStringExtra("barrioDestino"));
            activity.getSolicitudServicio().setReferenciaDestino(data.getStringExtra("referenciaDestino"));
            activity.ocultarTeclado();
        }
        //endregion
        //region Resultado de login
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Rebuilds the Account Kit login result from the returned Intent. A null result skips
            // the login handling.
            AccountKitLoginResult credential = AccountKit.loginResultWithIntent(data);
            if (credential != null) {
                // The cast assumes loginResultWithIntent always returns an AccountKitLoginResultImpl;
                // any other AccountKitLoginResult type would throw ClassCastException here.
                AccountKitLoginResultImpl credentialHelper = (AccountKitLoginResultImpl) credential;
                if (!credentialHelper.wasCancelled()) {
                    AccessToken googleSignInAccount = ((AccountKitLoginResultImpl) credential).getAccessToken();
                    long googleSignInAccountexpirationTimeSecs = ((AccountKitLoginResultImpl) credential).getTokenRefreshIntervalInSeconds();

                    // With an access token, the current account is fetched asynchronously. On
                    // success, phone validation is registered for it; errors are ignored.
                    if (googleSignInAccount != null) {
                        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                            @Override
                            public void onSuccess(Account credential) {
                                new UtilRequestMainActivity().registrarValidacionCelular(activity, credential);
                            }

                            @Override
                            public void onError(AccountKitError throwable) {
                            }
                        });
                    }
                }
            }
        }

        //endregion

        //region Validación de celular
        if (requestCode == 3004 && resultCode == RESULT_OK) {
            // Needs both a phone number and a non-zero country code extra; otherwise nothing is
            // saved.
            if (data != null) {
                final SesionManager session = new SesionManager(activity.getApplicationContext());

                String phoneNumber = data.getStringExtra("celular");
                int codeCountry = data.getIntExtra("codeCountry", 0);
                if (phoneNumber != null && codeCountry != 0) {
                    final DatosCliente.Usuario user = session.getUser();
                    String telefono;
                    // The check uses the stored country code before it is replaced below. With
                    // code "EC", "991234567" becomes "0991234567", while "0991234567" and
                    // single-character numbers stay as they are.
                    if (user.getCodigoPais().equals("EC") && phoneNumber.length() > 1 && phoneNumber.charAt(0) != '0') {
                        telefono = "0" + phoneNumber;
                    } else {
                        telefono = phoneNumber;
                    }
                    // The country code is stored as "+" followed by the numeric code, so 593
                    // becomes "+593".
                    user.setCodigoPais("+" + codeCountry);
                    user.setCelular(telefono);
                    user.setIsPhoneValido(true);
                    // Each callback hides the progress dialog and shows a message. The edited user
                    // is saved to the session only when the API returns estado 1.
                    UsuarioBaseRequest userRequest = new UsuarioBaseRequest(activity.getApplicationContext());
                    userRequest.editarUsuario(user, new UsuarioBaseRequest.EditarUsuarioListener() {
                        @Override
                        public void onError(String message) {
                            activity.ocultarProgressDialog();
                            activity.showToast(message);
                        }

                        @Override
                        public void onException() {
                            activity.ocultarProgressDialog();
                            activity.showToast(activity.getString(R.string.msg_excepcion_guardar_perfil));
                        }

                        @Override
                        public void onResponse(ResponseApi responseApi) {
                            activity.ocultarProgressDialog();
                            activity.showToast(responseApi.getMensaje());
                            if (responseApi.getEstado() == 1) {
                                session.saveUser(user);
                            }
                        }
                    });
                }
            }
        }

        //endregion
        //region Busqueda de dirección
        if (requestCode == SearchLocation.REQUEST_SEARCH_LOCATION_ORIGEN && resultCode == RESULT_OK) {
            // The last known location is the default for each coordinate, so a missing latitud or
            // longitud extra keeps the current value.
            double latitud = activity.getLastLocation().getLatitude();
            double longitud = activity.getLastLocation().getLongitude();
            latitud = data.getDoubleExtra("latitud", latitud);
            longitud = data.getDoubleExtra("longitud", longitud);
            SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
            sesionManager.saveLastPostion(new Position(latitud, longitud));
            activity.setCenterPosition(latitud, longitud, 18);
            activity.centrarMapa(new GeoPoint(latitud, longitud));

            // When a destination is active, destination data is requested again for the stored
            // destination coordinates, with the new origin now in place.
            if (activity.isDestinoActivo())
                activity.getCalcularValorListener().obtenerDatosDestino(activity.getResponseApiDestino().getLatitudDestino(), activity.getResponseApiDestino().getLongitudDestino());
        }
        //endregion
    }
}
