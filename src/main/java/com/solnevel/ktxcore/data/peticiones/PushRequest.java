/*
 * Registers a device's push token with the server through Retrofit and reports the outcome to an
 * optional OnResponseRegistrarPush. registrarToken builds the ApiPush.IPush call on the retrofit
 * instance that BaseRequest holds. The constructor takes the base URL for it from
 * LogBuilder.getUrlServer. The call is enqueued, and its callback picks at most one listener
 * method per request.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiPush;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushRequest extends BaseRequest {

    public PushRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * The listener may be null: the request is still sent and its outcome is simply not reported.
     * The application id is not a parameter and is read from KtaxiSdk's configuration at call
     * time.
     */
    public void registrarToken(int tipo, String token, String imei, String modelo, String version, String marca, double latitud, double longitud, String pais, String ciudad, String idioma, String zona, int plataforma, int idUsuario, int idCliente, String canal, final OnResponseRegistrarPush onResponseRegistrarPush) {

        // Each value goes to its field of ApiPush.IPush: the client id as "idCliente", the imei as "imei", the push token as
        // "tokenFirebase"; the fields that this method has no value for go empty.
        retrofit.create(ApiPush.IPush.class).registrarToken(idCliente, KtaxiSdk.getConfiguration().getIdAplicativo(), imei, null, null, null, token, latitud, longitud, version, null, marca, modelo, 0, 0, 0, null).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                if (onResponseRegistrarPush != null) {
                    onResponseRegistrarPush.onException();
                }
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                // Retrofit gives a null body for non-2xx statuses and unreadable replies, so those
                // cases end in onException, the same as a network failure. With a body, en equal
                // to 1 hands the whole reply to setResponse, and any other value sends the server
                // message m to showRequestError.
                ResponseApiCorto respuesta = response.body();
                if (respuesta != null && onResponseRegistrarPush != null) {
                    if (respuesta.getEn() == 1) {
                        onResponseRegistrarPush.setResponse(respuesta);
                    } else {
                        onResponseRegistrarPush.showRequestError(respuesta.getM());
                    }
                } else if (onResponseRegistrarPush != null) {
                    onResponseRegistrarPush.onException();
                }
            }
        });

    }

    /**
     * Callback contract for registrarToken: each request ends in at most one of these three
     * methods, and in none when no listener was passed.
     */
    public interface OnResponseRegistrarPush {
        void onException();

        void showRequestError(String message);

        void setResponse(ResponseApiCorto respuesta);
    }
}
