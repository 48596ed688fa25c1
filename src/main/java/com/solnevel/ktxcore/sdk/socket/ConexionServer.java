/*
 * Owns the Socket.IO connection the SDK shares: a lazily created singleton builds the socket from
 * SocketConfig and attaches connect, disconnect and error handlers that report to one
 * ConeccionListener. It also exposes emit helpers that take acknowledgement callbacks. The
 * isConnected field is driven by those events, while isConnected() reads the socket live. Call
 * connect, then activarEscuchas to route request and chat events to the listener; each emit helper
 * does nothing while the socket is not connected.
 */
package com.solnevel.ktxcore.sdk.socket;

import android.content.Context;

import com.solnevel.ktxcore.sdk.interfaces.AutenticacionListener;
import com.solnevel.ktxcore.sdk.interfaces.ConeccionListener;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConexionServer {

    public static ConexionServer ourInstance;
    public Socket socket;
    public ConeccionListener coneccionListener;

    public String TOPIC_AUTENTICACION = "a_autenticar";


    /**
     * Tracks connection state from socket events; the EVENT_CONNECT handler uses it to report
     * enConexion once per connected period.
     */
    public boolean isConnected;

    public interface EnvioDatosListener {
        void loteEnviado(Object... data);
    }

    public interface EnvioRespuestaComandoListener {
        void respuestaEnviada(Object... data);

    }

    public Emitter.Listener onDatosSolicitud = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            args[0].toString();
            if (coneccionListener != null) {
                coneccionListener.enDatosSolicitud(args);
            }
        }
    };
    public Emitter.Listener onChat = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            args[0].toString();
            try {
                // The first argument must be a JSON string; malformed JSON is printed and no chat
                // callback fires.
                JSONObject dataJson = new JSONObject((String) args[0]);

                if (coneccionListener != null) {
                    coneccionListener.enMensajeChat(dataJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Only the first call's context and listener are used; later calls return the existing
     * instance and ignore both arguments, so use setConeccionListener to change the listener.
     */
    public static ConexionServer getInstance(Context context, ConeccionListener coneccionListener) {
        if (ourInstance == null) {
            ourInstance = new ConexionServer(context, coneccionListener);
        }
        return ourInstance;
    }

    /**
     * Only drops the shared reference, so the next getInstance builds a new socket; the old socket
     * is not disconnected here.
     */
    public static void release() {
        ourInstance = null;
    }

    public ConexionServer(Context context, final ConeccionListener coneccionListener) {
        this.coneccionListener = coneccionListener;
        try {
            // If the configured URI is invalid, the exception is printed and socket stays null, so
            // the null-checked methods below do nothing.
            SocketConfig socketConfig = new SocketConfig();
            socket = socketConfig.getSocket(context);

            socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (socket != null) {
                        // Rechecks the socket instead of assuming it dropped, so enDesconexion
                        // fires only when the socket reports it is not connected.
                        isConnected = socket.connected();
                    } else {
                        isConnected = false;
                    }
                    if (!isConnected) {
                        if (ConexionServer.this.coneccionListener != null) {
                            ConexionServer.this.coneccionListener.enDesconexion();
                        }
                    }
                }
            });

            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Ignores repeated connect events until a disconnect clears the flag, so
                    // enConexion is not reported twice in a row.
                    if (isConnected) return;
                    isConnected = true;
                    if (ConexionServer.this.coneccionListener != null) {
                        ConexionServer.this.coneccionListener.enConexion();
                    }
                }
            });

            socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (ConexionServer.this.coneccionListener != null) {
                        ConexionServer.this.coneccionListener.enErrorAlConectar();
                    }
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends only while connected; otherwise nothing is emitted and the listener is never called.
     * The listener must be non-null because the acknowledgement calls it unconditionally.
     */
    public void enviarEvento(String topic, final EnvioDatosListener envioDatosListener, Object... data) {
        if (socket != null && socket.connected()) {
            socket.emit(topic, data, new Ack() {
                @Override
                public void call(Object... args) {
                    envioDatosListener.loteEnviado(args);
                }
            });
        }
    }

    /**
     * Same send and acknowledgement path as enviarEvento.
     */
    public void enviarEventoChat(String topic, final EnvioDatosListener envioDatosListener, Object... data) {
        if (socket != null && socket.connected()) {
            socket.emit(topic, data, new Ack() {
                @Override
                public void call(Object... args) {
                    envioDatosListener.loteEnviado(args);
                }
            });
        }
    }

    /**
     * The acknowledgement arguments are passed on unexamined, so the listener must check them to
     * learn the outcome; nothing happens while disconnected.
     */
    public void autenticar(JSONObject data, final AutenticacionListener autenticacionListener) {
        if (socket != null && socket.connected()) {
            socket.emit(TOPIC_AUTENTICACION, data, new Ack() {
                @Override
                public void call(Object... args) {
                    autenticacionListener.autenticacionCorrecta(args);
                }
            });
        }

    }


    /**
     * The hasListeners checks make repeated calls register each handler only once, which avoids
     * duplicate callbacks for one event.
     */
    public void activarEscuchas() {
        if (socket != null) {
            if (!socket.hasListeners(Emits.LISTENER_SOLICITUD)) {
                socket.on(Emits.LISTENER_SOLICITUD, onDatosSolicitud);
            }
            if (!socket.hasListeners(Emits.LISTENER_MENSAJES)) {
                socket.on(Emits.LISTENER_MENSAJES, onChat);

            }
        }
    }

    /**
     * off(event) removes every listener on these events, not only the two added here; socket must
     * be non-null.
     */
    public void apagarEscuchas() {
        if (socket.hasListeners(Emits.LISTENER_SOLICITUD)) {
            socket.off(Emits.LISTENER_SOLICITUD);
        }

        if (socket.hasListeners(Emits.LISTENER_MENSAJES)) {
            socket.off(Emits.LISTENER_MENSAJES);
        }
    }


    public void connect() {
        if (socket != null) {
            socket.connect();
        }
    }

    public void disconnect() {
        if (socket != null && socket.connected()) {
            socket.disconnect();
        }
    }

    /**
     * Reads the socket's live state, which can differ from the isConnected field maintained by the
     * event handlers.
     */
    public boolean isConnected() {
        if (socket == null) {
            return false;
        } else {
            try {
                return socket.connected();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Replaces the listener that all handlers use; passing null silences them, since each handler
     * checks for null.
     */
    public void setConeccionListener(ConeccionListener coneccionListener) {
        this.coneccionListener = coneccionListener;
    }

    public Socket getSocket() {
        return socket;
    }


}
