/*
 * Queries nearby places around a coordinate and reports the result through a listener fixed at
 * construction. obtenerLugaresCercanos enqueues an asynchronous call with the city, application,
 * company, name, position, radius and search arguments. A decoded body goes to setResponseApi, and
 * a missing body or a failure goes to onException. Each callback checks the listener for null, so
 * an instance built with a null listener still runs the request but discards the outcome.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDestino;
import com.solnevel.ktxcore.data.models.ResponseLugaresCercanos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LugaresCercanosRequest extends BaseRequest {
    /**
     * This field is public and not final, and the callback reads it only when the response
     * arrives. Replacing it while a request is pending changes which listener gets the result.
     */
    public OnResponseLugaresCercanos onResponseLugaresCercanos;

    public LugaresCercanosRequest(Context context, OnResponseLugaresCercanos onResponseLugaresCercanos) {
        super(LogBuilder.getUrlServer(context));
        this.onResponseLugaresCercanos = onResponseLugaresCercanos;
    }

    /**
     * Latitude, longitude and radius travel as strings and are forwarded unchanged, with no
     * parsing or range check here. A non-2xx response yields a null body and therefore
     * onException.
     */
    public void obtenerLugaresCercanos(int idCiudad, int idAplicativo, int idEmpresa, String nombre,
                                       String latitud, String longitud, String radio, String busqueda) {
        retrofit.create(ApiDestino.LugaresCercanos.class)
                .lugaresCercanos(idCiudad, idAplicativo, idEmpresa, nombre, latitud, longitud, radio, busqueda)
                .enqueue(new Callback<ResponseLugaresCercanos>() {
                    @Override
                    public void onResponse(Call<ResponseLugaresCercanos> call, Response<ResponseLugaresCercanos> response) {
                        ResponseLugaresCercanos responseLugaresCercanos = response.body();
                        if (responseLugaresCercanos != null && onResponseLugaresCercanos != null) {
                            onResponseLugaresCercanos.setResponseApi(responseLugaresCercanos);
                        } else if (onResponseLugaresCercanos != null) {
                            onResponseLugaresCercanos.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLugaresCercanos> call, Throwable t) {
                        if (onResponseLugaresCercanos != null) {
                            onResponseLugaresCercanos.onException();
                        }
                    }
                });
    }


    public interface OnResponseLugaresCercanos {
        void setResponseApi(ResponseLugaresCercanos responseLugaresCercanos);

        void onException();

        void showRequestError(String message);
    }
}
