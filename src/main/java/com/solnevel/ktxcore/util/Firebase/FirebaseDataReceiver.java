/*
 * Turns a push broadcast into a taxi service request and opens the taxi map screen with it. The
 * push type comes from the "T" extra. Type 1 with an "f" JSON payload runs the full path: it picks
 * the static server URL from the stored developer-mode flag, copies the payload fields into a
 * SolicitudServicio, adds the logged-in user's data and the device's last GPS fix, and starts
 * MapaTaxiActivity. Type 2 only prints a test line.
 */
package com.solnevel.ktxcore.util.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.SolicitudServicio;
import com.solnevel.ktxcore.modulos.servicios.solicitud_taxi.MapaTaxiActivity;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.SesionManager;
import com.solnevel.ktxcore.util.Gps;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Bundle para obtener todos los datos adicionales del intent
        Bundle extras = intent.getExtras();

        //Se pone el identificador t para identificar el tipo de push
        if (extras == null || extras.getString("T") == null) {
            return;
        }
        // "T" must hold a decimal integer string, for example "1" gives codigoPush 1.
        int codigoPush = Integer.parseInt(extras.getString("T"));
        // Codes other than 1 and 2 match no case, so the broadcast is ignored.
        switch (codigoPush) {
            case 1:
                //Se pone el identificador de t 1 indica que el push es una nueva solicitud de servicio y se pone el dato de f
                if (extras.containsKey("f")) {
                    // Constantes.urlServer is static shared state, and it is switched here before
                    // the request is built.
                    SesionManager sesionManager = new SesionManager(context);
                    if (sesionManager.getConfiguracionApp().isModoDesarrollador()) {
                        Constantes.urlServer = Constantes.urlServerDesarrollo;
                    } else {
                        Constantes.urlServer = Constantes.urlServerProduccion;
                    }
                    JSONObject jsonObject = null;
                    try {
                        // Each getString on a missing key throws JSONException, which is caught
                        // below, so no screen is opened for an incomplete payload.
                        jsonObject = new JSONObject(extras.getString("f"));
                        int idSa = Integer.parseInt(jsonObject.getString("idSa"));
                        int idCaracteristicas = Integer.parseInt(jsonObject.getString("idC"));
                        int idCiudad = Integer.parseInt(jsonObject.getString("idCiudad"));

                        SolicitudServicio solicitudServicio = new SolicitudServicio();
                        solicitudServicio.setIdCaracteristicaServicio(idCaracteristicas);
                        // Name "Taxi", room 1, realizadoDesde 2 and tipo 0 are fixed for every
                        // request built from a push.
                        solicitudServicio.setNombreServicio("Taxi");
                        solicitudServicio.setRoom(1);
                        solicitudServicio.setIdSa(idSa);
                        solicitudServicio.setCallePrincipal(jsonObject.getString("callePrincipal"));
                        solicitudServicio.setCalleSecundaria(jsonObject.getString("calleSecundaria"));
                        solicitudServicio.setBarrio(jsonObject.getString("barrio"));
                        solicitudServicio.setReferencia(jsonObject.getString("referecnia"));
                        solicitudServicio.setRealizadoDesde(2);
                        solicitudServicio.setIdCiudad(idCiudad);

                        // lt and lg are the service point's coordinates, kept apart from the
                        // device position stored below.
                        double latServicio = jsonObject.getDouble("lt");
                        double lonServicio = jsonObject.getDouble("lg");

                        solicitudServicio.setLatitud(latServicio);
                        solicitudServicio.setLongitud(lonServicio);

                        DatosCliente.Usuario usuario = sesionManager.getUser();
                        // With no logged-in user the push is dropped without starting anything.
                        if (usuario == null) {
                            return;
                        }
                        solicitudServicio.setIdCliente(usuario.getId());
                        solicitudServicio.setNombreUsuario(usuario.getNombres() + " " + usuario.getApellidos());
                        solicitudServicio.setCelularCliente(usuario.getCelular());
                        solicitudServicio.setTipo(0);
                        Gps gps = new Gps();
                        // The device's last known fix is stored as the GPS position, next to the
                        // service point from the payload.
                        Location locationGps = gps.getLastLocation(context);
                        double latGPS = locationGps.getLatitude();
                        double lonGPS = locationGps.getLongitude();

                        solicitudServicio.setLatitudGps(latGPS);
                        solicitudServicio.setLongitudGps(lonGPS);
                        solicitudServicio.setConfPunteroZoom(18);

                        Intent intentSolicitar = new Intent(context, MapaTaxiActivity.class);
                        // A BroadcastReceiver context is not an Activity, so starting an activity
                        // from it needs FLAG_ACTIVITY_NEW_TASK.
                        intentSolicitar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentSolicitar.putExtra("nuevaSolicitud", true);
                        // putExtra with a custom object needs SolicitudServicio to be Parcelable
                        // or Serializable.
                        intentSolicitar.putExtra("solicitarcarrera", solicitudServicio);
                        context.startActivity(intentSolicitar);
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and no activity is launched.
                        Log.e("FirebaseDataReceiver", "Error al procesar el push de solicitud", e);
                    }
                }
                break;
            case 2:
                System.out.println("prueba push t 2");
                break;
        }
    }
}
