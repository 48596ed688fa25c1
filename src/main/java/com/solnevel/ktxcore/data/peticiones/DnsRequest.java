/*
 * Fetches the configuration for a client, city and company from the server whose URL
 * LogBuilder.getUrlServer gives for the context, and passes it to a DnsListenr. When the call
 * fails at the transport level and a context is held, it first resets the static
 * Constantes.urlServer to the development or production URL, chosen by the saved developer-mode
 * setting, then reports onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDns;
import com.solnevel.ktxcore.data.models.ResponseDns;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DnsRequest extends BaseRequest {

    public Context context;

    public DnsRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
        this.context = context;
    }

    public void obtenerConfiguracion(int idCliente, int idCiudad, int idEmpresa, String plataformaApp, final DnsListenr dnsListenr) {
        Call<ResponseDns> responseCall = retrofit.create(ApiDns.IDns.class).obtenerConfiguracionDns(idCliente, idCiudad, idEmpresa, plataformaApp);
        responseCall.enqueue(new Callback<ResponseDns>() {
            @Override
            public void onResponse(Call<ResponseDns> call, Response<ResponseDns> response) {
                ResponseDns responseDns = response.body();
                if (responseDns != null) {
                    dnsListenr.onResponse(responseDns);
                } else {
                    // A null body, as on a non-2xx status, is reported as onException, so this
                    // class never calls onError.
                    dnsListenr.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseDns> call, Throwable t) {
                // Only this failure path rewrites Constantes.urlServer, a static shared by the
                // whole process, so any code reading it afterwards sees the fallback URL; with a
                // null context the URL is left as it was.
                if (context != null) {
                    SesionManager sesionManager = new SesionManager(context);
                    if (sesionManager.getConfiguracionApp().isModoDesarrollador()) {
                        Constantes.urlServer = Constantes.urlServerDesarrollo;
                    } else {
                        Constantes.urlServer = Constantes.urlServerProduccion;
                    }
                }
                dnsListenr.onException();
            }
        });
    }

    public interface DnsListenr {
        void onResponse(ResponseDns response);

        void onError(String message);

        void onException();
    }
}
