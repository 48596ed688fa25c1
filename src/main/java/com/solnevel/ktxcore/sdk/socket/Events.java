/*
 * Wraps one Socket.IO socket with client-side emits for orders, requests, chat, vouchers and share
 * links. Each method builds a payload, often a JSONObject keyed by JSONKey constants, emits it
 * with an acknowledgement, and then ignores the reply, forwards it to the caller, or parses it for
 * a status. Requests and orders share SolicitudServicio: in enviarAudio and enviarMensaje,
 * getTipo() 0 selects the request form of the payload and any other value selects the order form.
 * Most methods skip the emit when the socket is null.
 */
package com.solnevel.ktxcore.sdk.socket;

import com.solnevel.ktxcore.data.models.ChatMessage;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.sdk.interfaces.CallbackSolicitud;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class Events {
    public static final String NOTIFICAR_PEDIDO = "notificar_pedido";
    public static final String OBTENER_URL_COMPARTIR = "obtener_url_ktaxi";
    public static final String CONFIRMAR_RECEPCION_EN_PEDIDO = "confirma_recepcionp_a_operador";
    public static final String CONFIRMAR_PEDIDO = "confirmar_pedido";
    public static final String CONFIRMAR_RECEPCION_EN_SOLICITUD = "confirma_cliente_recepcion";
    public static final String CLIENTE_ENVIA_AUDIO = "cliente_envia_audio";
    public static final String CLIENTE_ENVIA_MENSAJE = "cliente_envia_mensaje";
    public static final String TAG = "EVENTS_KTAXI";

    public static final String ENVIAR_MENSAJE_OPERADOR = "enviar_mensaje_operador";
    public static final String CLIENTE_ACEPTA_COBRO_BOUCHER = "cliente_acepta_pago_vaucher";
    public static final String REGISTRAR_NOTA_VOUCHER = "registrar_nota_voucher";

    /**
     * Socket passed in by the constructor; every emit goes through it.
     */
    public Socket mSocket;

    /**
     * Receives the integer estado from an acknowledgement together with the whole reply.
     */
    public interface ListenerEvent {
        void ackEstado(int code, JSONObject respuestaServer);
    }


    public Events(Socket socket) {
        mSocket = socket;
    }


    public void notificarNuevaPedido(SolicitudServicio pedido, final ListenerEvent listenerEvent) {
        // Sends only the request id. The acknowledgement is read as a JSONObject, and the listener
        // is called only when it has an estado field, so a reply without one produces no callback.
        mSocket.emit(NOTIFICAR_PEDIDO, pedido.getIdSolicitud(), new Ack() {
            @Override
            public void call(Object... args) {
                JSONObject respuesta = (JSONObject) args[0];
                if (respuesta.has(JSONKey.ESTADO)) {
                    try {
                        listenerEvent.ackEstado(respuesta.getInt(JSONKey.ESTADO), respuesta);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the recipient, then {confirmoEstado, idPedido}; the acknowledgement is read but not
     * used. With a null socket nothing is sent.
     */
    public void confirmarRecibidoEnPedido(int estado, int idPedido, String destinatario) {
        JSONObject data = new JSONObject();
        try {
            data.put(JSONKey.CONFIRMO_ESTADO, estado);
            data.put(JSONKey.ID_PEDIDO, idPedido);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            mSocket.emit(CONFIRMAR_RECEPCION_EN_PEDIDO, destinatario, data, new Ack() {
                @Override
                public void call(Object... args) {
                    JSONObject respuesta = (JSONObject) args[0];
                    respuesta.toString();
                }
            });
        }
    }

    /**
     * The estado argument is stored under the idVehiculo key next to idPedido. The caller's Ack
     * receives the server reply directly; with a null socket it is never called.
     */
    public void aceptarCosto(int estado, int idPedido, String destinatario, Ack listener) {
        JSONObject data = new JSONObject();
        try {
            data.put(JSONKey.ID_VEHICULO, estado);
            data.put(JSONKey.ID_PEDIDO, idPedido);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            mSocket.emit(CONFIRMAR_PEDIDO, destinatario, data, listener);
        }
    }

    /**
     * Uses the short keys cE and idS, unlike the order confirmation above; the operator goes as a
     * separate first argument.
     */
    public void confirmarRecibidoEnSolicitud(int estado, int idSolicitud, String operador) {
        JSONObject data = new JSONObject();
        try {
            data.put(JSONKey.CONFIRMO_ESTADO_REDUCIDO, estado);
            data.put(JSONKey.ID_SOLICITUD_REDUCIDA, idSolicitud);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            mSocket.emit(CONFIRMAR_RECEPCION_EN_SOLICITUD, operador, data, new Ack() {
                @Override
                public void call(Object... args) {
                    JSONObject respuesta = (JSONObject) args[0];

                    respuesta.toString();
                }
            });
        }
    }

    /**
     * Envia el audio del chat junto con los datos de la solicitud o del pedido.
     */
    public void enviarAudio(SolicitudServicio ultimaSolicitudServicio, byte[] audioArray, String to) {
        // mSocket must be non-null here. Tipo 0 sends tipo 1 with the id under idSolicitud; any
        // other tipo, e.g. 5, sends tipo 2 with the same getIdSolicitud value under idPedido.
        JSONObject data = new JSONObject();
        try {
            data.put(JSONKey.TO, to);
            if (ultimaSolicitudServicio.getTipo() == 0) {
                data.put(JSONKey.TIPO, 1);
                data.put(JSONKey.ID_SOLICITUD, ultimaSolicitudServicio.getIdSolicitud());
            } else {
                data.put(JSONKey.TIPO, 2);
                data.put(JSONKey.ID_PEDIDO, ultimaSolicitudServicio.getIdSolicitud());
            }
            // The byte array travels as a separate binary argument after the JSON metadata; the
            // acknowledgement value is not used.
            mSocket.emit(CLIENTE_ENVIA_AUDIO, data, audioArray, new Ack() {
                @Override
                public void call(Object... args) {
                    String salida = "" + args[0];
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void enviarMensaje(SolicitudServicio pedido, ChatMessage message, String operador) {
        // The text is trimmed before either branch; message and its text must be non-null.
        String textChat = message.getMessage().trim();
        if (mSocket != null) {
            // Requests send positional arguments (id, operator, text) with an empty
            // acknowledgement; orders send a JSON object instead.
            if (pedido.getTipo() == 0) {
                mSocket.emit(CLIENTE_ENVIA_MENSAJE, pedido.getIdSolicitud(), operador,
                        textChat, new Ack() {
                            @Override
                            public void call(Object... args) {
                            }
                        });

            } else {
                JSONObject data = new JSONObject();
                try {
                    data.put(JSONKey.ID_PEDIDO, pedido.getIdSolicitud());
                    data.put(JSONKey.TO, operador);
                    // Apostrophes are removed only for orders: " it's ok " becomes "its ok" after
                    // trimming and replacement.
                    data.put(JSONKey.MENSAJE, textChat.replace("'", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit(ENVIAR_MENSAJE_OPERADOR,
                        data, new Ack() {
                            @Override
                            public void call(Object... args) {
                                // The reply's idChatPedido is read when present but not kept.
                                JSONObject data = (JSONObject) args[0];
                                try {
                                    if (data.has(JSONKey.ID_CHAT_PEDIDO)) {
                                        data.getInt(JSONKey.ID_CHAT_PEDIDO);
                                    }
                                    data.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * The short keys idS and idC sit beside the full latitud and longitud keys. The operator is
     * the first emit argument, and the reply is not used.
     */
    public void aceptarCobroBoucher(int idSolicitud, int idCredito, String operador, double lat, double lng) {
        JSONObject data = new JSONObject();
        try {
            data.put(JSONKey.ID_SOLICITUD_REDUCIDA, idSolicitud);
            data.put(JSONKey.ID_CREDITO_REDUCIDO, idCredito);
            data.put(JSONKey.LATITUD, lat);
            data.put(JSONKey.LONGITUD, lng);
        } catch (JSONException e) {
            e.getMessage();
        }
        if (mSocket != null) {
            data.toString();
            mSocket.emit(CLIENTE_ACEPTA_COBRO_BOUCHER, operador, data, new Ack() {
                @Override
                public void call(Object... args) {
                    JSONObject respuesta = (JSONObject) args[0];
                }
            });
        }
    }

    public void obtenerUrlTemporalKtaxi(int idSolicitud, final CallbackSolicitud callbackSolicitud) {
        JSONObject data = new JSONObject();
        try {
            // The single id is sent under both idSolicitud and idPedido.
            data.put(JSONKey.ID_SOLICITUD, idSolicitud);
            data.put(JSONKey.ID_PEDIDO, idSolicitud);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            mSocket.emit(OBTENER_URL_COMPARTIR, data, new Ack() {
                @Override
                public void call(Object... args) {
                    JSONObject respuesta = (JSONObject) args[0];
                    if (respuesta != null) {
                        if (respuesta.has(JSONKey.ESTADO)) {
                            try {
                                // Only estado 1 reaches the callback; other states, a missing
                                // estado, or a null reply produce nothing.
                                if (respuesta.getInt(JSONKey.ESTADO) == 1) {
                                    String msg = null;
                                    if (respuesta.has("m")) {
                                        msg = respuesta.getString("m");
                                    }
                                    // A reply with estado 1 but no url makes getString throw; the
                                    // exception is printed and onUrlTemporal is skipped. A missing
                                    // m yields a null message.
                                    callbackSolicitud.onUrlTemporal(respuesta.getString("url"), msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void registrarNotaVoucher(int idSolicitud, int idCredito, String nota,
                                     String origen, String destino, JSONObject opcional) {
        JSONObject data = new JSONObject();
        try {
            // These literal keys, is, idc and nt, differ in case from the JSONKey short forms such
            // as idC.
            data.put("is", idSolicitud);
            data.put("idc", idCredito);
            data.put("nt", nota);
            data.put("origen", origen);
            data.put("destino", destino);
            // org.json removes the key when the value is null, so a null opcional is simply absent
            // from the payload.
            data.put("opcional", opcional);
            // The full payload, note included, is printed to standard output before sending.
            System.out.println(">>>>voucher " + data.toString());
        } catch (JSONException e) {
            e.getMessage();
        }
        if (mSocket != null) {
            mSocket.emit(REGISTRAR_NOTA_VOUCHER, data, new Ack() {
                @Override
                public void call(Object... args) {
                    JSONObject respuesta = (JSONObject) args[0];
                    respuesta.toString();
                }
            });
        }
    }
}
