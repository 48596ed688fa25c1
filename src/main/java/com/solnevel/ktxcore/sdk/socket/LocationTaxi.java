/*
 * Asks the server for a vehicle's latest location and hands the parsed position to a
 * PositionListener. getLocation emits the vehicle id with an acknowledgement. The reply's
 * datosSolicitud object must carry latitud, longitud, d and tv, and a position is reported only
 * when neither coordinate equals -1.0.
 */
package com.solnevel.ktxcore.sdk.socket;

import com.solnevel.ktxcore.data.models.Position;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationTaxi {
    /**
     * Event name whose acknowledgement carries the location reply.
     */
    public static final String CONSULTAR_LOCALIZACION = "consultar_localizacion_ack";
    public Socket mSocket;
    public PositionListener positionListener;

    public interface PositionListener {
        void onPosition(Position position, String fecha, String hora, int tipoVehiculo);
    }

    public LocationTaxi(Socket socket, PositionListener positionListener) {
        mSocket = socket;
        this.positionListener = positionListener;
    }


    public void getLocation(int idVehiculo) {
        JSONObject data = new JSONObject();
        try {
            data.put("idVehiculo", idVehiculo);
            // A null mSocket raises a NullPointerException here, which the multi-catch below
            // prints, so nothing is sent.
            mSocket.emit(CONSULTAR_LOCALIZACION, data, new Ack() {
                @Override
                public void call(Object... args) {
                    try {
                        JSONObject dataJson = (JSONObject) args[0];

                        if (dataJson.has(JSONKey.DATOS_SOLICITUD)) {
                            JSONObject jsonObject = dataJson.getJSONObject(JSONKey.DATOS_SOLICITUD);
                            // If any of these three keys is missing, the callback is skipped
                            // silently. tv is read without a check, so its absence throws a
                            // JSONException that is printed.
                            if (jsonObject.has(JSONKey.LATITUD) && jsonObject.has(JSONKey.LONGITUD)
                                    && jsonObject.has(JSONKey.DIRECCION_REDUCIDO)) {
                                double lat = jsonObject.getDouble(JSONKey.LATITUD);
                                double lng = jsonObject.getDouble(JSONKey.LONGITUD);
                                double direccion = jsonObject.getDouble(JSONKey.DIRECCION_REDUCIDO);
                                int tipo = jsonObject.getInt("tv");
                                // Either coordinate equal to -1.0 suppresses the callback.
                                if (lat != -1.0 && lng != -1.0) {
                                    if (positionListener != null) {
                                        String fecha = "";
                                        String hora = "";
                                        // "fecha" llega como "<fecha>-<hora>"
                                        if (jsonObject.has(JSONKey.FECHA)) {
                                            String fechaHora =   jsonObject.getString(JSONKey.FECHA);
                                            // The value must contain a "-": "x-y-z" gives fecha
                                            // "x" and hora "y", and later pieces are dropped.
                                            // Without a fecha field, both are passed as empty.
                                            fecha = fechaHora.split("-")[0];
                                            hora = fechaHora.split("-")[1];
                                        }

                                        positionListener.onPosition(new Position(lat, lng, direccion),
                                                fecha, hora, tipo);

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
