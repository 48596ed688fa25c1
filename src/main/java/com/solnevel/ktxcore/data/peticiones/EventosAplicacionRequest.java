/*
 * Sends one application event to the server from LogBuilder.getUrlServer: the event name, user
 * agent, position and two more numeric values g and v for a client, company and city. It is tagged
 * with the application id from KtaxiSdk's configuration. Any non-null reply body is passed on
 * unchanged; a null body and a transport failure both become onException, so this class never
 * calls the listener's onError.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiAnalitics;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventosAplicacionRequest extends BaseRequest {

    public EventosAplicacionRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public void enviarEventoAplicacion(int idCliente, int idEmpresa, int idCiudad, String evento, String useragent, double latitud, double longitud, double g, double v, final EventosAplicacionListener eventosAplicacionListener) {
        // The argument order differs from the signature: the application id goes between idEmpresa
        // and idCiudad.
        Call<ResponseApiComponente> apiComponenteCall = retrofit.create(ApiAnalitics.IEventosAplicativo.class).registrarEventoAplicacion(idCliente, idEmpresa, KtaxiSdk.getConfiguration().getIdAplicativo(), idCiudad, evento, useragent, latitud, longitud, g, v);
        apiComponenteCall.enqueue(new Callback<ResponseApiComponente>() {
            @Override
            public void onResponse(Call<ResponseApiComponente> call, Response<ResponseApiComponente> response) {
                ResponseApiComponente apiComponente = response.body();
                if (apiComponente != null) {
                    eventosAplicacionListener.onResponse(apiComponente);
                } else {
                    eventosAplicacionListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiComponente> call, Throwable t) {
                eventosAplicacionListener.onException();
            }
        });
    }

    public interface EventosAplicacionListener {
        void onResponse(ResponseApiComponente response);

        void onError(String message);

        void onException();
    }
}
