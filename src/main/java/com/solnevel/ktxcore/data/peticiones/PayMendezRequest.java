/*
 * Manages a client's stored credit cards through three card endpoints: add, delete and list. Every
 * method enqueues an asynchronous call, appends the SDK's configured application id as the last
 * argument, and reports to a listener given with each call. Each method follows the same rule: a
 * decoded body goes to onSuccess whatever it contains, and a missing body or a transport failure
 * goes to onException. Listeners are called without null checks, so a caller must always pass one.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiPayMentez;
import com.solnevel.ktxcore.data.models.ResponseAgregarTarjeta;
import com.solnevel.ktxcore.data.models.ResponseListarTarjetas;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayMendezRequest extends BaseRequest {
    public PayMendezRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * The card number and expiry month and year are sent as given, with no format or length check
     * before the request. onSuccess receives the server's full response, so the listener has to
     * read any rejection encoded in it.
     */
    public void agregarTarjeta(int idCliente, String numeroTarjeta, String mes, String anio, final AgregarTarjetaListerner validarListerner) {
        retrofit.create(ApiPayMentez.ITarjetaCredito.class)
                .agregarTarjeta(idCliente, numeroTarjeta, mes, anio, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseAgregarTarjeta>() {
            @Override
            public void onResponse(Call<ResponseAgregarTarjeta> call, Response<ResponseAgregarTarjeta> response) {
                ResponseAgregarTarjeta responseAgregarTarjeta = response.body();
                if (responseAgregarTarjeta != null) {
                    validarListerner.onSuccess(responseAgregarTarjeta);
                } else {
                    validarListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseAgregarTarjeta> call, Throwable t) {
                validarListerner.onException();
            }
        });
    }

    /**
     * The token, payment id, card number, expiry and reference are forwarded as received. Like
     * listarTarjetas, the failure path prints the stack trace before onException, which
     * agregarTarjeta does not do.
     */
    public void eliminarTarjeta(int idCliente, String token, String payId, String cardNumber, String expDate, String referencia, final EliminarTarjetaListerner eliminarTarjetaListerner) {
        retrofit.create(ApiPayMentez.ITarjetaCredito.class)
                .eliminarTarjeta(idCliente, token, payId, cardNumber, expDate, referencia, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = response.body();
                if (respuesta != null) {
                    eliminarTarjetaListerner.onSuccess(respuesta);
                } else {
                    eliminarTarjetaListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                t.printStackTrace();
                eliminarTarjetaListerner.onException();
            }
        });
    }

    /**
     * The listener receives the card list response. An empty list still arrives through onSuccess,
     * because only a null body counts as an exception.
     */
    public void listarTarjetas(int idCliente, String token, String payId, String cardNumber, final ListarCodigoReferidoListerner listarCodigoReferidoListerner) {
        retrofit.create(ApiPayMentez.ITarjetaCredito.class)
                .listarTarjetas(idCliente, token, payId,cardNumber, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseListarTarjetas>() {
            @Override
            public void onResponse(Call<ResponseListarTarjetas> call, Response<ResponseListarTarjetas> response) {
                ResponseListarTarjetas responseListarTarjetas = response.body();
                if (responseListarTarjetas != null) {
                    listarCodigoReferidoListerner.onSuccess(responseListarTarjetas);
                } else {
                    listarCodigoReferidoListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseListarTarjetas> call, Throwable t) {
                t.printStackTrace();
                listarCodigoReferidoListerner.onException();
            }
        });
    }

    public interface AgregarTarjetaListerner {
        void onSuccess(ResponseAgregarTarjeta responseListarTarjetas);

        void onException();
    }

    public interface ListarCodigoReferidoListerner {
        void onSuccess(ResponseListarTarjetas responseListarTarjetas);

        void onException();
    }

    public interface EliminarTarjetaListerner {
        void onSuccess(Respuesta responderMensajeSolicitudResponse);

        void onException();
    }
}
