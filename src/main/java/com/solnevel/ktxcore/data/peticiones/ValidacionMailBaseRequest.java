/*
 * Each public method builds the IValidacionCliente service from the inherited retrofit instance,
 * enqueues one call and wraps the caller's listener in a new ValidacionMailCallback, so every
 * request reports through the same three-way contract. Nothing is stored between calls; each
 * listener lives only as long as the callback of its own request.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-mail validation: send the mail, change the address, check whether it was validated. Any body
 * goes to onResponse, whose caller reads en and m itself; a null body or a failed call goes to
 * onException.
 */
public class ValidacionMailBaseRequest extends BaseRequest {

    public ValidacionMailBaseRequest(Context context) {
        // The server address is resolved from the context once, at construction, and handed to
        // BaseRequest.
        super(LogBuilder.getUrlServer(context));
    }

    public void enviarValidacionMail(int idCliente, final ValidacionMailListener validacionMailListener) {
        // The application id is read from the KtaxiSdk configuration at call time and sent
        // together with the client id.
        retrofit.create(ApiCliente.IValidacionCliente.class).enviarMailValidacion(idCliente,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new ValidacionMailCallback(validacionMailListener));
    }

    public void editarMail(int idCliente, String correo, final ValidacionMailListener validacionMailListener) {
        retrofit.create(ApiCliente.IValidacionCliente.class).editarMail(idCliente,
                correo).enqueue(new ValidacionMailCallback(validacionMailListener));
    }

    public void comprobarValidacionMail(int idCliente, final ValidacionMailListener validacionMailListener) {
        retrofit.create(ApiCliente.IValidacionCliente.class).comprobarValidacionMail(idCliente)
                .enqueue(new ValidacionMailCallback(validacionMailListener));
    }

    public static class ValidacionMailCallback implements Callback<ResponseApiCorto> {
        public final ValidacionMailListener validacionMailListener;

        public ValidacionMailCallback(ValidacionMailListener validacionMailListener) {
            this.validacionMailListener = validacionMailListener;
        }

        @Override
        public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
            // Retrofit gives a null body for a non-2xx reply, so an HTTP error status ends in
            // onException just like a network failure.
            ResponseApiCorto responseApiCorto = response.body();
            if (responseApiCorto != null) {
                validacionMailListener.onResponse(responseApiCorto);
            } else {
                validacionMailListener.onException();
            }
        }

        @Override
        public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
            // Reached on I/O or conversion failures, where there is no response at all to inspect.
            t.printStackTrace();
            validacionMailListener.onException();
        }
    }

    public interface ValidacionMailListener {
        void onResponse(ResponseApiCorto response);

        void onError(String error);

        void onException();
    }
}
