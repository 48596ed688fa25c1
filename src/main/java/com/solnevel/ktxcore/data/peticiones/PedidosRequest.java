/*
 * Asks the server whether a client meets the conditions to place orders, and reports the decoded
 * conditions to a listener fixed at construction. A body goes to setResponseApi, and a missing
 * body or a transport failure goes to onException. With a null listener the result is dropped.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCompras;
import com.solnevel.ktxcore.data.models.CondicionesPedidos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PedidosRequest extends BaseRequest {
    /**
     * The callback reads this public field when the response arrives, so reassigning it while a
     * request is pending redirects the result.
     */
    public OnResponseCondiciones responseNumeroHistorial;

    public PedidosRequest(Context context, OnResponseCondiciones responseNumeroHistorial) {
        super(LogBuilder.getUrlServer(context));
        this.responseNumeroHistorial = responseNumeroHistorial;
    }

    /**
     * The decision is left to the listener: any decoded CondicionesPedidos is passed on without
     * its contents being inspected. A non-2xx response has a null body and ends in onException.
     */
    public void verficarAptoPedidos(int idCliente) {
        retrofit.create(ApiCompras.ICompras.class).verficarAptoCompras(idCliente).enqueue(new Callback<CondicionesPedidos>() {
            @Override
            public void onResponse(Call<CondicionesPedidos> call, Response<CondicionesPedidos> response) {
                CondicionesPedidos condicionesPedidos = response.body();
                if (condicionesPedidos != null && responseNumeroHistorial != null) {
                    responseNumeroHistorial.setResponseApi(condicionesPedidos);
                } else if (responseNumeroHistorial != null) {
                    responseNumeroHistorial.onException();
                }
            }

            @Override
            public void onFailure(Call<CondicionesPedidos> call, Throwable t) {
                if (responseNumeroHistorial != null) {
                    responseNumeroHistorial.onException();
                }
            }
        });
    }


    public interface OnResponseCondiciones {
        void setResponseApi(CondicionesPedidos condicionesPedidos);
        void onException();
        void showRequestError(String message);
    }
}
