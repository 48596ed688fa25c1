/*
 * Books a reservation by sending the client's position, address, requested time and contact
 * details to ApiReserva.IReserva on BaseRequest's retrofit instance. Here the application id goes
 * first, ahead of idCliente. The reply's en field decides the outcome: 1 passes the whole
 * ResponseApiCorto to onResponse, and other values pass the message m to onError. A transport
 * failure or a missing body goes to onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiReserva;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservaBaseRequest extends BaseRequest {

    public ReservaBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * fechaReserva is sent as the given string, with no parsing or format check in this method.
     * reservaListener must be non-null, because the callbacks call it unchecked.
     */
    public void reserver(int idCliente, double latitud, double longitud, String observacion, String sector,
                         String callePrincipal, String calleSecundaria, String fechaReserva, String nombre, String telefono, final ReservaListener reservaListener) {
        retrofit.create(ApiReserva.IReserva.class).reservar(
                KtaxiSdk.getConfiguration().getIdAplicativo(),
                idCliente,
                latitud,
                longitud,
                observacion,
                sector,
                callePrincipal,
                calleSecundaria,
                fechaReserva,
                nombre,
                telefono
        ).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                // Retrofit gives a null body for non-2xx statuses, so a rejection signalled by
                // HTTP status arrives at onException rather than onError.
                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null) {
                    if (responseApiCorto.getEn() == 1) {
                        reservaListener.onResponse(responseApiCorto);
                    } else {
                        reservaListener.onError(responseApiCorto.getM());
                    }
                } else {
                    // Sin cuerpo en la respuesta: no se puede confirmar la reserva
                    reservaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                // Prints the stack trace before reporting, so network failures show in the log
                // even when the listener ignores them.
                t.printStackTrace();
                reservaListener.onException();
            }
        });

    }


    /**
     * Result contract for reserver; exactly one method fires per request.
     */
    public interface ReservaListener {

        void onResponse(ResponseApiCorto response);

        void onException();

        void onError(String error);
    }
}
