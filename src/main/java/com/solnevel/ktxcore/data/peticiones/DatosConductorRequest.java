/*
 * Fetches the driver and taxi data for a ride request and submits a rating for that request, both
 * through ApiHistorial with the base URL from LogBuilder.getUrlServer. Each method enqueues one
 * call and reports to its own listener. The data lookup accepts any parsed body, while the rating
 * uses getError() == 0 as its success test. Failures and empty bodies map to onException in both.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiHistorial;
import com.solnevel.ktxcore.data.models.ResponseDatosConductor;
import com.solnevel.ktxcore.data.models.ResponseValorar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DatosConductorRequest extends BaseRequest {


    public DatosConductorRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }


    /**
     * All four ids are forwarded as given. The listener must be non-null because the callbacks use
     * it directly.
     */
    public void obtenerDatosTaxi(int idTaxi, int idConductor, int idCliente, int idSolicitud, final DatosTaxiListener datosTaxiListener) {

        retrofit.create(ApiHistorial.IDatosConductor.class).
                obtenerDatosConductor(idTaxi, idConductor, idCliente, idSolicitud).enqueue(new Callback<ResponseDatosConductor>() {
            @Override
            public void onFailure(Call<ResponseDatosConductor> call, Throwable t) {
                datosTaxiListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseDatosConductor> call, Response<ResponseDatosConductor> response) {

                ResponseDatosConductor responseDatosConductor = response.body();
                // Any parsed body is passed on as it is, so a server-side refusal still arrives
                // through onResponse and must be detected by the listener.
                if (responseDatosConductor != null) {
                    datosTaxiListener.onResponse(responseDatosConductor);
                } else {
                    datosTaxiListener.onException();
                }
            }
        });
    }


    public void valorarConductor(int idSolicitud, int puntaje, String comentario, final ValorarConductorListener valorarConductorListener) {

        retrofit.create(ApiHistorial.IValorarSolicitud.class).
                valorarSolicitud(idSolicitud, puntaje, comentario).enqueue(new Callback<ResponseValorar>() {
            @Override
            public void onFailure(Call<ResponseValorar> call, Throwable t) {
                // The stack trace is printed before the listener is told, so the cause stays in
                // the log even though onException carries no details.
                t.printStackTrace();
                valorarConductorListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseValorar> call, Response<ResponseValorar> response) {
                ResponseValorar valorar = response.body();
                if (valorar != null) {
                    // getError 0 means success. Any non-zero value is collapsed into onException
                    // and the server's reply is dropped, so the listener has no server message to
                    // show.
                    if (valorar.getError() == 0) {
                        valorarConductorListener.onResponse(valorar);
                    } else {
                        valorarConductorListener.onException();
                    }
                } else {
                    valorarConductorListener.onException();
                }
            }
        });
    }

    public interface ValorarConductorListener {
        void onResponse(ResponseValorar responseValorarConductor);

        void onError(String msj);

        void onException();
    }

    public interface DatosTaxiListener {
        void onResponse(ResponseDatosConductor response);

        void onError(String msj);

        void onException();
    }
}
