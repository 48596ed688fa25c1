/*
 * Asks the server for a place's coordinates and hands the result to a listener kept in a field.
 * The constructor takes the base URL from LogBuilder.getUrlServer and stores the listener.
 * obtenerCoordenadasLugar then builds the ApiDestino.CoordenadasLugar service on the inherited
 * retrofit instance and enqueues the call, so the listener runs later from Retrofit's callback.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDestino;
import com.solnevel.ktxcore.data.models.ResponseCoordenadasLugar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoordenadasLugarRequest extends BaseRequest {

    /**
     * Public and reassignable, so the callbacks use whichever listener the field holds when the
     * reply arrives, and that may be null; every callback checks for null first.
     */
    public OnResponseCoordenadasLugar onResponseCoordenadasLugar;

    public CoordenadasLugarRequest(Context context, OnResponseCoordenadasLugar onResponseCoordenadasLugar) {
        super(LogBuilder.getUrlServer(context));
        this.onResponseCoordenadasLugar = onResponseCoordenadasLugar;
    }

    /**
     * Arguments go to the service method in this same order, with no local checks, and the method
     * returns at once without a result.
     */
    public void obtenerCoordenadasLugar(int idLugar, int idCategoria, int idSubcategoria, String nombre, String ciudad, String calle, String codigosPais, String tipoAplicacion){
        retrofit.create(ApiDestino.CoordenadasLugar.class).
                coordenadasLugar(idLugar, idCategoria, idSubcategoria, nombre, ciudad,
                        calle, codigosPais, tipoAplicacion).enqueue(new Callback<ResponseCoordenadasLugar>() {
            @Override
            public void onFailure(Call<ResponseCoordenadasLugar> call, Throwable t) {
                if (onResponseCoordenadasLugar != null)
                    onResponseCoordenadasLugar.onException();
            }

            @Override
            public void onResponse(Call<ResponseCoordenadasLugar> call, Response<ResponseCoordenadasLugar> response) {

                ResponseCoordenadasLugar responseCoordenadasLugar = response.body();
                // A body is null when the HTTP status is not 2xx or nothing could be parsed, and
                // that case goes to onException just like a network failure. No en flag is
                // checked, so any parsed body reaches setResponseApi.
                if (responseCoordenadasLugar != null && onResponseCoordenadasLugar != null)
                    onResponseCoordenadasLugar.setResponseApi(responseCoordenadasLugar);
                else if (onResponseCoordenadasLugar != null) onResponseCoordenadasLugar.onException();
            }
        });
    }

    public interface OnResponseCoordenadasLugar{

        void setResponseApi(ResponseCoordenadasLugar responseApi);
        void onException();
        void showRequestError(String msj);
    }
}
