/*
 * Runs the main screen's network requests and feeds each answer back into that activity. Every
 * method builds its request object from the activity's application context, reads the stored user
 * through SesionManager for its id, and passes a listener whose callbacks update the activity's
 * form view, map, dialogs or badge. The class has no fields, so calls share no state here, and
 * results come later through the listeners rather than as return values. cargarLugares makes no
 * request: it binds a list of places to a ViewPager and keeps the map and address fields in step
 * with the chosen page.
 */
package com.solnevel.ktxcore.modulos.home.util;

import com.facebook.accountkit.Account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.Agenda;
import com.solnevel.ktxcore.data.models.CondicionesPedidos;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.PuntoDireccion;
import com.solnevel.ktxcore.data.models.ResponseAgenda;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.peticiones.AgendaRequest;
import com.solnevel.ktxcore.data.peticiones.FormaPagoRequest;
import com.solnevel.ktxcore.data.peticiones.MensajeRequest;
import com.solnevel.ktxcore.data.peticiones.MensajesNotificacionRequest;
import com.solnevel.ktxcore.data.peticiones.PedidosRequest;
import com.solnevel.ktxcore.data.peticiones.UsuarioBaseRequest;
import com.solnevel.ktxcore.modulos.agenda.AdaptadorAgenda;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.modulos.mensajes.DetalleMensajeNotificacionActivity;
import com.solnevel.ktxcore.modulos.servicios.LugarPagerAdapter;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.Gps;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

public class UtilRequestMainActivity {

    /**
     * Shows the agenda loading indicator, then requests the agenda for idTipoVue. The request
     * carries the user's id, the device's last known position, the current map center and the
     * Metadata GPS flag. Every callback hides the indicator again.
     */
    public void cargarAgenda(final MainActivity activity, int idTipoVue) {
        activity.getFormView().showCargandoAgenda();
        AgendaRequest agendaRequest = new AgendaRequest(activity.getApplicationContext());

        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        // The map center is read when the request is sent, and its latitude and longitude go after the
        // device coordinates.
        IGeoPoint iGeoPoint = activity.getMapView().getMapCenter();

        Metadata metadata = new Metadata(activity.getApplicationContext());

        Gps g = new Gps(activity.getApplicationContext());
        Location lastLocation = g.getLastLocation(activity.getApplicationContext());
        agendaRequest.obtenerAgenda(idTipoVue, usuario.getId(),
                lastLocation.getLatitude(),
                lastLocation.getLongitude(),
                iGeoPoint.getLatitude(), iGeoPoint.getLongitude(), metadata.getIsGps(), new AgendaRequest.AgendaListerner() {
            @Override
            public void onSuccess(ResponseAgenda response) {
                activity.getFormView().hideCargandoAgenda();

                List<Agenda> list = response.getlA();

                // A null or empty list leaves the RecyclerView as it was, so any adapter set by an
                // earlier load stays in place.
                if (list != null && list.size() > 0) {

                    RecyclerView recyclerView = activity.getFormView().getRecyclerViewAgenda();
                    // Every successful load sets a new layout manager and adapter. The adapter
                    // gets the map center as it is when the response arrives, which can differ
                    // from the one sent if the map moved meanwhile.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    AdaptadorAgenda adaptadorAgenda = new AdaptadorAgenda(list, activity.getMapView().getMapCenter(), activity.getApplicationContext());
                    recyclerView.setAdapter(adaptadorAgenda);

                }

            }

            @Override
            public void onException() {
                activity.getFormView().hideCargandoAgenda();
            }

            @Override
            public void onMessage(String message) {
                activity.getFormView().hideCargandoAgenda();
                activity.showToast(message);
            }
        });

    }

    /**
     * Only starts the request for the user's id and idCliente. The result goes to the activity's
     * own payment listener, not back to this method.
     */
    public void cargarFormasDePago(MainActivity activity, int idCliente) {
        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        FormaPagoRequest formaPago = new FormaPagoRequest(activity.getApplicationContext());
        formaPago.obtenerFormasPago(usuario.getId(), idCliente, activity.getFormasPagoListener());
    }


