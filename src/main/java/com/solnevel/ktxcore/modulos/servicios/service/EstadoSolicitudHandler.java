/*
 * Applies one JSON message from the server to the request state held by a BaseSolicitudService,
 * and reports the result through the bound activity, system notifications or vibration. A payment
 * part keyed by estadoPago is handled first. The rest needs a datosSolicitud object, whose estado
 * code drives a switch: a ride branch runs when it carries idSolicitud, and an order branch when
 * it carries idPedido. Every piece of state lives in the base object (current SolicitudServicio,
 * last stored estado, assigned Taxi, cost, timers and cache), so each message is read against what
 * earlier messages left there. EmitService's static isRunning and isActivityMapaStarted flags
 * choose between screen callbacks and notifications. A JSONException from a missing or mistyped
 * field is caught at the end, which drops the rest of the message, including the final state
 * update.
 */
package com.solnevel.ktxcore.modulos.servicios.service;

import com.solnevel.ktxcore.R;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.Position;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.data.models.Taxi;
import com.solnevel.ktxcore.sdk.util.NotificationAdmin;
import com.solnevel.ktxcore.sdk.util.Player;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every read and write goes through the base argument, so one instance
 * can serve any number of calls and any number of services.
 */
public class EstadoSolicitudHandler {
    /**
     * Both arguments must be non-null. Effects already applied to base before a JSONException stay
     * in place, because nothing is rolled back when the catch at the end is reached.
     */
    public void procesarMensajeRecivido(BaseSolicitudService base, JSONObject jsonObject) {
        // Creating an empty request here gives the many unguarded getSolicitudServicioCliente()
        // calls below an object to read and write, even on the very first message.
        if (base.getSolicitudServicioCliente() == null) {
            base.setSolicitudServicioCliente(new SolicitudServicio());
        }
        try {
            // Both keys must be present for the payment part to run. This block never returns, so
            // the same message can still carry datosSolicitud and reach the state handling further
            // down.
            if (jsonObject.has("idS") && jsonObject.has("estadoPago")) {
                // The branch is chosen by "estadoPago": 1 charge, 5 processing, 6 paid, 7 failed,
                // 8 problem.
                switch (jsonObject.getInt("estadoPago")) {
                case 1:
                    if (jsonObject.has("c")) {
                        if (base.getActivity() != null) {
                            base.setCosto(jsonObject.getString("c"));
                            // The literal text "null" is treated like a missing cost, so nothing
                            // is parsed or shown for it.
                            if (base.getCosto() != null && !base.getCosto().equals("null")) {
                                int idServicio = jsonObject.getInt("idS");
                                // The charge is shown only for the request being tracked. An idS
                                // for another request is ignored here, but the raw cost text has
                                // already been stored on base just above.
                                if (idServicio == base.getSolicitudServicioCliente().getIdSolicitud()) {
                                    // Rounds to two decimals with the device's default locale, for
                                    // example "12.5" becomes "12.50". Text that is not a number
                                    // throws NumberFormatException, which the JSONException catch
                                    // at the end does not handle.
                                    base.setCosto(String.format("%.2f", Double.parseDouble(base.getCosto())));
                                    new Player().vibrar(base, 2000);
                                    base.getActivity().mostrarCobroSolicitud(base.getCosto());
                                }
                            }
                        }
                    }
                    break;
                // Codes 8, 5, 6 and 7 only show a text through the activity. They change no stored
                // state, and nothing is shown when no activity is bound.
                case 8:
                    if (base.getActivity() != null) {
                        base.getActivity().mostrarMensajeTransaccionPago(base.getString(R.string.msg_problema_pago_espere));
                    }
                    break;
                case 5:
                    if (base.getActivity() != null) {
                        base.getActivity().mostrarMensajeTransaccionPago(base.getString(R.string.msg_transaccion_en_proceso));
                    }
                    break;
                case 6:
                    if (base.getActivity() != null) {
                        base.getActivity().mostrarMensajeTransaccionPago(base.getString(R.string.msg_pago_correcto));
                    }
                    break;
                case 7:
                    if (base.getActivity() != null) {
                        base.getActivity().mostrarMensajeTransaccionPago(base.getString(R.string.msg_problema_pago));
                    }
                    break;
                default:
                    break;
                }
            }
            // A message with only payment data stops here. Everything below needs the
            // datosSolicitud object.
            if (!jsonObject.has("datosSolicitud")) {
                return;
            }
            // The value must be a JSON object. Any other type fails the cast with a
            // ClassCastException, which the catch at the end does not handle.
            JSONObject dataSolicitud = (JSONObject) jsonObject.get("datosSolicitud");

            // Runs before any request-id check, so a list of nearby vehicles reaches the screen
            // even when no request is tracked. The "vehiculos" array is required. Each entry needs
            // latitud, longitud and d, and a missing field abandons the whole message.
            if (dataSolicitud.has("estado") && dataSolicitud.getInt("estado") == 20) {
                JSONArray arRutas;
                ArrayList<Position> vehiculos = new ArrayList<>();
                arRutas = dataSolicitud.getJSONArray("vehiculos");
                int max = arRutas.length();
                for (int i = 0; i < max; i++) {
                    JSONObject json1 = arRutas.getJSONObject(i);
                    vehiculos.add(new Position(json1.getDouble("latitud"), json1.getDouble("longitud"), json1.getDouble("d")));
                }
                if (base.getActivity() != null) {
                    base.getActivity().vehiculosCercanos(vehiculos);
                }
            }

            // Request identity check. Once an id is being tracked, messages about any other
            // request are dropped before they can touch the state.
            if (dataSolicitud.has("idSolicitud")) {
                String dd = "------------>" + base.getSolicitudServicioCliente().getIdSolicitud();
                if (base.getSolicitudServicioCliente().getIdSolicitud() > 0) {
                    // Example: with request 57 tracked, a message for request 58 returns here,
                    // while a message for 57 goes on.
                    if (dataSolicitud.getInt("idSolicitud") != base.getSolicitudServicioCliente().getIdSolicitud()) {
                        return;
                    }
                }
                int estadoRecibido;
                if (dataSolicitud.has("estado")) {
                    estadoRecibido = dataSolicitud.getInt("estado");
                    // With no request tracked, the codes 6, 7, 8 and 11 are dropped, so they
                    // cannot tear down or notify for a request this client never adopted.
                    if (base.getSolicitudServicioCliente().getIdSolicitud() == 0) {
                        if (estadoRecibido == 6 || estadoRecibido == 7 || estadoRecibido == 8 || estadoRecibido == 11) {
                            return;
                        }
                    }
                }

                // Adopts the message's id. For example, a tracked id of 0 and an incoming
                // idSolicitud of 57 leave 57 as the tracked request from here on.
                base.getSolicitudServicioCliente().setIdSolicitud(dataSolicitud.getInt("idSolicitud"));
                // fechaHoraRegistro is read from the outer message, not from datosSolicitud. When
                // a request was just adopted while the stored state is still 0, an estado of 9
                // returns early. estado is required at this point and throws if absent.
                if (base.getSolicitudServicioCliente().getIdSolicitud() > 0 && base.getEstadoSolicitud() == 0 && jsonObject.has("fechaHoraRegistro")) {
                    if (dataSolicitud.getInt("estado") == 9) {
                        return;
                    }
                }
            }

            // Request coordinates are updated only when estado is present.
            if (dataSolicitud.has("latitud") && dataSolicitud.has("longitud")) {
                if (dataSolicitud.has("estado")) {
                    // Under code 12 these fields carry the unit's tracked position, used by case
                    // 12 below, so they must not overwrite the request's own coordinates.
                    if (dataSolicitud.getInt("estado") != 12) {
                        base.getSolicitudServicioCliente().setLatitud(dataSolicitud.getDouble("latitud"));
                        base.getSolicitudServicioCliente().setLongitud(dataSolicitud.getDouble("longitud"));
                    }
                }
            }

            String fechaRecibido = "";
            String horaRecibido = "";
            // The pin is stored whenever present, whatever the estado.
            if (jsonObject.has("pin")) {
                base.setPinSolictud(jsonObject.getString("pin"));
            }

            // The operator name goes both to base and to the request, and the request is written
            // to the cache at once, before the switch runs.
            if (jsonObject.has("username")) {
                base.setOperadorAtendio(jsonObject.getString("username"));
                base.getSolicitudServicioCliente().setUsernameAtendio(jsonObject.getString("username"));
                if (base.getCache() != null) {
                    base.getCache().save(base.getSolicitudServicioCliente());
                }
            }

            // The chat flag is used by ride case 5 and order case 3, where the value "0" turns
            // chat off and any other value turns it on.
            if (dataSolicitud.has("chat") & base.getSolicitudServicioCliente() != null) {
                base.getSolicitudServicioCliente().setChat(dataSolicitud.getString("chat"));
            }

            // Ride branch. It runs only for messages that carry idSolicitud. Order messages, which
            // carry idPedido, go to the else branch.
            if (dataSolicitud.has("idSolicitud")) { //SERVICIO
                if (dataSolicitud.has("estado")) {
                    int estadoRecibido = dataSolicitud.getInt("estado");
                    // By now the tracked id equals the message's idSolicitud, so this check fires
                    // only for a message whose idSolicitud is 0.
                    if (base.getSolicitudServicioCliente().getIdSolicitud() == 0) {
                        if (estadoRecibido == 6 || estadoRecibido == 7 || estadoRecibido == 8 || estadoRecibido == 11) {
                            return;
                        }
                    }

                    // Codes with no case here, for example 16 or an unknown value, do nothing in
                    // the switch but still reach the state update after it, unless that update
                    // excludes them.
                    switch (estadoRecibido) {
                    case 11:
                        // Reacts only when a request was in progress and not already at 11.
                        // Because 11 is stored at the end, a repeated 11 message does not vibrate
                        // or notify again.
                        if (base.getEstadoSolicitud() != 0 && base.getEstadoSolicitud() != 11) {
                            base.setOperadorAtendio("");
                            // With EmitService running, the user is told through a notification or
                            // the map screen. With it stopped, base is only reset and the pending
                            // notification is removed.
                            if (EmitService.isRunning) {
                                Player reproducir = new Player();
                                reproducir.vibrar(base, 2000);
                                if (!EmitService.isActivityMapaStarted) {
                                    base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_intente_nuevamennte), base.getClientClass(), 5, true);
                                } else if (base.getActivity() != null) {
                                    // The cache is emptied before the screen callback runs, so
                                    // whatever the screen does next finds no saved request.
                                    base.getCache().clear();
                                    base.getActivity().onFinalizadoPorServidor();
                                }

                                base.cancelNotification(3);
                            } else {
                                base.reiniciarVariables();
                                base.cancelNotification(100);
                            }
                        }
                        // The cache is cleared even when the guard above skipped everything else.
                        base.getCache().clear();
                        break;
                    case 1:
                        // Stamps the request with the username and id of the user kept by
                        // SesionManager in the application context.
                        DatosCliente.Usuario usuario = new SesionManager(base.getApplicationContext()).getUser();
                        base.getSolicitudServicioCliente().setUsername(usuario.getUsuario());
                        base.getSolicitudServicioCliente().setIdCliente(usuario.getId());
                        if (base.getActivity() != null) {
                            base.getActivity().onSolicitudNotificada();
                        }
                        break;
                    case 0:
                        // Passes the now-tracked request id to base.
                        base.notificarNuevaCarrera(base.getSolicitudServicioCliente().getIdSolicitud());
                        break;
                    case 2:
                        // Here "empresa" is required. A message without it throws, so the rest of
                        // this case and the state update are skipped. In cases 3, 4 and 5 the key
                        // is optional.
                        base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                        // Sets a floor on the waiting time: 45 becomes 60, while 90 stays 90.
                        if (base.getTiempoEspera() < 60) {
                            base.setTiempoEspera(60);
                        }
                        // When EmitService is not running, a resume notification is posted instead
                        // of relying on the screen.
                        if (!EmitService.isRunning) {
                            NotificationAdmin noti = new NotificationAdmin(base, base.getIconNotificaction(), base.getServiceName());
                            noti.notificacionRetomar(base.getString(R.string.msg_pregunta_retomar_solicitud), base.getClientClass());
                        }

                        // Skips the callback when the company text is the literal "null".
                        if (base.getActivity() != null && base.getEmpresaAtendio() != null) {
                            if (!base.getEmpresaAtendio().equals("null")) {
                                base.getActivity().onAtendiendoSolicitud(base.getEmpresaAtendio());
                            }
                        }
                        break;
                    case 3:
                        // Marks the call center as the side that assigned the unit. State 4 later
                        // reads this role to pick the mode passed to onAsignacionTiempo.
                        base.setRolAtendio("Callcenter");
                        if (dataSolicitud.has("empresa")) {
                            base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                        }
                        // Detects a change of unit. The old taxi's vehicle id (0 means unknown) is
                        // compared with the incoming idVehiculo before the taxi is replaced, for
                        // example 14 against 15 calls onCambioUnidad. Swapping the order would
                        // compare the new taxi with itself.
                        if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                            if (dataSolicitud.has("idVehiculo")) {
                                if (base.getTaxiAsignado().getIdVehiculo() != 0) {
                                    if (base.getTaxiAsignado().getIdVehiculo() != dataSolicitud.getInt("idVehiculo")) {
                                        base.getActivity().onCambioUnidad();
                                    }
                                }
                            }
                        }
                        // The Taxi is rebuilt from the same datosSolicitud object, then given the
                        // company name stored above.
                        base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                        base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                        base.getTaxiAsignado().toString();
                        if (base.getTaxiAsignado() != null) {
                            if (base.getActivity() != null && EmitService.isRunning) {
                                // Passes mode 0 here. The driver-accept path in state 4 and every
                                // order case pass 1.
                                base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 0);
                                Player reproducir = new Player();
                                reproducir.vibrar(base, 2000);
                            }
                            if (base.getSolicitudServicioCliente() != null) {
                                base.getTaxiAsignado().toString();
                                // Links the taxi to the request and saves both to the cache, so
                                // they are kept even when no activity is bound.
                                base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                if (base.getCache() != null) {
                                    base.getCache().save(base.getSolicitudServicioCliente());
                                }
                            }
                        }
                        break;
                    case 4:
                        if (dataSolicitud.has("empresa")) {
                            base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                        }
                        // A stored state of 5 means the client has already moved on. A late 4 then
                        // only calls aceptarTiempo, and the state update below keeps 5.
                        if (base.getEstadoSolicitud() == 5) {
                            base.aceptarTiempo();
                        } else {
                            //cargando datos del taxista que aceptó servicio si aun no esta cargado
                            if (base.getTaxiAsignado() == null) {
                                // The taxi is loaded only when none is assigned, so a unit
                                // assigned in state 3 is not replaced.
                                base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                                base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                                if (base.getTaxiAsignado() != null && base.getActivity() != null) {
                                    // The screen callback and the cache save happen only while the
                                    // map screen is started. The role is set to "Taxista" either
                                    // way.
                                    if (EmitService.isActivityMapaStarted) {
                                        base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);
                                        if (base.getSolicitudServicioCliente() != null) {
                                            base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                            if (base.getCache() != null) {
                                                base.getCache().save(base.getSolicitudServicioCliente());
                                            }
                                        }
                                    }
                                }
                                base.setRolAtendio("Taxista");
                            }

                            //Tiempo aceptado por defecto
                            if (base.isTiempoAceptado() == false) {
                                // "tiempo" is required here. The tiempoAceptado flag makes this
                                // prompt run once: further 4 messages skip it until something sets
                                // the flag back to false.
                                base.setTiempoAsignadoCentral(dataSolicitud.getInt("tiempo"));
                                if (EmitService.isRunning == true) {
                                    Player reproducir = new Player();
                                    reproducir.vibrar(base, 1000);
                                }
                                // This cost comes under the capitalised key "Costo", not the
                                // payment part's "c". It is rounded to two decimals in the same
                                // way.
                                if (dataSolicitud.has("Costo")) {
                                    base.setCosto(dataSolicitud.getString("Costo"));
                                    if (base.getCosto() != null) {
                                        if (!base.getCosto().equals("null")) {
                                            base.setCosto(String.format("%.2f", Double.parseDouble(base.getCosto())));
                                        }
                                    }
                                }
                                // With the map screen not started, the assigned time goes out as a
                                // notification. The message text embeds the minutes from
                                // tiempoAsignadoCentral.
                                if (!EmitService.isActivityMapaStarted) {//activiy no inicializado
                                    NotificationAdmin noti = new NotificationAdmin(base, base.getIconNotificaction(), base.getServiceName());
                                    String msg = base.getString(R.string.msg_tiempo_asiganado, base.getTiempoAsignadoCentral() + "");
                                    noti.notificacionTiempo(base, base.getClientClass(), 3, msg, estadoRecibido, base.getTonoNotificaction());
                                } else if (base.getActivity() != null) {
                                    // The mode follows the stored role: "Callcenter" passes 0 and
                                    // any other role, such as "Taxista", passes 1.
                                    if (base.getActivity().isActividadActiva()) {
                                        if (base.getRolAtendio().equals("Callcenter")) {
                                            base.getActivity().onAsignacionTiempo(base.getTiempoAsignadoCentral(), base.getCosto(), 0);
                                        } else {
                                            base.getActivity().onAsignacionTiempo(base.getTiempoAsignadoCentral(), base.getCosto(), 1);
                                        }
                                    }
                                }

                                // The flag is set after the prompt is shown, and the waiting time
                                // is reloaded from the auto-accept preference kept by
                                // SesionManager.
                                base.setTiempoAceptado(true);//tiempo asignado por la central
                                base.setTiempoEspera(new SesionManager(base.getApplicationContext()).getPreferencia().getTiempoAutoAceptado());//tiempo para aceptar el tiempo asignado

                            }
                        }
                        break;
                    case 5:
                        // This mirrors the state 3 assignment when the client was not already in
                        // state 5 or 9. It covers a central that accepts on the client's behalf.
                        if (base.getEstadoSolicitud() != 5 && base.getEstadoSolicitud() != 9) {
                            base.setRolAtendio("Callcenter");
                            if (dataSolicitud.has("empresa")) {
                                base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                            }
                            if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                                if (dataSolicitud.has("idVehiculo")) {
                                    if (base.getTaxiAsignado().getIdVehiculo() != 0) {
                                        if (base.getTaxiAsignado().getIdVehiculo() != dataSolicitud.getInt("idVehiculo")) {
                                            base.getActivity().onCambioUnidad();
                                        }
                                    }
                                }
                            }
                            base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                            base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                            if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                                base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 0);
                                Player reproducir = new Player();
                                reproducir.vibrar(base, 2000);
                            }
                        } else if (base.getEstadoSolicitud() == 9) {
                            // A stored state of 9 means the client has boarded. A 5 arriving then
                            // calls abordarTaxi, and the state update below keeps 9.
                            base.abordarTaxi();
                        }
                        // Runs after either path, and also when the stored state was already 5.
                        // The screen is told that the time was accepted, and chat is enabled
                        // unless the request's chat flag is "0".
                        if (EmitService.isRunning && base.getActivity() != null) {
                            base.getActivity().onTiempoAceptado();
                            if (base.getSolicitudServicioCliente() != null && base.getSolicitudServicioCliente().getChat().equals("0")) {
                                base.getActivity().activarChat(false);
                            } else {
                                base.getActivity().activarChat(true);
                            }
                        }
                        break;
                    case 6:
                        // Since the tracked id equals the message id here, this returns only for
                        // idSolicitud 0 and also skips the state update.
                        if (base.getSolicitudServicioCliente().getIdSolicitud() == 0) {
                            return;
                        }
                        base.setOperadorAtendio("");
                        // Only a stopped EmitService resets base. In both cases the operator name
                        // is cleared and the cache is emptied.
                        if (!EmitService.isRunning) {
                            base.reiniciarVariables();
                            base.cancelNotification(100);
                        }
                        base.getCache().clear();
                        break;
                    case 8:
                        if (base.getSolicitudServicioCliente().getIdSolicitud() == 0) {
                            return;
                        }
                        // Notifies only when a request was in progress and not already at 8, so a
                        // repeated 8 does not vibrate again.
                        if (base.getEstadoSolicitud() != 0 && base.getEstadoSolicitud() != 8) {
                            base.setOperadorAtendio("");
                            if (EmitService.isRunning) {
                                //Se manda a notificar que la solicitud se cancelo por la central
                                Player reproducir = new Player();
                                reproducir.vibrar(base, 2000);
                                if (!EmitService.isActivityMapaStarted) {
                                    base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_solicitud_cancelada_por_central), base.getClientClass(), 6, true);
                                } else if (base.getActivity() != null) {
                                    base.getActivity().onCanceladaPorCentral();
                                }
                                base.cancelNotification(3);
                            } else {
                                base.reiniciarVariables();
                                base.cancelNotification(100);
                            }
                            base.finalizarConexionSocket(true);
                        }
                        // The socket close and cache clear run even when the guard above skipped
                        // the notification, so a repeated 8 still closes the connection.
                        base.finalizarConexionSocket(true);
                        base.getCache().clear();
                        break;
                    case 7:
                        if (base.getSolicitudServicioCliente().getIdSolicitud() == 0) {
                            return;
                        }
                        // Unlike 8 and 11, this guard does not exclude a stored state of 0. Only a
                        // repeated 7 is skipped.
                        if (base.getEstadoSolicitud() != 7) {
                            base.setOperadorAtendio("");
                            if (EmitService.isRunning) {

                                //Se manda a notificar que la solicitud se cancelo por el taxista
                                Player reproducir = new Player();
                                reproducir.vibrar(base, 2000);
                                if (!EmitService.isActivityMapaStarted) {
                                    base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_taxista_cancela_solicitud), base.getClientClass(), 6, true);
                                } else if (base.getActivity() != null) {
                                    // The callback receives an empty first argument, the cancel
                                    // text, the tracked request id and the taxi assigned so far,
                                    // which may be null.
                                    base.getActivity().onCanceladaPorConductor("", base.getString(R.string.msg_solicitud_cancelada_por_conductor), base.getSolicitudServicioCliente().getIdSolicitud(), base.getTaxiAsignado());
                                }
                                base.cancelNotification(3);
                            } else {
                                base.reiniciarVariables();
                                base.cancelNotification(100);
                                base.finalizarConexionSocket(true);
                            }
                        }
                        // As in case 8, the socket is closed and the cache is emptied even for a
                        // repeated 7.
                        base.finalizarConexionSocket(true);
                        base.getCache().clear();
                        break;
                    case 9:
                        // The condition comes down to a stored state of exactly 5. The request is
                        // marked as boarded by value 1.
                        if (base.getEstadoSolicitud() != 9 && base.getEstadoSolicitud() == 5) {
                            if (base.getSolicitudServicioCliente() != null) {
                                base.getSolicitudServicioCliente().setAbordadoPor(1);
                            }
                            // The screen callback runs only with an activity bound, the taxi not
                            // yet marked as boarded and the map started. Every other combination
                            // gets a notification.
                            if (base.getActivity() != null && !base.isTaxiAbordado() && EmitService.isActivityMapaStarted) {
                                base.getActivity().AbordadoPorTaxista();
                            } else {
                                base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_informe_abordado), base.getClientClass(), 6, true);
                            }
                        }
                        break;
                    case 10:
                        // The operator name is always cleared. Base is reset and the notification
                        // is removed only when EmitService is not running.
                        base.setOperadorAtendio("");
                        if (!EmitService.isRunning) {
                            base.cancelNotification(100);
                            base.reiniciarVariables();
                        }
                        break;
                    case 110:
                        String data = "ok" + dataSolicitud.toString();
                        break;
                    case 21:
                        // Shows the server's text as an alert. Code 21 does not change the stored
                        // state.
                        if (dataSolicitud.has("mensaje")) {
                            if (base.getActivity() != null) {
                                base.getActivity().alerta(dataSolicitud.getString("mensaje"));
                            }
                        }
                        break;
                    case 20:
                        // The list is shown only while the stored state is below 6, or is 10 or
                        // 11. For example, 5 shows it and 9 does not. The top-level estado 20
                        // block has already run for this message, so the list can reach
                        // vehiculosCercanos twice.
                        if (base.getEstadoSolicitud() < 6 || base.getEstadoSolicitud() == 11 || base.getEstadoSolicitud() == 10) {
                            JSONArray arRutas;
                            ArrayList<Position> vehiculos = new ArrayList<>();
                            arRutas = dataSolicitud.getJSONArray("vehiculos");
                            int max = arRutas.length();
                            for (int i = 0; i < max; i++) {
                                JSONObject json1 = arRutas.getJSONObject(i);
                                vehiculos.add(new Position(json1.getDouble("latitud"), json1.getDouble("longitud"), json1.getDouble("d")));
                            }
                            if (base.getActivity() != null) {
                                base.getActivity().vehiculosCercanos(vehiculos);
                            }
                        }
                        break;
                    case 12:
                        dataSolicitud.toString();
                        if (dataSolicitud.has("latitud")) {
                            if (dataSolicitud.has("longitud")) {
                                double latitud = dataSolicitud.getDouble("latitud");
                                double longitud = dataSolicitud.getDouble("longitud");

                                // -1 and 0 in either coordinate mean there is no usable position.
                                // For example, (-1, 77.5) or (0, 0) are skipped.
                                if (latitud != -1 && longitud != -1) {
                                    if (latitud != 0 && longitud != 0) {
                                        if (base.getActivity() != null) {
                                            if (dataSolicitud.has("fecha")) {
                                                String datos = dataSolicitud.getString("fecha");
                                                // "fecha" is split on "-": the first part becomes
                                                // the date and the second the time. For example
                                                // "x-y" gives "x" and "y". A value with no "-" makes
                                                // index 1 out of range and throws an exception that
                                                // the JSONException catch does not handle.
                                                fechaRecibido = datos.split("-")[0];
                                                horaRecibido = datos.split("-")[1];
                                            }
                                            // Without "fecha", empty date and time strings are
                                            // passed. The taxi copy that follows needs "tv" and
                                            // throws if it is missing.
                                            base.getActivity().onRastreoUnidad(new Position(latitud, longitud), fechaRecibido, horaRecibido);

                                            if (base.getTaxiAsignado() != null) {
                                                base.getTaxiAsignado().setLatitud(latitud);
                                                base.getTaxiAsignado().setLongitud(longitud);
                                                base.getTaxiAsignado().setFechaHora(fechaRecibido + " " + horaRecibido);
                                                base.getTaxiAsignado().setTv(dataSolicitud.getInt("tv"));
                                                base.getActivity().onRastreoTaxi(base.getTaxiAsignado());
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    }

                    //Los estados 12, 20, 21 y 16 no cambian el estado de la solicitud
                    if (estadoRecibido != 12 && estadoRecibido != 20 && estadoRecibido != 21 && estadoRecibido != 16) {
                        // Codes 12, 20, 21 and 16 are excluded, and two late codes are remapped.
                        // For example, a stored 5 receiving 4 stays 5, and a stored 9 receiving 5
                        // stays 9. Any other code, including ones with no case, is stored.
                        int estado = estadoRecibido;
                        if (base.getEstadoSolicitud() == 5 && estadoRecibido == 4) {
                            estado = 5;
                        }
                        if (base.getEstadoSolicitud() == 9 && estadoRecibido == 5) {
                            estado = 9;
                        }
                        base.setEstadoSolicitud(estado);
                    }
                    String estadoss = "estadoSolicitud" + base.getEstadoSolicitud();
                }
            } else if (dataSolicitud.has("idPedido")) {
                base.getSolicitudServicioCliente().setIdSolicitud(dataSolicitud.getInt("idPedido"));
                if (dataSolicitud.has("pedido")) {
                    base.getSolicitudServicioCliente().setPedido(dataSolicitud.getString("pedido"));
                }
                // The price is taken only while the stored price is still 0. For example, 0
                // becomes 25.0 and later messages leave it alone, except order state 2, which
                // overwrites it.
                if (base.getPrecioPedido() == 0) {
                    if (dataSolicitud.has("precio")) {
                        base.setPrecioPedido(dataSolicitud.getDouble("precio"));
                        if (base.getSolicitudServicioCliente() != null) {
                            base.getSolicitudServicioCliente().setPrecioPedido(base.getPrecioPedido());
                        }

                        if (base.getActivity() != null) {
                            // The last argument passed to datosCompra is always false.
                            base.getActivity().datosCompra(base.getSolicitudServicioCliente().getPedido(), base.getPrecioPedido(), base.getSolicitudServicioCliente().getTipo(), false);
                        }
                    }
                }
                // A request of type 0 calls onCompraPendiente on every order message.
                if (base.getSolicitudServicioCliente().getTipo() == 0) {
                    if (base.getActivity() != null) {
                        base.getActivity().onCompraPendiente();
                    }
                }
                if (dataSolicitud.has("estado")) {
                    int estadoRecibido = dataSolicitud.getInt("estado");
                    // Codes with no case here still reach the final update after the switch,
                    // unless they are 12, 20 or 21.
                    switch (estadoRecibido) {
                    case 21:
                        if (dataSolicitud.has("mensaje")) {
                            base.getActivity();
                        }
                        break;
                    case 20:
                        // The order branch uses a lower limit than the ride branch: stored states
                        // below 4, or 10 or 11.
                        if (base.getEstadoSolicitud() < 4 || base.getEstadoSolicitud() == 11 || base.getEstadoSolicitud() == 10) {
                            JSONArray arRutas;
                            ArrayList<Position> vehiculos = new ArrayList<>();
                            arRutas = dataSolicitud.getJSONArray("vehiculos");
                            int max = arRutas.length();
                            for (int i = 0; i < max; i++) {
                                JSONObject json1 = arRutas.getJSONObject(i);
                                vehiculos.add(new Position(json1.getDouble("latitud"), json1.getDouble("longitud"), json1.getDouble("d")));
                            }
                            if (base.getActivity() != null) {
                                base.getActivity().vehiculosCercanos(vehiculos);
                            }
                        }
                        break;
                    case 12:
                        dataSolicitud.toString();
                        if (dataSolicitud.has("latitud")) {
                            if (dataSolicitud.has("longitud")) {
                                double latitud = dataSolicitud.getDouble("latitud");
                                double longitud = dataSolicitud.getDouble("longitud");

                                // Unlike the ride branch, only -1 is rejected here. A coordinate
                                // of 0 still updates the screen.
                                if (latitud != -1 && longitud != -1) {
                                    if (base.getActivity() != null) {
                                        if (dataSolicitud.has("fecha")) {
                                            String datos = dataSolicitud.getString("fecha");
                                            fechaRecibido = datos.split("-")[0];
                                            horaRecibido = datos.split("-")[1];
                                        }
                                        base.getActivity().onRastreoUnidad(new Position(latitud, longitud), fechaRecibido, horaRecibido);

                                        if (base.getTaxiAsignado() != null) {
                                            base.getTaxiAsignado().setLatitud(latitud);
                                            base.getTaxiAsignado().setLongitud(longitud);
                                            base.getTaxiAsignado().setFechaHora(fechaRecibido + " " + horaRecibido);
                                            base.getTaxiAsignado().setTv(dataSolicitud.getInt("tv"));
                                            base.getActivity().onRastreoTaxi(base.getTaxiAsignado());
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    case 2:
                        // The waiting time is reset to 60 unconditionally. The receipt is then
                        // confirmed with this code and the order id, and "precio" is required and
                        // replaces the stored price.
                        base.setTiempoEspera(60);
                        base.confirmarRecibido(estadoRecibido, dataSolicitud.getInt("idPedido"));
                        base.setPrecioPedido(dataSolicitud.getDouble("precio"));
                        // This variable's scope runs through the rest of the switch block. Java
                        // does not count it as assigned in later cases, so each later case assigns
                        // a new Player before using it.
                        Player reproducir = new Player();
                        reproducir.vibrar(base, 2000);
                        if (base.getSolicitudServicioCliente() != null) {
                            base.getSolicitudServicioCliente().setPrecioPedido(base.getPrecioPedido());
                        }
                        // With the map screen not started, the price goes into a notification
                        // whose text depends on the request type (1 or 2). Other types get no
                        // notification.
                        if (EmitService.isActivityMapaStarted == false) {
                            if (base.getSolicitudServicioCliente() != null) {
                                switch (base.getSolicitudServicioCliente().getTipo()) {
                                case 1:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_valor_servicio_compra) + String.format("%.2f", base.getPrecioPedido()), base.getClientClass(), estadoRecibido, false);
                                    break;
                                case 2:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_valor_servicio_encomienda) + String.format("%.2f", base.getPrecioPedido()), base.getClientClass(), estadoRecibido, false);
                                    break;
                                default:
                                    break;
                                }
                            }
                        } else {
                            if (base.getActivity() != null) {
                                if (base.getActivity().isActividadActiva()) {
                                    base.getActivity().estadoPedidoAtendido(base.getPrecioPedido(), base.getSolicitudServicioCliente().getPedido(), base.getSolicitudServicioCliente().getTipo());
                                }
                            }
                        }

                        if (dataSolicitud.has("empresa")) {
                            base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                        }
                        if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                            if (dataSolicitud.has("idVehiculo")) {
                                if (base.getTaxiAsignado().getIdVehiculo() != 0) {
                                    if (base.getTaxiAsignado().getIdVehiculo() != dataSolicitud.getInt("idVehiculo")) {
                                        base.getActivity().onCambioUnidad();
                                    }
                                }
                            }
                        }
                        // The taxi is rebuilt from datosSolicitud and given the company name
                        // stored above, after the unit-change check compared it with the previous
                        // taxi.
                        base.setTaxiAsignado(new Taxi());
                        base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                        base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                        // Callback, vibration and cache save all need an activity and a running
                        // EmitService.
                        if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                            base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);
                            reproducir.vibrar(base, 2000);
                            if (base.getSolicitudServicioCliente() != null) {
                                base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                if (base.getCache() != null) {
                                    base.getCache().save(base.getSolicitudServicioCliente());
                                }
                            }
                        }
                        break;
                    case 3:
                        if (dataSolicitud.has("empresa")) {
                            base.setEmpresaAtendio(dataSolicitud.getString("empresa"));
                        }
                        if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                            if (dataSolicitud.has("idVehiculo")) {
                                if (base.getTaxiAsignado().getIdVehiculo() != 0) {
                                    if (base.getTaxiAsignado().getIdVehiculo() != dataSolicitud.getInt("idVehiculo")) {
                                        base.getActivity().onCambioUnidad();
                                    }
                                }
                            }
                        }
                        base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                        base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                        if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                            base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);
                            reproducir = new Player();
                            reproducir.vibrar(base, 2000);
                        }
                        if (base.getActivity() != null) {
                            // Stops the timer and reports the accepted order by type. Chat is then
                            // enabled unless the request's chat flag is "0".
                            base.setFinalizaCronometro(true);
                            base.getActivity().onPedidoAceptado(base.getSolicitudServicioCliente().getTipo());
                            if (base.getSolicitudServicioCliente() != null && base.getSolicitudServicioCliente().getChat().equals("0")) {
                                base.getActivity().activarChat(false);
                            } else {
                                base.getActivity().activarChat(true);
                            }
                        }
                        break;
                    case 4:
                        reproducir = new Player();
                        reproducir.vibrar(base, 2000);
                        // Confirms receipt before the user is told, and this happens whether or
                        // not the map screen is started.
                        base.confirmarRecibido(estadoRecibido, dataSolicitud.getInt("idPedido"));

                        if (EmitService.isActivityMapaStarted == false) {
                            if (base.getSolicitudServicioCliente() != null) {
                                switch (base.getSolicitudServicioCliente().getTipo()) {
                                case 1:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_compra_en_proceso), base.getClientClass(), estadoRecibido, false);
                                    break;
                                case 2:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_recogiendo_encmineda), base.getClientClass(), estadoRecibido, false);
                                    break;
                                default:
                                    break;
                                }
                            }
                        } else {
                            if (base.getActivity() != null) {
                                // The event sound plays only when the map screen is started and an
                                // activity is bound, even if that activity is not active.
                                reproducir.playAudioEvento(base.getApplicationContext());
                                if (base.getActivity().isActividadActiva()) {
                                    base.getActivity().estadoPedidoEnCompra(base.getSolicitudServicioCliente().getTipo());
                                }
                            }
                        }

                        //cargando datos del taxista que aceptó servicio si aun no esta cargado
                        if (base.getTaxiAsignado() == null) {
                            base.setTaxiAsignado(new Taxi());
                            base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                            base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                            if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                                base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);
                                reproducir.vibrar(base, 2000);
                                if (base.getSolicitudServicioCliente() != null) {
                                    base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                    if (base.getCache() != null) {
                                        base.getCache().save(base.getSolicitudServicioCliente());
                                    }
                                }
                            }
                        }
                        // The state is stored before restaurarDatos runs, so that call already
                        // sees the new state. The final update below stores it again and saves it
                        // to the request and cache.
                        base.setEstadoSolicitud(estadoRecibido);

                        if (base.getActivity() != null) {
                            base.restaurarDatos();
                        }
                        // The timer is stopped whether or not an activity is bound.
                        base.setFinalizaCronometro(true);
                        break;
                    case 5:
                        reproducir = new Player();
                        reproducir.vibrar(base, 2000);
                        base.confirmarRecibido(estadoRecibido, dataSolicitud.getInt("idPedido"));

                        if (EmitService.isActivityMapaStarted == false) {
                            if (base.getSolicitudServicioCliente() != null) {
                                switch (base.getSolicitudServicioCliente().getTipo()) {
                                case 1:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_compra_realizada), base.getClientClass(), estadoRecibido, false);
                                    break;
                                case 2:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_encomienda_recogida), base.getClientClass(), estadoRecibido, false);
                                    break;
                                default:
                                    break;
                                }
                            }
                        } else {
                            if (base.getActivity() != null) {
                                reproducir.playAudioEvento(base.getApplicationContext());
                                if (base.getActivity().isActividadActiva()) {
                                    base.getActivity().estadoPedidoAdquirido(base.getSolicitudServicioCliente().getTipo());
                                }
                            }
                        }
                        if (base.getTaxiAsignado() == null) {
                            base.setTaxiAsignado(new Taxi());
                            base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                            base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                            if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                                base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);

                                reproducir.vibrar(base, 2000);
                                if (base.getSolicitudServicioCliente() != null) {
                                    base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                    if (base.getCache() != null) {
                                        base.getCache().save(base.getSolicitudServicioCliente());

                                    }
                                }
                            }
                        }
                        base.setEstadoSolicitud(estadoRecibido);

                        if (base.getActivity() != null) {
                            base.restaurarDatos();
                        }
                        base.setFinalizaCronometro(true);
                        break;
                    case 6:
                        // Unlike 4 and 5, code 6 sends no confirmation and sets no state here. The
                        // final update below stores 6.
                        reproducir = new Player();
                        reproducir.vibrar(base, 2000);
                        if (EmitService.isActivityMapaStarted == false) {
                            if (base.getSolicitudServicioCliente() != null) {
                                switch (base.getSolicitudServicioCliente().getTipo()) {
                                case 1:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_compra_entregada), base.getClientClass(), estadoRecibido, false);
                                    break;
                                case 2:
                                    base.NotificacionConIntent(base.getBaseContext(), 3, base.getString(R.string.msg_encomienda_entregada), base.getClientClass(), estadoRecibido, false);
                                    break;
                                default:
                                    break;
                                }
                            }
                        } else {
                            if (base.getActivity() != null) {
                                reproducir.playAudioEvento(base.getApplicationContext());
                                if (base.getActivity().isActividadActiva()) {
                                    base.getActivity().estadoPedidoEntregado(base.getSolicitudServicioCliente().getTipo());
                                }
                            }
                        }
                        if (base.getTaxiAsignado() == null) {
                            base.setTaxiAsignado(new Taxi());
                            base.setTaxiAsignado(Taxi.fromJSON(dataSolicitud));
                            base.getTaxiAsignado().setNombreEmpresa(base.getEmpresaAtendio());
                            if (base.getTaxiAsignado() != null && base.getActivity() != null && EmitService.isRunning) {
                                base.getActivity().onAsignacionTaxi(base.getTaxiAsignado(), 1);
                                reproducir.vibrar(base, 2000);
                                if (base.getSolicitudServicioCliente() != null) {
                                    base.getSolicitudServicioCliente().setTaxiAsignado(base.getTaxiAsignado());
                                    if (base.getCache() != null) {
                                        base.getCache().save(base.getSolicitudServicioCliente());
                                    }
                                }
                            }
                        }
                        break;
                    case 7: //Cancela conductor
                        reproducir = new Player();
                        reproducir.vibrar(base, 2000);
                        if (dataSolicitud.has("idPedido")) {
                            if (EmitService.isActivityMapaStarted == false) {
                                if (base.getSolicitudServicioCliente() != null) {
                                    switch (base.getSolicitudServicioCliente().getTipo()) {
                                    case 1:
                                        base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_compra_cancelada_por_conductor), base.getClientClass(), 6, true);
                                        break;
                                    case 2:
                                        base.NotificacionConIntent(base.getBaseContext(), 1, base.getString(R.string.msg_encomienda_cancelada_por_conductor), base.getClientClass(), 6, true);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            } else {
                                if (base.getSolicitudServicioCliente() != null) {
                                    String msg;
                                    if (base.getSolicitudServicioCliente().getTipo() == 1) {
                                        msg = base.getString(R.string.msg_compra_cancelada_por_conductor);
                                    } else {
                                        msg = base.getString(R.string.msg_encomienda_cancelada_por_conductor);
                                    }
                                    // The screen callback runs only when an activity is bound.
                                    // Cleanup happens only on the map-open path. When the map is
                                    // not open, only a notification is shown.
                                    if (base.getActivity() != null) {
                                        base.getActivity().onCanceladaPorConductor("", msg, base.getSolicitudServicioCliente().getIdSolicitud(), base.getTaxiAsignado());
                                    }
                                    base.reiniciarVariables();
                                    base.cancelNotification(100);
                                    base.finalizarConexionSocket(true);
                                }
                            }
                        }

                        // The cache is emptied on both the notification path and the map path.
                        base.getCache().clear();
                        break;
                    }
                    // Unlike the ride branch, 16 is not excluded and no codes are remapped. The
                    // state is also copied into the request and saved. For code 7 this runs after
                    // the case emptied the cache, so the request is written back with estado 7.
                    if(estadoRecibido != 12 && estadoRecibido != 20 && estadoRecibido != 21){
                        base.setEstadoSolicitud(estadoRecibido);
                        if(base.getSolicitudServicioCliente() != null) {
                            base.getSolicitudServicioCliente().setEstado(estadoRecibido);
                            base.getCache().save(base.getSolicitudServicioCliente());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught. Changes made before the failing field stay in place,
            // and any work after it, including the state update, is skipped.
            e.printStackTrace();
        }
    }
}
