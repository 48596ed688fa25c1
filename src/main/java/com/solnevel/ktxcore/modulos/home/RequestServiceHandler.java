/*
 * Turns the home map screen's state into service requests, reading and writing through the
 * MainActivity each method receives. cargarServicio applies a chosen service: it copies the
 * service's ids onto the activity's shared request object, picks the form layout, sets the
 * destination, payment and tip controls, and asks the presenter for companies near the map center.
 * solicitarTaxi later completes that request from the form, session user, map and destination
 * quote, optionally saves a favorite, and launches the matching map activity. agendarCompra
 * instead sends a scheduled purchase as a WhatsApp text and a contact message. Map readings use
 * the Huawei or Google camera when the map source preference is 2, and the osmdroid MapView
 * otherwise.
 */
package com.solnevel.ktxcore.modulos.home;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.view.View;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ConfiguracionSolictud;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.Propina;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.FavoritosRequest;
import com.solnevel.ktxcore.data.peticiones.WhatsappRequest;
import com.solnevel.ktxcore.modulos.home.util.UtilMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilMapMainActivity;
import com.solnevel.ktxcore.modulos.home.util.UtilRequestMainActivity;
import com.solnevel.ktxcore.modulos.servicios.solicitud_compra.MapaCompraActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_encomienda.MapaEncomiendaActivityImp;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.GmsHmsHelper;
import com.solnevel.ktxcore.util.Gps;
import com.zenrenex.widgets.views.FormView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.osmdroid.api.IGeoPoint;

/**
 * Has no fields, so a new handler can be created for each call. Anything that must carry over from
 * cargarServicio to solicitarTaxi is kept on the activity's request object from
 * getSolicitudServicio().
 */
public class RequestServiceHandler {

