/*
 * Fetches advertising for a company and hands the decoded response to a listener given with each
 * call. obtenerPublicidad sends the company id, the SDK's configured application id and a constant
 * 1 as the third argument, then enqueues the call asynchronously.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiPublicidad;
import com.solnevel.ktxcore.data.models.ResponsePublicidad;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicidadBaseRequest extends BaseRequest {
    public PublicidadBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * A decoded body goes to onResponse, and a missing body or a transport failure goes to
     * onException. The listener is called without a null check, so it must be non-null. Non-2xx
     * responses have a null body in Retrofit and therefore also reach onException.
     */
    public void obtenerPublicidad(int idEmpresa, final PublicidadListener publicidadListener) {
        retrofit.create(ApiPublicidad.IPublicidad.class)
                .obtenerPublicidad(idEmpresa, KtaxiSdk.getConfiguration().getIdAplicativo(), 1)
                .enqueue(new Callback<ResponsePublicidad>() {
                    @Override
                    public void onResponse(Call<ResponsePublicidad> call, Response<ResponsePublicidad> response) {
                        ResponsePublicidad responsePublicidad = response.body();
                        if (responsePublicidad != null) {
                            publicidadListener.onResponse(responsePublicidad);
                        } else {
                            publicidadListener.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsePublicidad> call, Throwable t) {
                        publicidadListener.onException();
                    }
                });
    }

    public interface PublicidadListener {
        void onResponse(ResponsePublicidad responsePublicidad);

        void onError(String msj);

        void onException();
    }
}
