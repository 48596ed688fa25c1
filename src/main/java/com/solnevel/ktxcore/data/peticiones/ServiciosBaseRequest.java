/*
 * Queries ApiServicios.IServiciosSistema for the services active at a coordinate and for the
 * companies to show at a map position. Each method enqueues one Retrofit call and reports to its
 * own listener. Neither callback looks at the body's status, so that check falls to the listener.
 * Failures are printed to the standard error stream before onException, and the Throwable goes no
 * further.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiServicios;
import com.solnevel.ktxcore.data.models.RespuestaEmpresas;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Services offered at a map position and the companies with vehicles near it. Any body goes to
 * onResponse, whose callers read en themselves; a null body or a failed call goes to onException.
 */
public class ServiciosBaseRequest extends BaseRequest {

    public ServiciosBaseRequest(Context context) {
        // Base url from LogBuilder for this context, passed to BaseRequest to build the retrofit
        // client.
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * Only the looked-at position travels; the device position (latitudGps, longitudGps) is not
     * part of the endpoint.
     */
    public void obtenerServiciosActivos(double latitud, double longitud, double latitudGps, double longitudGps, int idCliente, final ServiciosListener serviciosListener) {
        // Sent in the order latitud, longitud, idCliente, then the app id read from the SDK
        // configuration when the call is made.
        retrofit.create(ApiServicios.IServiciosSistema.class).obtenerServiciosActivos(latitud, longitud,
                idCliente, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<RespuestaServicios>() {
            @Override
            public void onResponse(Call<RespuestaServicios> call, Response<RespuestaServicios> response) {
                RespuestaServicios respuestaServicios = response.body();
                if (respuestaServicios != null) {
                    serviciosListener.onResponse(respuestaServicios);
                } else {
                    serviciosListener.onException();
                }
            }

            @Override
            public void onFailure(Call<RespuestaServicios> call, Throwable t) {
                // printStackTrace writes only to standard error (logcat on Android); the listener
                // learns nothing about the cause.
                t.printStackTrace();
                serviciosListener.onException();
            }
        });
    }

    public void obtenerEmpresas(double latitud, double longitud, int zoom, int idCliente, int idCaracteristica,
                                int idCiudad, int rolCliente, int room, final EmpresasListener empresasListener) {
        // All eight values go out in the order declared; unlike obtenerServiciosActivos, no app id
        // is added from the SDK configuration.
        retrofit.create(ApiServicios.IServiciosSistema.class).obtenerEmpresas(latitud, longitud, zoom, idCliente,
                idCaracteristica, idCiudad, rolCliente, room).enqueue(new Callback<RespuestaEmpresas>() {
            @Override
            public void onResponse(Call<RespuestaEmpresas> call, Response<RespuestaEmpresas> response) {
                RespuestaEmpresas respuestaEmpresas = response.body();
                // The body is passed through whatever its content, so an empty or error answer
                // still reaches onResponse.
                if (respuestaEmpresas != null) {
                    empresasListener.onResponse(respuestaEmpresas);
                } else {
                    empresasListener.onException();
                }
            }

            @Override
            public void onFailure(Call<RespuestaEmpresas> call, Throwable t) {
                t.printStackTrace();
                empresasListener.onException();
            }
        });
    }

    /**
     * onResponse gets every non-null RespuestaServicios; onException covers both a null body and a
     * failed call.
     */
    public interface ServiciosListener {
        void onResponse(RespuestaServicios respuestaServicios);

        void onError(String mensaje);

        void onException();
    }

    /**
     * Same split as ServiciosListener: any non-null RespuestaEmpresas goes to onResponse, anything
     * else to onException.
     */
    public interface EmpresasListener {
        void onResponse(RespuestaEmpresas respuestaEmpresas);

        void onError(String mensaje);

        void onException();
    }
}