    public void cargarLugares(final MainActivity activity, List<PuntoDireccion> lugares) {

        // The places must be stored on the activity first, because the page-change listener below
        // looks each one up by position through getDireccionsLugar.
        activity.setDireccionsLugar(lugares);

        ViewPager viewPagerLugar = activity.getFormView().getViewPagerLugares();
        // Tapping a card centers the map on that place and fills the four address fields. Viewing
        // its image joins two constant URL parts with the place's image name and hands the result
        // to showImage.
        LugarPagerAdapter adaptadorLugarPagerAdapter = new LugarPagerAdapter(lugares, activity.getApplicationContext(),
                new LugarPagerAdapter.LugarListener() {
                    @Override
                    public void onClick(PuntoDireccion direccion) {
                        GeoPoint punto = new GeoPoint(direccion.getLatitud(), direccion.getLongitud());
                        activity.centrarMapa(punto);

                        activity.getFormView().setCallePrincipal(direccion.getCallePrincipal());
                        activity.getFormView().setCalleSecundaria(direccion.getCalleSecundaria());
                        activity.getFormView().setReferencia(direccion.getReferencia());
                        activity.getFormView().setBarrio(direccion.getBarrio());
                    }

                    @Override
                    public void onViewImage(PuntoDireccion direccion) {
                        String imagen = Constantes.urlBaseImagenes + Constantes.urlRutaLugares + direccion.getImagen();
                        activity.showImage(imagen);
                    }
                }
        );

        // Selecting a page repeats the tap behaviour, reading the place from the activity's stored
        // list by position, so that list and the adapter's list must keep the same order.
        // addOnPageChangeListener adds rather than replaces, so each call registers one more
        // listener on the same ViewPager.
        viewPagerLugar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PuntoDireccion direccion = activity.getDireccionsLugar().get(position);
                GeoPoint punto = new GeoPoint(direccion.getLatitud(), direccion.getLongitud());
                activity.centrarMapa(punto);

                activity.getFormView().setCallePrincipal(direccion.getCallePrincipal());
                activity.getFormView().setCalleSecundaria(direccion.getCalleSecundaria());
                activity.getFormView().setReferencia(direccion.getReferencia());
                activity.getFormView().setBarrio(direccion.getBarrio());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPagerLugar.setPadding(50, 0, 50, 0);
        viewPagerLugar.setPageMargin(0);
        // The adapter is attached after the listener and padding are in place.
        viewPagerLugar.setAdapter(adaptadorLugarPagerAdapter);

    }

    /**
     * Hides the keyboard and shows a wait dialog. It then stores the validated number on the
     * session user, marks the phone as valid and sends the edited user to the server.
     */
    public void registrarValidacionCelular(final MainActivity activity, Account result) {
        activity.ocultarTeclado();
        activity.mostrarProgressDiealog(activity.getString(R.string.msg_dialog_espere_por_favor));

        final SesionManager sesionManager = new SesionManager(activity.getApplicationContext());

        String celular = result.getPhoneNumber().getPhoneNumber();
        final DatosCliente.Usuario usuario = sesionManager.getUser();

        String celularEcuador = celular;
        // For users with country code "EC", a number without a leading zero gets one: "991234567"
        // becomes "0991234567". A number already starting with '0', a number of one character or
        // less, and any other country's number are left unchanged.
        if ((usuario.getCodigoPais().equals("EC") && celular.length() > 1 && celular.charAt(0) != '0')) {
            celularEcuador = "0" + celular;
        }

        usuario.setCelular(celularEcuador);
        usuario.setIsPhoneValido(true);
        UsuarioBaseRequest request = new UsuarioBaseRequest(activity.getApplicationContext());
        request.editarUsuario(usuario, new UsuarioBaseRequest.EditarUsuarioListener() {

            @Override
            public void onResponse(ResponseApi response) {
                // Each of the three callbacks dismisses the dialog first, so it never stays open
                // once the request ends.
                activity.ocultarProgressDialog();
                activity.showToast(response.getMensaje());
                // The edited user is saved to the session only when the server answers with estado
                // 1. Any other estado still shows the server's message.
                if (response.getEstado() == 1) {
                    sesionManager.saveUser(usuario);
                }

            }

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
        });

    }

