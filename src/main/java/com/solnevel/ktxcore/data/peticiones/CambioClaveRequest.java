/*
 * Sends a password change for a client to the ApiCliente service. The new password is hashed with
 * MetodosValidacion.MD5 before it leaves the device, and the configured application id is added.
 * The result reaches the listener stored in the field, either as the raw ResponseApi or as
 * onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CambioClaveRequest extends BaseRequest {

    public interface CambioClaveListener {
        void responseCambioClave(ResponseApi responseApi);

        void onException();

        void error(String mensaje);
    }

    public CambioClaveListener cambioClaveListener;

    /**
     * Without a context, the inherited default Retrofit built on Constantes.urlServer is used.
     */
    public CambioClaveRequest(CambioClaveListener cambioClaveListener) {
        this.cambioClaveListener = cambioClaveListener;
    }

    /**
     * This constructor leaves cambioClaveListener null, so it must be assigned before cambiarClave
     * runs, because the callbacks call it without a check.
     */
    public CambioClaveRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public CambioClaveRequest(Context context, CambioClaveListener cambioClaveListener) {
        super(LogBuilder.getUrlServer(context));
        this.cambioClaveListener = cambioClaveListener;
    }

    public void cambiarClave(int idCliente, String clave) {
        String metodoMd5 = MetodosValidacion.MD5(clave);

        ApiCliente.IClaveCliente servicio = retrofit.create(ApiCliente.IClaveCliente.class);
        Call<ResponseApi> call = servicio.cambiarClaveCliente(idCliente, metodoMd5, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                // A non-null body is passed on whatever its status, so callers read the outcome
                // from it.
                if (responseApi != null) {
                    cambioClaveListener.responseCambioClave(responseApi);
                }else {
                    cambioClaveListener.onException();
                }

            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                cambioClaveListener.onException();
            }
        });
    }
}
