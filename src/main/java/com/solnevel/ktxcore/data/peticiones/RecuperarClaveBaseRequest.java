/*
 * Asks the server to start password recovery for an identifier and reports the result to the
 * RecuperarClaveListener given at construction. Unlike the nearby requests, it reads a
 * ResponseApi, takes success from getEstado() equal to 1 and takes the text from getMensaje().
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecuperarClaveBaseRequest extends BaseRequest {

    /**
     * The callbacks read this field when the reply arrives, not when recuperarClave is called.
     * Replacing it before then redirects the outcome to the new listener. It must be non-null at
     * that point, because it is used unchecked.
     */
    public RecuperarClaveListener mView;

    public RecuperarClaveBaseRequest(Context context, RecuperarClaveListener mView) {
        super(LogBuilder.getUrlServer(context));
        this.mView = mView;
    }

    /**
     * identificador is sent as given, together with the application id. estado 1 calls
     * envioRecuperarClaveSuccess, any other estado calls showRequestError, and a null body
     * (non-2xx) or a failure calls onException.
     */
    public void recuperarClave(String identificador) {
        retrofit.create(ApiCliente.IClaveCliente.class).recuperarClaveCliente(identificador, KtaxiSdk.getConfiguration().getIdAplicativo())
                .enqueue(new Callback<ResponseApi>() {
                    @Override
                    public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                        final ResponseApi recuperarClaveResponse = response.body();
                        if (recuperarClaveResponse != null) {
                            if (recuperarClaveResponse.getEstado() == 1) {
                                mView.envioRecuperarClaveSuccess(recuperarClaveResponse.getMensaje());
                            } else {
                                mView.showRequestError(recuperarClaveResponse.getMensaje());
                            }
                        } else {
                            mView.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseApi> call, Throwable t) {
                        mView.onException();
                    }
                });

    }


    public interface RecuperarClaveListener {

        void showRequestError(String message);

        void onException();

        void envioRecuperarClaveSuccess(String message);
    }

}
