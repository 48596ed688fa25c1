/*
 * Abstract base for a started Service that holds a socket.io Socket, event-name constants, the
 * registered activity callbacks and notification settings. Subclasses supply message handling,
 * variable reset and connection shutdown. Each notification helper builds a new NotificationAdmin
 * from iconNotificaction and serviceName, and targets clientClass, so the setters must run before
 * any notification is shown. Binding is not supported: activities hand themselves over through
 * registerClient or registerClientChat. onStartCommand broadcasts the "servicioDeFondo" action and
 * asks to be restarted if killed.
 */
package com.solnevel.ktxcore.modulos.servicios.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.solnevel.ktxcore.sdk.interfaces.CallbackSolicitud;
import com.solnevel.ktxcore.sdk.interfaces.ChatListener;
import com.solnevel.ktxcore.sdk.util.NotificationAdmin;

import io.socket.client.Socket;

import org.json.JSONObject;

public abstract class SocketService extends Service {
    /**** Eventos para escuchar ****/

    public static final String LISTENER_SOLICITUD_NUEVO = "en_";
    public static final String LISTENER_MENSAJES = "cliente_escucha_mensaje";//Chat
    public static final String LISTENER_SOLICITUD = "en_respuesta_solicitud";

    /**
     * Event names sent to the server; EMIT_CONFIRMAR_TIEMPO and EMIT_CONFITMAR_TIEMPO hold the
     * same name, so both emit the same event.
     */
    public static final String EMIT_SOLICITAR_COMPRA_ENCOMIENDA = "solicitar_pedido";
    public static final String EMIT_CANCELAR_SOLICITUD_COMPRA_ENCOMIENDA = "cancelar_pedido";
    public static final String EMIT_CONSULTAR_COMPRA = "consultar_pedido";
    public static final String EMIT_NOTIFICAR_SOLICITUD = "notifica_solicitud";
    public static final String EMIT_NOTIFICAR_LECTURA_CHAT = "notificar_lectura_chat";
    public static final String EMIT_FINALIZAR_COMPRE_ENCOMIENDA = "finalizar_pedido";
    public static final String EMIT_CONFIRMAR_TIEMPO = "confirmar_tiempo";
    public static final String EMIT_SOLICITAR = "solicitar_carrera";
    public static final String EMIT_ABORDAR_VEHICULO = "abordar_vehiculo";
    public static final String EMIT_ELEGIR_CONDUCTOR = "elegir_conductor";
    public static final String EMIT_CANCELAR_SOLICITUD_TAXI = "cancelar_carrera";
    public static final String EMIT_RECHAZAR_CONDUCTOR = "rechazar_conductor";
    public static final String EMIT_FINALIZAR_CARRERA = "finalizar_solicitud";
    public static final String EMIT_AGREGAR_USUARIO = "agregar_usuario_android2";
    public static final String EMIT_CONFITMAR_TIEMPO = "confirmar_tiempo";
    public static final String TAG = "BaseService";
    /**
     * Static, so it is shared by every instance; this class only sets it to true, in
     * registerClient.
     */
    public static boolean activityConected = false;
    public boolean isConnected = false;
    /**
     * Both callbacks stay null until the matching register method is called.
     */
    public CallbackSolicitud activity;
    public ChatListener activityChat;
    public Socket mSocket;
    public Class clientClass, clientNotification;
    public int iconNotificaction;
    public int tonoNotificaction;
    public String serviceName;


    public static boolean isActivityConected() {
        return activityConected;
    }

    public abstract void procesarMensajeRecivido(JSONObject response);

    public abstract void reiniciarVariables();

    public abstract void finalizarConexionSocket(boolean estado);

    public boolean isConnected() {
        return isConnected;
    }

    public void setIconNotificaction(int iconNotificaction) {
        this.iconNotificaction = iconNotificaction;
    }

    public void setTonoNotificaction(int tonoNotificaction) {
        this.tonoNotificaction = tonoNotificaction;
    }

    public void setClientClass(Class clientClass) {
        this.clientClass = clientClass;
    }

    public Class getClientNotification() {
        return clientNotification;
    }

    public void setClientNotification(Class clientNotification) {
        this.clientNotification = clientNotification;
    }


    /**
     * Opens clientClass, not pantallaDetalle, and takes its sound from tonoNotificaction; the
     * sonido argument is not read.
     */
    public void NotificacionConIntent(Context context, Integer id, String text, Class<?> pantallaDetalle, int icono, boolean sonido) {
        NotificationAdmin notificationAdmin = new NotificationAdmin(this, iconNotificaction, serviceName);
        notificationAdmin.NotificacionConIntent(context, clientClass, id, text, icono, tonoNotificaction);
    }

    public void notificacionMensaje(String mgs) {
        NotificationAdmin notificationAdmin = new NotificationAdmin(this, iconNotificaction, serviceName);
        notificationAdmin.notificacionMensaje(mgs, clientClass);
    }

    /**
     * Promotes the service to the foreground through NotificationAdmin, with a notification
     * pointing at clientClass.
     */
    public void runAsForeground() {
        NotificationAdmin notificationAdmin = new NotificationAdmin(this, iconNotificaction, serviceName);
        notificationAdmin.runAsForeground(clientClass);
    }

    public Socket getmSocket() {
        return mSocket;
    }


    public void cancelNotification(int id) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public CallbackSolicitud getActivity() {
        return activity;
    }

    public ChatListener getActivityChat() {
        return activityChat;
    }

    /**
     * The activity must implement CallbackSolicitud or the cast throws ClassCastException before
     * the flag is set.
     */
    public void registerClient(Activity activity) {
        this.activity = (CallbackSolicitud) activity;
        activityConected = true;
    }

    /**
     * The activity must implement ChatListener; activityConected is not changed here.
     */
    public void registerClientChat(Activity activity) {
        this.activityChat = (ChatListener) activity;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The broadcast has only an action and no target component, so any receiver registered for
        // "servicioDeFondo" gets it on every start request.
        Intent intentServiceBackground = new Intent();
        intentServiceBackground.setAction("servicioDeFondo");
        sendBroadcast(intentServiceBackground);
        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent, which is harmless here because the intent is not read.
        return START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public int getIconNotificaction() {
        return iconNotificaction;
    }

    public int getTonoNotificaction() {
        return tonoNotificaction;
    }

    public Class getClientClass() {
        return clientClass;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
