/*
 * Wraps three history endpoints behind callback listeners: fetching a page of request history,
 * deleting one history record, and counting records in a range. Each method builds a service proxy
 * from the inherited retrofit instance and enqueues the call asynchronously, so results arrive
 * only through the listener and nothing is returned. A decoded body goes to the success callback,
 * while a missing body or a transport failure goes to onException. The server address is resolved
 * once, at construction, from the context.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiHistorial;
import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseHistorial;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistorialClienteRequest extends BaseRequest {

    /**
     * The base URL comes from LogBuilder.getUrlServer with the given context, so every request
     * from this instance targets that server.
     */
    public HistorialClienteRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * Requests page pagina with cantidad items, bounded by desde and hasta. The caller's
     * idAplicativo and the SDK configuration's application id are both sent as separate arguments.
     * The listener must be non-null because every path calls it without a check.
     */
    public void consularHistorialCliente(int idCliente, int pagina, int cantidad, int desde, int hasta, int idAplicativo, final HistorialListener historialListener) {
        retrofit.create(ApiHistorial.IHistoial.class).obtenerSolicitudes(idCliente, pagina, cantidad, desde, hasta, idAplicativo, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<List<ItemHistorialSolicitud>>() {
            @Override
            public void onResponse(Call<List<ItemHistorialSolicitud>> call, Response<List<ItemHistorialSolicitud>> response) {
                // Retrofit leaves body() null for non-2xx responses, so a server error reaches
                // onException rather than historialDescargados. An empty list still counts as a
                // success.
                List<ItemHistorialSolicitud> historial = response.body();
                if (historial != null) {
                    historialListener.historialDescargados(historial);
                } else {
                    historialListener.onException();
                }
            }

            @Override
            public void onFailure(Call<List<ItemHistorialSolicitud>> call, Throwable t) {
                // The stack trace is printed before notifying, so transport errors show in the log
                // while the listener only learns that the call failed.
                t.printStackTrace();
                historialListener.onException();
            }
        });
    }

    /**
     * @param idRegistro id del registro
     */
    public void eliminarRegistro(int idRegistro, final EliminarHistorialListener eliminarHistorialListener) {
        retrofit.create(ApiHistorial.IHistoial.class).eliminaRegistroHistorial(idRegistro).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto responseApiCorto = response.body();

                if (responseApiCorto != null) {
                    // Both en values 1 and 2 count as success and pass the whole response on. Any
                    // other value, for example 0, sends the server's message from getM() to
                    // onError. A null body goes to onException instead.
                    if (responseApiCorto.getEn() == 1 || responseApiCorto.getEn() == 2) {
                        eliminarHistorialListener.onResponse(responseApiCorto);
                    } else {
                        eliminarHistorialListener.onError(responseApiCorto.getM());
                    }
                } else {
                    eliminarHistorialListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                // Unlike the history fetch, this path does not log the throwable; the listener
                // only gets onException.
                eliminarHistorialListener.onException();
            }
        });
    }

    public void obtenerNumeroSolicitudes(int idCliente, int desde, int hasta, int idAplicativo, final OnResponseNumeroHistorial responseNumeroSolicitud) {
        retrofit.create(ApiHistorial.IHistoial.class).obtenerCuantosHistorial(idCliente, desde, hasta, idAplicativo).enqueue(new Callback<ResponseHistorial>() {
            @Override
            public void onResponse(Call<ResponseHistorial> call, Response<ResponseHistorial> response) {
                ResponseHistorial responseNumeroSolicitudes = response.body();
                // A null body (including non-2xx responses) is reported through onException.
                if (responseNumeroSolicitudes != null) {
                    // The server's getRegistros() value is forwarded unchanged as the count, so a
                    // zero count still arrives through numeroSolicitudesRealizadas.
                    int numero = responseNumeroSolicitudes.getRegistros();
                    responseNumeroSolicitud.numeroSolicitudesRealizadas(numero);
                } else if (responseNumeroSolicitud != null) {
                    responseNumeroSolicitud.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseHistorial> call, Throwable t) {
                // The failure and null-body paths check for a null listener; a null listener with
                // a non-null body would throw in onResponse.
                if (responseNumeroSolicitud != null) {
                    responseNumeroSolicitud.onException();
                }
            }
        });
    }

    //LISTENER
    public interface HistorialListener {
        void showRequestError(String message);

        /**
         * Receives the decoded list exactly as the server returned it, including an empty list.
         */
        void historialDescargados(List<ItemHistorialSolicitud> listaHistorialSolicitud);

        void onException();
    }
    
    /**
     * onResponse receives the full body for en 1 or 2, onError receives the server message for any
     * other en, and onException covers a null body and transport failures.
     */
    public interface EliminarHistorialListener{
        void onError(String msj);
        void onResponse(ResponseApiCorto responseApiCorto);
        void onException();
    }
    
    /**
     * numeroSolicitudesRealizadas receives the getRegistros() value from obtenerNumeroSolicitudes;
     * onException covers a missing body or a failed call.
     */
    public interface OnResponseNumeroHistorial{
        void showRequestError(String mensaje);
        void numeroSolicitudesRealizadas(int numeroSolicitudes);
        void onException();
    }
}