    /**
     * Builds the request with its result listener first and only then checks the session. With no
     * stored user, no request is sent and the listener never fires.
     */
    public void verificarAptoPedidos(final MainActivity activity) {
        PedidosRequest pedidosRequest = new PedidosRequest(activity.getApplicationContext(), new PedidosRequest.OnResponseCondiciones() {
            @Override
            public void setResponseApi(CondicionesPedidos response) {
                if (response != null) {
                    int estado = response.getEn();
                    // estado 0 shows the server message when there is one. estado 1 saves the
                    // whole response under the key "condiciones". Any other value is ignored.
                    switch (estado) {
                        case 0:
                            String mensaje = response.getM();
                            if (mensaje != null) {
                                activity.mensaje(mensaje);
                            }
                            break;
                        case 1:
                            CondicionesPedidos.guardarCondicionesPedidos(response, "condiciones", activity.getApplicationContext());
                            break;
                    }
                }
            }


            @Override
            public void onException() {
            }

            @Override
            public void showRequestError(String result) {
            }
        });

        SesionManager sesion = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();
        if (usuario != null) {
            pedidosRequest.verficarAptoPedidos(usuario.getId());
        }
    }

    /**
     * Asks how many new notifications exist for the user and the activity's city. When no user is
     * stored, nothing is sent.
     */
    public void verificarMensajeNotificacion(final MainActivity activity) {
        SesionManager sesion = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesion.getUser();

        MensajesNotificacionRequest mensajeNotificacionRequest = new MensajesNotificacionRequest(new MensajesNotificacionRequest.ViewMenu() {
            @Override
            public void notificacionesNuevas(int mensajesNuevos) {
                // Only a positive count sets the new-message flag and the badge. A count of zero
                // changes nothing, so this method never clears an earlier flag or badge.
                if (mensajesNuevos > 0) {
                    activity.setNuevoMensaje(true);
                    UtilMainActivity utilMainActivity = new UtilMainActivity();
                    utilMainActivity.setBadgeCount(activity, mensajesNuevos);
                }
            }

            @Override
            public void onException() {

            }
        });

        if (usuario != null) {
            mensajeNotificacionRequest.obtenerNumeroNotiticaciones(usuario.getId(), activity.getIdCiudad());
        }

    }


    /**
     * Checks for a pending message for the user and idTipoVue. One DatosNotificacion can trigger
     * up to three independent actions: opening the detail screen, showing an advertisement and
     * storing a banner.
     */
    public void verificarNotificacion(final MainActivity activity, int idTipoVue) {
        final UtilMainActivity utilMainActivity = new UtilMainActivity();

        MensajeRequest mensajeRequest = new MensajeRequest(new MensajeRequest.VerificarMensajeListener() {

            @Override
            public void onException() {

            }

            @Override
            public void error(String message) {

            }

            @Override
            public void nuevoMensaje(DatosNotificacion mensaje) {
                String cualquierMensaje = mensaje.getMensaje();
                // A text equal to "NONE" in any letter case counts as no message. Otherwise the
                // message is marked read before it goes into the intent, and setResume(false) is
                // called before the detail screen starts.
                if (cualquierMensaje != null && !cualquierMensaje.equalsIgnoreCase("NONE")) {
                    mensaje.setLeido(1);
                    activity.setResume(false);
                    Intent mensajeDetalleIntent = new Intent(activity, DetalleMensajeNotificacionActivity.class);
                    mensajeDetalleIntent.putExtra("mensaje", mensaje);
                    activity.startActivity(mensajeDetalleIntent);
                }

                // The badge is set to 1 at once and again after the advertisement image loads. The
                // loaded bitmap replaces the activity's ivLogo image.
                if (mensaje.isPublicidad()) {
                    utilMainActivity.setBadgeCount(activity, 1);
                    EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
                    etiquetaCliente.guardarNotificacionPublicidad(mensaje);
                    final String urlImagen = mensaje.getImagenPublicidad();
                    activity.cargarFoto(urlImagen, activity.getIvLogo(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            activity.getIvLogo().setImageBitmap(loadedImage);
                            utilMainActivity.setBadgeCount(activity, 1);
                        }
                    });
                }

                // The banner check is separate from the advertisement check, so one message can be
                // both.
                if (mensaje.isBanner()) {
                    EtiquetaCliente etiquetaCliente = new EtiquetaCliente(activity.getApplicationContext());
                    etiquetaCliente.guardarBarnerPublicidad(mensaje);
                }

            }
        });
        // With no stored user, no check is sent.
        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        if (usuario != null) {
            mensajeRequest.verificarMensajes(usuario.getId(), idTipoVue);
        }
    }
}
