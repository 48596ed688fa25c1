/*
 * Sends a user's answer to a survey attached to a message and reports plain success or error.
 * responder enqueues the message id, survey id, answer state, a free-text observation and the
 * SDK's configured application id. Only a body with en equal to 1 counts as success. A different
 * en, a missing body or a transport failure all end in onError, and every path skips the callback
 * when the listener is null.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiMensajes;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MensajeEncuestaRequest extends BaseRequest {

    /**
     * Reads the server address from LogBuilder.getUrlServer; the String overload lets a caller
     * pass an explicit base URL instead.
     */
    public MensajeEncuestaRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public MensajeEncuestaRequest(String baseUrl) {
        super(baseUrl);
    }

    public void responder(int idMensaje, int idEncuesta, int estadoRespuesta, String observacion, final ResponderMensajeListener responderMensajeListener) {

        retrofit.create(ApiMensajes.INotificacion.class).responerMensaje(idMensaje, idEncuesta, estadoRespuesta, observacion, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseApiCorto>() {


            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto responseApi = response.body();
                if (responseApi != null) {
                    // en == 1 notifies onResponse; any other en value with a body notifies
                    // onError.
                    if (responseApi.getEn() == 1) {
                        if (responderMensajeListener != null) {
                            responderMensajeListener.onResponse();
                        }
                    } else if (responderMensajeListener != null) {
                        responderMensajeListener.onError();
                    }
                } else {
                    if (responderMensajeListener != null) {
                        responderMensajeListener.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                // The throwable is logged before notifying, because onError carries no detail to
                // the listener.
                t.printStackTrace();
                if (responderMensajeListener != null) {
                    responderMensajeListener.onError();
                }
            }
        });
    }

    //LISTENERS
    public interface ResponderMensajeListener {
        /**
         * Neither callback carries data, so a listener cannot tell a rejected answer from a
         * network failure or a missing body.
         */
        void onResponse();

        void onError();
    }
}
