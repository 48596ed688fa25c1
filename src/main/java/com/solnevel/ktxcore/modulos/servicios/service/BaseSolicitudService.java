/*
 * Runs a bound Android service that carries one client ride or order request (tipo 0 for a ride, 1
 * or 2 for an order) over a Socket.IO connection. Most state lives in fields inherited from its
 * base class (estadoSolicitud, solicitudServicioCliente, tiempoEspera, mSocket, activity).
 * onCreate builds the socket listeners and registers the receivers. inciarsolicitud resets that
 * state, opens the socket or emits the request, and starts a one-second countdown thread. When a
 * screen binds again, restaurarDatos replays the current state number to it. onDestroy detaches
 * the listeners and releases the socket, receivers and notifications.
 */
package com.solnevel.ktxcore.modulos.servicios.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.DatosSolicitud;
import com.solnevel.ktxcore.data.models.DatosTaxi;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.modulos.servicios.service.impl.ChatListenerImpl;
import com.solnevel.ktxcore.modulos.servicios.service.impl.DatosSolicitudListenerImpl;
import com.solnevel.ktxcore.modulos.servicios.service.impl.SolicitudListenerImpl;
import com.solnevel.ktxcore.sdk.Preferencia;
import com.solnevel.ktxcore.sdk.socket.SocketConfig;
import com.solnevel.ktxcore.sdk.util.CacheManager;
import com.solnevel.ktxcore.sdk.util.Metadata;
import com.solnevel.ktxcore.sdk.util.NetworkReceiver;
import com.solnevel.ktxcore.sdk.util.NotificationAdmin;
import com.solnevel.ktxcore.sdk.util.Player;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.sdk.util.Util;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSolicitudService extends EmitService {

    /**
     * Handles incoming server messages: procesarMensajeRecivido hands every parsed JSON object to
     * it, together with this service.
     */
    public EstadoSolicitudHandler estadoSolicitudHandler;
    /**
     * Socket listeners created once in onCreate. The same instances are later passed to
     * mSocket.off, so they must not be replaced while attached, or the detach calls would miss
     * them.
     */
    public Emitter.Listener onDatosSolicitud;
    public Emitter.Listener onMensajeChat;
    public Emitter.Listener escuchaSolicitud;
    /**
     * Receives the "button_click_tiempo" broadcasts sent from notification buttons and turns them
     * into an accept or a cancel of the assigned time.
     */
    public BaseSolicitudService.NotificationButtonListener notificationButtonListener;
    /**
     * Returned from every onBind call. Bound clients cast it to LocalBinder to reach this instance
     * directly.
     */
    public IBinder mBinder = new LocalBinder();


    @Override
    public int getEstadoSolicitud() {
        return estadoSolicitud;
    }

    public SolicitudServicio getSolicitud() {
        return solicitudServicioCliente;
    }

    public Taxi getTaxiAsignado() {
        return taxiAsignado;
    }

    public Emitter.Listener getOnMensajeChat() {
        return onMensajeChat;
    }


    /**
     * Returns an empty string when there is no request or its payment type is not 1. Only payment
     * type 1 exposes the stored pin.
     */
    public String getPin() {
        if (solicitudServicioCliente == null) return "";
        if (solicitudServicioCliente.getTipoPago() != 1) return "";
        return pinSolictud;
    }

    /**
     * Tells the service whether the map screen is in front. The countdown timeouts use this flag
     * to pick between an activity callback and a system notification.
     */
    public void setAcivityState(boolean state) {
        isActivityMapaStarted = state;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /* Metodo para crear los objetos de parseo
     * cache
     * chathistory
     * */
    @Override
    public void onCreate() {
        // Builds the socket listeners before any socket exists, so the later attach and detach
        // calls always have non-null handlers.
        super.onCreate();
        estadoSolicitudHandler = new EstadoSolicitudHandler();
        onDatosSolicitud = new DatosSolicitudListenerImpl(this);
        onMensajeChat = new ChatListenerImpl(this);
        escuchaSolicitud = new SolicitudListenerImpl(this);
        cache = new CacheManager(getApplicationContext());
        chatHistory = new ArrayList<>();
        // Watches connectivity changes. The countdown later asks this receiver whether a
        // connection is established before it auto-accepts a time.
        reciverPeticion = new NetworkReceiver();
        IntentFilter intentFilterNetwork = new IntentFilter();
        intentFilterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(reciverPeticion, intentFilterNetwork);
        notificationButtonListener = new BaseSolicitudService.NotificationButtonListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("button_click_tiempo");
        // From API 33, runtime receivers can be flagged not exported, so only broadcasts from this
        // app reach the button listener. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationButtonListener, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationButtonListener, filter);
        }
        // The socket starts as null. iniciarComunicacionConServer creates it only when a request
        // is first started.
        mSocket = null;
    }

    /* Metodo para liberar el socket, los receivers, el cronometro y las notificaciones */
    @Override
    public void onDestroy() {
        // Removes exactly the listener instances added in inciarsolicitud and
        // iniciarComunicacionConServer before disconnecting. That way no handler still runs
        // against a service that is being destroyed.
        if (mSocket != null) {
            if (mSocket.hasListeners("en_respuesta_solicitud")) {
                mSocket.off("en_respuesta_solicitud", onDatosSolicitud);
            }
            if (mSocket.hasListeners("cliente_escucha_mensaje")) {
                mSocket.off("cliente_escucha_mensaje", onMensajeChat);
            }
            if (mSocket.hasListeners("en_")) {
                mSocket.off("en_", escuchaSolicitud);
            }
            mSocket.disconnect();
        }
        isRunning = false;
        // Runs the full release path again (disconnect, detach, close) without stopping the
        // service. onDestroy already means the service is stopping.
        finalizarConexionSocket(false);
        // Makes the countdown loop in animacionCronometro exit at its next condition check.
        isFinalizaCronometro = true;
        // Both receivers were registered in onCreate, so each has a matching unregister here.
        if (reciverPeticion != null){
            this.unregisterReceiver(reciverPeticion);
        }
        if (notificationButtonListener != null){
            this.unregisterReceiver(notificationButtonListener);
        }
        // Clears every notification posted under this service's icon and name, including the
        // foreground one.
        new NotificationAdmin(this, iconNotificaction, serviceName).cancelAll();
        super.onDestroy();
    }

    @Override
    public void finalizarConexionSocket(boolean detener) {
        // Disconnects, detaches the three listeners, then closes. mSocket keeps its reference, so
        // socketIsConnect afterwards reports the closed socket as not connected.
        if (mSocket != null) {
            mSocket.disconnect();
            if (mSocket.hasListeners("en_respuesta_solicitud")) {
                mSocket.off("en_respuesta_solicitud", onDatosSolicitud);
            }
            if (mSocket.hasListeners("cliente_escucha_mensaje")) {
                mSocket.off("cliente_escucha_mensaje", onMensajeChat);
            }
            if (mSocket.hasListeners("en_")) {
                mSocket.off("en_", escuchaSolicitud);
            }
            mSocket.close();
        }
        // When detener is true, the service also stops itself once the socket is released.
        if (detener) {
            stopSelf();
        }
    }

    @Override
    public void procesarMensajeRecivido(JSONObject jsonObject) {
        estadoSolicitudHandler.procesarMensajeRecivido(this, jsonObject);
    }


    /* Metodo para reiniciar las variables del servicio a sus valores iniciales */
    @Override
    public void reiniciarVariables() {
        // Cancels the four notification ids this service uses (0 to 3) before clearing the state
        // they describe.
        cancelNotification(0);
        cancelNotification(1);
        cancelNotification(2);
        cancelNotification(3);
        ack = 1;
        solicitud = null;
        isActivityMapaStarted = true;
        isRunning = false;
        // Resets the countdown to 3 minutes 0 seconds, which makes tiempoEspera = 3*60+0 = 180.
        // The progress value 180 - tiempoEspera sent to the activity therefore starts at 0.
        minutos = 3;
        segundos = 0;
        isFinalizaCronometro = true;
        isFinalizaRastreoTaxi = true;
        // A value of -1 means no time has been assigned by the central. The countdown timeout
        // checks for exactly this value.
        tiempoAsignadoCentral = -1;
        tiempoEspera = minutos * 60 + segundos;
        solicitudServicioCliente = null;
        taxiAsignado = null;
        tiempoAceptado = false;
        operadorAtendio = "";
        empresaAtendio = "";
        taxiAbordado = false;
        // Drops only the reference to the countdown thread. inciarsolicitud captures the old
        // thread before calling this method, so it can still stop that thread.
        cronomeroThread = null;
        nuevaSolicitud = false;
        estadoSolicitud = 0;

        // Deletes the recorded audio files before the chat history list is cleared.
        if (chatHistory != null) {
            this.deleteFilesAudio();
            chatHistory.clear();
        }
        // Leaves foreground mode and removes its notification. runAsForeground brings it back on
        // the next request.
        stopForeground(true);
    }

    /**
     * Replays the current request state to a freshly bound activity, one callback per matching
     * state and tipo. Several branches use activity without a null check, so the activity must be
     * set before this is called.
     */
    public void restaurarDatos() {
        if (activity != null) {
            activity.onEstadoSolicitud(estadoSolicitud, solicitudServicioCliente);
        }
        if (numeroMensajesNuevos > 0 && activity != null) {
            activity.avisoNuevoMensaje(numeroMensajesNuevos);
        }
        isRunning = true;
        isFinalizaCronometro = false;

        if (solicitudServicioCliente != null) {
            // Restarts the countdown only when no thread is running. For rides this happens while
            // the state is below 4; for orders (tipo 1 or 2) while it is below 3. These match the
            // states in which animacionCronometro still acts.
            if (solicitudServicioCliente.getTipo() == 0 && cronomeroThread == null && estadoSolicitud < 4) {
                cronomeroThread = new Thread(animacionCronometro);
                cronomeroThread.start();
            }
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && cronomeroThread == null && estadoSolicitud < 3) {
                cronomeroThread = new Thread(animacionCronometro);
                cronomeroThread.start();
            }
        }

        // A notice queued while no screen was attached is delivered once and then cleared.
        if (!avisoPendiente.equals("")) {
            activity.onAviso(avisoPendiente);
            avisoPendiente = "";
        }
        if (nuevoMensaje) {
            activity.avisoNuevoMensaje(numeroMensajesNuevos);
            nuevoMensaje = false;
        }
        // The second argument is 0 when the role that handled the request is "Callcenter", and 1
        // otherwise. The same rule is used for onAsignacionTiempo below.
        if (taxiAsignado != null) {
            if (rolAtendio.equals("Callcenter")) {
                activity.onAsignacionTaxi(taxiAsignado, 0);
            } else {
                activity.onAsignacionTaxi(taxiAsignado, 1);
            }
        } else {
            // With no taxi assigned yet but a company recorded, the screen is told which company
            // is attending.
            if (!empresaAtendio.equals(""))
                activity.onAtendiendoSolicitud(empresaAtendio);
        }
        if (estadoSolicitud == 4) {
            if (rolAtendio.equals("Callcenter")) {
                activity.onAsignacionTiempo(tiempoAsignadoCentral, costo, 0);
            } else {
                activity.onAsignacionTiempo(tiempoAsignadoCentral, costo, 1);
            }
        }
        if (solicitudServicioCliente != null) {
            if (solicitudServicioCliente.getTipo() == 0 && estadoSolicitud == 5) {
                activity.onTiempoAceptado();
            }
        }
        // Chat is offered for rides past state 4 and orders past state 3. A chat mode of "0"
        // disables it and any other value enables it.
        if (solicitudServicioCliente != null) {
            if (solicitudServicioCliente.getTipo() == 0 && estadoSolicitud > 4) {
                if (solicitudServicioCliente != null) {
                    if (solicitudServicioCliente.getChat().equals("0")) {
                        activity.activarChat(false);
                    } else {
                        activity.activarChat(true);
                    }
                }
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud > 3) {
                if (solicitudServicioCliente != null) {
                    if (solicitudServicioCliente.getChat().equals("0")) {
                        activity.activarChat(false);
                    } else {
                        activity.activarChat(true);
                    }
                }
            }
        }
        // Each of the following blocks maps one state number and tipo to its screen callback. For
        // example, an order in state 4 calls estadoPedidoEnCompra, while a ride in state 0 calls
        // onSolicitudNotificada.
        if (solicitudServicioCliente != null) {
            if (solicitudServicioCliente.getTipo() == 0 && estadoSolicitud == 0) {
                activity.onSolicitudNotificada();
            }
        }
        if (solicitudServicioCliente != null) {
            if (solicitudServicioCliente.getTipo() == 0 && estadoSolicitud == 3) {
                activity.onAtendiendoSolicitud(empresaAtendio);
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 1) {
                activity.onSolicitudNotificada();
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 3) {
                activity.onPedidoAceptado(solicitudServicioCliente.getTipo());
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 4) {
                activity.estadoPedidoEnCompra(solicitudServicioCliente.getTipo());
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 5) {
                activity.estadoPedidoAdquirido(solicitudServicioCliente.getTipo());
            }
        }
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 6) {
                activity.estadoPedidoEntregado(solicitudServicioCliente.getTipo());
            }
        }
        // From state 2 on, orders also get the order text and price, with the last argument true.
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud >= 2) {
                activity.datosCompra(solicitudServicioCliente.getPedido(), precioPedido, solicitudServicioCliente.getTipo(), true);
            }
        }
        // State 6 only re-announces delivery for orders. For rides, or when there is no request,
        // it ends the request: the cache is cleared, the screen is told, and all state is reset.
        if (estadoSolicitud == 6) {
            if (solicitudServicioCliente != null) {
                if (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) {
                    activity.estadoPedidoEntregado(solicitudServicioCliente.getTipo());
                } else {
                    cache.clear();
                    activity.onFinalizadoPorServidor();
                    reiniciarVariables();
                }
            } else {
                cache.clear();
                activity.onFinalizadoPorServidor();
                reiniciarVariables();
            }
        }
        // State 11 always ends the request the same way, whatever the tipo.
        if (estadoSolicitud == 11) {
            cache.clear();
            activity.onFinalizadoPorServidor();
            reiniciarVariables();
        }

        // tiempoEspera reaches -1 only after the countdown loop decremented past its last tick at
        // 0. The display then shows the central's minutes and "00:00 min", with progress 180-(-1)
        // = 181. For example, tiempoAsignadoCentral 5 gives "05:00".
        if (tiempoEspera == -1) {
            String minutosStr = (tiempoAsignadoCentral < 10 && tiempoAsignadoCentral > 0) ? "0" : "";
            minutosStr += String.format("%d:", tiempoAsignadoCentral);
            minutosStr += "00";
            activity.onUpdateCronometro(minutosStr, "00:00 min", 180 - tiempoEspera);
        }

        if (estadoSolicitud == 9) {
            activity.onEstadoAbordo(taxiAbordado);
        }

        // Orders in state 7 get a cancellation message chosen by tipo (1 for a purchase, 2 for a
        // delivery). Rides in state 7 get their own message and the flag "1".
        if (solicitudServicioCliente != null) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2) && estadoSolicitud == 7) {
                if (activity != null) {
                    int tipo = solicitudServicioCliente.getTipo();
                    if (tipo == 1) {
                        activity.onCanceladaPorConductor("", getString(R.string.msg_compra_cancelada_por_conductor), solicitudServicioCliente.getIdSolicitud(), taxiAsignado);
                    } else if (tipo == 2) {
                        activity.onCanceladaPorConductor("", getString(R.string.msg_encomienda_cancelada_por_conductor), solicitudServicioCliente.getIdSolicitud(), taxiAsignado);
                    }
                }
            }
        }
        if (solicitudServicioCliente != null) {
            if (solicitudServicioCliente.getTipo() == 0 && estadoSolicitud == 7) {
                if (activity != null) {
                    activity.onCanceladaPorConductor("1", getString(R.string.msg_solicitud_cancelada_por_conductor), solicitudServicioCliente.getIdSolicitud(), taxiAsignado);
                }
            }
        }
        if (estadoSolicitud == 8) {
            if (activity != null) {
                activity.onCanceladaPorCentral();
            }
        }
        if (solicitudServicioCliente != null && estadoSolicitud == 2) {
            if ((solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)) {
                activity.estadoPedidoAtendido(precioPedido, solicitudServicioCliente.getPedido(), solicitudServicioCliente.getTipo());
            }
        }

        // The request object itself is always handed over last, after all the state-specific
        // callbacks.
        if (solicitudServicioCliente != null && activity != null){
            activity.onRetomarDatosSolicitud(solicitudServicioCliente);
        }
    }

    public void retomarMensajes() {
        // Opening the chat marks all messages read, so both unread markers are reset before the
        // history is pushed.
        numeroMensajesNuevos = 0;
        nuevoMensaje = false;
        if (chatHistory != null) {
            activityChat.retomarMensajes(chatHistory);
        }
        if (solicitudServicioCliente != null) {
            // Audio messages are enabled only when the chat mode is "2" or "3". With no request,
            // they are always disabled. activityChat must be set before this is called.
            if (solicitudServicioCliente.getChat().equals("2") || solicitudServicioCliente.getChat().equals("3")) {
                activityChat.activarAudio(true);
            } else {
                activityChat.activarAudio(false);
            }
        } else {
            activityChat.activarAudio(false);
        }
    }

    public boolean inciarsolicitud(SolicitudServicio s) {
        // Captured before the reset, because reiniciarVariables nulls cronomeroThread.
        Thread cronometroAnterior = cronomeroThread;
        reiniciarVariables();
        // The reset already set isFinalizaCronometro to true. Interrupting cuts the old thread's
        // one-second sleep short, it leaves its loop, and join returns. The join is skipped when
        // called from that same thread, which would otherwise wait on itself forever. It must
        // finish before isFinalizaCronometro is set back to false below, or the old loop would
        // keep running.
        if (cronometroAnterior != null && cronometroAnterior != Thread.currentThread()) {
            cronometroAnterior.interrupt();
            try {
                cronometroAnterior.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.solicitudServicioCliente = s;
        nuevaSolicitud = true;
        isRunning = true;
        // Without an active socket, the connection is opened here. Its connect handler later calls
        // solicitarCarrera, which sends the request because nuevaSolicitud is still true.
        if (!servicioActivo) {
            iniciarComunicacionConServer();
        } else {
            if (solicitudServicioCliente != null) {
                if (mSocket != null) {
                    // With a live socket, the request is sent right away. tiempoEspera is raised
                    // to at least minutos*60+segundos, which is 180 right after the reset.
                    // nuevaSolicitud is then cleared, so solicitarCarrera will not send it a
                    // second time.
                    int s1 = minutos * 60 + segundos;
                    if (tiempoEspera < s1) {
                        tiempoEspera = s1;
                    }
                    new Thread(emitSeguro).start();
                }
                nuevaSolicitud = false;
            }
        }
        isFinalizaCronometro = false;
        // Starts a fresh countdown for the new request. At most one such thread is expected, which
        // is why the previous one was joined above.
        cronomeroThread = new Thread(animacionCronometro);
        cronomeroThread.start();
        runAsForeground();
        // hasListeners checks for any handler on the event. Listeners are added only when none
        // exist, so repeated requests do not stack duplicate handlers.
        if (mSocket != null) {
            if (!mSocket.hasListeners("cliente_escucha_mensaje")) {
                mSocket.on("cliente_escucha_mensaje", onMensajeChat);
            }
            if (!mSocket.hasListeners("en_respuesta_solicitud")) {
                mSocket.on("en_respuesta_solicitud", onDatosSolicitud);
            }
            if (!mSocket.hasListeners("en_")) {
                mSocket.on("en_", escuchaSolicitud);
            }
        }
        return true;
    }

    /**
     * Rebuilds the in-memory request, and the assigned taxi if there is one, from data sent by the
     * server. The state comes from the server as well. The result is saved to the cache, which
     * nuevaSolictud and the connect handler later read.
     */
    public void setSolicitudPendiente(DatosSolicitud datosSolicitud){
        runAsForeground();
        estadoSolicitud = datosSolicitud.getEstado();
        solicitudServicioCliente = new SolicitudServicio();
        solicitudServicioCliente.setIdSolicitud(datosSolicitud.getIdSolicitud() );
        solicitudServicioCliente.setLatitud(datosSolicitud.getLatitud());
        solicitudServicioCliente.setLongitud(datosSolicitud.getLongitud());
        solicitudServicioCliente.setNombreEmpresa(datosSolicitud.getEmpresa());
        solicitudServicioCliente.setIdVehiculo(datosSolicitud.getId_vehiculo());
        solicitudServicioCliente.setIdEmpresa(datosSolicitud.getId_empresa());
        solicitudServicioCliente.setCallePrincipal(datosSolicitud.getCallePrincipal());
        solicitudServicioCliente.setCalleSecundaria(datosSolicitud.getCalleSecundaria());
        solicitudServicioCliente.setBarrio(datosSolicitud.getBarrio());
        solicitudServicioCliente.setReferencia(datosSolicitud.getReferencia());
        solicitudServicioCliente.setPedido(datosSolicitud.getPedido());
        solicitudServicioCliente.setTipo(datosSolicitud.getTipo());
        solicitudServicioCliente.setChat(datosSolicitud.getChat());
        solicitudServicioCliente.setEstado(datosSolicitud.getEstado());
        solicitudServicioCliente.setLugarCompra(datosSolicitud.getLugarCompra());
        solicitudServicioCliente.setPrecioPedido(datosSolicitud.getPrecio());
        solicitudServicioCliente.setIdCiudad(datosSolicitud.getIdCiudad());
        solicitudServicioCliente.setChat(datosSolicitud.getChat());
        solicitudServicioCliente.setTipoAlgoritmo(datosSolicitud.getTipoAlgoritmo());
        solicitudServicioCliente.setUsernameAtendio(datosSolicitud.getUsernameAtendio());
        solicitudServicioCliente.setLatitudDestino(datosSolicitud.getLatitudDestino());
        solicitudServicioCliente.setLongitudDestino(datosSolicitud.getLongitudDestino());
        operadorAtendio = datosSolicitud.getUsernameAtendio();
        DatosTaxi datosTaxi = datosSolicitud.getTaxiAsignado();
        if (datosTaxi != null){
            taxiAsignado = new Taxi();
            taxiAsignado.setIdVehiculo(datosTaxi.getIdVehiculo());
            taxiAsignado.setNombreEmpresa(datosTaxi.getEmpresa());
            taxiAsignado.setNumUnidad(datosTaxi.getNumUnidad());
            taxiAsignado.setPlacaVehiculo(datosTaxi.getPlaca());
            taxiAsignado.setImagen(datosTaxi.getImagen());
            taxiAsignado.setRegMunicipalVehiculo(datosTaxi.getReg());
            taxiAsignado.setNombreConductor(datosTaxi.getNombreConductor());
            taxiAsignado.setApellidoConductor(datosTaxi.getApellidoConductor());
            taxiAsignado.setCelularConductor(datosTaxi.getCelularConductor());
            taxiAsignado.setTelefono(datosTaxi.getTelefono());
            taxiAsignado.setMarca(datosTaxi.getMarca());
            taxiAsignado.setModelo(datosTaxi.getModelo());
            taxiAsignado.setColor(datosTaxi.getColor());
            taxiAsignado.setLatitud(datosTaxi.getLatitud());
            taxiAsignado.setLongitud(datosTaxi.getLongitud());
            taxiAsignado.setFechaHora(datosTaxi.getFechaHora());
            taxiAsignado.setRumbo(datosTaxi.getRumbo());
            taxiAsignado.setImagenVehiculo(datosTaxi.getImgVehiculo());
            // When a taxi is present, a tracking thread is started for it. Without taxi data, no
            // tracking starts and taxiAsignado keeps its previous value.
            solicitudServicioCliente.setTaxiAsignado(datosTaxi);
            new Thread(rastreoTaxiAsignado).start();
        }
        cache.save(solicitudServicioCliente);
    }

    /**
     * Sends the pending request at most once, because nuevaSolicitud is consumed here. If mSocket
     * is null, the flag is still cleared and nothing is sent.
     */
    public void solicitarCarrera() {
        if (nuevaSolicitud && solicitudServicioCliente != null) {
            isRunning = true;
            if (mSocket != null) {
                int s = minutos * 60 + segundos;
                if (tiempoEspera < s) {
                    tiempoEspera = s;
                }
                new Thread(emitSeguro).start();
            }
            nuevaSolicitud = false;
        }

    }

    public void iniciarComunicacionConServer() {
        // An already connected socket only needs the request sent. A new socket and a second set
        // of handlers are not created.
        if (mSocket != null && mSocket.connected()) {
            solicitarCarrera();
            return;
        }
        SesionManager sesionManager = new SesionManager(getApplicationContext());
        final DatosCliente.Usuario usuario = sesionManager.getUser();
        final int idUsuario = usuario.getId();
        try {
            SocketConfig config = new SocketConfig();
            mSocket = config.getSocket(getApplicationContext());
            mSocket.connect();
            mSocket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // isConnected guards against running the setup twice. It stays true until the
                    // disconnect handler finds the socket no longer connected.
                    if (isConnected) return;
                    isConnected = true;
                    servicioActivo = true;
                    if (mSocket != null) {
                        Util util = new Util();
                        // Registers this user and device with the server, using the session user's
                        // id and IMEI, on every fresh connection.
                        mSocket.emit("agregar_usuario_android2", idUsuario, usuario.getImei());
                    }
                    // For a cached ride in state 5 or 9 whose ack flag is false, the matching emit
                    // is sent again after reconnecting. States -1 and 0, and any state not listed,
                    // send nothing here.
                    SolicitudServicio solictudBD = cache.get(SolicitudServicio.class);
                    if (solictudBD != null) {
                        if (solictudBD.getTipo() == 0) {
                            switch (solictudBD.getEstado()) {
                                case -1:
                                case 0:
                                    break;
                                case 5:
                                    if (!solictudBD.isAck())
                                        emitAceptarTiempo(solictudBD);
                                    break;
                                case 9:
                                    if (!solictudBD.isAck())
                                        emitAbordarTaxi(solictudBD);
                                    break;
                            }
                        }
                    }
                    if (activity != null)
                        activity.cambioConexion(true);
                    if (formularioSolicitud != null)
                        formularioSolicitud.conexionInicida();
                    Util util = new Util();

                    // Asks the server for the user's current request. In the ack, estado -1 means
                    // the pending request is sent. If the server returns datosSolicitud with an
                    // estado while the local state is above 0, the server state is 7 or less, and
                    // the local request is an order, the whole reply is processed as a server
                    // message. For example, a local order in state 3 with server state 4 is
                    // processed. A ride, or a local state of 0, falls back to solicitarCarrera. If
                    // datosSolicitud has no estado, nothing happens. A JSON error is only logged.
                    mSocket.emit("consultar_pedido", idUsuario, usuario.getImei(), new Ack() {
                        @Override
                        public void call(Object... args) {
                            String respuesta = args[0].toString();
                            if (respuesta != null) {
                                try {
                                    JSONObject object = new JSONObject(respuesta);
                                    int estado = object.getInt("estado");
                                    if (estado == -1) {
                                        solicitarCarrera();
                                    } else if (object.has("datosSolicitud")) {
                                        JSONObject datosSolicitud = (JSONObject) object.get("datosSolicitud");
                                        if (datosSolicitud.has("estado")) {
                                            int estadoSolicitudBD = datosSolicitud.getInt("estado");
                                            if (estadoSolicitud > 0 && estadoSolicitudBD <= 7) {
                                                if (solicitudServicioCliente != null && (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)) {
                                                    procesarMensajeRecivido(object);
                                                } else {
                                                    solicitarCarrera();
                                                }
                                            } else {
                                                solicitarCarrera();
                                            }
                                        }
                                    } else {
                                        solicitarCarrera();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                solicitarCarrera();
                            }
                        }
                    });
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String messageDisconnect = " EVENT_DISCONNECT " + args[0].toString();
                    if (mSocket != null) {
                        // The connected flag is read back from the socket. Only a socket that is
                        // really down clears servicioActivo, so the next inciarsolicitud reopens
                        // the connection instead of emitting on a dead one.
                        isConnected = mSocket.connected();
                        if (!isConnected) {
                            servicioActivo = false;
                            if (activity != null) {
                                activity.cambioConexion(false);
                            }
                            if (formularioSolicitud != null) {
                                formularioSolicitud.conexionPerdida();
                            }
                            if (activity != null) {
                                activity.ocultarProgresDialog();
                            }
                        }
                    }
                }
            }).on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // A timeout only clears servicioActivo. The screens are not told.
                    servicioActivo = false;
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    servicioActivo = false;
                    if (formularioSolicitud != null) {
                        formularioSolicitud.conexionPerdida();
                    }
                }
            });

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            if (!mSocket.hasListeners("cliente_escucha_mensaje")) {
                mSocket.on("cliente_escucha_mensaje", onMensajeChat);
            }
            if (!mSocket.hasListeners("en_respuesta_solicitud")) {
                mSocket.on("en_respuesta_solicitud", onDatosSolicitud);
            }
            if (!mSocket.hasListeners("en_")) {
                mSocket.on("en_", escuchaSolicitud);
            }
        }
    }

    public boolean socketIsConnect() {
        if (mSocket != null) {
            return mSocket.connected();
        }
        return false;
    }

    /**
     * Saves the rating and comment with a pending flag in the cache, so the finish message can be
     * sent later. Nothing happens if there is no request or no cache.
     */
    public void guardarEnvioValoracionPendiente(int calificacion, String comentario) {
        if (solicitudServicioCliente != null && cache != null) {
            solicitudServicioCliente.setCalificaion(calificacion);
            solicitudServicioCliente.setComentario(comentario);
            solicitudServicioCliente.setEnvioFinalizarPendiente(true);
            cache.save(solicitudServicioCliente);
        }
    }

    public void showNotification(String text) {
        new NotificationAdmin(this, iconNotificaction, serviceName).showNotification(text, clientNotification);
    }

    /* Cuenta regresiva de la solicitud: actualiza el cronometro y, al llegar a cero,
     * cancela la solicitud o acepta el tiempo segun el estado */
    public final Runnable animacionCronometro = new Runnable() {
        @Override
        public void run() {
            while (!isFinalizaCronometro && tiempoEspera >= 0) {
                if (solicitudServicioCliente == null) {
                    isFinalizaCronometro = true;
                    isRunning = false;
                    if (activity != null) {
                        activity.solicitudFinalizado();
                    }
                    stopSelf();
                }
                if (tiempoEspera > -1) {
                    // Only the non-negative range is split into minutes and seconds. For example,
                    // 125 gives 2 and 5, displayed as "02:05 min".
                    minutos = tiempoEspera / 60;
                    segundos = tiempoEspera % 60;
                }
                if (activity != null) {
                    String minutosStr = minutos < 10 ? "0" + String.format("%d:", minutos) : String.format("%d:", minutos);
                    String segundosStr = segundos < 10 ? "0" + segundos : segundos + "";
                    minutosStr += segundosStr + " min";
                    // The central's assigned minutes are shown as whole minutes, for example 5 as
                    // "05:00" and 12 as "12:00". The third argument is the elapsed seconds, for
                    // example 180-125 = 55.
                    String minutosCentral = tiempoAsignadoCentral < 10 && tiempoAsignadoCentral > 0 ? "0" + String.format("%d:", tiempoAsignadoCentral) : String.format("%d:", tiempoAsignadoCentral);
                    minutosCentral += "00";
                    activity.onUpdateCronometro(minutosCentral, minutosStr, 180 - tiempoEspera);
                }

                // Nobody assigned a time and the wait ran out before state 4. The client is told
                // through a notification or the screen. The request is then cancelled with reason
                // 6 for rides, 7 for an order in state 2, and 5 for other orders. Finally, state 6
                // is forced.
                if (tiempoAsignadoCentral == -1 && tiempoEspera == 0 && estadoSolicitud < 4) {
                    if (!isActivityMapaStarted) {
                        NotificacionConIntent(
                                getBaseContext(),
                                1,
                                getString(R.string.msg_intente_nuevamennte_no_atendido),
                                clientClass,
                                1, true);
                    } else {
                        if (activity != null) {
                            cache.clear();
                            activity.onFinalizadoPorServidor();
                        }
                    }
                    if (solicitudServicioCliente.getTipo() == 0) {
                        cancelarSolicitud(6, "", false);
                    } else {
                        if (estadoSolicitud == 2) {
                            cancelarSolicitud(7, "", false);
                        } else {
                            cancelarSolicitud(5, "", false);
                        }
                    }
                    estadoSolicitud = 6;
                }

                /*NUMERO DE TIEMPOS POR CONECTADOS POR TAXI*/
                if (estadoSolicitud == 4 && solicitudServicioCliente.getTipo() == 0) {
                    // During the last 30 seconds of a ride's assigned-time window, the screen gets
                    // the remaining seconds for its progress bar.
                    if (tiempoEspera <= 30) {
                        if (activity != null) {
                            activity.actualizarProgressBarTiempoRestante(tiempoEspera);
                        }
                    }

                    // A tone and a one-second vibration play whenever the remaining time is a
                    // multiple of 6 (180, 174, and so on).
                    if (tiempoEspera % 6 == 0) {
                        Player player = new Player();
                        player.playAudio(BaseSolicitudService.this, tonoNotificaction);
                        player.vibrar(BaseSolicitudService.this, 1000);
                    }

                    // When the time runs out, with the map screen started or not, the time is
                    // auto-accepted (state 9) only if the network receiver reports a connection
                    // and the user's preference enables auto-accept. Otherwise the request is
                    // cancelled with reason 7 and set to state 6.
                    if (tiempoEspera == 0) {
                        if (isActivityMapaStarted) {
                            cancelNotification(3);
                            SesionManager sesionManager = new SesionManager(getApplicationContext());
                            Preferencia preferencia = sesionManager.getPreferencia();
                            if (reciverPeticion.isConexionEstablecida() && preferencia.isAutoAceptadoCarrera()) {
                                estadoSolicitud = 9;
                                aceptarTiempo();
                            } else {
                                estadoSolicitud = 6;
                                cancelarSolicitud(7, "", false);
                            }
                        } else {
                            cancelNotification(3);
                            SesionManager sesionManager = new SesionManager(getApplicationContext());
                            Preferencia preferencia = sesionManager.getPreferencia();
                            if (reciverPeticion.isConexionEstablecida() && preferencia.isAutoAceptadoCarrera()) {
                                estadoSolicitud = 9;
                                aceptarTiempo();
                            } else {
                                estadoSolicitud = 6;
                                cancelarSolicitud(7, "", false);
                            }
                        }
                        if (activity != null) {
                            activity.limpiarVehiculos();
                        }
                    }
                }


                if (estadoSolicitud == 2 && (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)) {
                    // An order waiting in state 2 alerts every 3 seconds. At zero it is cancelled
                    // with reason 7 after the client is told that the service value was not
                    // accepted.
                    if (tiempoEspera % 3 == 0) {
                        Player player = new Player();
                        player.playAudio(BaseSolicitudService.this, tonoNotificaction);
                        player.vibrar(BaseSolicitudService.this, 1000);
                    }
                    if (tiempoEspera == 0) {
                        if (!isActivityMapaStarted) {
                            NotificacionConIntent(
                                    getBaseContext(),
                                    1,
                                    getString(R.string.msg_cancelado_no_aceptacion_valor_servicio),
                                    clientClass,
                                    1, true);
                        } else {
                            if (activity != null) {
                                activity.onTiempoNoAceptado(getString(R.string.msg_cancelado_no_aceptacion_valor_servicio));
                            }
                        }
                        estadoSolicitud = 6;
                        cancelarSolicitud(7, "", false);
                    }
                }
                // The sleep paces the loop to about one tick per second. An interrupt only cuts
                // the sleep short, and the loop then rechecks its condition.
                tiempoEspera--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends the request on a background thread, retrying every 2 seconds up to 30 times (about 60
     * seconds). nuevaSolictud always returns true, so the loop ends on the first pass where a
     * request exists. Attempts run out only while solicitudServicioCliente stays null.
     */
    public final Runnable emitSeguro = new Runnable() {
        @Override
        public void run() {
            int intento = 30;
            while (intento > 0) {
                if (solicitudServicioCliente != null) {
                    if (nuevaSolictud(solicitudServicioCliente)) {
                        break;
                    }
                }
                intento--;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After all 30 attempts, the state is reset and the client is told through a
            // notification or the screen to try again.
            if (intento == 0) {
                reiniciarVariables();
                if (!isActivityMapaStarted) {
                    NotificacionConIntent(
                            getBaseContext(),
                            1,
                            getString(R.string.msg_intente_nuevamennte),
                            clientClass,
                            5, true);
                } else {
                    if (activity != null) {
                        cache.clear();
                        activity.onFinalizadoPorServidor();
                    }
                }
                cancelNotification(3);
            }
        }
    };

    public boolean nuevaSolictud(SolicitudServicio cs) {
        // Clears formularioSolicitud, so the request form no longer receives connection callbacks
        // once a request is sent.
        this.formularioSolicitud = null;
        // A request still at state 0 gets the service's current state and is saved. Then the
        // cached copy, if any, replaces the in-memory object, so cached fields such as ack flags
        // and the pending rating take precedence.
        if (solicitudServicioCliente != null && solicitudServicioCliente.getEstado() == 0) {
            solicitudServicioCliente.setEstado(estadoSolicitud);
            cache.save(solicitudServicioCliente);
        }

        SolicitudServicio solictudBD = cache.get(SolicitudServicio.class);
        if (solictudBD != null) {
            solicitudServicioCliente = solictudBD;
        }

        Metadata m = new Metadata(getApplicationContext());
        JSONObject meta = m.toJson();
        try {
            // Metadata for the emit is taken from the device, plus where the request was made. A
            // failed put is only logged and the emit goes ahead.
            meta.put("realizadoDesde", cs.getRealizadoDesde());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Util util = new Util();
        // The JSON is built from the argument cs, not from the cached copy that may have just
        // replaced solicitudServicioCliente.
        solicitud = util.solicitudToJson(cs, this);
        System.out.println(">>>>>>>>> " + solicitud.toString());
        if (mSocket != null) {
            /* metodo de envio al server para un nuevo taxi*/
            ack = 0;
            if (cs.getTipo() == 0) {
                emitNuevaSolicitud(solicitud, meta);
            } else {
                // Orders are sent only when the current request is also tipo 1 or 2. Single quotes
                // are removed from the order text before it overwrites the "pedido" field, so "pan
                // 'integral'" is sent as "pan integral". A JSON error skips the emit.
                if (solicitudServicioCliente != null && (solicitudServicioCliente.getTipo() == 1 || solicitudServicioCliente.getTipo() == 2)) {
                    try {
                        String pedido = cs.getPedido();
                        if (pedido != null) {
                            pedido = pedido.replace("'", "");
                            solicitud.put("pedido", pedido);
                        }
                        emitNuevoPedido(solicitud, meta);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Gives a bound client direct access to this running service instance, so it can call its
     * methods without IPC.
     */
    public class LocalBinder extends Binder {
        public BaseSolicitudService getServicio() {
            return BaseSolicitudService.this;
        }
    }

    /**
     * Cancels the notification whose id came in the "id" extra. If the "acepta" extra is true, the
     * assigned time is accepted; otherwise the request is cancelled with reason 8 and the last
     * argument true.
     */
    public class NotificationButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(intent.getExtras().getInt("id"));
            if (intent.getExtras().getBoolean("acepta")) {
                aceptarTiempo();
            } else {
                cancelarSolicitud(8, "", true);
            }
        }


    }
}
