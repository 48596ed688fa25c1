/*
 * Drives one ride or order request over the Socket.IO connection that `mSocket` holds, inherited
 * from `SocketService`. Each client action builds a small JSON payload and emits an event, usually
 * with `operadorAtendio` as the first argument. Those actions are accepting a time, a cost or a
 * bidding driver, boarding, cancelling and finishing. Before most emits the cached
 * `SolicitudServicio` is saved with ack false. The server's `Ack` then updates it, notifies the
 * bound activity, and on cancel or finish clears the cache, calls `reiniciarVariables` and closes
 * the connection. Accepting a time, cost or driver also starts `rastreoTaxiAsignado`, which
 * refreshes the vehicle's position every 10 seconds, and `getTipo() == 0` requests use the ride
 * events while other types use the order events.
 */
package com.solnevel.ktxcore.modulos.servicios.service;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ChatMessage;
import com.solnevel.ktxcore.data.models.ConductorPuja;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.data.peticiones.ContactoRequest;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.interfaces.ConexionServidorListener;
import com.solnevel.ktxcore.sdk.socket.Events;
import com.solnevel.ktxcore.sdk.socket.LocationTaxi;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.EtiquetaCliente;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.NetworkReceiver;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;
import com.solnevel.ktxcore.sdk.util.UtilStream;
import com.solnevel.ktxcore.util.Gps;

