/*
 * Sends pre-registration checks and requests that move a client to a destination app, and logs in
 * a pre-registered device by its imei. verificarPreregistro and realizarPreregistro share
 * PreregistroCallback and so report to the same PreregistroListener contract. loginPreregistro
 * reuses SesionBaseRequest.IniciarSesionCallback. Each method enqueues one Retrofit call, and
 * exactly one listener method runs per answer.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiTransicion;
import com.solnevel.ktxcore.data.models.ResponseTransicion;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Moving a client to another app (pre-registration) and logging in a pre-registered device.
 * en == 1 goes to onResponse, any other en hands m to onError; a null body or a failed call goes to
 * onException.
 */
public class TransicionRequest extends BaseRequest {

    public TransicionRequest(Context context) {
        // Base url from LogBuilder for this context, passed to BaseRequest to build the retrofit
        // client.
        super(LogBuilder.getUrlServer(context));
    }

    public void verificarPreregistro(int idCliente, int idAplicativoDestino, final PreregistroListener preregistroListener) {
        // Only idCliente and idAplicativoDestino go out; the configured app id is not added, and
        // the destination comes from the caller.
        retrofit.create(ApiTransicion.ITransicion.class).verificarPreregistro(idCliente,
                idAplicativoDestino).enqueue(new PreregistroCallback(preregistroListener));
    }

    public void realizarPreregistro(int idCliente, int idAplicativoDestino, String imei, String celular, String correo,
                                    final PreregistroListener preregistroListener) {
        // imei, celular and correo are forwarded without checks here, and the server's verdict
        // comes back through en.
        retrofit.create(ApiTransicion.ITransicion.class).realizarPreregistro(idCliente, idAplicativoDestino, imei,
                celular, correo).enqueue(new PreregistroCallback(preregistroListener));
    }

    /**
     * The answer is read as SesionBaseRequest reads a log-in.
     */
    public void loginPreregistro(String imei, final SesionBaseRequest.IniciarSesionListener iniciarSesionListener) {
        // Of the three methods, only this one adds the configured idAplicativo, sent after the
        // imei.
        retrofit.create(ApiTransicion.ITransicion.class).loginPreregistro(imei,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new SesionBaseRequest.IniciarSesionCallback(iniciarSesionListener));
    }

    public static class PreregistroCallback implements Callback<ResponseTransicion> {
        /**
         * Set once by the constructor; it receives every outcome of the call this callback is
         * attached to.
         */
        public final PreregistroListener preregistroListener;

        public PreregistroCallback(PreregistroListener preregistroListener) {
            this.preregistroListener = preregistroListener;
        }

        @Override
        public void onResponse(Call<ResponseTransicion> call, Response<ResponseTransicion> response) {
            ResponseTransicion responseTransicion = response.body();
            if (responseTransicion != null) {
                if (responseTransicion.getEn() == 1) {
                    preregistroListener.onResponse(responseTransicion);
                } else {
                    preregistroListener.onError(responseTransicion.getM());
                }
            } else {
                preregistroListener.onException();
            }
        }

        @Override
        public void onFailure(Call<ResponseTransicion> call, Throwable t) {
            // The failure is printed to standard error and then reported like a null body.
            t.printStackTrace();
            preregistroListener.onException();
        }
    }

    /**
     * onResponse gets the body only when en is 1; onError gets m otherwise; onException covers a
     * null body and a failure.
     */
    public interface PreregistroListener {
        void onResponse(ResponseTransicion responseTransicion);

        void onError(String mensaje);

        void onException();
    }
}
