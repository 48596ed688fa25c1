/*
 * Runs the session calls of ApiSesion: two log-in paths, by user and password or by Facebook, a
 * log-out and a Facebook account link. The log-ins share IniciarSesionCallback, which
 * TransicionRequest and SesionClippBaseRequest reuse as well. Log-out is judged by
 * ResponseApi.estado and the link by DatosCliente.error. Each method reads the configured
 * idAplicativo from KtaxiSdk when the call is made and enqueues a single call. Failures are
 * printed before onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiSesion;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import org.json.JSONObject;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in (user and password, or Facebook), log out, and link a Facebook account.
 * A DatosCliente answer with error 0 and a usuario is a session; error 0 without usuario means the
 * account has no client (onNoClient); any other error hands the server's mensaje to error().
 */
public class SesionBaseRequest extends BaseRequest {

    public SesionBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * The password travels as its MD5, the form CambioClaveRequest stores.
     */
    public void iniciarSesion(String usuario, String clave, final IniciarSesionListener iniciarSesionListener) {
        // usuario and clave are forwarded to loginNormal as this method receives them, followed by
        // the configured idAplicativo.
        retrofit.create(ApiSesion.ILoginNormal.class).loginNormal(usuario, clave,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new IniciarSesionCallback(iniciarSesionListener));
    }

    /**
     * Takes the Graph "me" object (id, email); timeStanD, token and key sign the call as the other
     * client calls do: token = SHA256(timeStanD + MD5(idFacebook)), key = MD5(token + timeStanD).
     */
    public void iniciarSesionFacebook(JSONObject object, final IniciarSesionListener iniciarSesionListener) {
        // optString returns an empty string when a key is missing, so a "me" object without id or
        // email still produces a signed call.
        String idFacebook = object.optString("id");
        // Milliseconds since the epoch as a decimal string; the same string feeds token and key
        // and is sent with them.
        String timeStanD = "" + new Date().getTime();
        String token = MetodosValidacion.SHA256(timeStanD + MetodosValidacion.MD5(idFacebook));
        // key is derived from token, so token has to be computed first.
        String key = MetodosValidacion.MD5(token + timeStanD);
        // The endpoint takes email, idFacebook, token, key and then timeStanD, which differs from
        // the order they are computed in.
        retrofit.create(ApiSesion.ILoginFacebook.class).loginFacebook(object.optString("email"), idFacebook, token, key,
                timeStanD, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new IniciarSesionCallback(iniciarSesionListener));
    }

    /**
     * estado 1 is a closed session; any other estado hands the server's mensaje to error().
     */
    public void cerrarSesion(int idCliente, final CerrarSesionListener cerrarSesionListener) {
        retrofit.create(ApiSesion.ISesion.class).cerrarSesion(idCliente,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                if (responseApi != null) {
                    if (responseApi.getEstado() == 1) {
                        // The whole ResponseApi is handed over, so the listener can read more than
                        // estado.
                        cerrarSesionListener.sesionClosed(responseApi);
                    } else {
                        cerrarSesionListener.error(responseApi.getMensaje());
                    }
                } else {
                    cerrarSesionListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                t.printStackTrace();
                cerrarSesionListener.onException();
            }
        });
    }

    public void vincularCuentaFacebook(int idCliente, String idFacebook, final VincularCuentaListener vincularCuentaListener) {
        // Success here is only error == 0, with no usuario check, so any zero-error body reaches
        // response(); onNoClient is never used for this call.
        retrofit.create(ApiSesion.ILoginFacebook.class).vincularCuentaFacebook(idCliente, idFacebook,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<DatosCliente>() {
            @Override
            public void onResponse(Call<DatosCliente> call, Response<DatosCliente> response) {
                DatosCliente datosCliente = response.body();
                if (datosCliente != null) {
                    if (datosCliente.getError() == 0) {
                        vincularCuentaListener.response(datosCliente);
                    } else {
                        vincularCuentaListener.error(datosCliente.getMensaje());
                    }
                } else {
                    vincularCuentaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<DatosCliente> call, Throwable t) {
                t.printStackTrace();
                vincularCuentaListener.onException();
            }
        });
    }

    /**
     * The answer to every log-in call (also TransicionRequest.loginPreregistro), read as the class
     * comment says.
     */
    public static class IniciarSesionCallback implements Callback<DatosCliente> {
        /**
         * Set once by the constructor; every outcome of the log-in call is reported to it.
         */
        public final IniciarSesionListener iniciarSesionListener;

        public IniciarSesionCallback(IniciarSesionListener iniciarSesionListener) {
            this.iniciarSesionListener = iniciarSesionListener;
        }

        @Override
        public void onResponse(Call<DatosCliente> call, Response<DatosCliente> response) {
            DatosCliente datosCliente = response.body();
            if (datosCliente != null) {
                // error is tested before usuario: a non-zero error reports mensaje even when the
                // body also carries a usuario.
                if (datosCliente.getError() != 0) {
                    iniciarSesionListener.error(datosCliente.getMensaje());
                } else if (datosCliente.getUsuario() != null) {
                    iniciarSesionListener.response(datosCliente);
                } else {
                    iniciarSesionListener.onNoClient();
                }
            } else {
                iniciarSesionListener.onException();
            }
        }

        @Override
        public void onFailure(Call<DatosCliente> call, Throwable t) {
            // Network and conversion failures are printed and then reported as onException, the
            // same as a null body.
            t.printStackTrace();
            iniciarSesionListener.onException();
        }
    }

    /**
     * response, error and onNoClient follow IniciarSesionCallback's three-way split; onException
     * covers a null body and a failed call.
     */
    public interface IniciarSesionListener {
        void response(DatosCliente datosCliente);

        void error(String mensaje);

        void onNoClient();

        void onException();
    }

    /**
     * sesionClosed gets the ResponseApi only when estado is 1.
     */
    public interface CerrarSesionListener {
        void sesionClosed(ResponseApi responseApi);

        void error(String mensaje);

        void onException();
    }

    /**
     * Unlike IniciarSesionListener there is no onNoClient; a zero-error body always goes to
     * response.
     */
    public interface VincularCuentaListener {
        void response(DatosCliente datosCliente);

        void error(String mensaje);

        void onException();
    }
}