import io.socket.client.Ack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EmitService extends SocketService {
    /**
     * Vehicle serving the request, updated in place by the position callback in
     * `obtenerLocalizacionTaxi`. `aceptarTiempo`, `aceptarCosto` and `aceptarConductor` read its
     * vehicle id without a null check, so it has to be set first through one of the
     * `setTaxiAsignado` overloads.
     */
    public Taxi taxiAsignado;
    /**
     * Checked in `obtenerLocalizacionTaxi` through `isConexionEstablecida()` before each position
     * request. It is dereferenced there without a null check, so it must be assigned before any
     * tracking starts.
     */
    public NetworkReceiver reciverPeticion;
    public ConexionServidorListener formularioSolicitud;
    /**
     * The request in progress. Most state changes are written to it and then persisted with
     * `cache.save`, and several `Ack` handlers reload it from the cache when this field is null by
     * the time the reply arrives.
     */
    public SolicitudServicio solicitudServicioCliente;
    public CacheManager cache;
    public JSONObject solicitud;
    public boolean nuevaSolicitud, nuevoMensaje;
    /**
     * Static flag read by the `solicitar_carrera` ack. Only while it is true does a newly issued
     * request id trigger `registrarNotaVoucher` and `notificarNuevaCarrera`.
     */
    public static boolean isRunning = false;
    public ArrayList<ChatMessage> chatHistory;
    public int numeroMensajesNuevos;
    /**
     * When false, server warnings in `notificarNuevaCarrera` and `notificarNuevaPedido` go out as
     * a system notification through `NotificacionConIntent` instead of to the activity.
     * `cancelarSolicitud` shows its progress dialog only when it is true.
     */
    public static boolean isActivityMapaStarted = true;
    public String costo;
    public double precioPedido;
    public boolean servicioActivo = false;
    /**
     * Defaults feeding `tiempoEspera` below. Field initializers run top to bottom, so they must
     * stay declared above it, and later changes to them do not update `tiempoEspera`.
     */
    public int minutos = 3, segundos = 0;
    public Thread cronomeroThread;
    /**
     * Starts as 3 * 60 + 0 = 180 seconds. `aceptarTiempo`, `aceptarCosto` and `aceptarConductor`
     * overwrite it with minutes converted to seconds.
     */
    public int tiempoEspera = (minutos * 60) + segundos;
    public boolean isFinalizaCronometro = false;
    /**
     * Volatile because the polling thread reads it while other threads set it through
     * `setFinalizaRastreoTaxi`.
     */
    public volatile boolean isFinalizaRastreoTaxi = false;
    /**
     * Minutes, with -1 until set. `aceptarTiempo` and `aceptarCosto` multiply it by 60, so 7 gives
     * 420 seconds, while the unset -1 would give -60.
     */
    public int tiempoAsignadoCentral = -1;
    public boolean taxiAbordado;
    public boolean tiempoAceptado = false;
    /**
     * Numeric request state kept in step with the cached request. This code assigns 9 on boarding,
     * 3 after accepting a cost, 5 after accepting a time or driver, and 0 after a finish ack.
     * `notificarNuevaPedido` copies the server's value in.
     */
    public int estadoSolicitud = 0;
    /**
     * Sent as the first argument of most emits. The two-argument `setTaxiAsignado` fills it from
     * the driver's user id turned into a string.
     */
    public String operadorAtendio = "";
    public String empresaAtendio = "";

    public String avisoPendiente = "";
    public String rolAtendio = "";
    /**
     * Starts at 1, is set to 0 before each emit, and is replaced by the server's integer reply in
     * the handlers that cast `args[0]`. The finish ack sets it back to 1.
     */
    public int ack = 1;
    /**
     * Pin from the accepted driver. The accept handlers show it through `mostrarPin` only when it
     * is non-empty and the payment type is 1, and otherwise reset it to "".
     */
    public String pinSolictud= "";

    /**
     * Marks the passenger as boarded. `estadoSolicitud` becomes 9 even when there is no request,
     * but the early return then skips the boarding flags at the end. With a socket, the request is
     * saved as 9 and unacknowledged, and `abordar_vehiculo` carries the request and vehicle ids.
     * The activity hears `onEmitTaxiAbordado` before the emit and `onAckTaxiAbordado` once the
     * server replies.
     */
    public void abordarTaxi() {
        estadoSolicitud = 9;
        if (solicitudServicioCliente == null) return;
        final JSONObject solicitud = new JSONObject();
        try {
            solicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
            solicitud.put("idVehiculo", solicitudServicioCliente.getIdVehiculo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            activity.onEmitTaxiAbordado();
        }
        if (mSocket != null) {
            solicitudServicioCliente.setAck(false);
            solicitudServicioCliente.setEstado(9);
            solicitudServicioCliente.setAbordadoPor(2);
            cache.save(solicitudServicioCliente);
            ack = 0;
            mSocket.emit("abordar_vehiculo", operadorAtendio, solicitud, new Ack() {
                @Override
                public void call(Object... args) {
                    // A separate `CacheManager` on the application context is used only to reload
                    // the request when the field was cleared before the reply arrived. The save
                    // below still goes through the `cache` field.
                    CacheManager cacheManager = new CacheManager(getApplicationContext());
                    if(solicitudServicioCliente==null)
                        solicitudServicioCliente = cacheManager.get(SolicitudServicio.class);
                    if(solicitudServicioCliente != null){
                        solicitudServicioCliente.setEstado(9);
                        solicitudServicioCliente.setAck(true);
                        cache.save(solicitudServicioCliente);
                    }
                    if(activity != null)
                        activity.onAckTaxiAbordado();
                }
            });
        }
        // Runs whether or not a socket exists, so the boarding flags and the stop request for the
        // chronometer never wait for the server.
        taxiAbordado = true;
        isFinalizaCronometro = true;
    }

    /**
     * Records the bid winner: its user id becomes `operadorAtendio` for later emits. `activity` is
     * called without a null check, so it must be bound.
     */
    public void setTaxiAsignado(Taxi taxiAsignado, ConductorPuja conductorPuja) {
        this.operadorAtendio = conductorPuja.getIdUsuario() + "";
        this.taxiAsignado = taxiAsignado;
        activity.onAsignacionTaxi(taxiAsignado, 1);
    }

    /**
     * Accepts the time the central offered. It converts minutes to seconds, fetches the vehicle
     * position once right away, emits `confirmar_tiempo` with vehicle and request ids, picks the
     * chat mode and starts the 10-second tracking thread. The cached request is saved with the old
     * `estadoSolicitud`, because the 5 on the last line is assigned only after the emit call
     * returns.
     */
    public void aceptarTiempo() {
        System.out.println("Aceptar tiempo >>>>>>>>>>>>");
        tiempoEspera = tiempoAsignadoCentral * 60;
        obtenerLocalizacionTaxi();

        final JSONObject solicitud = new JSONObject();
        try {
            solicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
            solicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity != null)
            activity.onEmitTiempoAceptado();
        if (mSocket != null) {
            solicitudServicioCliente.setAck(false);
            solicitudServicioCliente.setEstado(estadoSolicitud);
            solicitudServicioCliente.setTaxiAsignado(taxiAsignado);
            cache.save(solicitudServicioCliente);
            ack = 0;
            mSocket.emit("confirmar_tiempo", operadorAtendio, solicitud, new Ack() {
                @Override
                public void call(Object... args) {
                    // The ack stores estado 5 whatever code comes back, so the cache says accepted
                    // even in the branch that reports a cancellation by the central.
                    solicitudServicioCliente.setAck(true);
                    solicitudServicioCliente.setEstado(5);
                    cache.save(solicitudServicioCliente);
                    if (args != null) {
                        // The first ack argument is cast straight to `int`, so the server must
                        // answer with an integer. A reply of 5 means accepted, and any other value
                        // ends the request.
                        ack = (int) args[0];
                        if (activity != null) {
                            if (ack == 5) {
                                activity.onAckTiempoAceptado();

                                // The pin is shown only for `getTipoPago() == 1`. For other
                                // payment types it is discarded, so a later ack cannot show it.
                                if (!pinSolictud.equals("") && solicitudServicioCliente.getTipoPago() == 1)
                                    activity.mostrarPin(pinSolictud);
                                else
                                    pinSolictud = "";

                            } else {
                                activity.onCanceladaPorCentral();
                                finalizarConexionSocket(true);
                            }
                        }
                    }
                }
            });
        }
        // Chat is disabled only when the request's chat flag is exactly "0". A null request falls
        // into the enabling branch.
        if (solicitudServicioCliente != null && solicitudServicioCliente.getChat().equals("0"))
            activity.activarChat(false);
        else
            activity.activarChat(true);
        // Each call starts a polling thread that replaces any earlier one. The thread clears
        // isFinalizaRastreoTaxi when it starts, so a stop requested just before this line is undone.
        new Thread(rastreoTaxiAsignado).start();
        estadoSolicitud = 5;
    }


    /**
     * Accepts the offered cost through the `Events` helper with vehicle id, request id and
     * `operadorAtendio`. It converts the central's minutes to seconds and fetches the position
     * once. `estadoSolicitud` is set to 3 before tracking starts. The ack saves whatever
     * `estadoSolicitud` holds when it arrives, normally the 3 set right after the call is issued.
     */
    public void aceptarCosto() {
        tiempoEspera = tiempoAsignadoCentral * 60;
        obtenerLocalizacionTaxi();
        new Events(mSocket).aceptarCosto(taxiAsignado.getIdVehiculo(),
                solicitudServicioCliente.getIdSolicitud(),
                operadorAtendio,
                new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            solicitudServicioCliente.setEstado(estadoSolicitud);
                            cache.save(solicitudServicioCliente);

                            // For `getTipo() == 2` the recipient's name and phone are posted into
                            // the chat as a message with id 2 and `me` false. `enviarMensaje` both
                            // stores it and sends it, and the fixed prefix keeps it from being
                            // skipped as empty.
                            if (solicitudServicioCliente.getTipo() == 2) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                                ChatMessage mensajeEncargo = new ChatMessage();
                                mensajeEncargo.setId(2);
                                mensajeEncargo.setMessage("Datos del destinatario \n Nombre: " + solicitudServicioCliente.getNombreDestinatarioEncomienda() + " \nTeléfono: " + solicitudServicioCliente.getCelularDestinatarioEncomienda());
                                mensajeEncargo.setDate(dateFormat.format(new Date()));
                                mensajeEncargo.setMe(false);
                                enviarMensaje(mensajeEncargo);
                            }
                        }

                    }
                });
        if (solicitudServicioCliente != null && solicitudServicioCliente.getChat().equals("0"))
            activity.activarChat(false);
        else
            activity.activarChat(true);
        estadoSolicitud = 3;
        new Thread(rastreoTaxiAsignado).start();

    }

    /**
     * Asks the server to cancel and, on success, clears the cache, resets the fields and closes
     * the socket. `getTipo() == 0` uses `cancelar_carrera`, whose ack only needs a non-null
     * argument. Other types use `cancelar_pedido`, whose JSON reply may refuse.
     */
    public void cancelarSolicitud(final int razon, String observacion, boolean get) {
        // The progress dialog is shown before the null check below, and only the no-socket branch
        // at the end hides it explicitly.
        if (isActivityMapaStarted)
            activity.showProgressDialog(getString(R.string.msg_cancelando_solicitud_taxi));
        if (solicitudServicioCliente == null) return;
        final JSONObject solicitud = new JSONObject();
        try {
            if (taxiAsignado != null)
                solicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
            else
                solicitud.put("idVehiculo", -1);
            // Order types also send the same id under `idPedido`. Ride requests send only
            // `idSolicitud`.
            if (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)
                solicitud.put("idPedido", solicitudServicioCliente.getIdSolicitud());
            solicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
            solicitud.put("razon", razon);
            if (observacion == null) observacion = "";
            // A null remark becomes "", and single quotes are stripped before sending, so "it's
            // late" is sent as "its late".
            solicitud.put("observacion", observacion.replace("'", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            ack = 0;
            if (solicitudServicioCliente.getTipo() == 0) {
                mSocket.emit("cancelar_carrera", operadorAtendio, solicitud, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            // For rides the integer reply is stored in `ack` but not inspected.
                            // Any non-null reply is handled as a successful cancellation.
                            ack = (int) args[0];
                            cache.clear();
                            reiniciarVariables();
                            activity.solicitudCanceladaOk();
                            finalizarConexionSocket(true);
                        }
                    }
                });
            } else {
                mSocket.emit("cancelar_pedido", operadorAtendio, solicitud, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            JSONObject res = (JSONObject) args[0];
                            try {
                                // `estado` -1 means the server refused: the message is shown and
                                // the request, cache and socket stay as they are. A reply with no
                                // `estado` key throws here, is caught, and falls through to the
                                // success path.
                                if (res.getInt("estado") == -1) {
                                    activity.onAviso(res.getString("mensaje"));
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            activity.solicitudCanceladaOk();
                            cache.clear();
                            reiniciarVariables();
                            finalizarConexionSocket(true);
                        }
                    }
                });
            }
        } else {
            activity.ocultarProgresDialog();
        }
    }

    /**
     * Chat entries with `getTipo() == 1` name an audio file stored directly under the app's files
     * directory. Those files are deleted one by one, and the result of each delete is ignored.
     */
    public void deleteFilesAudio() {
        if (chatHistory != null && chatHistory.size() > 0) {
            for (ChatMessage chatMessage : chatHistory) {
                if (chatMessage.getTipo() == 1) {
                    File file = new File(getFilesDir().getAbsolutePath() + "/" + chatMessage.getNombreArchivo());
                    file.delete();
                }
            }
        }
    }

    /**
     * Finishes the ride or order with a rating and remark, after deleting recorded audio and
     * emptying the chat. With no request it only leaves the foreground, resets and disconnects.
     * The server call is `finalizar_solicitud` for `getTipo() == 0` and `finalizar_pedido`
     * otherwise. `stopForeground` at the end runs without waiting for either ack.
     */
    public void finalizarCarrera(final int valoracion, String observacion) {
        if (chatHistory != null) {
            deleteFilesAudio();
            chatHistory.clear();
        }
        if (solicitudServicioCliente == null) {
            stopForeground(true);
            reiniciarVariables();
            finalizarConexionSocket(true);
            return;
        }
        if (solicitudServicioCliente.getTipo() == 0) {
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            deleteFilesAudio();
            chatHistory.clear();
            JSONObject finalizarSolicitud = new JSONObject();
            try {
                finalizarSolicitud.put("idAplicativo", KtaxiSdk.getConfiguration().getIdAplicativo());
                finalizarSolicitud.put("idCliente", usuario.getId());
                finalizarSolicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
                finalizarSolicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
                finalizarSolicitud.put("valoracion", valoracion);
                if (observacion == null) observacion = "";
                finalizarSolicitud.put("observacion", observacion.replace("'", ""));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            if (mSocket != null) {
                ack = 0;
                // Estado 10, the rating and the remark are saved before the emit, so the cached
                // request keeps the finishing data until the ack clears the cache.
                solicitudServicioCliente.setEstado(10);
                solicitudServicioCliente.setCalificaion(valoracion);
                solicitudServicioCliente.setComentario(observacion);
                cache.save(solicitudServicioCliente);
                if (activity != null)
                    activity.showProgressDialog("Finalizando, por favor espere");
                // The copy is used only for the indented log print below. The emit sends the
                // original object.
                final JSONObject finalizarSolicitud1 = finalizarSolicitud;
                try {
                    System.out.println("se finaliza >>>>>> " + finalizarSolicitud1.toString(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("finalizar_solicitud", operadorAtendio, finalizarSolicitud, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            try {
                                JSONObject resultado = new JSONObject(args[0].toString());
                                // A non-zero `en` means the reply is kept through
                                // `EtiquetaCliente.guardarMensajePendiente`. When it is 1, the
                                // pickup address, coordinates, city and client and app ids are
                                // added first.
                                int en = resultado.getInt("en");
                                if (en != 0) {
                                    if (en == 1) {
                                        resultado.put("barrio", solicitudServicioCliente.getBarrio());
                                        resultado.put("referencia", solicitudServicioCliente.getReferencia());
                                        resultado.put("latitud", solicitudServicioCliente.getLatitud());
                                        resultado.put("longitud", solicitudServicioCliente.getLongitud());
                                        resultado.put("idCiudad", solicitudServicioCliente.getIdCiudad());
                                        resultado.put("callePrincipal", solicitudServicioCliente.getCallePrincipal());
                                        resultado.put("calleSecundaria", solicitudServicioCliente.getCalleSecundaria());
                                        resultado.put("idCliente", solicitudServicioCliente.getIdCliente());
                                        resultado.put("idAplicativo", KtaxiSdk.getConfiguration().getIdAplicativo());
                                    }
                                    new EtiquetaCliente(getApplicationContext()).guardarMensajePendiente(resultado.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached even when parsing the reply failed, so any non-null ack
                            // finishes the ride locally.
                            ack = 1;
                            estadoSolicitud = 0;
                            cache.clear();
                            if (activity != null)
                                activity.onSolicitudFinalizadaCorrectamente(solicitudServicioCliente.getIdSolicitud());
                            if (activity != null)
                                activity.solicitudFinalizado();
                            reiniciarVariables();
                            finalizarConexionSocket(true);
                        }
                    }
                });
            }
        } else {
            // Orders send vehicle id, the request id under `idPedido`, the rating and the cleaned
            // remark. Nothing is written to the cache before this emit.
            JSONObject finalizarPedido = new JSONObject();
            try {
                finalizarPedido.put("idVehiculo", taxiAsignado.getIdVehiculo());
                finalizarPedido.put("idPedido", solicitudServicioCliente.getIdSolicitud());
                finalizarPedido.put("valoracion", valoracion);
                if (observacion == null) observacion = "";
                finalizarPedido.put("observacion", observacion.replace("'", ""));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            if (mSocket != null) {
                ack = 0;
                if (activity != null)
                    activity.showProgressDialog("Finalizando ,por favor espere");
                mSocket.emit("finalizar_pedido", operadorAtendio, finalizarPedido, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            estadoSolicitud = 0;
                            cache.clear();
                            if (activity != null)
                                activity.solicitudFinalizado();
                            reiniciarVariables();
                            finalizarConexionSocket(true);
                        }

                    }
                });
            }
        }
        stopForeground(true);
    }

    /**
     * Same flow as the rated overload: the payload has no `valoracion` key, and the cached request
     * gets estado 10 and the remark but no rating.
     */
    public void finalizarCarrera(String observacion) {
        if (chatHistory != null) {
            deleteFilesAudio();
            chatHistory.clear();
        }
        if (solicitudServicioCliente == null) {
            stopForeground(true);
            reiniciarVariables();
            finalizarConexionSocket(true);
            return;
        }
        if (solicitudServicioCliente.getTipo() == 0) {
            DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
            deleteFilesAudio();
            chatHistory.clear();
            JSONObject finalizarSolicitud = new JSONObject();
            try {
                finalizarSolicitud.put("idAplicativo", KtaxiSdk.getConfiguration().getIdAplicativo());
                finalizarSolicitud.put("idCliente", usuario.getId());
                finalizarSolicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
                finalizarSolicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
                if (observacion == null) observacion = "";
                finalizarSolicitud.put("observacion", observacion.replace("'", ""));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            if (mSocket != null) {
                ack = 0;
                solicitudServicioCliente.setEstado(10);
                solicitudServicioCliente.setComentario(observacion);
                cache.save(solicitudServicioCliente);
                if (activity != null)
                    activity.showProgressDialog("Finalizando, por favor espere");
                mSocket.emit("finalizar_solicitud", operadorAtendio, finalizarSolicitud, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            try {
                                JSONObject resultado = new JSONObject(args[0].toString());
                                int en = resultado.getInt("en");
                                if (en != 0) {
                                    if (en == 1) {
                                        resultado.put("barrio", solicitudServicioCliente.getBarrio());
                                        resultado.put("referencia", solicitudServicioCliente.getReferencia());
                                        resultado.put("latitud", solicitudServicioCliente.getLatitud());
                                        resultado.put("longitud", solicitudServicioCliente.getLongitud());
                                        resultado.put("idCiudad", solicitudServicioCliente.getIdCiudad());
                                        resultado.put("callePrincipal", solicitudServicioCliente.getCallePrincipal());
                                        resultado.put("calleSecundaria", solicitudServicioCliente.getCalleSecundaria());
                                        resultado.put("idCliente", solicitudServicioCliente.getIdCliente());
                                        resultado.put("idAplicativo", KtaxiSdk.getConfiguration().getIdAplicativo());
                                    }
                                    new EtiquetaCliente(getApplicationContext()).guardarMensajePendiente(resultado.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ack = 1;
                            estadoSolicitud = 0;
                            cache.clear();
                            if (activity != null)
                                activity.onSolicitudFinalizadaCorrectamente(solicitudServicioCliente.getIdSolicitud());
                            if (activity != null)
                                activity.solicitudFinalizado();
                            reiniciarVariables();
                            finalizarConexionSocket(true);
                        }
                    }
                });
            }
        } else {
            JSONObject finalizarPedido = new JSONObject();
            try {
                finalizarPedido.put("idVehiculo", taxiAsignado.getIdVehiculo());
                finalizarPedido.put("idPedido", solicitudServicioCliente.getIdSolicitud());
                if (observacion == null) observacion = "";
                finalizarPedido.put("observacion", observacion.replace("'", ""));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            if (mSocket != null) {
                ack = 0;
                if (activity != null)
                    activity.showProgressDialog("Finalizando ,por favor espere");
                mSocket.emit("finalizar_pedido", operadorAtendio, finalizarPedido, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args != null) {
                            estadoSolicitud = 0;
                            cache.clear();
                            if (activity != null)
                                activity.solicitudFinalizado();
                            reiniciarVariables();
                            finalizarConexionSocket(true);
                        }
                    }
                });
            }
        }
        stopForeground(true);
    }

    /**
     * Requests the assigned vehicle's position once, and only when the connection is established
     * and a vehicle is assigned. `rastreoTaxiAsignado` calls it every 10 seconds to keep the map
     * current.
     */
    public void obtenerLocalizacionTaxi() {
        if (reciverPeticion.isConexionEstablecida() && taxiAsignado != null) {
            LocationTaxi locationTaxi = new LocationTaxi(mSocket, new LocationTaxi.PositionListener() {
                @Override
                public void onPosition(Position position, String fecha, String hora, int tipoVehiculo) {
                    // Checked again because the vehicle may be cleared between the request and the
                    // reply.
                    if (taxiAsignado != null) {
                        taxiAsignado.setLatitud((position.getLt()));
                        taxiAsignado.setLongitud((position.getLg()));
                        taxiAsignado.setRumbo((position.getD()));
                        // Date and time arrive as separate strings and are stored joined by one
                        // space.
                        taxiAsignado.setFechaHora(fecha + " " + hora);
                        taxiAsignado.setTv(tipoVehiculo);
                        if (solicitudServicioCliente != null) {
                            // The updated vehicle is copied into the request and persisted, so a
                            // reload from the cache keeps the last known position.
                            solicitudServicioCliente.setTaxiAsignado(taxiAsignado);
                            if (cache != null)
                                cache.save(solicitudServicioCliente);
                        }
                        activity.onRastreoTaxi(taxiAsignado);
                    }
                }
            });
            locationTaxi.getLocation(taxiAsignado.getIdVehiculo());
        }
    }

    /**
     * Delegates to `Events` with the current request id and passes `activity` along to it. The
     * request must not be null.
     */
    public void obtenerUrlTemporalKtaxi() {
        Events events = new Events(mSocket);
        events.obtenerUrlTemporalKtaxi(solicitudServicioCliente.getIdSolicitud(), activity);
    }

    /**
     * Sends the voucher note, origin, destination and the request's optional JSON for a newly
     * issued request id. Ids of 0 or less are ignored.
     */
    private void registrarNotaVoucher(final int idSolicitud) {
        if (idSolicitud > 0) {
            String notaVoucher, origenVoucher, destinoVoucher;
            JSONObject opcionalObjetoValor = null;
            notaVoucher = solicitudServicioCliente.getNotaVoucher();
            origenVoucher = solicitudServicioCliente.getOrigenVoucher();
            destinoVoucher = solicitudServicioCliente.getDestinoVoucher();

            try {
                if (solicitudServicioCliente.getOpcional() != null) {
                    // Text that is not valid JSON is logged and left null, and then replaced below
                    // by an empty object.
                    opcionalObjetoValor = new JSONObject(solicitudServicioCliente.getOpcional());
                    String opcional = solicitudServicioCliente.getOpcional();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (notaVoucher == null) notaVoucher = "";
            if (origenVoucher == null) origenVoucher = "";
            if (destinoVoucher == null) destinoVoucher = "";
            if (opcionalObjetoValor == null) opcionalObjetoValor = new JSONObject();
            // Skips the call when there is nothing to register: an empty note, a missing origin or
            // destination, and an optional object with no keys. Note "" with origin "A",
            // destination "" and {} returns here, while the same with destination "B" goes on to
            // send.
            if (notaVoucher.isEmpty() && (origenVoucher.isEmpty() || destinoVoucher.isEmpty()) && opcionalObjetoValor.length() <= 0)
                return;
            MensajeContacto cont = new MensajeContacto();
            cont.setTipo(11);
            cont.setIdSolicitud(idSolicitud);
            cont.setIdClienteUsuario(new SesionManager(getApplicationContext()).getUser().getId());
            cont.setIdPlataformaKtaxi(1);
            cont.setPersona(solicitudServicioCliente.getNombreUsuario());
            cont.setCorreo(new SesionManager(getApplicationContext()).getUser().getCorreo());
            cont.setTelefono(solicitudServicioCliente.getCelularCliente());
            cont.setMotivo("Nota voucher Pelnorio");
            cont.setMensaje(notaVoucher);
            cont.setPaisSeleccionado("EC");
            Metadata metadata = new Metadata(getApplicationContext());
            cont.setUsandoGps(metadata.getIsGps());
            cont.setAPP(1);
            cont.setMarca(metadata.getMarcaDispositivo());
            cont.setModelo(metadata.getModeloDispositivo());
            cont.setOperadora(metadata.getProveedorRed());
            cont.setVersionApp(metadata.getVersionApp());
            cont.setVersionSo(metadata.getVersionSO());
            cont.setTipoConexion(metadata.getConeccionActiva());
            cont.setTipoRed(metadata.getTipoRed());
            cont.setImei(new SesionManager(getApplicationContext()).getUser().getImei());

            // When no last location is known, the message's latitude and longitude are left unset.
            Gps gps = new Gps(getApplicationContext());
            Location location = gps.getLastLocation();
            if (location != null) {
                cont.setLatitud(location.getLatitude());
                cont.setLongitud(location.getLongitude());
            }

            // Only the request id, the credit id, the three strings and the optional object go
            // through `Events` here.
            Events events = new Events(mSocket);
            events.registrarNotaVoucher(idSolicitud, solicitudServicioCliente.getIdCredito(), notaVoucher, origenVoucher, destinoVoucher, opcionalObjetoValor);
        }
    }

    /**
     * Posts a contact message through `ContactoRequest`. Its listener callbacks pass nothing back
     * to the caller.
     */
    private void enviarContactenos(MensajeContacto contacto) {
        ContactoRequest req = new ContactoRequest(new ContactoRequest.ContactoListener() {
            @Override
            public void mensajeEnviado(String mensajes) {
            }

            @Override
            public void error(String codigo) {
            }

            @Override
            public void onException() {
                getString(R.string.msg_excepcion_enviar_contactenos);
            }
        });
        req.enviarContacto(contacto);
    }

    /**
     * Counts how many times the tracking runnable has started. Each loop keeps running only while
     * its own number is the latest one.
     */
    private final AtomicInteger generacionRastreo = new AtomicInteger();
    /**
     * Polls the assigned vehicle's position every 10 seconds until isFinalizaRastreoTaxi is set
     * or a newer start of this runnable replaces it.
     * An interrupt only cuts one sleep short; it does not end the loop.
     */
    public final Runnable rastreoTaxiAsignado = new Runnable() {
        @Override
        public void run() {
            // Example: a first thread gets 1 and a later start gets 2. After its current sleep,
            // the first sees 2 != 1 and exits, so only one thread keeps polling.
            final int generacion = generacionRastreo.incrementAndGet();
            isFinalizaRastreoTaxi = false;
            while (isFinalizaRastreoTaxi == false && generacion == generacionRastreo.get()) {
                obtenerLocalizacionTaxi();
                try {
                    // The stop flag and the generation are checked only between sleeps, so a stop
                    // takes effect up to 10 seconds later.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends a new ride request with its location through `solicitar_carrera`. If the current
     * request is an order type (1 or 2), the server is first asked through `consultar_pedido`,
     * with the user's id and IMEI, about the existing order. That reply is handed to
     * `procesarMensajeRecivido`. Both emits dereference `mSocket` without a null check.
     */
    public void emitNuevaSolicitud(JSONObject solicitud, JSONObject location) {
        DatosCliente.Usuario usuario = new SesionManager(getApplicationContext()).getUser();
        if (solicitudServicioCliente != null && (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)) {
            Util util = new Util();
            mSocket.emit("consultar_pedido", usuario.getId(), usuario.getImei(), new Ack() {
                @Override
                public void call(Object... args) {
                    String mIdSolicitud = args[0].toString();
                    if (mIdSolicitud == null) {
                    } else {
                        try {
                            JSONObject tramaRespuesta = new JSONObject(mIdSolicitud);
                            String mLog = " " + tramaRespuesta.toString();
                            procesarMensajeRecivido(tramaRespuesta);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        mSocket.emit("solicitar_carrera", solicitud, location, new Ack() {
            @Override
            public void call(Object... args) {
                // The ack marks the cached request acknowledged and saves the current
                // `estadoSolicitud` before looking at the reply.
                solicitudServicioCliente.setAck(true);
                solicitudServicioCliente.setEstado(estadoSolicitud);
                cache.save(solicitudServicioCliente);
                if (args != null) {
                    ack = (int) args[0];
                    // A negative reply is a status: -1 reports that the server took back an
                    // earlier request, and other negative values are ignored. A non-negative reply
                    // is the request id.
                    if (ack < 0) {
                        switch (ack) {
                            case -1:
                                if (activity != null)
                                    activity.onSolicitudRetomadaDelServidor();
                                break;
                        }
                    } else {
                        if (solicitudServicioCliente != null) {
                            if (activity != null)
                                activity.onIdObtenido();
                            if (isRunning)
                                if (solicitudServicioCliente.getIdSolicitud() == 0 || solicitudServicioCliente.getIdSolicitud() < ack) {
                                    registrarNotaVoucher(ack);
                                    notificarNuevaCarrera(ack);
                                }
                            solicitudServicioCliente.setIdSolicitud(ack);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a new order. The ack must be a `JSONObject`, and its `idPedido` is passed on to
     * `notificarNuevaPedido`.
     */
    public void emitNuevoPedido(JSONObject solicitud, JSONObject location) {
        mSocket.emit("solicitar_pedido", solicitud, location, new Ack() {
            @Override
            public void call(Object... args) {
                if (args != null) {
                    JSONObject respuesta = (JSONObject) args[0];
                    try {
                        notificarNuevaPedido(respuesta.getInt("idPedido"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Delegates to `Events` with the given id and type plus `operadorAtendio`.
     */
    public void confirmarRecibido(int idSolicitud, int tipo) {
        Events events = new Events(mSocket);
        events.confirmarRecibidoEnPedido(idSolicitud, tipo, operadorAtendio);
    }

    /**
     * Re-sends the time acceptance for the given request, using its id with the currently assigned
     * vehicle. It neither saves the request before emitting nor starts tracking. The ack reloads
     * the request from the cache if the field is null, stores estado 5, and treats any reply other
     * than 5 as cancelled by the central.
     */
    public void emitAceptarTiempo(SolicitudServicio servicio) {
        if (mSocket != null && taxiAsignado != null) {
            ack = 0;
            final JSONObject solicitud = new JSONObject();
            try {
                solicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
                solicitud.put("idSolicitud", servicio.getIdSolicitud());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("confirmar_tiempo", operadorAtendio, solicitud, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null) {
                        ack = (int) args[0];
                        if (solicitudServicioCliente == null)
                            solicitudServicioCliente = cache.get(SolicitudServicio.class);
                        solicitudServicioCliente.setEstado(5);
                        cache.save(solicitudServicioCliente);
                        if (activity != null) {
                            if (ack == 5) {
                                activity.onAckTiempoAceptado();
                            } else {
                                activity.onCanceladaPorCentral();
                                finalizarConexionSocket(true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-sends boarding for the given request and adopts it when none is held. The request is
     * saved as unacknowledged with estado 9 before the emit. On a non-null ack the service goes to
     * the foreground through `runAsForeground` and the activity is told. It does not touch
     * `taxiAbordado`, the chronometer flag or `estadoSolicitud`.
     */
    public void emitAbordarTaxi(SolicitudServicio servicio) {
        if (mSocket != null) {
            ack = 0;
            final JSONObject solicitud = new JSONObject();
            try {
                solicitud.put("idSolicitud", servicio.getIdSolicitud());
                solicitud.put("idVehiculo", servicio.getIdVehiculo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.solicitudServicioCliente == null)
                this.solicitudServicioCliente = servicio;
            this.solicitudServicioCliente.setAck(false);
            this.solicitudServicioCliente.setEstado(9);
            cache.save(this.solicitudServicioCliente);
            mSocket.emit("abordar_vehiculo", operadorAtendio, solicitud, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null) {
                        solicitudServicioCliente.setAck(true);
                        solicitudServicioCliente.setEstado(9);
                        cache.save(solicitudServicioCliente);
                        runAsForeground();
                        if (activity != null)
                            activity.onAckTaxiAbordado();
                    }
                }
            });
        }
    }

    /**
     * Tells the server which vehicle the new request targets through `notifica_solicitud`, sending
     * the id and the selected vehicle. It runs only for a positive id with a socket and a request.
     * The request is saved as unacknowledged, and only then is its id replaced in memory.
     */
    public void notificarNuevaCarrera(int idSolicitud) {
        if (idSolicitud > 0) {
            if (mSocket != null && solicitudServicioCliente != null) {
                solicitudServicioCliente.setAck(false);
                solicitudServicioCliente.setEstado(estadoSolicitud);
                cache.save(solicitudServicioCliente);
                solicitudServicioCliente.setIdSolicitud(idSolicitud);
                final JSONObject notificaSolicitud = new JSONObject();
                try {
                    notificaSolicitud.put("idSolicitud", idSolicitud);
                    notificaSolicitud.put("idVehiculo", solicitudServicioCliente.getIdVehiculoSeleccionado());
                    mSocket.emit("notifica_solicitud", notificaSolicitud, new Ack() {
                        @Override
                        public void call(Object... args) {
                            if (activity != null) {
                                activity.onSolicitudNotificada();
                            }
                            solicitudServicioCliente.setAck(true);
                            solicitudServicioCliente.setEstado(estadoSolicitud);
                            cache.save(solicitudServicioCliente);
                            JSONObject res = (JSONObject) args[0];
                            if (res.has("estado")) {
                                try {
                                    // Estado 1 warns the user, or posts a notification when the
                                    // map screen is not started, and clears the cache but keeps
                                    // the connection. Estado 2 does the same and then resets and
                                    // disconnects. Other values, or no `estado` key, only leave
                                    // the ack save above.
                                    switch (res.getInt("estado")) {
                                        case 1:
                                            if (!isActivityMapaStarted)
                                                NotificacionConIntent(getBaseContext(), 1, res.getString("mensaje"), clientClass, 6, true);
                                            else if (activity != null) {
                                                activity.avisoUsuarioBloqueado(res.getString("mensaje"));
                                                if (cache != null)
                                                    cache.clear();
                                            }
                                            break;
                                        case 2:
                                            if (!isActivityMapaStarted)
                                                NotificacionConIntent(getBaseContext(), 1, res.getString("mensaje"), clientClass, 6, true);
                                            else if (activity != null) {
                                                activity.avisoUsuarioBloqueado(res.getString("mensaje"));
                                                if (cache != null)
                                                    cache.clear();
                                            }

                                            reiniciarVariables();
                                            finalizarConexionSocket(true);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers a positive order id with the server through `Events`, storing the id in the
     * request first. The ack state is copied into `estadoSolicitud`, and -1 means the user is
     * blocked: warn, clear the cache, reset and disconnect. `onSolicitudNotificada` fires at once,
     * without waiting for that ack and even without a socket.
     */
    public void notificarNuevaPedido(int idPedido) {
        if (idPedido > 0) {
            if (mSocket != null && solicitudServicioCliente != null) {
                solicitudServicioCliente.setIdSolicitud(idPedido);
                new Events(mSocket).notificarNuevaPedido(solicitudServicioCliente, new Events.ListenerEvent() {
                    @Override
                    public void ackEstado(int estado, JSONObject res) {
                        estadoSolicitud = estado;
                        if (estadoSolicitud == -1) {
                            try {
                                if (!isActivityMapaStarted)
                                    NotificacionConIntent(getBaseContext(), 1, res.getString("mensaje"), clientClass, 6, true);
                                else if (activity != null) {
                                    activity.avisoUsuarioBloqueado(res.getString("mensaje"));
                                    if (cache != null)
                                        cache.clear();
                                }
                                cache.clear();
                                reiniciarVariables();
                                finalizarConexionSocket(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
            if (activity != null)
                activity.onSolicitudNotificada();
        }
    }

    /**
     * Accepts the voucher charge, sending request id, credit id, `operadorAtendio` and the current
     * device position. When no position is available it sends 0, 0 instead.
     */
    public void aceparCobroBoucher() {
        if (solicitudServicioCliente != null) {

            Events events = new Events(mSocket);
            Util util = new Util();
            Location location = util.getLocation(this);
            if (location != null) {
                events.aceptarCobroBoucher(solicitudServicioCliente.getIdSolicitud(),
                        solicitudServicioCliente.getIdCredito(),
                        operadorAtendio,
                        location.getLatitude(),
                        location.getLongitude());
            } else {
                events.aceptarCobroBoucher(solicitudServicioCliente.getIdSolicitud(),
                        solicitudServicioCliente.getIdCredito(),
                        operadorAtendio,
                        0,
                        0);
            }
        }
    }

    public boolean isServicioActivo() {
        return servicioActivo;
    }

    public boolean isNuevoMensaje() {
        return nuevoMensaje;
    }

    public void setNuevoMensaje(boolean nuevoMensaje) {
        this.nuevoMensaje = nuevoMensaje;
    }

    public SolicitudServicio getSolicitudServicioCliente() {
        return solicitudServicioCliente;
    }

    public void setSolicitudServicioCliente(SolicitudServicio solicitudServicioCliente) {
        this.solicitudServicioCliente = solicitudServicioCliente;
    }

    public String getOperadorAtendio() {
        return operadorAtendio;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in the service's history.
     */
    public ArrayList<ChatMessage> getChatHistory() {
        return chatHistory;
    }

    /**
     * Compresses the recorded file into a fixed temporary `audioOut.gzip` in the files directory,
     * reads its bytes and deletes it, then sends the bytes through `Events`. The chat entry keeps
     * the original file name with type 1, so `deleteFilesAudio` removes that file when the ride
     * ends. `chatHistory` and `activityChat` must be non-null.
     */
    public void enviarAudio(String audio) {
        UtilStream us = new UtilStream();
        us.compressGzipFile(getFilesDir().getAbsolutePath() + "/" + audio, getFilesDir().getAbsolutePath() + "/audioOut" + ".gzip");
        byte[] bytes = us.fileToByteArray(getFilesDir().getAbsolutePath() + "/audioOut" + ".gzip");
        File file = new File(getFilesDir().getAbsolutePath() + "/audioOut" + ".gzip");
        file.delete();
        Events events = new Events(mSocket);
        events.enviarAudio(solicitudServicioCliente, bytes, operadorAtendio);
        ChatMessage m = new ChatMessage();
        m.setTipo(1);
        m.setId(2);
        m.setNombreArchivo(audio);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        m.setDate(dateFormat.format(new Date()));
        m.setMe(true);
        chatHistory.add(m);
        activityChat.retomarMensajes(chatHistory);
    }

    /**
     * Resets the unread counter even when nothing is sent. Text that is empty or only whitespace
     * is neither stored nor emitted, and `getMessage()` must not be null.
     */
    public void enviarMensaje(ChatMessage mensaje) {
        numeroMensajesNuevos = 0;
        if (!TextUtils.isEmpty(mensaje.getMessage().trim())) {
            chatHistory.add(mensaje);
            Events events = new Events(mSocket);
            events.enviarMensaje(solicitudServicioCliente, mensaje, operadorAtendio);
        }
    }

    public CacheManager getCache() {
        return cache;
    }

    public String getAvisoPendiente() {
        return avisoPendiente;
    }

    public void setAvisoPendiente(String avisoPendiente) {
        this.avisoPendiente = avisoPendiente;
    }

    public void setOperadorAtendio(String operadorAtendio) {
        this.operadorAtendio = operadorAtendio;
    }

    public String getEmpresaAtendio() {
        return empresaAtendio;
    }

    public void setEmpresaAtendio(String empresaAtendio) {
        this.empresaAtendio = empresaAtendio;
    }

    /**
     * Setting true stops the polling loop after its current sleep. Each new start of
     * `rastreoTaxiAsignado` sets it back to false.
     */
    public void setFinalizaRastreoTaxi(boolean finalizaRastreoTaxi) {
        isFinalizaRastreoTaxi = finalizaRastreoTaxi;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }

    public int getNumeroMensajesNuevos() {
        return numeroMensajesNuevos;
    }

    public void setNumeroMensajesNuevos(int numeroMensajesNuevos) {
        this.numeroMensajesNuevos = numeroMensajesNuevos;
    }

    public int getEstadoSolicitud() {
        return estadoSolicitud;
    }

    public void setEstadoSolicitud(int estadoSolicitud) {
        this.estadoSolicitud = estadoSolicitud;
    }

    public boolean isTiempoAceptado() {
        return tiempoAceptado;
    }

    public void setTiempoAceptado(boolean tiempoAceptado) {
        this.tiempoAceptado = tiempoAceptado;
    }

    public double getPrecioPedido() {
        return precioPedido;
    }

    public void setPrecioPedido(double precioPedido) {
        this.precioPedido = precioPedido;
    }

    public String getRolAtendio() {
        return rolAtendio;
    }

    public void setRolAtendio(String rolAtendio) {
        this.rolAtendio = rolAtendio;
    }

    /**
     * Accepts a bidding driver: it stores the driver's pin and waiting time, fetches the position
     * once and emits `elegir_conductor`. The emit carries `operadorAtendio`, the vehicle, request
     * and city ids, and the whole `ConductorPuja` converted by Gson into a `JSONObject`. After the
     * emit it picks the chat mode, starts tracking and sets `estadoSolicitud` to 5.
     */
    public void aceptarConductor(ConductorPuja data) {

        pinSolictud = data.getPin();

        Gson gson = new Gson();
        // The cast applies after the multiplication, so a fraction such as 2.5 becomes 150
        // seconds.
        tiempoEspera = (int) (data.getTiempo() * 60);
        obtenerLocalizacionTaxi();
        final JSONObject solicitud = new JSONObject();
        try {
            solicitud.put("idVehiculo", taxiAsignado.getIdVehiculo());
            solicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
            solicitud.put("idCiudad",solicitudServicioCliente.getIdCiudad());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity != null)
            activity.onEmitTiempoAceptado();
        if (mSocket != null) {
            solicitudServicioCliente.setAck(false);
            solicitudServicioCliente.setEstado(estadoSolicitud);
            solicitudServicioCliente.setTaxiAsignado(taxiAsignado);
            cache.save(solicitudServicioCliente);
            ack = 0;

            try {
                // The outer catch covers the Gson-to-JSON conversion. If that fails, nothing is
                // emitted, but chat mode and tracking below still run.
                mSocket.emit("elegir_conductor" , operadorAtendio, solicitud ,new JSONObject(gson.toJson(data)), new Ack() {
                    @Override
                    public void call(Object... args) {
                        solicitudServicioCliente.setAck(true);
                        solicitudServicioCliente.setEstado(5);
                        cache.save(solicitudServicioCliente);
                        if (args != null) {

                            try {
                                // The reply is JSON, and `estado` 5 reports acceptance. Unlike
                                // `aceptarTiempo`, other values do not cancel, and the pin check
                                // below runs for any reply that parsed.
                                int estadod = new JSONObject(args[0].toString()).getInt("estado");
                                if (estadod == 5) {
                                    activity.onAckTiempoAceptado();
                                }

                                if (!pinSolictud.equals("") && solicitudServicioCliente.getTipoPago() == 1)
                                    activity.mostrarPin(pinSolictud);
                                else
                                    pinSolictud = "";

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (solicitudServicioCliente != null && solicitudServicioCliente.getChat().equals("0"))
            activity.activarChat(false);
        else
            activity.activarChat(true);

        new Thread(rastreoTaxiAsignado).start();
        estadoSolicitud = 5;
    }

    /**
     * Rejects a bidding driver through `rechazar_conductor`, sending that driver's user id instead
     * of `operadorAtendio`, its vehicle id, and the serialized bid. Without a held request the
     * payload is an empty object. The ack marks the cached request acknowledged with estado 5.
     */
    public void rechazarConductor(ConductorPuja data) {

        Gson gson = new Gson();
        final JSONObject solicitud = new JSONObject();

        if(this.solicitudServicioCliente != null) {
            try {
                solicitud.put("idVehiculo", data.getIdVehiculo());
                solicitud.put("idSolicitud", solicitudServicioCliente.getIdSolicitud());
                solicitud.put("idCiudad", solicitudServicioCliente.getIdCiudad());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (activity != null)
            activity.onEmitTiempoAceptado();
        if (mSocket != null) {

            try {
                mSocket.emit("rechazar_conductor" , data.getIdUsuario(), solicitud ,new JSONObject(gson.toJson(data))  , new Ack() {
                    @Override
                    public void call(Object... args) {

                        if (solicitudServicioCliente != null) {
                            solicitudServicioCliente.setAck(true);
                            solicitudServicioCliente.setEstado(5);
                            cache.save(solicitudServicioCliente);
                        }
                        if (args != null) {

                            try {
                                int rechUsuario = new JSONObject(args[0].toString()).getInt("en");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPinSolictud() {
        return pinSolictud;
    }

    public void setPinSolictud(String pinSolictud) {
        this.pinSolictud = pinSolictud;
    }

    public boolean isTaxiAbordado() {
        return taxiAbordado;
    }

    public void setTaxiAbordado(boolean taxiAbordado) {
        this.taxiAbordado = taxiAbordado;
    }

    public int getTiempoAsignadoCentral() {
        return tiempoAsignadoCentral;
    }

    /**
     * Minutes. `aceptarTiempo` and `aceptarCosto` multiply this value by 60 to get `tiempoEspera`.
     */
    public void setTiempoAsignadoCentral(int tiempoAsignadoCentral) {
        this.tiempoAsignadoCentral = tiempoAsignadoCentral;
    }

    public int getTiempoEspera() {
        return tiempoEspera;
    }

    public void setTiempoEspera(int tiempoEspera) {
        this.tiempoEspera = tiempoEspera;
    }

    public boolean isFinalizaCronometro() {
        return isFinalizaCronometro;
    }

    public void setFinalizaCronometro(boolean finalizaCronometro) {
        isFinalizaCronometro = finalizaCronometro;
    }

    public boolean isFinalizaRastreoTaxi() {
        return isFinalizaRastreoTaxi;
    }

    /**
     * Unlike the two-argument overload, this leaves `operadorAtendio` unchanged and does not
     * notify the activity.
     */
    public void setTaxiAsignado(Taxi taxiAsignado) {
        this.taxiAsignado = taxiAsignado;
    }
}