    /**
     * URL-encodes text as UTF-8 for query strings, so a space becomes '+' and 'ñ' becomes %C3%B1.
     * Every Java platform must support UTF-8, so the catch is not expected to run.
     */
    public static String encodeValue(String value) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getCause());
        }
    }
    /**
     * Sends a scheduled purchase through two channels at once: a WhatsApp text, passing
     * preferencia.getP() as the first argument, and a contact message handed to the activity. Both
     * texts carry the same fields, but the WhatsApp copy wraps each label in asterisks, which
     * WhatsApp shows as bold. The session user and its phone must be non-null, because startsWith
     * is called on the phone.
     */
    public void agendarCompra(final MainActivity activity) {
        // Reads the session user once; every client field below comes from this one object.
        DatosCliente.Usuario usuarioSolicitud = new SesionManager(activity.getApplicationContext()).getUser();
        final FormView formView = activity.getFormView();
        // Takes the Google center when present and falls back to the Huawei one, so one of the two
        // must be non-null or this line throws. Both lines test the same condition, so lat and lon
        // always come from a single source.
        double lat = activity.getCenterPosition() == null ? activity.getCenterPositionHuawei().target.latitude : activity.getCenterPosition().target.latitude;
        double lon = activity.getCenterPosition() == null ? activity.getCenterPositionHuawei().target.longitude : activity.getCenterPosition().target.longitude;
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        // The plain body becomes the contact message. It ends with a Google Maps link built from
        // lat and lon, for example ?q=-2.9,-79.0.
        builder.append("Fecha solicitud: ").append(activity.getCurrentDate())
                .append("\nFecha agenda: ").append(activity.formatDateTime(activity.getFechaAgenda(), "EEEE, d MMMM yyyy"))
                .append("\nNombre cliente: ").append(usuarioSolicitud.getNombres()).append(" ").append(usuarioSolicitud.getApellidos())
                .append("\nCalle Principal: ").append(formView.getCallePrincipal())
                .append("\nCalle Secundaria: ").append(formView.getCalleSecundaria())
                .append("\nBarrio / sector: ").append(formView.getBarrio())
                .append("\nNúmero de casa / referencia: ").append(formView.getReferencia())
                .append("\nCliente: ").append(usuarioSolicitud.getCelular())
                .append("\nCliente WhatsApp: wa.me/").append(activity.getCountryZipCode(usuarioSolicitud.getCodigoPais()))
                .append(usuarioSolicitud.getCelular().startsWith("0") ? usuarioSolicitud.getCelular().substring(1) : usuarioSolicitud.getCelular())
                .append("?text=").append(encodeValue("Hola " + usuarioSolicitud.getNombres() + " te saludamos de " + activity.getString(R.string.app_name)))
                .append("\nLugar de compra\n").append(activity.getFormView().getLugarCompra())
                .append("\n\nDetalle de compra\n").append(activity.quitaEspacios(activity.getFormView().getDetalleCompra().trim()))
                .append("\n\nhttps://maps.google.com/?q=").append(lat).append(",").append(lon);
        // Holds the same content as builder, with the labels marked for WhatsApp bold. This text
        // is used only for the WhatsApp send.
        builder1.append("*Fecha solicitud:* ").append(activity.getCurrentDate())
                .append("\n*Fecha agenda:* ").append(activity.formatDateTime(activity.getFechaAgenda(), "EEEE, d MMMM yyyy"))
                .append("\n*Nombre cliente:* ").append(usuarioSolicitud.getNombres()).append(" ").append(usuarioSolicitud.getApellidos())
                .append("\n*Calle Principal:* ").append(formView.getCallePrincipal())
                .append("\n*Calle Secundaria:* ").append(formView.getCalleSecundaria())
                .append("\n*Barrio / sector:* ").append(formView.getBarrio())
                .append("\n*Número de casa / referencia:* ").append(formView.getReferencia())
                .append("\n*Cliente:* ").append(usuarioSolicitud.getCelular())
                .append("\n*Cliente WhatsApp:* wa.me/").append(activity.getCountryZipCode(usuarioSolicitud.getCodigoPais()))
                .append(usuarioSolicitud.getCelular().startsWith("0") ? usuarioSolicitud.getCelular().substring(1) : usuarioSolicitud.getCelular())
                .append("?text=").append(encodeValue("Hola " + usuarioSolicitud.getNombres() + " te saludamos de " + activity.getString(R.string.app_name)))
                .append("\n*Lugar de compra*\n").append(activity.getFormView().getLugarCompra())
                .append("\n\n*Detalle de compra*\n").append(activity.quitaEspacios(activity.getFormView().getDetalleCompra().trim()))
                .append("\n\nhttps://maps.google.com/?q=").append(lat).append(",").append(lon);
        // Builds the contact message from the plain body, the session user's identity and contact
        // fields, and the device and network details read from Metadata below.
        MensajeContacto mensajeContacto = new MensajeContacto();
        mensajeContacto.setTipo(5);
        mensajeContacto.setIdSolicitud(0);
        mensajeContacto.setIdClienteUsuario(usuarioSolicitud.getId());
        mensajeContacto.setIdPlataformaKtaxi(1);
        mensajeContacto.setPersona(usuarioSolicitud.getNombres() + " " + usuarioSolicitud.getApellidos());
        mensajeContacto.setCorreo(usuarioSolicitud.getCorreo());
        mensajeContacto.setTelefono(usuarioSolicitud.getCelular());
        mensajeContacto.setMotivo("Agendar Compra");
        mensajeContacto.setMensaje(builder.toString());
        mensajeContacto.setPaisSeleccionado(usuarioSolicitud.getCodigoPais());
        Metadata metadata = new Metadata(activity.getApplicationContext());
        mensajeContacto.setUsandoGps(metadata.getIsGps());
        mensajeContacto.setAPP(1);
        mensajeContacto.setMarca(metadata.getMarcaDispositivo());
        mensajeContacto.setModelo(metadata.getModeloDispositivo());
        mensajeContacto.setOperadora(metadata.getProveedorRed());
        mensajeContacto.setVersionApp(metadata.getVersionApp());
        mensajeContacto.setVersionSo(metadata.getVersionSO());
        mensajeContacto.setTipoConexion(metadata.getConeccionActiva());
        mensajeContacto.setTipoRed(metadata.getTipoRed());
        mensajeContacto.setImei(usuarioSolicitud.getImei());
        // Stores the same center used in the maps link, so the message fields and its link point
        // at one spot.
        mensajeContacto.setLatitud(lat);
        mensajeContacto.setLongitud(lon);
        Preferencia preferencia = new SesionManager(activity.getApplicationContext()).getPreferencia();
        // The WhatsApp callbacks only print to standard output. A failed send shows nothing to the
        // user and does not stop the contact message below.
        new WhatsappRequest(activity.getApplicationContext()).enviarMensajeWhatsapp(preferencia.getP(), builder1.toString(), new WhatsappRequest.WhatsappListener() {
            @Override
            public void onResponse(ResponseApiCorto responseApiCorto) {
                System.out.println("WhatsApp enviado");
            }

            @Override
            public void onException() {
                System.out.println("Error al enviar whatsapp");
            }

            @Override
            public void onError(String respuesta) {
                System.out.println("ERROR " + respuesta);
            }
        });
        // Runs straight after the WhatsApp send is started, without waiting for its callbacks, so
        // the contact message is handed over whichever way WhatsApp ends.
        activity.enviarContactenos(mensajeContacto);

    }
    /**
     * Applies a newly chosen service to the form and to the shared request object. Choosing the
     * same idSa again keeps the current destination; only a switch to a different idSa clears it.
     */
    public void cargarServicio(final MainActivity activity, RespuestaServicios.Servicio servicio) {
        // The clearing runs before setServicioActual, so the comparison still sees the previous
        // service. The first selection, with no current service yet, skips it.
        if (activity.getServicioActual() != null && activity.getServicioActual().getIdSa() != servicio.getIdSa()) {
            UtilMapMainActivity utilMapMainActivity = new UtilMapMainActivity();
            utilMapMainActivity.limpiarDestinoMapa(activity);
            utilMapMainActivity.limpiarDestino(activity);
            activity.getFormView().cerrarDestino();
        }
        activity.setServicioActual(servicio);
        UtilRequestMainActivity utilRequestMainActivity = new UtilRequestMainActivity();
        int tipo;
        boolean mostrarDestino;
        activity.getSolicitudServicio().setTipo(servicio.getT());
        activity.setTitle(servicio.getnS());
        // room, idC and idSa are copied now, so the request already matches the chosen service;
        // solicitarTaxi copies them again before sending.
        int id = servicio.getRoom();
        activity.getSolicitudServicio().setIdCaracteristicaServicio(servicio.getIdC());
        activity.getSolicitudServicio().setRoom(id);
        activity.getSolicitudServicio().setIdSa(servicio.getIdSa());
        tipo = servicio.getT();
        mostrarDestino = true;
        int estado = servicio.getE();
        SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
        DatosCliente.Usuario usuario = sesionManager.getUser();
        // The algorithm and driver-selection flags come from the service. puja 2 turns driver
        // selection on and any other value turns it off; solicitarTaxi later reads
        // isSeleccionarConductor back.
        activity.getFormView().setAlgoritmo(servicio.getPujaEd());
        if (servicio.getPuja() == 2) {
            activity.getFormView().setSeleccionarConductor(true);
        } else {
            activity.getFormView().setSeleccionarConductor(false);
        }
        activity.getFormView().setDescripcionServicio(servicio.getM());
        // When estado is 1, the service type picks the form layout: types 1 to 3 use form 0, type
        // 4 form 1, type 5 form 2 and type 6 form 3. Any other estado shows form -1 with the
        // service message as a coming-soon note. An unknown type shows form -2 with that message
        // as default text, whatever the estado. For example, t=6 with e=1 gives form 3 and loads
        // the agenda for that idSa.
        switch (tipo) {
            case 1:
            case 2:
            case 3:
                if (estado == 1) {
                    activity.getFormView().setTipoForm(0);
                } else {
                    activity.getFormView().setTipoForm(-1);
                    activity.getFormView().setMensajeProximamente(servicio.getM());
                }
                break;
            case 4:
                if (estado == 1) {
                    activity.getFormView().setTipoForm(1);
                } else {
                    activity.getFormView().setTipoForm(-1);
                    activity.getFormView().setMensajeProximamente(servicio.getM());
                }
                // Type 4 never shows the destination section, whether it is active or not.
                mostrarDestino = false;
                break;
            case 5:
                if (estado == 1) {
                    activity.getFormView().setTipoForm(2);
                } else {
                    activity.getFormView().setTipoForm(-1);
                    activity.getFormView().setMensajeProximamente(servicio.getM());
                }
                break;
            case 6:
                if (estado == 1) {
                    activity.getFormView().setTipoForm(3);
                    utilRequestMainActivity.cargarAgenda(activity, servicio.getIdSa());
                } else {
                    activity.getFormView().setTipoForm(-1);
                    activity.getFormView().setMensajeProximamente(servicio.getM());
                }
                break;
            default:
                activity.getFormView().setMensajeDefault(servicio.getM());
                activity.getFormView().setTipoForm(-2);
                break;
        }
        // The destination container is visible only when the activity allows destinations and the
        // service type is not 4.
        if (activity.isMostrarDestino() && mostrarDestino) {
            activity.getContDestino().setVisibility(View.VISIBLE);
        } else {
            activity.getContDestino().setVisibility(View.GONE);
        }
        // Reads through getServicioActual, which already returns this service because it was set
        // above.
        activity.getFormView().setTipoServicio(activity.getServicioActual().gettS());
        // The payment selector appears only for types 1 and 2, and only when the preference
        // enables it; every other type hides it.
        if (tipo == 1 || tipo == 2) {
            if (sesionManager.getPreferencia().isMostrarFormaPago()) {
                activity.getFormView().showFormaPago();
            } else {
                activity.getFormView().hideFormaPago();
            }
        } else {
            activity.getFormView().hideFormaPago();
        }
        // When the services response or the user is missing, both the tip setup and the company
        // lookup are skipped, and the form keeps its previous tip state.
        if (activity.getRespuestaServicios() != null && usuario != null) {
            // A missing tip config and an inactive one both reset the tip to its default and hide
            // it. An active config loads the default value, step, minimum and currency, then shows
            // the tip control.
            if (servicio.getPropina() != null) {
                Propina propina = servicio.getPropina();
                if (propina.isPropinaActiva()) {
                    activity.getFormView().setPropina(propina.getValorPorDefecto(), propina.getValorIncremento(), propina.getValorMinimo(), propina.getMoneda());
                    activity.getFormView().showPropina();
                } else {
                    activity.getFormView().hidePropina();
                    activity.getFormView().setPropinaDefault();
                }
            } else {
                activity.getFormView().setPropinaDefault();
                activity.getFormView().hidePropina();
            }
            // Starts from the osmdroid MapView values. With map source 2, these are replaced by
            // the Huawei camera when HMS is available, or by the Google camera otherwise, and kept
            // as they are if that map or its camera is still null. The int cast truncates the
            // zoom, so 15.8 becomes 15.
            int zoomLevel = activity.getMapView().getZoomLevel();
            Position positionCenter = new Position(activity.getMapView().getMapCenter().getLatitude(), activity.getMapView().getMapCenter().getLongitude());
            if (sesionManager.getPreferencia().getFuenteMapa() == 2) {
                if (GmsHmsHelper.isHmsAvailable(activity)) {
                    if (activity.getHuaweiMap() != null && activity.getHuaweiMap().getCameraPosition() != null) {
                        zoomLevel = (int) activity.getHuaweiMap().getCameraPosition().zoom;
                        positionCenter = new Position(activity.getHuaweiMap().getCameraPosition().target.latitude, activity.getHuaweiMap().getCameraPosition().target.longitude);
                    }
                } else {
                    if (activity.getGoogleMap() != null && activity.getGoogleMap().getCameraPosition() != null) {
                        zoomLevel = (int) activity.getGoogleMap().getCameraPosition().zoom;
                        positionCenter = new Position(activity.getGoogleMap().getCameraPosition().target.latitude, activity.getGoogleMap().getCameraPosition().target.longitude);
                    }
                }
            }
            // The companies are delivered to the activity's empresas listener, not returned to
            // this method.
            activity.getServiciosPresenter().obtenerEmpresas(positionCenter.getLt(), positionCenter.getLg(), zoomLevel, usuario.getId(), servicio.getIdC(), activity.getRespuestaServicios().getIdC(), activity.getRespuestaServicios().getrC(), servicio.getRoom(), activity.getEmpresasListener());
        }
    }

    /**
     * Fills the shared request from the form, user, map and destination quote, then opens
     * MapaTaxiActivity for tipoServicio 0, MapaCompraActivityImp for 1 or
     * MapaEncomiendaActivityImp for 2. Any other value keeps the MapaTaxiActivity intent without
     * setting the request type here. Returns silently if the service list or the current service
     * is not loaded yet. Also stops early on a missing payment method, a missing parcel
     * destination, a failed phone check or an invalid favorite.
     */
    public void solicitarTaxi(final MainActivity activity, int tipoServicio) {
        if (activity.getListaServiciosDisponibles() == null) {
            return;
        }
        if (activity.getServicioActual() == null) {
            return;
        }

        int room = activity.getServicioActual().getRoom();
        // Only tipoServicio 0 requires a payment method. When none is chosen (id 0) and the
        // preference makes it mandatory, the user gets a message and nothing else happens.
        if (tipoServicio == 0 && activity.getSolicitudServicio().getIdCaracteristicaFormaPago() == 0 && activity.getPreferencia().isFormaPagoObligatorio()) {
            activity.mensaje(activity.getString(R.string.str_seleccione_forma_pago));
        } else {
            // Copies the service ids and the pickup address typed in the form. The address
            // comparison further down reads these fields, so they must be set first.
            activity.getSolicitudServicio().setIdCaracteristicaServicio(activity.getServicioActual().getIdC());
            activity.getSolicitudServicio().setNombreServicio(activity.getServicioActual().getnS());
            activity.getSolicitudServicio().setRoom(room);
            activity.getSolicitudServicio().setIdSa(activity.getServicioActual().getIdSa());
            activity.getSolicitudServicio().setCallePrincipal(activity.getFormView().getCallePrincipal());
            activity.getSolicitudServicio().setCalleSecundaria(activity.getFormView().getCalleSecundaria());
            activity.getSolicitudServicio().setBarrio(activity.getFormView().getBarrio());
            activity.getSolicitudServicio().setReferencia(activity.getFormView().getReferencia());
            activity.getSolicitudServicio().setIdVehiculoSeleccionado(activity.getFormView().getIdVehiculo());
            activity.getSolicitudServicio().setPropina(activity.getFormView().getPropina());
            // The configuration value depends on pujaEd. For 2 it is 2 with driver selection on
            // and 1 with it off; for 1 or 3 it is the service's puja. Any other pujaEd leaves the
            // configuration with its defaults. Every branch that sets a name sets it to "1".
            final ConfiguracionSolictud configuracionSolictud = new ConfiguracionSolictud();
            if (activity.getServicioActual().getPujaEd() == 2) {
                if (activity.getFormView().isSeleccionarConductor()) {
                    configuracionSolictud.setNombre("1");
                    configuracionSolictud.setValor(1 + 1);
                } else {
                    configuracionSolictud.setNombre("1");
                    configuracionSolictud.setValor(1);
                }
            } else if (activity.getServicioActual().getPujaEd() == 1 || activity.getServicioActual().getPujaEd() == 3) {
                configuracionSolictud.setNombre("1");
                configuracionSolictud.setValor(activity.getServicioActual().getPuja());
            }
            activity.getSolicitudServicio().setConfiguracionSolictud(configuracionSolictud);
            // A realizadoDesde of 0 is treated as unset and becomes 1. The city id comes from the
            // activity except when realizadoDesde is 2 or 3, which take their address from a
            // stored favorite or history item below.
            if (activity.getSolicitudServicio().getRealizadoDesde() == 0) {
                activity.getSolicitudServicio().setRealizadoDesde(1);
            }
            if (activity.getSolicitudServicio().getRealizadoDesde() != 2 && activity.getSolicitudServicio().getRealizadoDesde() != 3) {
                activity.getSolicitudServicio().setIdCiudad(activity.getIdCiudad());
            }

            // This override runs after the city check. A request with realizadoDesde 2 or 3 that
            // becomes 7 therefore gets no city from this method, and the favorite and history
            // lookups below no longer match it.
            if (activity.isEnLugarHabilitado()) {
                activity.getSolicitudServicio().setRealizadoDesde(7);
            }
            // The reference address defaults to the activity's barrio and streets. dirSis joins
            // them with the $$_ separator, for example Centro$$_Main$$_Second.
            String barrioFinal = activity.getBarrio();
            String callePrincipalFinal = activity.getCallePrincipal();
            String calleSecundariaFinal = activity.getCalleSecundaria();
            String dirSisAux = activity.getSolicitudServicio().getBarrio() + "$$_" + activity.getSolicitudServicio().getCallePrincipal() + "$$_" + activity.getSolicitudServicio().getCalleSecundaria();
            String dirSis = activity.getBarrio() + "$$_" + activity.getCallePrincipal() + "$$_" + activity.getCalleSecundaria();
            // For requests started from a favorite or a history item, that item's stored address
            // becomes the reference instead. If the lookup returns null, the activity's address
            // stays.
            if (activity.getSolicitudServicio().getRealizadoDesde() == 2) {
                ItemFavorito itemFavorito = ItemFavorito.get(activity.getSolicitudServicio().getIdFavorito());
                if (itemFavorito != null) {
                    barrioFinal = itemFavorito.getBarrioCliente();
                    callePrincipalFinal = itemFavorito.getCallePrincipal();
                    calleSecundariaFinal = itemFavorito.getCalleSecundaria();
                    dirSis = itemFavorito.getBarrioCliente() + "$$_" + itemFavorito.getCallePrincipal() + "$$_" + itemFavorito.getCalleSecundaria();
                }
            } else if (activity.getSolicitudServicio().getRealizadoDesde() == 3) {
                ItemHistorialSolicitud itemHistorialSolicitud = activity.getItemHistorialSolicitud();
                if (itemHistorialSolicitud != null) {
                    barrioFinal = itemHistorialSolicitud.getBarrioCliente();
                    callePrincipalFinal = itemHistorialSolicitud.getCallePrincipal();
                    calleSecundariaFinal = itemHistorialSolicitud.getCalleSecundaria();
                    dirSis = itemHistorialSolicitud.getBarrioCliente() + "$$_" + itemHistorialSolicitud.getCallePrincipal() + "$$_" + itemHistorialSolicitud.getCalleSecundaria();
                }
            }
            // Builds a three-character flag with one digit per field, in the order barrio, main
            // street, side street. Each digit is 0 when the form value equals the reference and 1
            // when the user changed it, so editing only the main street gives "010". The request's
            // address fields must be non-null, since equals is called on them.
            String direccionesSistema = "";
            if (activity.getSolicitudServicio().getBarrio().equals(barrioFinal)) {
                direccionesSistema += "0";
            } else {
                direccionesSistema += "1";
            }
            if (activity.getSolicitudServicio().getCallePrincipal().equals(callePrincipalFinal)) {
                direccionesSistema += "0";
            } else {
                direccionesSistema += "1";
            }
            if (activity.getSolicitudServicio().getCalleSecundaria().equals(calleSecundariaFinal)) {
                direccionesSistema += "0";
            } else {
                direccionesSistema += "1";
            }
            activity.getSolicitudServicio().setDirSisB(direccionesSistema);
            activity.getSolicitudServicio().setDirSis(dirSis);
            SesionManager sesionManager = new SesionManager(activity.getApplicationContext());
            Preferencia preferencia = sesionManager.getPreferencia();
            DatosCliente.Usuario user = sesionManager.getUser();
            activity.getSolicitudServicio().setIdCliente(user.getId());
            activity.getSolicitudServicio().setNombreUsuario(user.getNombres() + " " + user.getApellidos());
            activity.getSolicitudServicio().setCelularCliente(user.getCelular());
            // Coordinates of exactly 0,0 count as not yet set and are filled from the current map
            // center; any other value set earlier is kept. With map source 2, the Huawei or Google
            // map must already exist, because its camera is read without a null check.
            if (activity.getSolicitudServicio().getLatitud() == 0 && activity.getSolicitudServicio().getLongitud() == 0) {
                if (activity.getPreferencia().getFuenteMapa() == 2) {
                    double latitud = 0;
                    double longitud = 0;
                    if (GmsHmsHelper.isHmsAvailable(activity)) {
                        com.huawei.hms.maps.model.LatLng target = activity.getHuaweiMap().getCameraPosition().target;
                        latitud = target.latitude;
                        longitud = target.longitude;
                    } else {
                        com.google.android.gms.maps.model.LatLng target = activity.getGoogleMap().getCameraPosition().target;
                        latitud = target.latitude;
                        longitud = target.longitude;
                    }
                    activity.getSolicitudServicio().setLatitud(latitud);
                    activity.getSolicitudServicio().setLongitud(longitud);
                } else {
                    IGeoPoint geoPoint = activity.getMapView().getMapCenter();
                    activity.getSolicitudServicio().setLatitud(geoPoint.getLatitude());
                    activity.getSolicitudServicio().setLongitud(geoPoint.getLongitude());
                }
            }
            // This is the default target; each tipoServicio block below may replace it.
            Intent i = new Intent(activity.getApplicationContext(), MapaTaxiActivity.class);

            // For a taxi, the configuration value is used twice: as the tipoInterfaz extra and as
            // the request's algorithm type. The configuration was set above, so it is non-null
            // here.
            if (tipoServicio == 0) {
                activity.getSolicitudServicio().setTipo(0);
                i = new Intent(activity.getApplicationContext(), MapaTaxiActivity.class);
                if (activity.getSolicitudServicio().getConfiguracionSolictud() != null) {
                    i.putExtra("tipoInterfaz", activity.getSolicitudServicio().getConfiguracionSolictud().getValor());
                }
                if (activity.getSolicitudServicio().getConfiguracionSolictud() != null) {
                    activity.getSolicitudServicio().setTipoAlgoritmo(activity.getSolicitudServicio().getConfiguracionSolictud().getValor());
                }
            }

            if (tipoServicio == 1) {
                activity.getSolicitudServicio().setTipo(1);
                activity.getSolicitudServicio().setLugarCompra(activity.getFormView().getLugarCompra());
                activity.getSolicitudServicio().setPedido(activity.getFormView().getDetalleCompra());
                i = new Intent(activity.getApplicationContext(), MapaCompraActivityImp.class);
            }

            // A parcel needs a destination main street already on the request. This check runs
            // before the destination quote is copied in below, so it only sees a value that was
            // set earlier.
            if (tipoServicio == 2) {
                if (activity.getSolicitudServicio().getCallePrincipalDestino() == null) {
                    activity.showToast(activity.getString(R.string.msg_ingrese_destino_encomienda));
                    return;
                }
                activity.getSolicitudServicio().setNombreDestinatarioEncomienda(activity.getFormView().getNombreDestinatario());
                activity.getSolicitudServicio().setCelularDestinatarioEncomienda(activity.getFormView().getCelularDestinatario());

                activity.getSolicitudServicio().setPedido(activity.getFormView().getEncomienda());
                activity.getSolicitudServicio().setTipo(2);
                i = new Intent(activity.getApplicationContext(), MapaEncomiendaActivityImp.class);
            }

            // Purchases and parcels need a validated phone. Without one, the validation dialog
            // opens and the request stops; with one, mostrarServicioPedido must also return true
            // for the request to continue.
            if (tipoServicio == 1 || tipoServicio == 2) {
                if (user.getIsPhoneValido()) {
                    if (!new UtilMainActivity().mostrarServicioPedido(activity)) {
                        return;
                    }
                } else {
                    activity.mostrarDialogoValidarCelular();
                    return;
                }
            }
            // The GPS position is stored apart from the pickup latitude and longitude, which come
            // from the map.
            Location locationActual = new Gps().getLastLocation(activity.getApplicationContext());
            activity.getSolicitudServicio().setLatitudGps(locationActual.getLatitude());
            activity.getSolicitudServicio().setLongitudGps(locationActual.getLongitude());
            activity.getSolicitudServicio().setDestino(activity.isDestinoActivo());

            // Destination data is copied only when a destination is active and the quote holds
            // cost, distance and time. A partial quote leaves the earlier destination fields
            // untouched, while the destino flag set above still reads true.
            if (activity.isDestinoActivo() && activity.getResponseApiDestino() != null) {
                if (activity.getResponseApiDestino().getCosto() != null && activity.getResponseApiDestino().getDistancia() != null && activity.getResponseApiDestino().getTiempoEstimado() != null) {
                    activity.getSolicitudServicio().setCostoDestino(activity.getResponseApiDestino().getCosto().getValor());
                    activity.getSolicitudServicio().setDistanciaDestino(activity.getResponseApiDestino().getDistancia().getValor());
                    activity.getSolicitudServicio().setTiempoDestino(activity.getResponseApiDestino().getTiempoEstimado().getValor());
                    activity.getSolicitudServicio().setBarrioDestino(activity.getResponseApiDestino().getBarrioDestino());
                    activity.getSolicitudServicio().setCallePrincipalDestino(activity.getResponseApiDestino().getCallePrincipalDestino());
                    activity.getSolicitudServicio().setCalleSecundariaDestino(activity.getResponseApiDestino().getCalleSecundariaDestino());
                    activity.getSolicitudServicio().setLatitudDestino(activity.getResponseApiDestino().getLatitudDestino());
                    activity.getSolicitudServicio().setLongitudDestino(activity.getResponseApiDestino().getLongitudDestino());
                    // The destination address is joined with the same $$_ separator as dirSis.
                    String dirSisDestino = activity.getResponseApiDestino().getBarrioDestino() + "$$_" + activity.getResponseApiDestino().getCallePrincipalDestino() + "$$_" + activity.getResponseApiDestino().getCalleSecundariaDestino();
                    activity.getSolicitudServicio().setDesSis(dirSisDestino);
                }
            }
            // An effectively final copy, so the anonymous callbacks below can use the chosen
            // intent.
            final Intent intentMapaRastreo = i;
            // When the save-as-favorite toggle is on, the favorite form must validate first. The
            // address is then sent to the server before the map activity starts.
            if (activity.getFormView().isEstado_favorito()) {
                if (!activity.getFormView().validarFavorito()) {
                    return;
                }

                final ItemFavorito itemFavorito = new ItemFavorito();
                itemFavorito.setAlias(activity.getFormView().getAliasFavorito());
                itemFavorito.setCallePrincipal(activity.getFormView().getCallePrincipal());
                itemFavorito.setCalleSecundaria(activity.getFormView().getCalleSecundaria());
                itemFavorito.setBarrioCliente(activity.getFormView().getBarrio());
                itemFavorito.setReferenciaCliente(activity.getFormView().getReferencia());
                // The favorite's point is the current map center, read the same way as the
                // request's own fallback coordinates.
                if (preferencia.getFuenteMapa() == 2) {
                    double latitud = 0;
                    double longitud = 0;
                    if (GmsHmsHelper.isHmsAvailable(activity)) {
                        com.huawei.hms.maps.model.LatLng target = activity.getHuaweiMap().getCameraPosition().target;
                        latitud = target.latitude;
                        longitud = target.longitude;
                    } else {
                        com.google.android.gms.maps.model.LatLng target = activity.getGoogleMap().getCameraPosition().target;
                        latitud = target.latitude;
                        longitud = target.longitude;
                    }
                    itemFavorito.setLatitud(latitud);
                    itemFavorito.setLongitud(longitud);
                } else {
                    IGeoPoint geoPoint = activity.getMapView().getMapCenter();
                    itemFavorito.setLatitud(geoPoint.getLatitude());
                    itemFavorito.setLongitud(geoPoint.getLongitude());
                }
                itemFavorito.setIdCiudad(activity.getIdCiudad());
                itemFavorito.setIdCliente(new SesionManager(activity.getApplicationContext()).getUser().getId());


                activity.mostrarProgressDiealog(activity.getString(R.string.msg_guardando_favorito));
                // All three callbacks hide the progress dialog, store the truncated zoom and start
                // the map activity, so the request goes ahead whether or not the favorite was
                // saved. Only the success callback stores the favorite locally and turns the
                // toggle off; after an error the toggle stays on.
                new FavoritosRequest(activity.getApplicationContext()).agregarFavortio(itemFavorito, new FavoritosRequest.AgregarFavoritoListener() {
                    @Override
                    public void agregarFavoritoSuccess(int idFavorito, String mensaje) {
                        activity.ocultarProgressDialog();
                        activity.showToast(mensaje);
                        // The id returned by the server is set before save(), so the local copy
                        // carries it.
                        itemFavorito.setIdItem(idFavorito);
                        itemFavorito.save();
                        activity.getFormView().setEstado_favorito(false);
                        if (preferencia.getFuenteMapa() == 2) {
                            int zoom = 0;
                            if (GmsHmsHelper.isHmsAvailable(activity)) {
                                zoom = (int) activity.getHuaweiMap().getCameraPosition().zoom;
                            } else {
                                zoom = (int) activity.getGoogleMap().getCameraPosition().zoom;
                            }
                            activity.getSolicitudServicio().setConfPunteroZoom(zoom);
                        } else {
                            activity.getSolicitudServicio().setConfPunteroZoom(activity.getMapView().getZoomLevel());
                        }
                        intentMapaRastreo.putExtra("nuevaSolicitud", true);
                        intentMapaRastreo.putExtra("solicitarcarrera", activity.getSolicitudServicio());
                        intentMapaRastreo.putExtra("icoServicio", activity.getServicioActual().getIcoTaxi());
                        activity.startActivityForResult(intentMapaRastreo, 1211);
                    }

                    @Override
                    public void showRequestError(String mensaje) {
                        activity.ocultarProgressDialog();
                        activity.showToast(mensaje);
                        if (preferencia.getFuenteMapa() == 2) {
                            int zoom = 0;
                            if (GmsHmsHelper.isHmsAvailable(activity)) {
                                zoom = (int) activity.getHuaweiMap().getCameraPosition().zoom;
                            } else {
                                zoom = (int) activity.getGoogleMap().getCameraPosition().zoom;
                            }
                            activity.getSolicitudServicio().setConfPunteroZoom(zoom);
                        } else {
                            activity.getSolicitudServicio().setConfPunteroZoom(activity.getMapView().getZoomLevel());
                        }
                        intentMapaRastreo.putExtra("nuevaSolicitud", true);
                        intentMapaRastreo.putExtra("solicitarcarrera", activity.getSolicitudServicio());
                        intentMapaRastreo.putExtra("icoServicio", activity.getServicioActual().getIcoTaxi());
                        activity.startActivityForResult(intentMapaRastreo, 1211);
                    }

                    @Override
                    public void onException() {
                        activity.ocultarProgressDialog();
                        activity.showToast(activity.getString(R.string.msg_excepcion_guardar_favorito));
                        if (preferencia.getFuenteMapa() == 2) {
                            int zoom = 0;
                            if (GmsHmsHelper.isHmsAvailable(activity)) {
                                zoom = (int) activity.getHuaweiMap().getCameraPosition().zoom;
                            } else {
                                zoom = (int) activity.getGoogleMap().getCameraPosition().zoom;
                            }
                            activity.getSolicitudServicio().setConfPunteroZoom(zoom);
                        } else {
                            activity.getSolicitudServicio().setConfPunteroZoom(activity.getMapView().getZoomLevel());
                        }
                        intentMapaRastreo.putExtra("nuevaSolicitud", true);
                        intentMapaRastreo.putExtra("solicitarcarrera", activity.getSolicitudServicio());
                        intentMapaRastreo.putExtra("icoServicio", activity.getServicioActual().getIcoTaxi());
                        activity.startActivityForResult(intentMapaRastreo, 1211);
                    }
                });
            } else {
                // Without a favorite, the zoom is stored and the map activity starts right away.
                if (preferencia.getFuenteMapa() == 2) {
                    int zoom = 0;
                    if (GmsHmsHelper.isHmsAvailable(activity)) {
                        zoom = (int) activity.getHuaweiMap().getCameraPosition().zoom;
                    } else {
                        zoom = (int) activity.getGoogleMap().getCameraPosition().zoom;
                    }
                    activity.getSolicitudServicio().setConfPunteroZoom(zoom);
                } else {
                    activity.getSolicitudServicio().setConfPunteroZoom(activity.getMapView().getZoomLevel());
                }
                // Only this path records the current time through CacheManager.saveLastTime and
                // adds the servicioActivo extra; the favorite callbacks above do neither.
                new CacheManager(activity.getApplicationContext()).saveLastTime(new Date());
                intentMapaRastreo.putExtra("nuevaSolicitud", true);
                intentMapaRastreo.putExtra("solicitarcarrera", activity.getSolicitudServicio());
                intentMapaRastreo.putExtra("icoServicio", activity.getServicioActual().getIcoTaxi());
                intentMapaRastreo.putExtra("servicioActivo", activity.getServicioActual());
                activity.startActivityForResult(intentMapaRastreo, 1211);
            }
        }

    }

}
