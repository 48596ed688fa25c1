/*
 * Handles promotional components on the ApiPublicidad service: marking one as seen, fetching a
 * filtered list for a client and city, and fetching the components for a city. Each method creates
 * a proxy from the inherited retrofit and enqueues the call. Any non-null body goes to the
 * listener's response method without a status check, while a missing body or a network failure
 * goes to onException. Only the two fetch methods add the configured application id.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiPublicidad;
import com.solnevel.ktxcore.data.models.ComponentePublicitario;
import com.solnevel.ktxcore.data.models.ResponseApiComponente;
import com.solnevel.ktxcore.data.models.RespuestaComponente;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComponenteRequest extends BaseRequest {

    /**
     * Each interface matches one method: ComponenteListener for marcarComponenteComoLeido,
     * ObtenerComponentesListener for obtenerComponentes and ComponentePublicitarioListener for
     * obtenerComponetesPublicitariosCiudad.
     */
    public interface ComponenteListener {
        void response(ResponseApiComponente response);

        void error(String msn);

        void onException();
    }

    public interface ComponentePublicitarioListener {

        void response(ComponentePublicitario componentePublicitario);

        void error(String msn);

        void onException();
    }

    public interface ObtenerComponentesListener {
        void response(RespuestaComponente respuestaComponente);

        void error(String msn);

        void onException();
    }

    public ComponenteRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * Calls the service method marcarComponenteComoVisto, passing identificadorUsuario through
     * unchanged as the last argument.
     */
    public void marcarComponenteComoLeido(int idComponente, int idCliente, int tipo, String identificadorUsuario, final ComponenteListener eventoListener) {
        final ApiPublicidad.IComponentesPublicitarios servicio = retrofit.create(ApiPublicidad.IComponentesPublicitarios.class);
        Call<ResponseApiComponente> call = servicio.marcarComponenteComoVisto(idComponente, idCliente, tipo, identificadorUsuario);
        call.enqueue(new Callback<ResponseApiComponente>() {
            @Override
            public void onResponse(Call<ResponseApiComponente> call, Response<ResponseApiComponente> response) {
                ResponseApiComponente respuesta = response.body();
                // Any non-null body counts as a response, even one whose contents report a
                // server-side error.
                if (respuesta != null) {
                    eventoListener.response(respuesta);
                } else {
                    eventoListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiComponente> call, Throwable t) {
                eventoListener.onException();
            }
        });
    }

    public void obtenerComponentes(int idCliente, int idCiudad, int idTipo, int cantidad, int idCategoria, final ObtenerComponentesListener eventoListener) {
        final ApiPublicidad.IComponentesPublicitarios servicio = retrofit.create(ApiPublicidad.IComponentesPublicitarios.class);
        // Arguments are reordered for the service: application id first, then idCiudad before
        // idCliente, then type, amount and category; swapping the two int ids at the call site
        // would still compile but would query another client or city.
        Call<RespuestaComponente> call = servicio.obtenerComponentes(KtaxiSdk.getConfiguration().getIdAplicativo(), idCiudad, idCliente, idTipo, cantidad, idCategoria);
        call.enqueue(new Callback<RespuestaComponente>() {
            @Override
            public void onResponse(Call<RespuestaComponente> call, Response<RespuestaComponente> response) {
                RespuestaComponente respuesta = response.body();
                if (respuesta != null) {
                    eventoListener.response(respuesta);
                } else {
                    eventoListener.onException();
                }
            }

            @Override
            public void onFailure(Call<RespuestaComponente> call, Throwable t) {
                eventoListener.onException();
            }
        });
    }


    public void obtenerComponetesPublicitariosCiudad(int idCiudad, final ComponentePublicitarioListener componentePublicitarioListener) {
        ApiPublicidad.IComponentesPublicitarios apiComponentePublicitario = retrofit.create(ApiPublicidad.IComponentesPublicitarios.class);
        // Sends only the application id and city id; the caller decides how to use the returned
        // ComponentePublicitario.
        Call<ComponentePublicitario> componenteCall = apiComponentePublicitario.obtenerComponentesPublicitarioCiudad(KtaxiSdk.getConfiguration().getIdAplicativo(), idCiudad);

        componenteCall.enqueue(new Callback<ComponentePublicitario>() {
            @Override
            public void onResponse(Call<ComponentePublicitario> call, Response<ComponentePublicitario> response) {
                ComponentePublicitario objectResult = response.body();

                // An HTTP error leaves body null, so a 500, for example, reaches onException and
                // never response.
                if (objectResult != null) {
                    componentePublicitarioListener.response(objectResult);
                } else {
                    componentePublicitarioListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ComponentePublicitario> call, Throwable t) {
                componentePublicitarioListener.onException();
            }
        });
    }

}
