/*
 * Requests the fare table for a client and city and delivers it to the listener stored in the
 * tarifarioListener field. Each callback reads that field when the answer arrives, not when
 * tarifario() is called.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiTarifario;
import com.solnevel.ktxcore.data.models.ResponseTarifario;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fare table of a city; the listener is given at construction. Any body goes to
 * respuestaTarifario, whose caller reads en itself; a null body or a failed call goes to
 * onException.
 */
public class TarifarioRequest extends BaseRequest {

    /**
     * Public and not final, so it can be replaced or set to null after construction; the callbacks
     * check it on every answer, and a null listener silently drops the result.
     */
    public TarifarioListener tarifarioListener;

    public TarifarioRequest(Context context, TarifarioListener tarifarioListener) {
        super(LogBuilder.getUrlServer(context));
        this.tarifarioListener = tarifarioListener;
    }

    public void tarifario(int idCliente, int idCiudad) {
        // Only idCliente and idCiudad are sent; no app id is added.
        retrofit.create(ApiTarifario.ITarifarioAplicativo.class).getTarifario(idCliente,
                idCiudad).enqueue(new Callback<ResponseTarifario>() {
            @Override
            public void onResponse(Call<ResponseTarifario> call, Response<ResponseTarifario> response) {
                ResponseTarifario responseTarifario = response.body();
                // Trace: a body with a null listener fails this test, the else-if also finds the
                // listener null, and nothing runs.
                if (responseTarifario != null && tarifarioListener != null) {
                    tarifarioListener.respuestaTarifario(responseTarifario);
                } else if (tarifarioListener != null) {
                    tarifarioListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseTarifario> call, Throwable t) {
                if (tarifarioListener != null) {
                    tarifarioListener.onException();
                }
            }
        });
    }

    /**
     * respuestaTarifario receives any non-null body; onException covers a null body and a failed
     * call.
     */
    public interface TarifarioListener {
        void respuestaTarifario(ResponseTarifario responseTarifario);

        void error(String error);

        void onException();
    }
}
