/*
 * Checks the server for a new notification for a client and application, and passes it to a
 * listener stored in a public field. The callbacks read the field only when the response arrives,
 * so it must be set before then. A decoded body triggers nuevoMensaje and a transport failure
 * triggers onException. A missing body, including from a non-2xx response, triggers no callback at
 * all.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiMensajes;
import com.solnevel.ktxcore.data.models.DatosNotificacion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MensajeRequest extends BaseRequest {

    public VerificarMensajeListener verificarMensajeListener;
    
    /**
     * Sets only the base URL from LogBuilder. verificarMensajeListener stays null until it is
     * assigned, and both callbacks use it without a null check.
     */
    public MensajeRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public MensajeRequest(VerificarMensajeListener verificarMensajeListener) {
        this.verificarMensajeListener = verificarMensajeListener;
    }

    public void verificarMensajes(int idCliente, int idAplicativo) {
        retrofit.create(ApiMensajes.INotificacion.class).verificarMensaje(idCliente, idAplicativo).enqueue(new Callback<DatosNotificacion>() {
            @Override
            public void onResponse(Call<DatosNotificacion> call, Response<DatosNotificacion> response) {
                DatosNotificacion verificarMensajeResponse = response.body();
                if (verificarMensajeResponse != null) {
                    verificarMensajeListener.nuevoMensaje(verificarMensajeResponse);
                }
            }

            @Override
            public void onFailure(Call<DatosNotificacion> call, Throwable t) {
                verificarMensajeListener.onException();
            }
        });
    }

    public interface VerificarMensajeListener {
        void error(String mensaje);

        void nuevoMensaje(DatosNotificacion verificarMensajeResponse);

        void onException();
    }
}
