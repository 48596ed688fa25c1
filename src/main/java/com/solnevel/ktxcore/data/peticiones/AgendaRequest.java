/*
 * Wraps two agenda endpoints of the ApiAgenda service: obtenerAgenda fetches a page of agenda
 * entries, and marcarLecturaAgenda reports an entry as read along with its trip details. Both
 * build a proxy from the inherited retrofit field, add the application id from the KtaxiSdk
 * configuration and enqueue the call asynchronously. Each outcome reaches one method of a
 * caller-supplied listener: onSuccess when the body's en flag is 1, onMessage with the server text
 * for any other value, and onException when there is no body or the call fails.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiAgenda;
import com.solnevel.ktxcore.data.models.ResponseAgenda;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaRequest extends BaseRequest {

    /**
     * Receives the result of obtenerAgenda; each call fires only one of its methods.
     */
    public interface AgendaListerner {
        void onSuccess(ResponseAgenda respuesta);

        void onMessage(String mensaje);

        void onException();
    }

    /**
     * Points the inherited Retrofit instance at the server URL that LogBuilder returns for this
     * context, replacing the default constant.
     */
    public AgendaRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * inicio and limite are passed straight through as paging values; the listener must be
     * non-null because every callback path calls it.
     */
    public void obtenerAgenda(int inicio, int limite, double latitudOrigen, double longitudOrigen, double latitudDestino, double longitudDestino, int  tipo, final AgendaRequest.AgendaListerner validarListerner) {
        ApiAgenda.IAgenda servicio = retrofit.create(ApiAgenda.IAgenda.class);
        Call<ResponseAgenda> call = servicio.obtenerAgenda(inicio, limite, KtaxiSdk.getConfiguration().getIdAplicativo(), latitudOrigen, longitudOrigen, latitudDestino, longitudDestino, tipo);
        call.enqueue(new Callback<ResponseAgenda>() {
            @Override
            public void onResponse(Call<ResponseAgenda> call, Response<ResponseAgenda> response) {
                // Retrofit leaves body() null for non-2xx responses, so an HTTP 500 goes to
                // onException, while a body with en 0 goes to onMessage.
                ResponseAgenda respuesta = response.body();
                if (respuesta != null) {
                    if (respuesta.getEn() == 1) {
                        validarListerner.onSuccess(respuesta);
                    } else {
                        validarListerner.onMessage(respuesta.getM());
                    }
                } else {
                    validarListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseAgenda> call, Throwable t) {
                validarListerner.onException();
            }
        });
    }

    public interface MarcarLecturaAgendaListerner {
        void onSuccess(ResponseApiCorto respuesta);

        void onMessage(String mensaje);

        void onException();
    }

    /**
     * The idAplicativo parameter is sent as the last argument, in addition to the configured
     * application id, which goes second after idAgenda.
     */
    public void marcarLecturaAgenda(long idAgenda, long idSolicitarTaxi,long idCliente,double latitud,double longitud, double latitudD,double longitudD,  String referencia,String ciudad,String observacion, String direccionReferencia,String direccionReferenciaGoogle,  int idFinalizar, int lecturaCliente,int tipoEstadoAgenda, int puntoReferencia, String nombre,int idAplicativo,  MarcarLecturaAgendaListerner leidoListerner) {
        ApiAgenda.IAgenda servicio = retrofit.create(ApiAgenda.IAgenda.class);
        Call<ResponseApiCorto> call = servicio.marcarLecturaAgenda(idAgenda, KtaxiSdk.getConfiguration().getIdAplicativo(), idSolicitarTaxi, idCliente, latitud, longitud, latitudD, longitudD, referencia, ciudad, observacion, direccionReferencia, direccionReferenciaGoogle, idFinalizar, lecturaCliente, tipoEstadoAgenda, puntoReferencia,nombre, idAplicativo);
        call.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto respuesta = response.body();
                if (respuesta != null) {
                    if (respuesta.getEn() == 1) {
                        leidoListerner.onSuccess(respuesta);
                    } else {
                        leidoListerner.onMessage(respuesta.getM());
                    }
                } else {
                    leidoListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                leidoListerner.onException();
            }
        });
    }

}
