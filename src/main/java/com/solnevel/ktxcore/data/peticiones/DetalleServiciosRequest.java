/*
 * Requests the details of a service category for a customer at a given position, with
 * idLugarVoucher, through ApiServicios.IServiciosSistema. The constructor stores the listener,
 * which every call of obtenerDetalle then uses, and the application id from KtaxiSdk is sent
 * first. en 1 yields onSuccess, other en values pass the server message to onMessage, and failures
 * or empty bodies yield onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiServicios;
import com.solnevel.ktxcore.data.models.ResponseDetalleServicio;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetalleServiciosRequest extends BaseRequest {

    /**
     * Both callbacks use this field without a null check, so it must hold a listener when a reply
     * arrives. As a public field, it can be replaced between calls.
     */
    public DetalleServicioListerner detalleServicioListerner;
    public DetalleServiciosRequest(Context context, DetalleServicioListerner detalleServicioListerner) {
        super(LogBuilder.getUrlServer(context));
        this.detalleServicioListerner = detalleServicioListerner;
    }

    /**
     * Latitude and longitude are strings passed through unformatted, so the caller decides their
     * precision and decimal separator.
     */
    public void obtenerDetalle(int idCategoria, int idCliente,String idsession, String latitud,String longitud, String idLugarVoucher){

        retrofit.create(ApiServicios.IServiciosSistema.class).
                obtenerDetalleServicio(KtaxiSdk.getConfiguration().getIdAplicativo(), idCategoria, idCliente, idsession, latitud, longitud,idLugarVoucher).enqueue(new Callback<ResponseDetalleServicio>() {
            @Override
            public void onFailure(Call<ResponseDetalleServicio> call, Throwable t) {
                detalleServicioListerner.onException();
            }

            @Override
            public void onResponse(Call<ResponseDetalleServicio> call, Response<ResponseDetalleServicio> response) {

                ResponseDetalleServicio responseDetalleServicio = response.body();
                if (responseDetalleServicio != null) {

                    if (responseDetalleServicio.getEn()==1)
                        detalleServicioListerner.onSuccess(responseDetalleServicio);
                    else{
                        detalleServicioListerner.onMessage(responseDetalleServicio.getM());
                    }


                }else{
                    detalleServicioListerner.onException();
                }
            }
        });
    }
    /**
     * One instance can enqueue several calls, and all of them report to this same listener with
     * nothing to show which call a result belongs to.
     */
    public interface DetalleServicioListerner {
        void onMessage(String m);

        void onSuccess(ResponseDetalleServicio responseDetalleServicio);

        void onException();
    }
}
