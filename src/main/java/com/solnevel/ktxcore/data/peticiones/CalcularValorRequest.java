/*
 * Asks the ApiDestino fare service to price a trip from origin and destination coordinates,
 * addresses, and city, meter and district ids. The listener given to the constructor is kept in a
 * field and, once the asynchronous call ends, receives either the parsed body or an exception
 * signal.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDestino;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * descripcion: clase encargada de calcular el valor del viaje
 */
public class CalcularValorRequest extends BaseRequest {

    /**
     * May be null; every callback checks it, so with no listener the results are silently dropped.
     */
    public OnResponseCalcularValor responseCalcularValor;

    public interface OnResponseCalcularValor {
        void setResponseApi(ResponseCalcularValor responseCalcularValor);

        void showRequestError(String response);

        void onException();
    }

    public CalcularValorRequest(Context context, OnResponseCalcularValor responseCalcularValor) {
        super(LogBuilder.getUrlServer(context));
        this.responseCalcularValor = responseCalcularValor;
    }

    /**
     * Parameters go to the service in the same order they arrive; no validation is done here.
     */
    public void calcularValor(int id_ciudad, int id_taximetro, int id_distrito, int distrito_diferencia,
                              double latitud_origen, double longitud_origen, double latitud_destino,
                              double longitud_destino, String direccion_destino, String direccion_origen, String google_direccion, String google_direccion_destino) {
        ApiDestino.CalcularValor valorService = retrofit.create(ApiDestino.CalcularValor.class);
        Call<ResponseCalcularValor> calcularValorCall = valorService.calcularValor(id_ciudad, id_taximetro, id_distrito, distrito_diferencia, latitud_origen, longitud_origen, latitud_destino, longitud_destino, direccion_destino, direccion_origen, google_direccion, google_direccion_destino);
        calcularValorCall.enqueue(new Callback<ResponseCalcularValor>() {
            @Override
            public void onResponse(Call<ResponseCalcularValor> call, Response<ResponseCalcularValor> response) {
                ResponseCalcularValor resultResponse = response.body();
                // Any non-null body reaches setResponseApi without a status check, so the caller
                // must inspect it; a missing body, such as on an HTTP error, turns into
                // onException.
                if (resultResponse != null && responseCalcularValor != null) {
                    responseCalcularValor.setResponseApi(resultResponse);
                } else if (responseCalcularValor != null) {
                    responseCalcularValor.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseCalcularValor> call, Throwable t) {
                if (responseCalcularValor != null) {
                    responseCalcularValor.onException();
                }
            }
        });
    }

}
