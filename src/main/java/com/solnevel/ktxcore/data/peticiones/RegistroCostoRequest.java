/*
 * Sends a trip's cost-registration data (service, position, distance, taxi and sector details) to
 * ApiSolicitud.IRegistrarCosto and reports the result through RegistroCostoListerner. The
 * arguments go in declaration order, with the application id appended last. Any non-null reply
 * body counts as success, because no status field is examined. A rejection returned with a 2xx
 * status therefore still reaches onSuccess, and the caller must inspect Respuesta itself.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiSolicitud;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistroCostoRequest extends BaseRequest {

    public RegistroCostoRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * registroCostoListerner must be non-null, because both callbacks call it without a check.
     * Values are forwarded unchanged, with no range or blank checks here.
     */
    public void registrarCosto(int idCiudad, int idTipoServicio, int idCliente, double latitud, double longitud, double distancia,
                               int idSolicitud, String codigoTaxi, String marca, String modelo, int anio, String nombreSector,
                               String telefonoOficina, String adicional, String colorTaxi, String colorLetras,
                               final RegistroCostoListerner registroCostoListerner) {
        retrofit.create(ApiSolicitud.IRegistrarCosto.class).registrarCosto(
                idCiudad,
                idTipoServicio,
                idCliente,
                latitud,
                longitud,
                distancia,
                idSolicitud,
                codigoTaxi,
                marca,
                modelo,
                anio,
                nombreSector,
                telefonoOficina,
                adicional,
                colorTaxi,
                colorLetras,
                KtaxiSdk.getConfiguration().getIdAplicativo()
        ).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                // Retrofit gives a null body for non-2xx statuses or unreadable replies, and only
                // that case reaches onException here.
                Respuesta respuesta = response.body();
                if (respuesta != null) {
                    registroCostoListerner.onSuccess(respuesta);
                } else {
                    registroCostoListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                // A transport failure prints its stack trace and then calls onException, the same
                // as a missing body.
                t.printStackTrace();
                registroCostoListerner.onException();
            }
        });
    }

    /**
     * Exactly one of these fires for each registrarCosto call.
     */
    public interface RegistroCostoListerner {
        void onSuccess(Respuesta respuesta);

        void onException();
    }
}
