/*
 * Updates a client's PIN on the server and reports the short API response to a listener passed
 * with each call. Any decoded body goes to onResponse whatever its en code, so the listener must
 * inspect it for a rejection. Missing bodies and failures go to onException, and a null listener
 * is tolerated on every path.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinClienteRequest extends BaseRequest {
    public PinClienteRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * The pin string is sent as given, with no length or digit check here.
     */
    public void editarPinCliente(int idCliente, String pin, final EditarPinClienteListener editarPinClienteListener) {
        retrofit.create(ApiCliente.IPinCliente.class)
                .editarPinCliente(idCliente, pin).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                // Retrofit leaves body() null for non-2xx responses, so server errors also end in
                // onException rather than onResponse.
                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null && editarPinClienteListener != null) {
                    editarPinClienteListener.onResponse(responseApiCorto);
                } else if (editarPinClienteListener != null) {
                    editarPinClienteListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                if (editarPinClienteListener != null) {
                    editarPinClienteListener.onException();
                }
            }
        });
    }

    public interface EditarPinClienteListener {
        void onResponse(ResponseApiCorto responseApiCorto);

        void onError(String msj);

        void onException();
    }
}
