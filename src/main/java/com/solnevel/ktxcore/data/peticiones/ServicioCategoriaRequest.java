/*
 * Fetches the categories of one service type through ApiServicioCategorias.IServicioCategoria and
 * reports them to a ServicioCategoriaListener. A failed call or a null body goes to onException;
 * otherwise the server status decides between the list and the server message.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiServicioCategorias;
import com.solnevel.ktxcore.data.models.ResponseServicioCategoria;
import com.solnevel.ktxcore.data.models.ServicioCategoria;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Categories of an additional service.
 */
public class ServicioCategoriaRequest extends BaseRequest {

    public ServicioCategoriaRequest(Context context) {
        // Base url from LogBuilder for this context, passed to BaseRequest to build the retrofit
        // client.
        super(LogBuilder.getUrlServer(context));
    }

    public void obtenerServiciosCategoria(int idTipoServicio, final ServicioCategoriaListener servicioCategoriaListener) {
        // Only idTipoServicio is sent; no app id or client id is added.
        retrofit.create(ApiServicioCategorias.IServicioCategoria.class).obtenerServiciosCategoria(idTipoServicio)
                .enqueue(new Callback<ResponseServicioCategoria>() {
            @Override
            public void onFailure(Call<ResponseServicioCategoria> call, Throwable t) {
                // Network and conversion failures end here without the Throwable reaching the
                // listener.
                servicioCategoriaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseServicioCategoria> call, Response<ResponseServicioCategoria> response) {
                ResponseServicioCategoria responseServicioCategoria = response.body();
                if (responseServicioCategoria != null) {
                    // en == 1 hands over the list; any other value sends the server message m to
                    // onMessage.
                    if (responseServicioCategoria.getEn() == 1) {
                        // getlC() is passed on without a null or empty check, so the listener must
                        // handle whatever list the body holds.
                        servicioCategoriaListener.onSuccess(responseServicioCategoria.getlC());
                    } else {
                        servicioCategoriaListener.onMessage(responseServicioCategoria.getM());
                    }
                } else {
                    servicioCategoriaListener.onException();
                }
            }
        });
    }

    /**
     * Exactly one method runs per call: onSuccess for en 1, onMessage for any other en,
     * onException for a null body or a failure.
     */
    public interface ServicioCategoriaListener {
        void onMessage(String message);

        void onSuccess(List<ServicioCategoria> lista);

        void onException();
    }
}
