package com.solnevel.ktxcore.modulos.servicios.service.impl;

import android.annotation.SuppressLint;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.ChatMessage;
import com.solnevel.ktxcore.modulos.servicios.service.BaseSolicitudService;
import com.solnevel.ktxcore.modulos.servicios.service.EmitService;
import com.solnevel.ktxcore.sdk.util.Player;
import com.solnevel.ktxcore.sdk.util.UtilStream;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket listener for chat events: one payload can carry an audio clip, an alert, a text message
 * and a notification, and each present key is handled in that order.
 */
public class ChatListenerImpl implements Emitter.Listener {
    public BaseSolicitudService service;

    public ChatListenerImpl(BaseSolicitudService baseSolicitudService){
        this.service = baseSolicitudService;
    }

    @Override
    public void call(final Object... args) {
        // args[0] must be a JSONObject; when "audio" is true, args[1] must hold the
        // gzip-compressed clip as a byte[].
        final JSONObject data = (JSONObject) args[0];
        try {
            Player player = new Player();
            if (data.has("audio") && data.getBoolean("audio")) {
                final String nombreAudio = UtilStream.getNameFile();

                UtilStream utilStream = new UtilStream();

                // Archivo comprimido desde el socket
                utilStream.byteArrayToFile((byte[]) args[1],service.getFilesDir().getAbsolutePath() + "/audioIn.gzip");

                // Archivo de audio descomprimido
                byte[] audioGzip= utilStream.decompressGzip(utilStream.fileToByteArray(service.getFilesDir().getAbsolutePath() + "/audioIn.gzip"),service.getApplicationContext());

                // Eliminar archivo .gzip
                File file  = new File(service.getFilesDir().getAbsolutePath() + "/" + "audioIn.gzip");
                // The compressed copy is only a staging file, so it is removed once its bytes have
                // been read back and decompressed.
                file.delete();

                // A decompressed clip shorter than 50 bytes is dropped without adding a message,
                // sound or vibration, and the "aviso" and "message" keys are then skipped as well.
                if (audioGzip.length < 50) {
                    return;
                }

                if(utilStream.byteArrayToFile(audioGzip, service.getFilesDir().getAbsolutePath() + "/" + nombreAudio)) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setTipo(1);
                    // Every chat entry gets the same id 1L, so the id cannot tell messages apart
                    // in the history.
                    chatMessage.setId(1L);
                    chatMessage.setMe(false);
                    chatMessage.setNombreArchivo(nombreAudio);
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    Date currentTime = new Date();
                    String dateS = df2.format(currentTime);
                    chatMessage.setDate(dateS);
                    service.getChatHistory().add(chatMessage);

                    // If the chat screen is open and active it redraws the whole history and
                    // nothing counts as unread; otherwise the unread counter goes up and either
                    // the map screen is told or a system notification is shown.
                    if (service.getActivityChat() != null) {
                        if (service.getActivityChat().isActive()) {
                            service.getActivityChat().retomarMensajes(service.getChatHistory());
                            service.setNuevoMensaje(false);
                        } else {
                            service.setNumeroMensajesNuevos(service.getNumeroMensajesNuevos() + 1);
                            if (EmitService.isActivityMapaStarted) {
                                if (service.getActivity() != null) {
                                    service.getActivity().avisoNuevoMensaje(service.getNumeroMensajesNuevos());
                                }
                            } else {
                                service.notificacionMensaje(service.getString(R.string.str_notificacion_nuevo_mensaje_audio));
                            }
                            service.setNuevoMensaje(true);
                        }
                    } else {
                        service.setNumeroMensajesNuevos(service.getNumeroMensajesNuevos() + 1);
                        if (EmitService.isActivityMapaStarted) {
                            if (service.getActivity() != null) {
                                service.getActivity().avisoNuevoMensaje(service.getNumeroMensajesNuevos());
                            }
                        } else {
                            service.notificacionMensaje(service.getString(R.string.str_notificacion_nuevo_mensaje_audio));
                        }
                        service.setNuevoMensaje(true);
                    }

                    player.playAudioChat(service.getApplicationContext());
                    player.vibrar(service, 1000);
                }
            }
            if (data.has("aviso")) {
                // The alert is shown only before boarding and once the request state is 5 or
                // higher; when the map is not started it is stored as pending instead.
                if (service.getActivity() != null && !service.isTaxiAbordado() && service.getEstadoSolicitud() >= 5) {
                    if (EmitService.isActivityMapaStarted) {
                        service.getActivity().onAviso(data.getString("aviso"));
                    } else {
                        service.setAvisoPendiente(data.getString("aviso"));
                    }
                    player.playAudioChat(service.getApplicationContext());
                    player.vibrar(service, 1000);
                }
            }
            if (data.has("message")) {
                final String message =  data.getString("message");

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setTipo(0);
                chatMessage.setId(1L);
                // Incoming text is stored with me set to true, while incoming audio uses false.
                chatMessage.setMe(true);
                chatMessage.setMessage(message);
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                Date currentTime = new Date();
                String dateS = df2.format(currentTime);
                chatMessage.setDate(dateS);
                service.getChatHistory().add(chatMessage);

                if (service.getActivityChat() != null) {
                    if (service.getActivityChat().isActive()) {
                        service.getActivityChat().retomarMensajes(service.getChatHistory());
                        service.setNuevoMensaje(false);
                    } else {
                        service.setNumeroMensajesNuevos(service.getNumeroMensajesNuevos() + 1);
                        if (EmitService.isActivityMapaStarted) {
                            if (service.getActivity() != null) {
                                service.getActivity().avisoNuevoMensaje(service.getNumeroMensajesNuevos());
                            }
                        } else {
                            service.notificacionMensaje(message);
                        }
                        service.setNuevoMensaje(true);
                    }
                } else {
                    service.setNumeroMensajesNuevos(service.getNumeroMensajesNuevos() + 1);
                    if (EmitService.isActivityMapaStarted) {
                        if (service.getActivity() != null) {
                            service.getActivity().avisoNuevoMensaje(service.getNumeroMensajesNuevos());
                        }
                    } else {
                        service.notificacionMensaje(message);
                    }
                    service.setNuevoMensaje(true);
                }
                // The sound, vibration and read receipt happen only while there is a current
                // customer request.
                if (service.getSolicitudServicioCliente() != null) {
                    player.playAudioChat(service.getApplicationContext());
                    player.vibrar(service, 1000);

                    if (service.getSolicitudServicioCliente().getTipo() == 1 || service.getSolicitudServicioCliente().getTipo() == 2) {
                        // When the payload lacks "idChatPedido", the read receipt is sent with -1.
                        int idChatPedido = -1;
                        if (data.has("idChatPedido")) {
                            idChatPedido = data.getInt("idChatPedido");
                        }
                        JSONObject lectura = new JSONObject();
                        lectura.put("idChatPedido", idChatPedido);
                        service.getmSocket().emit("notificar_lectura_chat", lectura, new Ack() {
                            @Override
                            public void call(Object... args) {
                                ((JSONObject) args[0]).toString();
                            }
                        });
                    }
                }
            }
            if (data.has("notificacion")) {
                service.showNotification(data.getString("notificacion"));
            }
        } catch (JSONException ex) {
            // A malformed field ends the handler at that point, so the keys after it are not
            // processed.
            ex.getMessage();
        }
    }
}
